/*
 * Shows the live member list as a full-height dialog anchored to the left edge of the screen.
 * Callers pass the members and ids through setData, which only stores them. onViewCreated then
 * runs init, which adds a header with the member count and builds a MemberAdapter from the stored
 * values. So setData must come before the view is created for the list to show them, and
 * notifyAdapter only redraws the adapter's current data.
 */
package com.example.interactivelive.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.example.interactivelive.MemberAdapter
import com.example.interactivelive.R
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.util.extensions.pt2px
import com.rennorix.sourcelib.util.extensions.safeAddAll

import kotlinx.android.synthetic.main.dialog_head.view.*
import kotlinx.android.synthetic.main.dialog_live_left_net.*

class LiveMemberListDialog  : DialogFragment(){
    // Nothing in this class sets it except the cancel listener, which resets it to null.
    var liveMemberListDialog: LiveMemberListDialog? = null

    private var mList: List<InLineMemberListBeanItem>? = null
    var memberAdapter: MemberAdapter? = null
    private var tvNum: TextView? = null
    private var headView: View? = null
    private var hostId: String? = null
    private var myUserId: String? = null
    private var shareData = 0
    private var recorderId: String? = null
    // One list for the fragment's life: setData refills it in place, so the adapter built in init
    // keeps holding this same object.
    private val mMikeListId = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //主题样式
        setStyle(STYLE_NORMAL, R.style.theme_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_live_left_net, null)
    }

    override fun onStart() {
        super.onStart()
        // 设置样式和一些触摸事件的处理
        val myDialog = dialog
        if (null != myDialog) {
            myDialog.setCanceledOnTouchOutside(true)
            myDialog.setOnCancelListener(object :DialogInterface.OnCancelListener{
                override  fun onCancel(di : DialogInterface) {
                        // Runs on cancel, including a touch outside the dialog, which is enabled
                        // just above.
                        liveMemberListDialog = null
                }

            } )
        }
        val window = dialog?.window

        val wlp = window?.attributes

        // Width is 882 passed through pt2px; the height fills the screen.
        wlp?.width = 882.pt2px()
        wlp?.height = WindowManager.LayoutParams.MATCH_PARENT

        window?.attributes = wlp

        //设置窗口的对齐方式
        window?.attributes?.gravity = Gravity.LEFT
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window?.setWindowAnimations(R.style.ActionLeftAnimation)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {

        //         加载头布局
        headView = LayoutInflater.from(context).inflate(R.layout.dialog_head, null) as View
        //        代替findviewbyid
        tvNum = headView!!.tv_num
        // mutate() keeps the alpha change from reaching other views that share this background
        // drawable; 180 of 255 leaves the panel partly see-through.
        list_man?.background?.mutate()?.alpha = 180
        // Adds the header only when the list has none, so a second init never shows it twice.
        if (list_man!!.headerViewsCount == 0) {
            list_man!!.addHeaderView(headView)
        }
        // With five members this reads 5人; if setData was not called first, mList is null and the
        // template prints null人.
        tvNum!!.text = "${mList?.size}人"

        // Built once from whatever setData stored; a later setData does not reach it, except for
        // mMikeListId, which is the same list object.
        memberAdapter = MemberAdapter(context, mList, hostId, myUserId, shareData, recorderId,mMikeListId)
        list_man!!.adapter=memberAdapter
    }

    public fun notifyAdapter(){
        // Does nothing before init has created the adapter.
        memberAdapter?.notifyDataSetChanged()
    }

    public fun setData(
        mList: List<InLineMemberListBeanItem>,
        hostId: String?,
        myUserId: String?,
        shareData: Int,
        recorderId: String?,
        mMikeListId : ArrayList<String>
    ) {
        // Only stores values; they take effect when init builds the adapter.
        this.mList = mList
        this.hostId = hostId
        this.myUserId = myUserId
        this.shareData = shareData
        this.recorderId = recorderId
        this.mMikeListId.clear()
        this.mMikeListId.safeAddAll(mMikeListId)
    }

    public fun setShow(){
            // No-op while the fragment has no dialog yet.
            dialog?.show()
    }
    public fun setCancel(){
            dialog?.cancel()
    }

}
