/*
 * Shows a centered share dialog for a meeting, with a QR code built from the meeting id, the
 * invite code and a horizontal row of share channels. Each channel either sends a web link through
 * ShareAction or copies the invite code to the clipboard. Callers get the shared instance with
 * getInstance, set the layout with setContentView, then call dialogShow or dialogShow1. Those
 * calls store the context, the dialog and, for dialogShow1, a callback in fields that the channel
 * clicks and share methods read later. Two near-identical adapter methods build the channel row
 * and map each click position to a channel.
 */
package com.rennorix.sourcelib.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rennorix.sourcelib.R
import com.rennorix.sourcelib.custom.MeetingDetailBean
import com.rennorix.sourcelib.custom.bean.CreateMeetingNetResultBean
import com.rennorix.sourcelib.custom.bean.ShareWayBean
import com.rennorix.sourcelib.util.extensions.pt2px
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder
import com.timmy.tdialog.listener.OnBindViewListener
import com.timmy.tdialog.listener.OnViewClickListener
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.utils.DeviceConfigInternal
import com.uuzuche.lib_zxing.activity.CodeUtils

class ShareUtils {

    /**
     * Set by each dialogShow call and read later by the adapters and share methods; shareWeChat
     * and shareDD cast it to Activity, so they rely on a show call having stored a
     * FragmentActivity here.
     */
    private var mContext: Context? = null
    /**
     * Layout resource id for the dialog, given through setContentView; it stays 0 until that call.
     */
    private var viewId: Int = 0
    /**
     * Callback stored by dialogShow1 and invoked with "enter" only when the join view is clicked;
     * each later dialogShow1 call replaces it.
     */
    private var backListener: ((String) -> Unit)? = null
    /**
     * Holds the most recently shown dialog so channel clicks can dismiss it; each show call
     * overwrites it.
     */
    private var dialog: TDialog? = null

    /**
     * 分享渠道数组集合
     */
    private var shareWayBeanList: ArrayList<ShareWayBean>? = arrayListOf()


    /**
     * Holds the one instance that getInstance creates lazily and that setContentView returns.
     */
    companion object {
        private var shareUtils: ShareUtils? = null
    }

    /**
     * 分享弹窗方式渠道集合
     */
    init {
        // Item order matters: both adapters map click positions 0, 1 and 2 to the WeChat share,
        // the DingTalk share and the clipboard copy, so reordering or inserting items here needs
        // the same change in both when blocks.
        shareWayBeanList?.clear()
        shareWayBeanList?.add(ShareWayBean(R.mipmap.we_chat, "微信"))
        shareWayBeanList?.add(ShareWayBean(R.mipmap.dingding, "钉钉"))
        shareWayBeanList?.add(ShareWayBean(R.mipmap.connect_line, "链接"))
    }

    /**
     * Creates the companion instance on the first call only and returns that same instance on
     * every later call, whichever instance it is called on.
     */
    fun getInstance(): ShareUtils {
        if (shareUtils == null) {
            shareUtils = ShareUtils()
        }
        return shareUtils!!
    }

    /**
     * 页面弹窗的加载方法
     */
    fun setContentView(viewId: Int): ShareUtils {
        this.viewId = viewId
        // Returns the companion instance rather than this, so getInstance must have run first or
        // the !! throws; the chain then continues on the shared object.
        return shareUtils!!
    }

    /**
     * 弹窗展示
     */
    fun dialogShow(context: FragmentActivity, clazz: MeetingDetailBean) {
        // Stored so that the clipboard copy, the toast and the share methods can use this activity
        // after bindView has run.
        mContext = context
        // Sizes come from pt2px on fixed values; unlike dialogShow1, this dialog also closes on a
        // tap outside it.
        dialog = TDialog.Builder(context.supportFragmentManager)
            .setLayoutRes(viewId)
            .setWidth(pt2px(778))
            .setHeight(pt2px(850))
            .setDimAmount(0.6f)
            .setCancelableOutside(true)
            .setGravity(Gravity.CENTER)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(holder: BindViewHolder) {
                    val logo =
                        BitmapFactory.decodeResource(context.resources, 0)
                    // The QR code encodes clazz.id at pt2px(307) by pt2px(321), while the text
                    // view below shows the invite code after the create_meeting_code string
                    // prefix.
                    val bitmap = CodeUtils.createImage(
                        clazz.id,
                        pt2px(307),
                        pt2px(321),
                        logo
                    )

                    val ivCode = holder.getView(R.id.iv_share_qr_code) as ImageView
                    ivCode.setImageBitmap(bitmap)
                    holder.setText(
                        R.id.tv_share_meeting_code,
                        context.resources.getString(R.string.create_meeting_code) + clazz.inviteCode
                    )

                    val rvShare = holder.getView(R.id.rv_share_to) as RecyclerView
                    // Fills the channel row; its clicks dismiss the dialog field, which by then
                    // holds this dialog.
                    setShareAdapter(rvShare, clazz)
                }
            })
            .create()
            .show()
    }

    /**
     * 弹窗展示
     */
    fun dialogShow1(
        context: FragmentActivity,
        clazz: CreateMeetingNetResultBean,
        unJoin: Int,
        join: Int,
        back: (String) -> Unit
    ) {
        // Stored before the builder runs so the join click reads this call's callback.
        backListener = back
        mContext = context
        // Outside taps don't close this dialog, so only the unJoin and join views or a share
        // channel dismiss it.
        dialog = TDialog.Builder(context.supportFragmentManager)
            .setLayoutRes(viewId)
            .setWidth(pt2px(778))
            .setHeight(pt2px(900))
            .setDimAmount(0.6f)
            .setCancelableOutside(false)
            .setGravity(Gravity.CENTER)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(holder: BindViewHolder) {
                    val logo =
                        BitmapFactory.decodeResource(context.resources, 0)
                    val bitmap = CodeUtils.createImage(
                        clazz.id,
                        pt2px(307),
                        pt2px(321),
                        logo
                    )
                    val ivCode = holder.getView(R.id.iv_share_qr_code) as ImageView

                    ivCode.setImageBitmap(bitmap)

                    holder.setText(
                        R.id.tv_share_meeting_code,
                        context.resources.getString(R.string.create_meeting_code) + clazz.inviteCode
                    )

                    val rvShare = holder.getView(R.id.rv_share_to) as RecyclerView
                    setShareAdapter1(rvShare, clazz)
                }
            })
            .addOnClickListener(unJoin, join)
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder, view: View?, dialog: TDialog) {

                    // Only the two ids registered by addOnClickListener reach here; if unJoin
                    // equals join, the first branch wins and the callback never fires.
                    when (view?.id) {

                        unJoin -> {
                            dialog.dismiss()
                        }

                        join -> {
                            // The callback runs before dismiss, so it sees the dialog still
                            // showing.
                            backListener?.invoke("enter")
                            dialog.dismiss()
                        }
                    }
                }

            })
            .create()
            .show()
    }

    private fun setShareAdapter(recyclerView: RecyclerView, createResult: MeetingDetailBean) {

        // Position, not the item data, picks the action, so the list order from init decides what
        // each row does.
        val shareWayAdapter = object : RecyclerViewAdapter<ShareWayBean>(shareWayBeanList!!) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_dialog_create_ontime_meeting_share
            }

            override fun convert(holder: VH, data: ShareWayBean, position: Int) {
                holder.setImageUrl(R.id.item_iv_share, data.drawableId)
                holder.setText(R.id.item_tv_share, data.title)

                holder.setOnClickListener(R.id.item_ll_share) {
                    // Positions 0 and 1 dismiss first and then share through the stored mContext;
                    // position 2 copies without dismissing, so the dialog stays open behind the
                    // toast.
                    when (position) {
                        0 -> {
                            dialog?.dismiss()
                            shareWeChat()
                        }

                        1 -> {
                            dialog?.dismiss()
                            shareDD()
                        }
                        // For an inviteCode of 123456, the clipboard receives the fixed Chinese
                        // prefix followed by 123456, under the label "Label".
                        2 -> {
                            //获取剪贴板管理器：
                            val cmb: ClipboardManager =
                                mContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // 创建普通字符型ClipData
                            val mClipData = ClipData.newPlainText(
                                "Label",
                                "复制的邀请码：" + createResult.inviteCode
                            )
                            // 将ClipData内容放到系统剪贴板里。
                            cmb.primaryClip = mClipData

                            Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            }
        }

        // Horizontal and not reversed, so the channels lay out left to right in list order.
        val linearLayoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = shareWayAdapter
        recyclerView.layoutManager = linearLayoutManager
    }

    /**
     * Works like setShareAdapter but takes the create result, and reads the clipboard service from
     * DeviceConfigInternal.context instead of mContext; the toast still uses mContext.
     */
    private fun setShareAdapter1(recyclerView: RecyclerView, createResult: CreateMeetingNetResultBean) {

        val shareWayAdapter = object : RecyclerViewAdapter<ShareWayBean>(shareWayBeanList!!) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_dialog_create_ontime_meeting_share
            }

            override fun convert(holder: VH, data: ShareWayBean, position: Int) {
                holder.setImageUrl(R.id.item_iv_share, data.drawableId)
                holder.setText(R.id.item_tv_share, data.title)

                holder.setOnClickListener(R.id.item_ll_share) {
                    when (position) {
                        0 -> {
                            dialog?.dismiss()
                            shareWeChat()
                        }

                        1 -> {
                            dialog?.dismiss()
                            shareDD()
                        }
                        2 -> {
                            //获取剪贴板管理器：
                            val cmb: ClipboardManager =
                                DeviceConfigInternal.context
                                    ?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // 创建普通字符型ClipData
                            val mClipData = ClipData.newPlainText(
                                "Label",
                                "复制的邀请码：" + createResult.inviteCode
                            )
                            // 将ClipData内容放到系统剪贴板里。
                            cmb.primaryClip = mClipData

                            Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            }
        }

        val linearLayoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = shareWayAdapter
        recyclerView.layoutManager = linearLayoutManager
    }

    /**
     * Builds a web link with a title, a thumbnail and a description, and sends it to the WEIXIN
     * platform; mContext must be an Activity, which holds after either show call.
     */
    internal fun shareWeChat() {
        val webUrl = "https://meeting.example/mobileApp"
        val web = UMWeb(webUrl)
        web.title = "蜻蜓会议"//标题
        web.setThumb(UMImage(mContext, R.mipmap.login_logo))  //缩略图
        web.description = "欢迎参会"//描述
        ShareAction(mContext as Activity)
            .withMedia(web)//分享链接
            .setPlatform(SHARE_MEDIA.WEIXIN)//平台 微信好友
            .share()
    }


    /**
     * Uses the same link and texts as shareWeChat; only the target platform, DINGTALK, differs.
     */
    internal fun shareDD() {
        val webUrl = "https://meeting.example/mobileApp"
        val web = UMWeb(webUrl)
        web.title = "蜻蜓会议"//标题
        web.setThumb(UMImage(mContext, R.mipmap.login_logo))  //缩略图
        web.description = "欢迎参会"//描述
        ShareAction(mContext as Activity)
            .withMedia(web)//分享连接
            .setPlatform(SHARE_MEDIA.DINGTALK) //平台 钉钉
            .share()
    }
}
