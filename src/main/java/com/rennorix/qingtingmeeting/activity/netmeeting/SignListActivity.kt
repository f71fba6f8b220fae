/*
 * Shows a meeting's sign-in list or a release-control screen, chosen by the "type" intent extra (0
 * sign-in, 1 control). In sign-in mode it fetches member groups from ServiceAPI, flattens their
 * names into one adapter list, and maps each row back to its group by position. In control mode
 * the bottom button opens a SureChooseDialog whose answer returns through showDataAgain, which
 * releases control, leaves via MySocket and posts CloseMeetEvent. EventBus is registered in
 * getContentView and unregistered in onDestroy, and close, status and member-leave events finish
 * the page.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.callback.ShowDataAgainListener
import com.rennorix.sourcelib.callback.event.CloseMeetEvent
import com.rennorix.sourcelib.callback.event.MemberLeaveEvent
import com.rennorix.sourcelib.callback.event.StatusEvent
import com.rennorix.sourcelib.custom.bean.MeetInSignBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.SureChooseDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  签到列表页面
 */
@Route(path = "/app/signActivity")
class SignListActivity : BaseActivity(), ShowDataAgainListener {

    // 开启类型 0签到   1控会
    private var type: Int = 0
    // 会议Id
    @JvmField
    @Autowired
    var meetingId: String? = null
    //主持人id
    @JvmField
    @Autowired
    var hostId: String? = null
    //当前用户签到状态
    @JvmField
    @Autowired
    var checkInStatus: Int = 0

    /**
     * Groups from the last getSignList response; convert reads it to turn a flat row position back
     * into a group and member.
     */
    private var mListBean: MeetInSignBean? = null
    // 签到成员名称集合
    private val mList: MutableList<String> = mutableListOf()

    //适配器
    private var adapter: RecyclerViewAdapter<String>? = null

    /**
     * Registering here starts subscriptions as soon as the layout is requested; onDestroy's
     * unregister is its only counterpart.
     */
    override fun getContentView(): Int {
        EventBus.getDefault().register(this)
        return R.layout.activity_sign_list_view
    }

    override fun initTitleBar() {
        ButterKnife.bind(this)
        closeSwipeBack()
        if (intent != null) {
            type = intent.getIntExtra("type", 0)
            meetingId = intent.getStringExtra("meetingId")
            hostId = intent.getStringExtra("hostId")
            checkInStatus = intent.getIntExtra("checkInStatus", 0)
        }
        if (type == 1) {
            titleBar.titleText = getString(R.string.title_hk)
            val mStartBtn = findViewById<Button>(R.id.btn_start)
            mStartBtn.text = getString(R.string.btn_cancel_hk)
        } else {
            titleBar.titleText = getString(R.string.title_sign)
            signList()
                // The start button stays only for the host who has not checked in yet. For
                // example, hostId "a", userId "a" and checkInStatus 0 keep it; checkInStatus 1 or
                // another user hides it.
                if (hostId == null || hostId == "" || hostId != userId || checkInStatus == 1) {
                    val mStartBtn = findViewById<Button>(R.id.btn_start)
                    mStartBtn.visibility = View.GONE
                }
            }
        }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initData() {
        // Control mode swaps the empty-state picture; sign-in mode keeps the layout's own image.
        if (type == 1) {
            val mIv = findViewById<ImageView>(R.id.iv_img)
            mIv.background = resources.getDrawable(R.mipmap.ic_control_nothing)
        }
    }

    override fun setListener() {
        // One button serves both modes: in control mode it asks for confirmation, in sign-in mode
        // it submits directly.
        findViewById<Button>(R.id.btn_start).clickWithTrigger {
            if (type == 1) {
                showExitDialog()
            } else {
                sendSign()
            }
        }


    }

    //解除并退出控制
    private fun showExitDialog(){
        if (!isFinishing) {
            val title = "是否解除并退出控制"
            val msg = "关闭"
            val submit = "确定"
            // This activity is passed as the ShowDataAgainListener, so the user's choice comes
            // back through showDataAgain.
            SureChooseDialog
                    .getInstance(this)
                    .setShowDataAgainListener(this)
                    .setTvTip(title)
                    .setBtnSure(submit)
                    .setBtnCancel(msg)
                    .setShow("close")
        }
    }

    override fun onStop() {
        super.onStop()
        // Clears the static dialog reference held on SureChooseDialog once this page stops being
        // visible.
        if (SureChooseDialog.sureChooseDialog != null) {
            SureChooseDialog.sureChooseDialog = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //提交签到
    private fun sendSign() {
        // meetingId must be set, or the !! throws; on success result code 1 goes back to the
        // caller before the page finishes.
        load {
            val map = mapOf("flag" to 5)
            ServiceAPI.apiService.sendSign(meetingId!!, map).await()
        }.thenGetData {
            setResult(1)
            finish()
            signList()
        }
    }

    //解除并退出控制
    private fun dissMeet() {
        load {
            // The stored "TOKEN" preference is sent with a "Basic " prefix.
            val map = mapOf("token" to "Basic ${PrefUtils.getString("TOKEN", "")}")
            ServiceAPI.apiService.disMeetControl(map).await()
        }.thenGetData {
            // After control is released, the page dismisses the dialog, closes, tells the socket
            // this user left control, and posts CloseMeetEvent(true), which onCheckedUsers here
            // and any other subscribers receive.
            SureChooseDialog.getInstance(this@SignListActivity)
                    .setCancel()
            finish()
            //退出控制
            MySocket.getInstance().leaveControl(userId)
            //关闭会议
            EventBus.getDefault().post(CloseMeetEvent(true))
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckedUsers(closeMeetEvent: CloseMeetEvent) {
        // Only a CloseMeetEvent whose type is true closes the page; false is ignored.
        if (closeMeetEvent.type) {
            //关闭会议
            finish()
        }
    }


    /**
     * 选择代替的子控端
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseUserId(statusEvent: StatusEvent?) {
        // Any StatusEvent closes the page, whatever its content, including null.
        finish()
    }

    /**
     * 当前用户离开会议时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun leaveMeetEvent(memberLeaveEvent: MemberLeaveEvent) {
        // Other members leaving are ignored; when the current user leaves, result code 2 tells the
        // caller why the page closed.
        if (memberLeaveEvent.userId == userId) {
            setResult(2)
            finish()
        }
    }

    //签到list
    private fun signList() {
        load {
            // meetingId must be non-null here as well, or the !! throws before the request starts.
            ServiceAPI.apiService.getSignList(meetingId!!).await()
        }.thenGetData {
            mListBean = it
            // Names are appended group by group in response order. For example, groups A (2
            // members) and B (3 members) give 5 rows, with A's two first.
            for (i in 0 until mListBean!!.size) {
                for (j in 0 until mListBean!![i].member.size) {
                    mList.add(mListBean!![i].member[j].name)
                }
            }
            // A non-empty response hides the empty-state image and the start button, then shows
            // the list.
            if (it == null || it.size != 0) {
                findViewById<ImageView>(R.id.iv_img).visibility = View.GONE
                findViewById<Button>(R.id.btn_start).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_meeting_list).visibility = View.VISIBLE
                //设置适配器
                adapter = object : RecyclerViewAdapter<String>(mList) {
                    override fun getLayoutId(viewType: Int): Int {
                        return R.layout.activity_sign_item;
                    }

                    override fun convert(holder: VH, data: String, position: Int) {
                        // Rows follow the flattened group order, so the position selects the
                        // group and the member within it.
                        var j = position
                        // Subtracts each group's size until the position falls inside a group. For
                        // example, with sizes 2 and 3, position 3 is not below 2, so j becomes 1,
                        // which is below 3: row 3 is member 1 of the second group.
                        for (i in 0 until mListBean!!.size) {
                            if (j < mListBean!![i].member.size) {
                                holder.setImageUrl(R.id.iv_sign_head, "https://meeting.example/api/v1/image/${mListBean!![i].member[j].avatar}", true)
                                holder.setText(R.id.tv_sign_name, mListBean!![i].member[j].name)
                                holder.setText(R.id.tv_sign_work, mListBean!![i].name)
                                holder.setText(R.id.tv_sign_phone, mListBean!![i].member[j].mobile)
                                break
                            }
                            j -= mListBean!![i].member.size
                        }
                    }
                }

                //创建默认的线性LayoutManager
                val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                findViewById<RecyclerView>(R.id.rv_meeting_list).layoutManager = mLayoutManager
                findViewById<RecyclerView>(R.id.rv_meeting_list).adapter = adapter
            }
        }
    }

    /**
     * Only "net_close_hk" triggers releasing control; any other type does nothing.
     */
    override fun showDataAgain(type: String, userId: String) {
        when (type) {
            "net_close_hk" -> { //解除并关闭会议
                dissMeet()
            }
        }
    }

    private fun NewMess(message: String) {}

    private fun changeCameraListData(userId: String, mute: Int?) {}

    private fun changeListData(userId: String, mute: Int?) {}

    fun allGetMute(mute: Int) {}

    fun clickBack(text: String?, toString: String?) {}

    fun getInMeetList() {}

    fun outMember() {}

    fun socketLogin() {}

}
