/*
 * Shows one meeting's chat history in a list and sends new chat messages over the shared socket.
 * On start it loads the meeting's saved messages from the local database and then merges one
 * optional message passed in the intent. It also points the socket's handler at this activity, so
 * later messages arrive through NewMess. Every incoming message goes through dealMess, which
 * appends and stores it only if the database has no row with the same meeting and time, and then
 * refreshes the list. Other socket callbacks show roll-call and vote dialogs, transfer the host,
 * or finish with a result code.
 */
package com.rennorix.qingtingmeeting.activity.control

import android.content.Intent
import android.widget.Toast
import butterknife.ButterKnife
import com.alibaba.android.arouter.facade.annotation.Route
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.adapter.MessControlAdapter
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.base.BaseControlActivity
import com.rennorix.sourcelib.custom.bean.MessListBean
import com.rennorix.sourcelib.db.bean.MessTempBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.rennorix.sourcelib.view.dialog.UpHandDialog
import com.rennorix.sourcelib.view.dialog.VoteDialog
import kotlinx.android.synthetic.main.activity_mess_list.*
import org.json.JSONException
import org.json.JSONObject

/**
 * 消息页面
 */
@Route(path = "/app/MessListActivity")
class MessListActivity : BaseControlActivity(), UpHandDialog.SignListener {

    /**
     * Raw JSON text of one message from the "messList" intent extra; it is handled once, in
     * getOldMess.
     */
    private var messList: String? = null
    /**
     * Passed to the adapter on first display; later appends show up only because setAdapter calls
     * notifyDataSetChanged.
     */
    private val mMessList = mutableListOf<MessListBean>()
    /**
     * Holds the database rows and is cleared before each load.
     */
    private val mTempList = mutableListOf<MessTempBean>()
    private var messControlAdapter: MessControlAdapter? = null
    /**
     * Kept so that cancelVote can dismiss the dialog opened by startVote; it stays null until a
     * vote starts.
     */
    private var voteDialog: VoteDialog? = null

    override fun getContentView(): Int {
        return R.layout.activity_mess_list
    }

    override fun initTitleBar() {
        ButterKnife.bind(this)
        closeSwipeBack()
        hintTitleBar()
        titleBar.setTitleText(getString(R.string.title_mess))
    }

    override fun initData() {
        mContext = this
        // Must be read before getOldMess, because the database query and dealMess both
        // force-unwrap meetingId.
        meetingId = intent.getStringExtra("meetingId")
        messList = intent.getStringExtra("messList")
        getOldMess()
        loginSocket()
    }

    private fun loginSocket() {
        MySocket.getInstance().setHandler(mHandler)
    }


    private fun dealMess(s: String) {
        try {
            // Expects a payload like {"data":{avatar,message,name,id,time}}; a missing key throws,
            // and the message is then dropped without refreshing the list.
            val jsonObjectData = JSONObject(s).getJSONObject("data")
            val avatar = jsonObjectData.getString("avatar")
            val message = jsonObjectData.getString("message")
            val name = jsonObjectData.getString("name")
            val id = jsonObjectData.getString("id")
            val time = jsonObjectData.getLong("time")
            // Duplicates are matched by meeting and time, so a message that arrives both in the
            // intent and over the socket is listed and stored only once; use closes the cursor.
            if (CommonModule.dbHelper!!.inquireMessOf(meetingId!!, time)!!.use { it.count == 0 }) {
                mMessList.add(MessListBean(avatar, id, message, name, time))
                CommonModule.dbHelper!!.insertMess(name, avatar, message, id, time, meetingId!!)
            }
            // Runs even for a duplicate, which only re-notifies and scrolls.
            setAdapter()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * 获取老消息
     */
    private fun getOldMess() {
        mTempList.clear()
        mTempList.addAll(CommonModule.dbHelper!!.inquireMess(meetingId!!))
        // Copies the rows in query order, after anything already in mMessList.
        for (i in 0 until mTempList.size) {
            mMessList.add(
                MessListBean(
                    mTempList[i].avatar,
                    mTempList[i].id,
                    mTempList[i].message,
                    mTempList[i].name,
                    mTempList[i].time
                )
            )
        }
        // When an intent message exists, dealMess adds it and calls setAdapter itself; otherwise
        // setAdapter runs here, so the list is shown in both cases.
        if (messList != "") {
            dealMess(messList!!)
        }else{
            setAdapter()
        }
    }

    /**
     * The first call creates the adapter, and later calls only notify it.
     */
    fun setAdapter() {
        if (messControlAdapter != null) {
            messControlAdapter!!.notifyDataSetChanged()
        } else {
            messControlAdapter = MessControlAdapter(this, mMessList, userId)
            list_mess.adapter = messControlAdapter
        }
        // Scrolls to the newest entry; for example, with 5 messages this selects position 4.
        list_mess.setSelection(mMessList.size - 1)
    }

    /**
     * 转移主持人权限
     */
    private fun changeZC(userId: String) {
        load {
            // Sends flag 1 with the new host's id; on success, the confirmation dialog is closed.
            val params = mapOf("flag" to 1, "host" to userId)
            ServiceAPI.apiService.operateZC(meetingId!!, params).await()
        }.thenGetData {
            SureChooseDialog.getInstance(this@MessListActivity).setCancel()
        }
    }

    override fun showRollDialog(expire: Int) {
        if (!isFinishing) {
            // The isFinishing check keeps the dialog off a closing screen, and the listener routes
            // its sign action to signListener.
            UpHandDialog.getInstance(this).setDownTime(expire).setSignListener(this).setShow("")
        }
    }

    override fun signListener() {
        load {
            ServiceAPI.apiService.addRollAsync(meetingId!!).await()
        }.thenGetData {
            Toast.makeText(this@MessListActivity, "点名成功", Toast.LENGTH_SHORT).show()
            UpHandDialog.setCancel()//调用静态方法
        }
    }

    override fun setListener() {
        //返回
        iv_mess_back.clickWithTrigger {
            finish()
        }

        //发送消息
        iv_send.clickWithTrigger {
            // Only an empty field is rejected; text made only of spaces is still sent.
            if (et_input.text.toString() == "") {
                showToast(getString(R.string.toast_no_null))
                return@clickWithTrigger
            }
            val data1 = JSONObject()
            try {
                data1.put("meetingId", meetingId)
                data1.put("userId", userId)
                data1.put("message", et_input.text.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Nothing is appended locally here, because the list grows only through dealMess.
            socket.emit("chat_room", data1)
            // Cleared once sent, so messages from others never wipe text being typed.
            et_input.setText("")
        }
    }

    override fun startVote(data: JSONObject) {
        if (!isFinishing) {
            voteDialog = VoteDialog.getInstance(this)
            voteDialog!!.setData(data)
            voteDialog!!.show(supportFragmentManager, "投票")
        }
    }

    override fun cancelVote() {
        voteDialog?.dismiss()
    }

    override fun changeTitle(title: String) {
        val intent = Intent()
        intent.putExtra("title", title)
        // Result code 2 carries the new title back to the caller.
        setResult(2, intent)
        finish()
    }


    override fun showDataAgain(type: String, userId: String) {
        when (type) {
            "net_change_zc" -> {
                // Uses willHostUserId rather than the userId argument.
                changeZC(willHostUserId!!)
            }
        }
    }

    /**
     * This and the other empty overrides do nothing on this screen.
     */
    override fun backHostUserId(hostId: String) {

    }

    override fun allGetMute(mute: Int) {

    }

    override fun lockStatus(locaStatus: Int) {

    }


    override fun outMember() {
        // Result code 1, with no data, tells the caller this member was removed.
        setResult(1)
        finish()
    }

    override fun userWhiteBoard(obj1: JSONObject, type: String?) {

    }

    override fun getInMeetList() {

    }

    override fun NewMess(s: String) {
        dealMess(s)
    }

    override fun outMeet() {

    }

    override fun closeWhiteBoard() {

    }

    override fun socketLogin() {

    }

    override fun changeListData(userId: String, mute: Int) {

    }

    override fun changeCameraListData(userId: String, mute: Int) {

    }

    override fun updateMemberList() {

    }

    override fun clickBack(s: String, toString: String) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static dialog instance, so the next getInstance builds a new one instead of
        // reusing one created for this destroyed activity.
        SureChooseDialog.sureChooseDialog = null
    }
}
