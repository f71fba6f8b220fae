package com.example.interactivelive.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.interactivelive.R
import com.example.interactivelive.event.MoreClickEvent
import com.example.interactivelive.event.enum_.MoreChooseEnum
import com.example.interactivelive.view.LiveMoreDialog
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.callback.event.SaveMessEvent
import com.rennorix.sourcelib.custom.bean.MeetingVideoUser
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.loadCircleImageUrl
import com.rennorix.sourcelib.view.dialog.ChangeTitleDailog
import com.rennorix.sourcelib.view.dialog.LiveTipDialog
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import com.rennorix.sourcelib.view.dialog.VoteDialog
import java.util.Timer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.webrtc.SurfaceViewRenderer
import owt.base.LocalStream
import owt.conference.ConferenceClient
import owt.conference.Publication
import owt.conference.RemoteStream
import owt.conference.Subscription
import owt.sample.utils.OwtVideoCapturer

/**
 * Live meeting screen: receives conference callbacks, handles mike-row delete clicks and takes
 * main-thread EventBus events from the more menu and title dialogs.
 */
@Route(path = "/live/LiveActivity")
class LiveActivity : BaseControlActivity(), ConferenceClient.ConferenceClientObserver,
    View.OnClickListener, UpHandDialog.SignListener {

    //是否暂停状态
    private var forShow = false
    //是否有投票弹窗关闭，重新弹出
    private var ifVote = false
    private var capturer: OwtVideoCapturer? = null
    lateinit var TAG_STREAM: String
    var conferenceClient: ConferenceClient? = null
    var publicationId: String? = null
    private var subscription: Subscription? = null
    val remoteStreamIdList:java.util.ArrayList<String> = java.util.ArrayList()
    val remoteStreamMap:HashMap<String, RemoteStream> = HashMap()
    val remoteStreamArrMap:HashMap<String, HashMap<String, String>> = HashMap()
    val videoCodecMap:HashMap<String, List<String>> = HashMap()
    private var fullRenderer: SurfaceViewRenderer? = null
    var localStream: LocalStream? = null
    var publication: Publication? = null
    private var stream2Sub: RemoteStream? = null
    private var liveTipDialog: LiveTipDialog? = null
    private var voteDialog: VoteDialog? = null
    private var lockStatus = 0
    private var localRenderer: SurfaceViewRenderer? = null
    private var timer: Timer? = null

    private var voteData: JSONObject? =null



    //当前连麦用户
    private lateinit var mikeList:HashMap<Int,MeetingVideoUser>
    //需要删除的imageView
    private lateinit var deleteImg:HashMap<Int, HashMap<ImageView, MeetingVideoUser>>
    private lateinit var tempViewList:HashMap<String,View>
    private lateinit var deleteValueImg:HashMap<ImageView, MeetingVideoUser>
    //临时
    private lateinit var deleteTempImg:HashMap<Int,HashMap<ImageView, MeetingVideoUser>>
    private val mMikeList = ArrayList<MeetingVideoUser>()
    private val mMikeListId = ArrayList<String>()

    /**
     * Last reported video state per remote stream, "active" or "inactive".
     */
    private lateinit var streamStatusMap:HashMap<RemoteStream,String>


    //退出流程
    private fun exit() {
        //结束计时
        findViewById<Chronometer>(R.id.tv_up_time).stop()
        conferenceClient?.leave()
        finish()
        socket.disconnect()
    }


    /**
     * Only the stream whose id matches is changed. Any value other than "active" counts as
     * inactive. getString throws JSONException if "field" or "value" is absent.
     */
    override fun onStreamUpdated(s: String?, updateInfo: JSONObject?) {
        remoteStreamMap.forEach {
            if (it.value.id()==s) {

                val field = updateInfo?.getString("field")
                val status = updateInfo?.getString("value")
                when (field) {
                    "video.status" -> {
                        if (status == "active") {
                            //修改混流 流的status状态为 active
                            it.value?.enableVideo()
                            // Records the last video state per stream, which
                            // enableVideo/disableVideo alone does not expose.
                            streamStatusMap[it.value] = "active"
                        } else {
                            //修改混流 流的status状态为inactive
                            it.value?.disableVideo()
                            streamStatusMap[it.value] = "inactive"
                        }
                    }
                    "audio.status" -> {
                        if (status == "active") {
                            it.value?.enableAudio()
                        } else {
                            it.value?.disableAudio()
                        }
                    }
                }
            }

        }

    }


    /**
     * Called off the UI thread, so only logging is posted to it. The stream is recorded before the
     * own-publication check, so even our own stream is tracked. Subscribing requires videoCodecMap
     * to hold a non-empty list for this id; otherwise the !! or [0] throws.
     */
    override fun onStreamAdded(remoteStream: RemoteStream?) {
        runOnUiThread {
            Log.d(TAG_STREAM, "onStreamAdded")
        }

        remoteStreamIdList.add(remoteStream!!.id())
        remoteStreamMap[remoteStream.id()] = remoteStream
        getParameterByRemoteStream(remoteStream)

        // You are not able to subscribe to your own stream.
        // 如果我的publication id 同当前添加进来的 remoteStream id 不相等  允许订阅
        if (publicationId != remoteStream.id()) {
            //获取当前连麦列表
            getMikeMeetList()
            remoteStreamArrMap[remoteStream.id()] = remoteStream.attributes
            val videoCodecList = videoCodecMap[remoteStream.id()]
            this@LiveActivity.runOnUiThread {
                // The last argument says whether the remote stream publishes audio at all, so
                // subscription asks for audio only when it exists.
                if (remoteStream.publicationSettings.audioPublicationSettings!=null){
                    subscribeForward(remoteStreamMap[remoteStream.id()]!!, videoCodecList!![0], null,true)
                }else {
                    subscribeForward(remoteStreamMap[remoteStream.id()]!!, videoCodecList!![0], null,false)

                }

            }
        }
        remoteStream.addObserver(OnStreamAddedObserver(this, remoteStream))

    }



    /**
     * Releases capture, local media and the current subscription state. After this no old stream
     * or publication is reachable through these fields.
     */
    override fun onServerDisconnected() {
        timer?.let{
            it.cancel()
            timer = null
        }
        // stopCapture may throw; it is caught so dispose and the null reset still run.
        capturer?.let {
            try {
                it.stopCapture()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            it.dispose()
            capturer = null
        }
        localStream?.let {
            it.dispose()
            localStream = null
        }
        publication = null
        subscription = null
        stream2Sub = null

        remoteStreamIdList.clear()
        remoteStreamMap.clear()
    }

    /**
     * Renderers are detached while paused and reattached in onResume, keeping both calls paired.
     */
    override fun onPause() {
        localStream?.let {
            it.detach(localRenderer)
        }
        stream2Sub?.let {
            it.detach(fullRenderer)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        forShow = false

        // A vote dialog closed while the activity was hidden is rebuilt here. voteData must be set
        // whenever ifVote is true, or !! throws.
        if (ifVote){
            ifVote = false
            voteDialog?.dismiss()
            voteDialog = VoteDialog.getInstance(this)
            voteDialog?.let {
                it.setData(voteData!!)
                it.show(supportFragmentManager,"投票")
            }

        }

        localStream?.attach(localRenderer)
        stream2Sub?.attach(fullRenderer)
    }

    override fun onStop() {
        super.onStop()
        // forShow is true between onStop and the next onResume.
        forShow = true
    }

    /**
     * The static dialog instances are cleared so they do not hold this activity after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        PrefUtils.putString("MEET","")
        PrefUtils.putString("callTime","")
        EventBus.getDefault().unregister(this)
        MySocket.getInstance().disConnect()
        socket = null
        UpHandDialog.setCancel()
        UpHandDialog.upHandDialog = null
        if(SureChooseDialog.sureChooseDialog!=null){
            SureChooseDialog.sureChooseDialog = null
        }
        if (ChangeTitleDailog.changeTitleDailog!=null){
            ChangeTitleDailog.changeTitleDailog = null
        }
        if (LiveMoreDialog.liveMoreDialog!=null){
            LiveMoreDialog.liveMoreDialog = null
        }
    }


    /**
     * Rebuilds the mike row from mMikeList, with keys 0..n-1 by position. Example: [A, host, B]
     * gives {0:A, 1:host, 2:B}. The host view goes first, then the other users.
     */
    private fun setMikeListLayout(){
        mikeList.clear()
        findViewById<LinearLayout>(R.id.ll_mike_list).removeAllViews()

        deleteValueImg.clear()
        tempViewList.clear()
        deleteImg.clear()
        var i = 0
        for (v in mMikeList) {
            mikeList[i] = v
            i++
        }
        var index = 0
        for ((key, value) in mikeList) {
            val view: View = LayoutInflater.from(this).inflate(R.layout.mike_member, null)
            val ivMikeHead = view.findViewById<ImageView>(R.id.iv_mike_head)
            val ivMikeDelete = view.findViewById<ImageView>(R.id.iv_mike_delete)
            val tvName = view.findViewById<TextView>(R.id.tv_name)

            ivMikeHead.loadCircleImageUrl("https://media.example/api/v1/image/"+value.avatar)
            ivMikeDelete.tag=value.userId
            ivMikeDelete.setOnClickListener(this)
            // Delete buttons show only when the current user is the host, and never on the host's
            // own row.
            if (hostUserId!=userId){
                ivMikeDelete.visibility = View.INVISIBLE
            }else{
                if (value.userId!= hostUserId){
                    ivMikeDelete.visibility = View.VISIBLE

                }else{
                    ivMikeDelete.visibility = View.INVISIBLE
                }
            }
            tvName.text = value.name

            // Keyed by userId, so a user listed twice gets one view. Non-host order follows
            // HashMap iteration, not mMikeList.
            tempViewList[value.userId] = view


            if (value.userId== hostUserId){
                findViewById<LinearLayout>(R.id.ll_mike_list)?.let {
                    it.addView(view,index)
                    index++
                }
            }


            //存储需要删除的imv 和 用户ID
            deleteValueImg = HashMap()
            deleteValueImg[ivMikeDelete] = value

            deleteImg[key] = deleteValueImg
        }
        for ((key, value) in tempViewList) {
            if (key!= hostUserId){
                findViewById<LinearLayout>(R.id.ll_mike_list)?.let {
                    it.addView(value,index)
                    index++
                }

            }
        }

    }


    /**
     * Only the mike delete buttons register this listener, and their tag is the userId. The dialog
     * is reused, and each click replaces its callback with one bound to this view.
     */
    override fun onClick(v: View?) {
        liveTipDialog = liveTipDialog ?: LiveTipDialog()
        liveTipDialog?.run {
            setTip("是否移除连麦人?","two"){ str ->
                when(str){
                    "确定" -> {
                        deleteTempImg.clear()
                        var i = 0
                        // Rows not matching the tag are renumbered from 0. Example: removing key 1
                        // of {0,1,2} leaves the old 0 and 2 at keys 0 and 1.
                        deleteImg.forEach{ (key,values) ->
                            values.forEach{(key1,values1) ->
                                if (v?.tag == key1.tag ){
                                    outMikeMember(values1.userId,3)
                                }else{
                                    deleteTempImg[i] = values
                                    i++
                                }
                            }
                        }
                        deleteImg.clear()
                        deleteTempImg.forEach{(key,values) ->
                            deleteImg[key] = values
                        }
                    }
                    "取消" -> {

                    }

                }

            }
        }
        liveTipDialog?.show(supportFragmentManager,"移除连麦人")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseMoreEvent(moreClickEvent:MoreClickEvent){
        when(moreClickEvent.text){
            MoreChooseEnum.LOCK -> {
                //锁定会议
                if (lockStatus == 0){

                    lock(1)
                }else{
                    lock(0)
                }
            }
            MoreChooseEnum.INVITE -> {
                ARouter.getInstance().build("/app/InviteListActivity")
                    .withString("meetingId", meetingId)
                    .navigation()
            }
            MoreChooseEnum.MIKE -> {
                // A user already on the mike must confirm before leaving (code 3). Anyone else is
                // sent with code 1 at once.
                if (mMikeListId.contains(userId)){
                    liveTipDialog = liveTipDialog ?: LiveTipDialog()
                    liveTipDialog?.run {
                        setTip("是否确定下麦?","two"){str ->
                            when(str){
                                "确定" -> {
                                    outMikeMember(userId,3)
                                }
                                "取消" -> {

                                }

                            }

                        }
                    }
                    liveTipDialog?.show(supportFragmentManager,"取消连麦")
                }else{
                    outMikeMember(userId,1)
                }

            }
            MoreChooseEnum.VOTE ->{
                ARouter.getInstance().build("/app/VoteActivity")
                    .withString("meetingId", meetingId)
                    .withString("hostId", hostUserId)
                    .navigation()
            }

            MoreChooseEnum.SIGN -> {
                ARouter.getInstance().build("/app/signActivity")
                    .withString("meetingId", meetingId)
                    .withString("hostId", hostUserId)
                    .withInt("checkInStatus",meetingDetailBean.checkInStatus!!)
                    .navigation(this, 1)
            }

            MoreChooseEnum.ROLLCALL ->{
                ARouter.getInstance().build("/app/RollCallActivity")
                    .withString("meetingId", meetingId)
                    .withString("hostId", hostUserId)
                    .navigation()
            }

            MoreChooseEnum.FILE ->{
                ARouter.getInstance().build("/app/FileActivity")
                    .withString("meetingId", meetingId)
                    .withString("hostId", hostUserId)
                    .navigation()
            }

            MoreChooseEnum.SET ->{
                //设置
                ARouter.getInstance().build("/app/NetSetActivity")
                    .withString("meetingId", meetingId)
                    .withBoolean("isOpen",false)
                    .navigation(this,2)
            }

            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeTitle(saveMessEvent: SaveMessEvent){
        when(saveMessEvent.state){
            "title" -> {
                //更改会议题目
                changTitleMember(saveMessEvent.code)
            }

        }
    }

}
