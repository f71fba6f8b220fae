/*
 * Drives the home screen: a meeting-code input with a drop-down of recent codes, a two-column grid
 * of five shortcuts, and a dialog for creating an instant meeting. Entering a code runs two server
 * checks in sequence, saves the code in a rolling preference string of up to three six-character
 * codes, and opens a voice, live, control or network meeting screen by the returned type.
 * Screen-control mode is kept both in meetControl and in the CONTROL and DEVICE_ID preferences. A
 * QR scan turns it on, a CloseMeetEvent with type true turns it off, and while it is on, grid item
 * 3 shows the connected device.
 */
package com.rennorix.qingtingmeeting.activity.main

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.activity.control.MeetControlActivity
import com.rennorix.qingtingmeeting.activity.control.MyCaptureActivity
import com.rennorix.qingtingmeeting.activity.meeting.MeetingListActivity
import com.rennorix.qingtingmeeting.activity.meeting.ScheduleMeetingActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.NetMeetingInActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.SignListActivity
import com.rennorix.sourcelib.base.BaseFragment
import com.rennorix.sourcelib.callback.event.CloseMeetEvent
import com.rennorix.sourcelib.callback.event.EnterMeetEvent
import com.rennorix.sourcelib.custom.bean.CreateMeetingNetResultBean
import com.rennorix.sourcelib.custom.bean.HomeItemBean
import com.rennorix.sourcelib.custom.bean.ShareWayBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.ShareUtils
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.pt2px
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.dialog.MyPopupWindow
import com.timmy.tdialog.TDialog

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment() {
    /**
     * Backing list of the home grid. Its order must match the positions handled in setItemClick,
     * and index 3 is always the meeting-control entry that setTextHome and the CloseMeetEvent
     * handler replace.
     */
    private var homeItemList = ArrayList<HomeItemBean>()
    /**
     * Created lazily the first time the drop-down opens; later openings only call
     * notifyDataSetChanged on it.
     */
    private var homeCodeListAdapter: RecyclerViewAdapter<String>? = null
    private var homeItemListAdapter: RecyclerViewAdapter<HomeItemBean>? = null
    private var homeCodeListManager: LinearLayoutManager? = null
    private var homeItemListManager: GridLayoutManager? = null
    /**
     * True while the recent-code drop-down (cardView1) is expanded; toggled by rl_up_down and
     * reset by disMissRC.
     */
    private var isShow = false

    /**
     * 缓存code
     */
    public var homeCodeList = ArrayList<String>()
    /**
     * Raw value of the meetCode preference: recent codes concatenated oldest first, six characters
     * each, capped at 18 characters by checkMeetingCode.
     */
    public var codeString = ""

    /**
     * Share targets in display order. setShareAdapter maps positions 0, 1 and 2 to shareWeChat,
     * shareDD and the clipboard copy, so reordering the adds in initData changes what each tap
     * does.
     */
    private var shareWayBeanList = ArrayList<ShareWayBean>()
    private var shareUtils: ShareUtils? = null
    private var myPopupWindow: MyPopupWindow? = null
    /**
     * Whether screen-control login is active for this fragment. It is public; if it is still false
     * when initData runs, the stored control preferences are cleared.
     */
    public var meetControl = false

    /**
     * Registers with EventBus when the layout is requested, unregistering first because EventBus
     * refuses to register the same subscriber twice; onDestroy undoes the registration.
     */
    override fun getContentView(): Int {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        EventBus.getDefault().register(this)

        return R.layout.fragment_home
    }



    override fun initData() {

        getCodeCache()
        // When control mode is not set on this instance, CONTROL and DEVICE_ID values left in
        // preferences are wiped. checkMeetingCode needs both the field and the preference before
        // it sends a device id.
        if (meetControl != true) {
            PrefUtils.putString("CONTROL", "false")
            PrefUtils.putString("DEVICE_ID", "")
        }
        // Runs after the preference reset because it reads meetControl and DEVICE_ID to decide how
        // the control item at index 3 looks.
        setHomeItemListAdapter()

        shareWayBeanList.clear()
        shareWayBeanList.add(
            ShareWayBean(
                R.mipmap.we_chat,
                resources.getString(R.string.we_chat)
            )
        )
        shareWayBeanList.add(ShareWayBean(R.mipmap.dingding, resources.getString(R.string.dd)))
        shareWayBeanList.add(
            ShareWayBean(
                R.mipmap.connect_line,
                resources.getString(R.string.connect_line)
            )
        )
    }

    /**
     * 获取缓存中的code
     */
    public fun getCodeCache() {
        // Rebuilds homeCodeList from codeString, newest first and without duplicates; an empty
        // preference leaves the list empty. The same list object is cleared and refilled rather
        // than replaced, and that object is what setCodeAdapter hands to the drop-down adapter.
        homeCodeList.clear()
        codeString = PrefUtils.getString("meetCode", "")
        // Splits by length. Exactly 6 gives one code and empty gives none. Anything else is cut
        // into 6-character chunks, with a third chunk taken when the length is not 12. For
        // "AAAAAABBBBBB" the chunks are AAAAAA and BBBBBB.
        when {
            codeString.isNotEmpty() && codeString.length == 6 -> {
                homeCodeList.add(codeString)

            }
            codeString == "" -> return
            else -> {
                homeCodeList.add(codeString.substring(0, 6))
                homeCodeList.add(codeString.substring(6, 12))
                if (codeString.length != 12) {
                    homeCodeList.add(codeString.substring(12, 18))
                }
            }
        }
        // Reversed so the most recently appended code comes first: A,B,C becomes C,B,A.
        homeCodeList.reverse()
        var listTemp: MutableList<String> = mutableListOf()

        // Keeps only the first occurrence of each code, so a repeated code stays at its newest
        // position. "AAAAAABBBBBBAAAAAA" gives A,B,A, which is still A,B,A after reversing and
        // becomes A,B here.
        for (i in 0 until homeCodeList.size) {
            var tempB = listTemp.indexOf(homeCodeList[i])
            if (tempB == -1) {
                listTemp.add(homeCodeList[i])
            }
        }
        homeCodeList.clear()
        homeCodeList.safeAddAll(listTemp)

    }

    override fun setListener() {
        //下拉列表
        rl_up_down.clickWithTrigger {
            // Opening turns the arrow 180 degrees about its centre and shows the card holding the
            // code list.
            if (!isShow) {
                isShow = true
                iv_up_down.pivotX = (iv_up_down.width / 2).toFloat()
                iv_up_down.pivotY = (iv_up_down.height / 2).toFloat()
                iv_up_down.rotation = 180f
                cardView1.visibility = View.VISIBLE
                // The adapter is built only once; after that, the list already given to it just
                // needs a redraw.
                if (homeCodeListAdapter != null) {
                    homeCodeListAdapter?.notifyDataSetChanged()
                } else setCodeAdapter()
            } else {
                disMissRC()
            }
        }
        tv_hone_meeting_code_enter.clickWithTrigger(2000) {
            // Input that is empty after trimming shows an inline error on the field and skips the
            // server check.
            if (getMeetingCode().isEmpty()) {
                et_home_meeting_code.error = "请输入会议码"
                et_home_meeting_code.requestFocus()
                return@clickWithTrigger
            }
            checkMeetingCode(getMeetingCode())

        }

    }

    private fun setCodeAdapter() {
        // Rows of the drop-down, built over homeCodeList, which getCodeCache refills in place.
        var adapter = object : RecyclerViewAdapter<String>(homeCodeList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_home_code_list
            }

            override fun convert(holder: VH, data: String, position: Int) {
                holder.setText(R.id.tv_code, data)
                // The divider under a row is hidden only for the last code, so with two codes only
                // the first row shows a line.
                if (position == homeCodeList.size - 1) {
                    holder.setVisibility(R.id.view_code_line, View.GONE)
                } else holder.setVisibility(R.id.view_code_line, View.VISIBLE)
                // Picking a code collapses the drop-down and fills the input; the check still
                // waits for the enter button.
                holder.getView<TextView>(R.id.tv_code).clickWithTrigger {
                    disMissRC()
                    et_home_meeting_code.setText(data)
                }
            }

        }
        homeCodeListAdapter = adapter
        homeCodeListManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rc_old_code.adapter = adapter
        rc_old_code.layoutManager = homeCodeListManager
    }

    /**
     * 收起历史会议码列表
     */
    internal fun disMissRC() {
        // Also called from onStop, so the drop-down is closed whenever the fragment stops.
        isShow = false
        iv_up_down.pivotX = (iv_up_down.width / 2).toFloat()
        iv_up_down.pivotY = (iv_up_down.height / 2).toFloat()
        // 360 degrees draws the arrow the same as no rotation, undoing the 180-degree turn applied
        // when opening.
        iv_up_down.rotation = 360f
        cardView1.visibility = View.GONE
    }

    /**
     * 校验会议码
     */
    private fun checkMeetingCode(meetingCode: String) {
        // The token goes out as "Basic " followed by the stored TOKEN preference, and the first
        // request resolves the typed code to a meeting.
        val token = "Basic " + PrefUtils.getString("TOKEN", "")
        load(this@HomeFragment, true, activity) {
            ServiceAPI.apiService.joinMeetingCheckMeetingCodeAsync(
                mapOf("code" to meetingCode, "token" to token)
            ).await()
        }.thenGetData { it ->
            val meetingId = it?.meeting?.id
            // A missing meeting or id ends the flow with a toast; nothing is cached and no second
            // request is made.
            if (meetingId == null) {
                showToast("会议不存在或者过期")
                return@thenGetData
            }
            // Nested inside the first callback, so the meeting check runs only once a meeting id
            // is known. Its result supplies the type, id, name and companyId used for routing.
            load(this@HomeFragment, true, activity) {
                // In control mode, with the field set and the preference equal to "true", the
                // check also sends 1 and the stored device id; otherwise it sends only the id.
                if (meetControl && PrefUtils.getString("CONTROL", "") == "true") {
                    ServiceAPI.apiService.joinMeetingCheckMeetingIdAsync(
                        meetingId, 1, PrefUtils.getString("DEVICE_ID", "")
                    )
                        .await()
                } else
                    ServiceAPI.apiService.joinMeetingCheckMeetingIdAsync(meetingId)
                        .await()
            }.thenGetData { JoinMeetingCheckMeetingIdResulutBean ->
                if (JoinMeetingCheckMeetingIdResulutBean == null) {
                    showToast("会议不存在或者过期")
                    return@thenGetData
                }
                //缓存输入过的会议码
                if (codeString.length < 18) {
                    codeString += meetingCode
                } else codeString =
                    codeString.substring(6, codeString.length) + meetingCode
                PrefUtils.putString("meetCode", codeString)
                // Re-reads the cache so the drop-down shows the new code first.
                getCodeCache()
                et_home_meeting_code.setText(null)
                showToast("验证成功，加入会议")
                // Type 4 opens the voice meeting route and type 2 the live route; every other type
                // opens NetMeetingInActivity. In control mode, types other than 4 go to their
                // control screens instead, and those receive no companyId.
                when {
                    JoinMeetingCheckMeetingIdResulutBean?.type == 4 -> {
                        // roomId and meetingId both carry the meeting id returned by the second
                        // check.
                        val bundle = Bundle().apply {
                            putString(
                                "roomId",
                                JoinMeetingCheckMeetingIdResulutBean?.id
                            )
                            putString(
                                "meetingId",
                                JoinMeetingCheckMeetingIdResulutBean?.id
                            )
                            putString(
                                "meeting",
                                JoinMeetingCheckMeetingIdResulutBean?.name
                            )
                            putString(
                                "companyId",
                                JoinMeetingCheckMeetingIdResulutBean?.companyId
                            )
                        }
                        ARouter.getInstance().build("/audio/VoiceMeetActivity").with(bundle)
                            .navigation()
                    }
                    JoinMeetingCheckMeetingIdResulutBean?.type == 2 -> {
                        if (meetControl && PrefUtils.getString("CONTROL", "") == "true") {
                            var bundle = Bundle().apply {
                                putString(
                                    "roomId",
                                    JoinMeetingCheckMeetingIdResulutBean?.id
                                )
                                putString(
                                    "meetingId",
                                    JoinMeetingCheckMeetingIdResulutBean?.id
                                )
                                putString(
                                    "meeting",
                                    JoinMeetingCheckMeetingIdResulutBean?.name
                                )
                            }
                            ARouter.getInstance().build("/live/LiveMeetControlActivity")
                                .with(bundle).navigation()
                        } else {
                            val bundle = Bundle().apply {
                                putString(
                                    "roomId",
                                    JoinMeetingCheckMeetingIdResulutBean?.id
                                )
                                putString(
                                    "meetingId",
                                    JoinMeetingCheckMeetingIdResulutBean?.id
                                )
                                putString(
                                    "meeting",
                                    JoinMeetingCheckMeetingIdResulutBean?.name
                                )
                                putString(
                                    "companyId",
                                    JoinMeetingCheckMeetingIdResulutBean?.companyId
                                )
                            }
                            ARouter.getInstance().build("/live/LiveActivity").with(bundle)
                                .navigation()
                        }
                    }
                    else -> {
                        // Same control-mode test as in the request, so the screen opened matches
                        // the kind of check that was sent.
                        if (meetControl && PrefUtils.getString("CONTROL", "") == "true") {
                            val intent = Intent(activity, MeetControlActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("roomId", JoinMeetingCheckMeetingIdResulutBean!!.id)
                            bundle.putString(
                                "meetingId",
                                JoinMeetingCheckMeetingIdResulutBean?.id
                            )
                            bundle.putString("meeting", JoinMeetingCheckMeetingIdResulutBean?.name)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        } else {
                            val intent =
                                Intent(activity, NetMeetingInActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("roomId", JoinMeetingCheckMeetingIdResulutBean!!.id)
                            bundle.putString(
                                "meetingId",
                                JoinMeetingCheckMeetingIdResulutBean?.id
                            )
                            bundle.putString("meeting", JoinMeetingCheckMeetingIdResulutBean?.name)
                            bundle.putString(
                                "companyId",
                                JoinMeetingCheckMeetingIdResulutBean?.companyId
                            )
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                    }

                }
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckedUsers(event: CloseMeetEvent) {
        // Only an event with type true leaves control mode. The socket is closed, the preferences
        // are reset, and item 3 goes back to the plain control entry with an empty badge.
        if (event.type) {
            meetControl = false
            MySocket.getInstance().disConnect()
            PrefUtils.putString("CONTROL", "false")
            PrefUtils.putString("DEVICE_ID", "")
            homeItemList.set(
                3,
                HomeItemBean(
                    R.mipmap.home_meeting_control,
                    resources.getString(R.string.home_meeting_control),
                    ""
                )
            )
            homeItemListAdapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckedUsers(event: EnterMeetEvent) {
        // Opens a control screen for the event's meeting with an empty roomId and meeting name.
        // Type 1 uses MeetControlActivity and type 2 the live control route; other types do
        // nothing.
        when (event.type) {
            1 -> {
                val intent = Intent(activity, MeetControlActivity::class.java)
                val bundle = Bundle()
                bundle.putString("roomId", "")
                bundle.putString("meetingId", event.meetingId)
                bundle.putString("meeting", "")
                intent.putExtras(bundle)
                startActivity(intent)
            }
            2 -> {
                ARouter.getInstance().build("/live/LiveMeetControlActivity")
                    .withString("roomId", "")
                    .withString("meetingId", event.meetingId)
                    .withString("meeting", "").navigation()
            }
        }
    }

    /**
     * Trimmed text of the code input; read once for the empty check and again for the request.
     */
    internal fun getMeetingCode(): String = et_home_meeting_code.text.toString().trim()

    /**
     * 首页RecyclerView
     */
    private fun setHomeItemListAdapter() {
        // Rebuilds the five grid items from scratch. The order of the adds defines the positions
        // setItemClick handles.
        homeItemList.clear()
        homeItemList.add(
            HomeItemBean(
                R.mipmap.home_meeting_list,
                resources.getString(R.string.home_meeting_list),
                ""
            )
        )
        homeItemList.add(
            HomeItemBean(
                R.mipmap.home_schedule_meeting,
                resources.getString(R.string.home_schedule_meeting),
                ""
            )
        )
        homeItemList.add(
            HomeItemBean(
                R.mipmap.home_create_meeting,
                resources.getString(R.string.home_create_meeting),
                ""
            )
        )
        // Both branches put the control item at index 3. When control is off it is the plain
        // entry; when it is on, setTextHome type 0 appends it with the stored device id as the
        // badge.
        if (!meetControl) {
            homeItemList.add(
                HomeItemBean(
                    R.mipmap.home_meeting_control,
                    resources.getString(R.string.home_meeting_control),
                    ""
                )
            )
        } else {
            setTextHome(PrefUtils.getString("DEVICE_ID", ""), 0)
        }
        homeItemList.add(
            HomeItemBean(
                R.mipmap.home_audio_meeting,
                resources.getString(R.string.home_audio_meeting),
                ""
            )
        )
        homeItemListAdapter = object : RecyclerViewAdapter<HomeItemBean>(homeItemList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_home_list
            }

            override fun convert(holder: VH, data: HomeItemBean, position: Int) {
                // num carries the connected-device text. An empty string hides the badge view, and
                // any other value is shown in it.
                data.let { it ->
                    holder.setBackground(R.id.item_rl_home_list, it.imgId)
                    holder.setText(R.id.item_tv_home_list, it.title)
                    if (it.num != "") {
                        holder.setVisibility(R.id.item_tv_home, View.VISIBLE)
                        holder.setText(R.id.item_tv_home, it.num)
                    } else holder.setVisibility(R.id.item_tv_home, View.GONE)
                    // Clicks are routed by adapter position, so inserting an item would shift
                    // every later action in setItemClick.
                    holder.getView<RelativeLayout>(R.id.item_rl_home_list).clickWithTrigger {
                        setItemClick(position)
                    }
                }
            }

        }
        // Two columns, so the five items fill three rows.
        homeItemListManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        rv_home.adapter = homeItemListAdapter
        rv_home.layoutManager = homeItemListManager
    }
    /**
     * RecyclerViewItem跳转
     */
    internal fun setItemClick(position: Int) {
        // Positions follow homeItemList order: meeting list, schedule, instant-meeting dialog,
        // control, voice.
        when (position) {
            0 -> {
                startActivity(Intent(activity, MeetingListActivity::class.java))
                activity?.overridePendingTransition(R.anim.slid_left_in, R.anim.slid_right_out)
            }
            1 -> {
                startActivity(Intent(activity, ScheduleMeetingActivity::class.java))
                activity?.overridePendingTransition(R.anim.slid_left_in, R.anim.slid_right_out)
            }
            2 -> {//创建实时会议
                createOnTimeMeetingDialog()
            }
            3 -> {
                // Without control mode, the control item starts the camera-permission check and
                // then the QR scanner. With it, the sign list opens with type 1.
                if (!meetControl) {
                    requestPermission()
                } else {
                    val intent = Intent(activity, SignListActivity::class.java)
                    val bundle = Bundle().apply {
                        putInt("type", 1)
                    }
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            4 -> {
                ARouter.getInstance().build("/audio/VoiceMainActivity").navigation()
            }
        }
    }

    private fun requestPermission() {
        // When the camera permission is missing, it is requested and the answer arrives in
        // onRequestPermissionsResult. When it is already granted, the scanner starts directly with
        // request code 0, which onActivityResult reads back.
        if (ContextCompat.checkSelfPermission(
                context!!,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {// 没有权限，申请权限。

            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                MY_PERMISSIONS_REQUEST_CAMERA
            )
        } else {
            startActivityForResult(
                Intent(
                    activity
                    , MyCaptureActivity::class.java
                ), 0
            )
        }
    }

    /**
     * Request code for the camera prompt, compared only in onRequestPermissionsResult; the
     * activity-result path uses its own literal 0.
     */
    private val MY_PERMISSIONS_REQUEST_CAMERA = 0

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {

        when (requestCode) {
            // An empty grant array means the prompt was cancelled. The scanner opens only when the
            // first entry is the camera permission and it was granted.
            MY_PERMISSIONS_REQUEST_CAMERA -> {
                // 如果请求被取消，则结果数组为空
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && permissions[0] == Manifest.permission.CAMERA
                ) {//跳转扫码页面
                    startActivityForResult(
                        Intent(
                            activity
                            , MyCaptureActivity::class.java
                        ), 0
                    )
                } else {

                    // 权限被拒绝
                    showToast("权限否定")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 0 is the request code both scanner launches use. result_type 1 carries the decoded text
        // in result_string, which is sent as the login id; result_type 2 means the QR code could
        // not be read.
        if (requestCode == 0 && data != null) {
            val bundle = data.extras
            if (bundle!!.getInt("result_type") == 1) {
                val code = bundle.getString("result_string")
                Log.d("二维码扫码结果", "$code")
                getMeetingLoginCode("$code", "Basic " + PrefUtils.getString("TOKEN", ""))
            }
            if (bundle.getInt("result_type") == 2) {
                Log.d("二维码扫码结果", "解析二维码失败")
                showToast("请检查二维码是否正确")
            }
        }
    }

    /**
     * 获取登录码
     */
    private fun getMeetingLoginCode(id: String, token: String) {
        // Exchanges the scanned id and token for a login, then turns control mode on. It sets the
        // field and the CONTROL and DEVICE_ID preferences, starts the socket with the activity,
        // and replaces item 3 to show the device id.
        load(this@HomeFragment, true, activity) {
            ServiceAPI.apiService.getLoginCode(mapOf("id" to id, "token" to token)).await()
        }.thenGetData { HKLoginBean ->
            meetControl = true
            PrefUtils.putString("CONTROL", "true")
            PrefUtils.putString("DEVICE_ID", HKLoginBean?.deviceId)
            showToast(getString(R.string.toast_login_screen))
            MySocket.getInstance().externalSocket(activity)
            setTextHome(HKLoginBean?.deviceId, 1)
            homeItemListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 会议控制项显示已连接的设备，type为0时追加，否则替换第4项
     */
    private fun setTextHome(deviceId: String?, type: Int) {
        // The badge text is the prefix, a CRLF, then the id and a closing parenthesis; device ABC
        // ends in "\r\nABC)". Type 0 appends, so it must be called right after the first three
        // items are added for the entry to land at index 3.
        if (type == 0) {
            val deviceId = "(已连接设备:\r\n" + deviceId + ")"
            homeItemList.add(
                HomeItemBean(
                    R.mipmap.home_meeting_control,
                    resources.getString(R.string.home_meeting_control),
                    deviceId
                )
            )
        } else {
            val deviceId = "(已连接设备:\r\n" + deviceId + ")"
            homeItemList.set(
                3,
                HomeItemBean(
                    R.mipmap.home_meeting_control,
                    resources.getString(R.string.home_meeting_control),
                    deviceId
                )
            )
        }
    }

    /**
     * 创建即时会议dialog
     */
    private fun createOnTimeMeetingDialog() {
        // Centred dialog of 778 by 536 pt converted by pt2px; it dims the background by 0.6 and
        // can be closed by tapping outside.
        val tDialog = TDialog.Builder(activity?.supportFragmentManager)
            .setLayoutRes(R.layout.dialog_create_ontime_meeting)
            .setWidth(778.pt2px())
            .setHeight(536.pt2px())
            .setDimAmount(0.6f)
            .setCancelableOutside(true)
            .setGravity(Gravity.CENTER)
            .setOnBindViewListener { viewHolder -> }
            .addOnClickListener(
                R.id.dialog_rl_create_meeting_net,
                R.id.dialog_rl_create_meeting_edu
            )
            .setOnViewClickListener { viewHolder, view, tDialog ->
                when (view?.id) {
                    // Each choice dismisses the dialog before the request. The net area creates a
                    // meeting of type 1 and the edu area type 2.
                    R.id.dialog_rl_create_meeting_net -> {
                        tDialog.dismiss()
                        createMeeting(1)
                    }

                    R.id.dialog_rl_create_meeting_edu -> {
                        tDialog.dismiss()
                        createMeeting(2)
                    }
                }
            }
            .create()
        tDialog.show()
    }

    private fun createMeeting(type: Int) {
        // Sends the meeting type. A null result shows a failure toast; otherwise the share dialog
        // opens with the created meeting.
        load(this@HomeFragment, true, activity) {
            val p = mapOf("type" to type)
            ServiceAPI.apiService.createMeetingAsync(p).await()
        }.thenGetData { it ->
            if (it == null) {
                showToast("创建失败")
                return@thenGetData
            } else {
                createMeetingSuccessDialog(it)
            }
        }
    }

    /***
     * 创建成功dialog
     */
    private fun createMeetingSuccessDialog(createResult: CreateMeetingNetResultBean) {
        // One ShareUtils is created lazily and reused for later success dialogs.
        if (shareUtils == null) {
            shareUtils = ShareUtils()

        }
        shareUtils?.getInstance()?.setContentView(
            R.layout.dialog_create_ontime_meeting_share
        )?.dialogShow1(activity as FragmentActivity, createResult,
            R.id.btn_share_un_join_meeting,
            R.id.btn_share_join_meeting
        ) {
            // The dialog's callback runs the invite code through checkMeetingCode, so joining a
            // new meeting goes through the same checks, caching and routing as a typed code.
            checkMeetingCode(createResult.inviteCode)
        }
    }

    /**
     * Horizontal row of share targets for one created meeting; every tap acts on that meeting's
     * createResult.
     */
    private fun setShareAdapter(recyclerView: RecyclerView, createResult: CreateMeetingNetResultBean) {
        val adapter = object : RecyclerViewAdapter<ShareWayBean>(shareWayBeanList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_dialog_create_ontime_meeting_share
            }

            override fun convert(holder: VH, data: ShareWayBean, position: Int) {
                data.let { it ->
                    holder.setImageUrl(R.id.item_iv_share, it.drawableId)
                    holder.setText(R.id.item_tv_share, it.title)
                    holder.setOnClickListener(R.id.item_ll_share) {
                        when (position) {
                            0 -> {
                                shareWeChat(createResult)

                            }
                            1 -> {
                                shareDD(createResult)
                            }
                            2 -> {
                                // The copied text is a fixed label followed by the invite code;
                                // for code 123456 it ends in "：123456".
                                val cmb: ClipboardManager =
                                    context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                cmb.setPrimaryClip(
                                    ClipData.newPlainText(
                                        "Label",
                                        "复制的邀请码：${createResult.inviteCode}"
                                    )
                                )
                                showToast("复制成功")
                            }
                        }

                    }

                }
            }


        }
        val manager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = manager
    }

    private fun shareWeChat(createResult: CreateMeetingNetResultBean) {
    }

    private fun shareDD(createResult: CreateMeetingNetResultBean) {
    }

    override fun onStop() {
        super.onStop()
        // Collapses the drop-down whenever the fragment stops.
        disMissRC()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in getContentView, so events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

}
