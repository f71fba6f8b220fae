package com.rennorix.qingtingmeeting.activity.netmeeting

import android.content.pm.ActivityInfo
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.example.library.type.NetType
import com.jarvislau.destureviewbinder.GestureViewBinder
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.view.OutInDialog
import com.rennorix.qingtingmeeting.view.OutInRightDialog
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.addWebRtcViewOWT
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import com.rennorix.sourcelib.view.dialog.VoteDialog
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.webrtc.SurfaceViewRenderer
import owt.base.LocalStream
import owt.conference.ConferenceClient
import owt.conference.RemoteStream

class NetMeetingInActivity : BaseControlActivity() , ConferenceClient.ConferenceClientObserver,
    UpHandDialog.SignListener {

    lateinit var localRenderer:SurfaceViewRenderer
    val rendererMap= HashMap<String,SurfaceViewRenderer>()
    val remoteStreamMap=HashMap<String,RemoteStream>()
    var localStream: LocalStream?=null
    private var voteData:JSONObject?=null
    private var voteDialog: VoteDialog?=null
    private val viewsName=ArrayList<String>()
    lateinit var viewsScreen:ArrayList<SurfaceViewRenderer>
    private var stream2Sub:RemoteStream?=null
    private lateinit var fullRenderer:SurfaceViewRenderer
    private val textViewList=ArrayList<TextView>()
    private var videoRendereradapter: RecyclerViewAdapter<HashMap<SurfaceViewRenderer, RemoteStream>>?= null
    private var lockStatus=0
    lateinit var mVideoRendererList:ArrayList<HashMap<SurfaceViewRenderer,RemoteStream>>
    lateinit var mVideoOneRendererList:ArrayList<HashMap<SurfaceViewRenderer,RemoteStream>>
    var adapterLastPosition=0
    var adapterNowPosition=0
    private var forShow=false
    private var ifVote=false
    fun setVideoAdapter(){
        videoRendereradapter=null
        videoRendereradapter=VideoOneAdapter(this,mVideoOneRendererList)
        val layoutManager = GridLayoutManager(this, 1)
        val rcMeetView = findViewById<RecyclerView>(R.id.rc_meet_view)
        rcMeetView.layoutManager=layoutManager
        (rcMeetView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rcMeetView.adapter=videoRendereradapter
    }
    fun setTwoVideoAdapter(){
        Log.d("xxxx1",adapterNowPosition.toString())
        Log.d("xxxx1",adapterLastPosition.toString())
        videoRendereradapter=null
        videoRendereradapter=TwoVideoAdapter(this,mVideoRendererList)
        val layoutManager = GridLayoutManager(this, 1)
        val rcMeetView = findViewById<RecyclerView>(R.id.rc_meet_view)
        rcMeetView.layoutManager=layoutManager
        (rcMeetView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rcMeetView.adapter=videoRendereradapter
    }

    fun setMoreVideoAdapter(){
        Log.d("xxxx12",adapterNowPosition.toString())
        Log.d("xxxx12",adapterLastPosition.toString())
        videoRendereradapter=null
        videoRendereradapter=MoreVideoAdapter(this,mVideoRendererList)
        // Two columns, so for example five streams fill three rows, the last one half empty.
        val layoutManager = GridLayoutManager(this, 2)
        val rcMeetView = findViewById<RecyclerView>(R.id.rc_meet_view)
        rcMeetView.layoutManager=layoutManager
        (rcMeetView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rcMeetView.adapter=videoRendereradapter
    }
    private fun getVideoData(){
        mVideoRendererList.clear()
        viewsName.clear()
        for (renderer in rendererMap){
            val id=renderer.key
            val viewRenderer=renderer.value
            for (item in remoteStreamMap){
                val streamId=item.key
                val remoteStream=item.value
                if (id==streamId) {
                    val data=java.util.HashMap<SurfaceViewRenderer, RemoteStream>()
                    data[viewRenderer]=remoteStream
                    mVideoRendererList.add(data)
                    viewsName.add(remoteStream.attributes["name"]!!)
                }
            }
        }
        // Move the current user's own stream to the front of the list
        val mSize=mVideoRendererList.size
        // Each entry whose "id" attribute equals userId is swapped into index 0; if several match,
        // the last one found ends up first.
        for (i in 0 until mSize){
            val item= mVideoRendererList[i]
            for (key in item){
                if (key.value.attributes["id"]==userId) Collections.swap(mVideoRendererList,0,i)
            }
        }
    }
     fun showLayout() {
         getVideoData()
        mVideoOneRendererList.clear()
         // Zero streams falls into the else branch and gets the two-column grid, same as three or
         // more.
         when(mVideoRendererList.size){
             1->{
                 // The single-view adapter reads its own list, so it is refilled only here; it
                 // stays empty for every other count.
                 mVideoOneRendererList.safeAddAll(mVideoRendererList)
                 setVideoAdapter()
             }
             2->{
                 setTwoVideoAdapter()
             }
             else->{
                 setMoreVideoAdapter()
             }
         }
    }

    fun showLayoutScreen(){
        val gestureViewBinder = GestureViewBinder.bind(
            this,
            findViewById<ConstraintLayout>(R.id.net_meet_view),
            findViewById<RelativeLayout>(R.id.ll_meet_view)
        )
        gestureViewBinder.setFullGroup(true)
        findViewById<RelativeLayout>(R.id.ll_meet_view).removeAllViews()
        findViewById<Group>(R.id.group1).visibility=View.GONE
        textViewList.clear()
        textViewList.add(TextView(this))
        // INVISIBLE rather than GONE keeps the grid's layout space while the full-screen view is
        // shown on top.
        findViewById<RecyclerView>(R.id.rc_meet_view).visibility=View.INVISIBLE
        findViewById<RelativeLayout>(R.id.ll_meet_view).visibility=View.VISIBLE
        // The screen view is always forced to landscape.
        requestedOrientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        findViewById<RelativeLayout>(R.id.ll_meet_view).addWebRtcViewOWT(
            viewsScreen,textViewList,viewsName
        )
    }

    override fun onPause() {
        // Renderers are detached while paused and reattached in onResume, so the two methods must
        // stay symmetric.
        localStream?.detach(localRenderer)
        stream2Sub?.detach(fullRenderer)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        forShow=false
        // A vote that arrives while the screen is hidden is only flagged; it is shown here, which
        // requires voteData to be set whenever ifVote is true.
        if (ifVote){
            ifVote=false
            voteDialog?.dismiss()
            voteDialog= VoteDialog.getInstance(this)
            voteDialog?.let {voteD->
                voteD.setData(voteData!!)
                voteD.show(supportFragmentManager, "投票")
            }
        }
        localStream?.attach(localRenderer)
        stream2Sub?.attach(fullRenderer)
    }

    override fun onStop() {
        super.onStop()
        // forShow is true between onStop and the next onResume, marking the screen as not visible.
        forShow=true
        if (SureChooseDialog.sureChooseDialog != null) {
            SureChooseDialog.sureChooseDialog=null
        }
    }


    override fun updateMemberList() {

    }

    override fun onConnect(netType: NetType?) {
    }


    override fun changeListData(userId: String?, mute: Int) {

    }

    override fun lockStatus(locaStatus: Int) {
    }

    override fun outMeet() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the saved meeting and call-time prefs so they are not read as an active meeting
        // after this screen closes.
        PrefUtils.putString("MEET","")
        PrefUtils.putString("callTime","")
        EventBus.getDefault().unregister(this)
        MySocket.getInstance().disConnect()
        socket = null
        // The shared dialog references are cleared so they do not outlive this activity.
        if (OutInDialog.outInDialog != null) {
            OutInDialog.outInDialog=null
        }
        if (OutInRightDialog.outInDialog != null) {
            OutInRightDialog.outInDialog=null
        }
        UpHandDialog.setCancel()
        UpHandDialog.upHandDialog=null
        if (SureChooseDialog.sureChooseDialog != null) {
            SureChooseDialog.sureChooseDialog=null
        }
        findViewById<Group>(R.id.group).visibility=View.GONE
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Back is consumed and does nothing; leaving the meeting has to go through other controls.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


}
