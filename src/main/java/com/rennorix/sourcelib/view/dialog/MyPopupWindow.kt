/*
 * Shows a drop-down popup that lists up to three strings, last item first, and passes the tapped
 * string to a callback. All state lives in the companion object, so every caller shares one popup,
 * one inflated row container and one callback. getInstance must run first: it builds the popup and
 * inflates its layout. setData then rebuilds the rows as TextViews whose ids come from a resource
 * array and adds click listeners that look those ids up. show anchors the popup below a view and
 * stores the callback that those listeners read when tapped.
 */
package com.rennorix.sourcelib.view.dialog

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rennorix.sourcelib.R
import com.rennorix.sourcelib.util.extensions.pt2px
import com.rennorix.sourcelib.util.extensions.setContent

class MyPopupWindow : PopupWindow() {
    companion object {
        var llCodeItem: LinearLayout? = null
        var view: View? = null
        var layoutParams: LinearLayout.LayoutParams? = null
         var layoutParamsParent: ConstraintLayout.LayoutParams? = null
         var backListener:((String)->Unit)?=null

        var myPopupWindow: MyPopupWindow? = null
        var mContext: Context? = null

        /**
         * Returns the cached popup when one exists, so the context passed on later calls is
         * ignored and mContext keeps the first one.
         */
        fun getInstance(context: Context): MyPopupWindow? {
            if (null != myPopupWindow) {
                return myPopupWindow
            }
            initView(context)
            return myPopupWindow
        }
        private fun initView(context: Context) {
            // Constructing the instance runs the init block, which sets layoutParamsParent before
            // the row container is given it below. With the steps in the other order, the
            // container would get null.
            myPopupWindow = MyPopupWindow()
            mContext = context
            view = LayoutInflater.from(context).inflate(R.layout.popup_code_view, null)
            llCodeItem = view?.findViewById(R.id.ll_code_item)
            llCodeItem?.layoutParams = layoutParamsParent
             myPopupWindow?.contentView = view
            myPopupWindow?.width = LinearLayout.LayoutParams.WRAP_CONTENT
            myPopupWindow?.height = LinearLayout.LayoutParams.WRAP_CONTENT
        }
    }
   init {
        // The container is 860 pt wide, converted by pt2px, and its height wraps its rows. Each
        // row fills that width and is 100 pt high.
        layoutParamsParent = ConstraintLayout.LayoutParams(860.pt2px(), LinearLayout.LayoutParams.WRAP_CONTENT)
        //动态设置子view的属性
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100.pt2px())
        layoutParams?.gravity = Gravity.CENTER
    }

    /**
     * 设置数据
     */
    fun setData(context: Context, dataList: ArrayList<String>): MyPopupWindow? {
        // Rows are rebuilt on each call, so listeners from an earlier list go away with their
        // views.
        llCodeItem?.removeAllViews()
        // For one to three items every item is shown. An empty list adds no row, and no branch
        // below matches size 0.
        if (dataList.size < 4) {//少于4个的
            for (i in dataList.size - 1 downTo 0) {
                val textView = TextView(context)
                // Every row shares this single LayoutParams object, so the margins set on it apply
                // to all rows.
                textView.layoutParams = layoutParams
                // The row of dataList[i] gets text_view_(i + 1), the id its listener below looks up.
                textView.id = getResIdForSubscriberIndex(2 - i)
                layoutParams?.setMargins(25, 0, 0, 0)
                textView.gravity = Gravity.CENTER_VERTICAL
                textView.setContent(dataList[i])
                llCodeItem?.addView(textView)
            }
            // rows are added in reverse order, so row k shows dataList[size - 1 - k]
            when (dataList.size) {
                1 -> {
                    // findViewById on a TextView can match only the view's own id. The listener is
                    // added only if the id read from the array equals the one looked up; otherwise
                    // the lookup returns null and the call is skipped.
                    llCodeItem?.getChildAt(0)?.findViewById<TextView>(R.id.text_view_1)?.setOnClickListener {
                        Log.d("xxxx1",dataList[0])
                        // backListener is read at tap time, so the callback from the latest show
                        // call is the one invoked.
                        backListener?.invoke(dataList[0])
                    }
                }
                2 -> {
                    llCodeItem?.getChildAt(0)?.findViewById<TextView>(R.id.text_view_2)?.setOnClickListener {
                        Log.d("xxxx1",dataList[1])
                        backListener?.invoke(dataList[1])
                    }
                    llCodeItem?.getChildAt(1)?.findViewById<TextView>(R.id.text_view_1)?.setOnClickListener {
                        Log.d("xxxx1",dataList[0])
                        backListener?.invoke(dataList[0])
                    }
                }
                3 -> {
                    llCodeItem?.getChildAt(0)?.findViewById<TextView>(R.id.text_view_3)?.setOnClickListener {
                        Log.d("xxxx1",dataList[2])
                        backListener?.invoke(dataList[2])
                    }
                    llCodeItem?.getChildAt(1)?.findViewById<TextView>(R.id.text_view_2)?.setOnClickListener {
                        Log.d("xxxx1",dataList[1])
                        backListener?.invoke(dataList[1])
                    }
                    llCodeItem?.getChildAt(2)?.findViewById<TextView>(R.id.text_view_1)?.setOnClickListener {
                        Log.d("xxxx1",dataList[0])
                        backListener?.invoke(dataList[0])
                    }
                }
            }
        } else {//大于等于4个的
            // Only the last three items are shown. With five items, i runs 4, 3, 2, so the rows
            // show dataList[4], [3] and [2] and take array indexes 0, 1 and 2.
            for (i in dataList.size - 1 downTo dataList.size - 3) {
                val textView = TextView(context)
                textView.layoutParams = layoutParams
                textView.id = getResIdForSubscriberIndex(dataList.size - 1 - i)
                layoutParams?.setMargins(25, 0, 0, 0)
                textView.gravity = Gravity.CENTER_VERTICAL
                textView.setContent(dataList[i])
                llCodeItem?.addView(textView)
            }
            llCodeItem?.getChildAt(0)?.findViewById<TextView>(R.id.text_view_3)?.setOnClickListener {
                Log.d("xxxx12",dataList[dataList.size-1])
                backListener?.invoke(dataList[dataList.size-1])
            }
            llCodeItem?.getChildAt(1)?.findViewById<TextView>(R.id.text_view_2)?.setOnClickListener {
                Log.d("xxxx12",dataList[dataList.size-2])
                backListener?.invoke(dataList[dataList.size-2])
            }
           llCodeItem?.getChildAt(2)?.findViewById<TextView>(R.id.text_view_1)?.setOnClickListener {
               Log.d("xxxx12",dataList[dataList.size-3])
               backListener?.invoke(dataList[dataList.size-3])
           }
        }
        // Throws if getInstance has not built the singleton yet.
        return myPopupWindow!!
    }

    private fun getResIdForSubscriberIndex(index: Int): Int {
        // Reads from the context stored by initView, not the one passed to setData. If mContext is
        // null the final !! throws; an array entry that is not a resource yields 0.
        val ta: TypedArray? =
            mContext?.resources?.obtainTypedArray(R.array.text_view)
        val id = ta?.getResourceId(index, 0)
        ta?.recycle()
        return id!!
    }

    fun show(view: View, back:((String)->Unit)): MyPopupWindow? {
        val rect = Rect()
        // The callback is stored in the companion, so listeners made by setData, before or after
        // this call, invoke it.
        backListener = back
        view.getGlobalVisibleRect(rect)
        // Returns the singleton, which is null if getInstance never ran; in that case nothing is
        // shown.
        myPopupWindow?.showAsDropDown(view, 0, 0)
        return myPopupWindow
    }
}
