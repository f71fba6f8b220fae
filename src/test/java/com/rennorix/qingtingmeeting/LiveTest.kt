/*
 * Runs the live-meeting activities under Robolectric while other members act through OtherMember
 * clients over REST and sockets. Each test logs this phone in, has the admin member book a meeting
 * that is already running, opens an activity with the extras that other screens pass, and then
 * waits with until for server-driven changes to views, toasts, PrefUtils and the meeting's server
 * detail. Other members emit chat, enter rooms and approve or remove mike users, and the tests
 * check both the phone's screens and the events those members receive.
 */
package com.rennorix.qingtingmeeting

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.example.interactivelive.activity.LiveActivity
import com.example.interactivelive.activity.LiveMeetControlActivity
import com.example.interactivelive.activity.MemberLiveListActivity
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.custom.bean.InLineMemberListBeanItem
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.timmy.tdialog.TDialog
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import owt.base.LocalStream
import owt.base.MediaConstraints
import owt.sample.utils.OwtVideoCapturer
import java.time.Duration

/** The live meeting module (LiveActivity, LiveMeetControlActivity, MemberLiveListActivity) against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class LiveTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val owner = ResumedOwner()
    private val screens = mutableListOf<ActivityController<*>>()
    /**
     * Members created through Member(), closed in tearDown.
     */
    private val others = mutableListOf<OtherMember>()
    /**
     * Both are lateinit: book sets meetingId and login sets myId, and reading either before that
     * throws.
     */
    private lateinit var meetingId: String
    private lateinit var myId: String

    @Before
    fun setUp() {
        useThisTestsApp()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // BaseActivity.showToast only toasts while this app's activity is on top of the task list.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app, LiveActivity::class.java) }))
    }

    @After
    fun tearDown() {
        // Only controllers whose activity is not yet destroyed are driven down.
        screens.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        MySocket.getInstance().disConnect() // so no event of this test reaches the next one's looper
        others.forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun login(account: String) {
        // The admin account has its own password and every other account uses the shared one; myId
        // keeps the user id for comparing with server data.
        TestServer.join(owner.load { ServiceAPI.apiService.loginAsync(mapOf("account" to account, "password" to if (account == "admin") "admin123" else "123456", "clientId" to "00000")).await() }
            .thenGetData { PrefUtils.putString("TOKEN", it!!.authorization); PrefUtils.putString("NAME", it.name); PrefUtils.putString("USER_ID", it.id!!); myId = it.id!! })
    }

    /** A running live meeting booked by [host], who is then its host. */
    private fun book(host: OtherMember): String {
        // Worked example: the start lies one minute in the past and the end one hour after the
        // start, so the meeting is running with about 59 minutes left.
        val start = System.currentTimeMillis() - 60_000
        // The id the server returns under data is kept in meetingId for open() and the REST
        // helpers.
        meetingId = host.rest("POST", "meeting", mapOf("name" to "直播测试", "reserveStartTime" to start, "reserveEndTime" to start + 3_600_000,
            "type" to 2, "sharpness" to 2, "attributes" to 1, "meetingUsers" to listOf<String>(), "description" to "")).getJSONObject("data").getString("id")
        return meetingId
    }

    /** Starts [type] with the extras MeetingDetailActivity and HomeFragment put in. */
    private fun <T : Activity> open(type: Class<T>, extras: Bundle = Bundle()): T {
        // The id goes under both roomId and meetingId, since the join paths in the home tests pass
        // it under either name.
        extras.putString("roomId", meetingId); extras.putString("meetingId", meetingId); extras.putString("meeting", "直播测试")
        extras.putString("companyId", "c00000000000000000000001")
        // Must run after book, because the extras are filled from meetingId.
        val c = Robolectric.buildActivity(type, Intent(app, type).putExtras(extras)).setup()
        screens += c
        return c.get()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * Reads the message TextView of a custom-view toast first and falls back to the plain text;
     * null while no toast has been shown.
     */
    private fun toast() = ShadowToast.getLatestToast()?.let { it.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast() }
    /**
     * Waits 650 ms of real time before every click, then idles so the click's posted work runs.
     */
    private fun click(a: Activity, id: Int) { Thread.sleep(650); a.findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Up to three rounds of TestServer.idleUntil, then a hard assertion, so a condition that never
     * holds fails right here.
     */
    private fun until(done: () -> Boolean) { repeat(3) { if (!done()) TestServer.idleUntil(done) }; assertTrue(done()) }
    /**
     * Reads the meeting's current mike users from the server as a list of user ids.
     */
    private fun mikeIds(o: OtherMember) = o.rest("GET", "meeting/connect/user?meetingId=$meetingId").getJSONObject("data").getJSONArray("meetingVideoUsers")
        .let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("userId") } }
    private fun detail(o: OtherMember) = o.rest("GET", "meeting/detail/$meetingId").getJSONObject("data")

    /** Another member, closed after the test. */
    private fun Member(account: String) = OtherMember(account, ::until).also { others += it }

    /** Logs into the meeting's socket room and, with [publish], publishes a camera as the host's client would. */
    private fun OtherMember.enter(publish: Boolean = false) {
        // Subscribes to the events the tests later wait for or count.
        login(meetingId, "web", listOf("login_response", "chat_room_res", "apply_connectVideo", "set_connectVideo", "exit_meeting", "leave_meeting", "lock_meeting"))
        if (!publish) return
        val stream = LocalStream(OwtVideoCapturer.create(640, 360, 15, true, true), MediaConstraints.AudioTrackConstraints())
        // The stream carries the host's name, ids and meeting as attributes, which the viewer test
        // relies on to see one host surface after publishing.
        stream.setAttributes(hashMapOf("name" to "host", "id" to id, "user_id" to id, "meetingId" to meetingId, "type" to "normal"))
        var done = false
        // Publishing completes through a callback, and until blocks on the flag it sets.
        join(meetingId, "presenter").publish(stream, callback { done = true })
        until { done }
    }

    @Test
    fun hostPublishesChatsAndEndsTheLiveMeeting() {
        login("admin")
        val admin = Member("admin")
        val zhang = Member("zhangsan")
        book(admin)
        zhang.enter()
        val a = open(LiveActivity::class.java)
        // publicationId is set once the host's own camera has been published.
        until { a.publicationId != null }
        assertEquals("互动直播", text(a, R.id.tv_title))
        assertEquals("直播测试", text(a, R.id.tv_net_title))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.iv_change_live).visibility)
        assertEquals(1, a.hostSurfaceView.size)
        assertTrue(a.findViewById<RelativeLayout>(R.id.ll_meet_view).childCount > 0)
        // The member count reads two once the other member has entered.
        until { text(a, R.id.tv_num).startsWith("2/") }
        zhang.emit("chat_room", mapOf("meetingId" to meetingId, "userId" to zhang.id, "message" to "你好"))
        until { a.findViewById<ListView>(R.id.list_mess).adapter?.count == 1 }
        a.findViewById<EditText>(R.id.et_input).setText("欢迎")
        click(a, R.id.iv_send)
        // The member receives chat_room_res for its own message and for the host's reply, two in
        // all.
        until { zhang.events.count { it.first == "chat_room_res" } == 2 }
        until { text(a, R.id.et_input).isEmpty() }
        click(a, R.id.iv_net_close)
        // Confirming the close ends the meeting for everyone: the member gets exit_meeting and the
        // server's meetingStatus becomes 3.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_sure_close).performClick()
        until { a.isFinishing }
        zhang.waitFor("exit_meeting")
        assertEquals(3, detail(admin).getInt("meetingStatus"))
    }

    /**
     * Waits for a dialog fragment with this tag to have a view, then clicks its confirm button,
     * btn_sure unless another is given.
     */
    private fun tip(a: FragmentActivity, tag: String, button: Int = R.id.btn_sure) {
        until { a.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        a.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun viewerWaitsForHostWatchesAndGoesOnAndOffTheMike() {
        login("zhangsan")
        val admin = Member("admin")
        book(admin)
        val a = open(LiveActivity::class.java)
        // With no host stream published yet, the viewer is told the presenter is absent and the
        // waiting group is shown.
        until { toast() == "主讲人未进入会议" }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.group2).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.iv_change_live).visibility)
        click(a, R.id.iv_net_camera)
        // The camera button is refused until the viewer is on the mike.
        assertEquals("未连麦时无法操作摄像头", toast())
        admin.enter(publish = true)
        until { a.hostSurfaceView.size == 1 && a.findViewById<View>(R.id.group2).visibility == View.GONE }

        click(a, R.id.iv_net_more)
        // For a viewer the more menu offers the mike request.
        assertEquals("连麦", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_connect).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rl_connect).performClick()
        until { toast() == "等待对方同意连麦!" }
        // The request reaches the host with this user as operaterId; the host approves with flag
        // 2, and flag 3 further down takes the user off the mike.
        assertEquals(myId, admin.waitFor("apply_connectVideo").getJSONObject("data").getString("operaterId"))
        admin.rest("POST", "meeting/video/connect", mapOf("meetingId" to meetingId, "flag" to 2, "userId" to myId))
        tip(a, "上麦成功通知")
        // After approval this phone publishes its camera and is the only mike user shown.
        until { a.publicationId != null && a.meetingListName1 == listOf(myId) && a.findViewById<LinearLayout>(R.id.ll_mike_list).childCount == 1 }
        click(a, R.id.iv_net_camera)
        // The camera button's background switches to the camera-off icon.
        until { shadowOf(a.findViewById<View>(R.id.iv_net_camera).background).createdFromResId == R.mipmap.ic_net_camera_no }
        admin.rest("POST", "meeting/video/connect", mapOf("meetingId" to meetingId, "flag" to 3, "userId" to myId))
        tip(a, "移麦成功")
        until { a.meetingListName1.isEmpty() && a.findViewById<LinearLayout>(R.id.ll_mike_list).childCount == 0 }
        // The server lists no mike users any more.
        assertEquals(listOf<String>(), mikeIds(admin))
    }

    @Test
    fun controlScreenLocksKeepsChatAndOpensMemberManagement() {
        login("admin")
        val admin = Member("admin")
        val zhang = Member("zhangsan")
        book(admin)
        admin.enter() // the meeting-room screen this phone controls
        zhang.enter()
        val c = open(LiveMeetControlActivity::class.java)
        // The control screen shows three action items: camera, microphone and lock.
        until { c.findViewById<LinearLayout>(R.id.ll_item).childCount == 3 }
        assertEquals(listOf("摄像头", "麦克风", "锁定"), (0 until 3).map { c.findViewById<LinearLayout>(R.id.ll_item).getChildAt(it).findViewById<TextView>(R.id.tv_camera).text.toString() })
        assertEquals(c.getString(R.string.label_now_zj), text(c, R.id.tv_now_style))
        // Item 2 locks the meeting, which shows in the server's lockStatus.
        c.findViewById<LinearLayout>(R.id.ll_item).getChildAt(2).performClick()
        until { detail(admin).getInt("lockStatus") == 1 }
        zhang.emit("chat_room", mapOf("meetingId" to meetingId, "userId" to zhang.id, "message" to "收到"))
        until { c.findViewById<View>(R.id.iv_mess_new).visibility == View.VISIBLE }
        // Incoming chat is saved in the local database and signalled by the new-message icon.
        assertEquals("收到", CommonModule.dbHelper!!.inquireMess(meetingId).single().message)

        click(c, R.id.ll_member)
        val intent = shadowOf(c).nextStartedActivity
        assertEquals(MemberLiveListActivity::class.java.name, intent.component!!.className)
        val m = Robolectric.buildActivity(MemberLiveListActivity::class.java, intent).setup().also { screens += it }.get()
        val list = m.findViewById<ListView>(R.id.listView)
        // This phone's user is listed first, then the member.
        assertEquals(listOf(myId, zhang.id), (0 until list.adapter.count).map { (list.adapter.getItem(it) as InLineMemberListBeanItem).userId })
        fun actions(): LinearLayout {
            // Builds row 1 fresh from the adapter each call, clicks it and returns its action
            // strip; the 900 ms of looper time let delayed work from that click run.
            val row = list.adapter.getView(1, null, list)
            row.findViewById<View>(R.id.item_member).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
            return row.findViewById(R.id.ll_child)
        }
        // Action 0 asks the member onto the mike; action 1 removes the member once the removal
        // dialog is confirmed.
        actions().getChildAt(0).performClick()
        until { toast() == "等待对方同意连麦!" }
        assertEquals(zhang.id, zhang.waitFor("apply_connectVideo").getJSONObject("data").getString("goalId"))
        actions().getChildAt(1).performClick()
        tip(m, "移除成员")
        zhang.waitFor("exit_meeting")
        until { list.adapter.count == 1 }
        assertEquals(myId, (list.adapter.getItem(0) as InLineMemberListBeanItem).userId)
        // After one removal, outMember in PrefUtils holds 1.
        assertEquals(1, PrefUtils.getInt("outMember", 0))
    }

    @Test
    fun hostMenuRenameShareAndRemoveMember() {
        login("admin")
        val admin = Member("admin")
        val zhang = Member("zhangsan")
        book(admin)
        val a = open(LiveActivity::class.java)
        until { a.publicationId != null }
        zhang.enter()
        until { text(a, R.id.tv_num).startsWith("2/") }
        fun menu(row: Int) {
            click(a, R.id.iv_net_more)
            val d = ShadowDialog.getLatestDialog()
            // For the host the mike row is hidden in the more menu.
            assertEquals(View.GONE, d.findViewById<View>(R.id.rl_connect).visibility)
            d.findViewById<View>(row).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        menu(R.id.rl_lock)
        until { detail(admin).getInt("lockStatus") == 1 }
        menu(R.id.rl_vote)
        // The vote screen is started through the application context, so its intent is read from
        // the application's shadow rather than the activity's.
        assertEquals(meetingId, shadowOf(app).nextStartedActivity.getStringExtra("meetingId"))
        menu(R.id.rl_sign)
        // The sign-in screen receives this user as hostId.
        assertEquals(myId, shadowOf(a).nextStartedActivity.getStringExtra("hostId"))

        click(a, R.id.tv_net_title)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_title).setText("季度总结")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        // Renaming updates both the title on screen and the meeting name on the server.
        until { text(a, R.id.tv_net_title) == "季度总结" && detail(admin).getString("name") == "季度总结" }
        click(a, R.id.tv_share)
        // Sharing opens a TDialog fragment.
        assertTrue(a.supportFragmentManager.fragments.any { it is TDialog })

        click(a, R.id.tv_num)
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list_man)
        // Row 2 is built fresh from the adapter and expanded; its removal action is then found by
        // its label rather than by position.
        val row = list.adapter.getView(2, null, list)
        row.findViewById<View>(R.id.item_con).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        val actions = row.findViewById<LinearLayout>(R.id.ll_child)
        (0 until actions.childCount).map { actions.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_label_text).text == a.getString(R.string.net_out) }.performClick()
        tip(a, "移除成员")
        zhang.waitFor("exit_meeting")
        // The member count drops back to one.
        until { text(a, R.id.tv_num).startsWith("1/") }
    }
}
