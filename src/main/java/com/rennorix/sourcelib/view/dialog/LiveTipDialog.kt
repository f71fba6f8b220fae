/*
 * Confirmation dialog fragment that shows a tip with one or two buttons, whose captions depend on
 * a type string. setTip stores the tip, type and callback, and onViewCreated then fills in the
 * texts and attaches the listeners, so setTip must run before the view is created. Each button
 * dismisses the dialog and reports its caption to the callback.
 */
package com.rennorix.sourcelib.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.rennorix.sourcelib.R
import com.rennorix.sourcelib.util.extensions.setContent

class LiveTipDialog : DialogFragment() {
    private var newTip: String? = null
    private var type: String? = null //one,only one button
                                        //two,two button
                                        //two_true,yesNo
    private var backListener: ((isReply: String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(com.rennorix.sourcelib.R.layout.dialog_sure,null)

    override fun onStart() {
        super.onStart()
        // Taps outside the dialog neither dismiss it nor reach the callback.
        dialog?.setCanceledOnTouchOutside(false)
        val window = dialog?.window
        window?.let {
            val attributes = window.attributes
            // 778 is a pixel width, and the height follows the content.
            attributes.width = 778
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = attributes
        }
        window?.attributes?.gravity = Gravity.CENTER
        //设置window背景透明
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        setListener()
    }

    private fun initData() {
        requireView().findViewById<TextView>(R.id.tv_tip).setContent(newTip)
        // Any other type, including null, leaves the layout's own button texts and visibility
        // unchanged.
        when (type) {
            "one" -> {
                requireView().findViewById<Button>(R.id.btn_cancel)?.visibility = View.GONE
                requireView().findViewById<Button>(R.id.btn_sure).text = "确定"
            }
            "two" -> {
                requireView().findViewById<Button>(R.id.btn_cancel)?.visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btn_sure).text = "确定"
                requireView().findViewById<Button>(R.id.btn_cancel).text = "取消"
            }
            "two_true" -> {
                requireView().findViewById<Button>(R.id.btn_cancel)?.visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btn_sure).text = "是"
                requireView().findViewById<Button>(R.id.btn_cancel).text = "否"
            }
        }
    }

    private fun setListener() {
        requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            // Dismisses before invoking the callback, so the callback runs while the dialog is
            // already closing.
            dismiss()
            if (type == "two_true") {
                backListener?.invoke("否")
            } else {
                backListener?.invoke("取消")
            }
        }
        requireView().findViewById<Button>(R.id.btn_sure).setOnClickListener {
            dismiss()
            if (type == "two_true") {
                backListener?.invoke("是")
            } else {
                backListener?.invoke("确定")
            }
        }
    }

    /**
     * The values live only in fields, and the tip is read once in onViewCreated. Calling this
     * after the view exists changes nothing on screen, but the new callback and type still apply
     * to later taps.
     */
    fun setTip(tip: String, type: String, backListener: (isReply: String) -> Unit) {
        newTip = tip
        this.backListener = backListener
        this.type = type
    }
}
