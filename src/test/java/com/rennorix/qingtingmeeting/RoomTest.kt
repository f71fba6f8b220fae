/*
 * Runs NetMeetingInActivity under Robolectric against TestServer's REST API, socket rooms and
 * conference. Extra members are played by OtherMember objects. Each test logs the app in through
 * ServiceAPI as the login screen does, books a meeting that started a minute earlier as another
 * member, and enters it with enter(). Tests then drive views and check server rows through member
 * and detail, and socket events through waitFor. Members made by Other() are gathered in others
 * and closed in tearDown along with the room controller. until, pause and click handle the app's
 * delays: slow first joins, a double-tap guard and main-looper work.
 */
package com.rennorix.qingtingmeeting

import android.Manifest
import android.app.ActivityManager
import android.content.*
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.example.library.NetworkManager
import com.rennorix.qingtingmeeting.activity.netmeeting.*
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.addWebRtcView
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.timmy.tdialog.TDialog
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.*
import owt.base.*
import owt.sample.utils.OwtVideoCapturer
import java.time.Duration

/** The video meeting room (NetMeetingInActivity) against the stand-in server, socket and conference. */
@RunWith(RobolectricTestRunner::class)
class RoomTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Passed to load in login as the owner of that request.
     */
    private val owner = ResumedOwner()
    /**
     * Kept so tearDown can take the room through pause, stop and destroy.
     */
    private var room: ActivityController<NetMeetingInActivity>? = null
    private val others = mutableListOf<OtherMember>()
    /**
     * Set by enter; read by member, detail and started.
     */
    private lateinit var meetingId: String
    /**
     * Set by login from the server's reply; used to find the app's own rows and events.
     */
    private lateinit var myId: String

    @Before
    fun setUp() {
        useThisTestsApp()
        // Granted up front, so the room's permission checks for camera, microphone and storage
        // pass without prompts.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // BaseActivity.showToast only toasts while this app's activity is on top of the task list.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(ActivityManager.RunningTaskInfo()
            .apply { topActivity = ComponentName(app, NetMeetingInActivity::class.java) }))
    }

    @After
    fun tearDown() {
        others.forEach { it.close() }
        // Only a room not yet destroyed is driven down, since tests that end the meeting may
        // already have destroyed it.
        room?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    }

    /** Logs the app in as LoginActivity does. */
    private fun login(account: String) {
        // The admin account uses its own password and every other account uses the shared one;
        // clientId is fixed.
        TestServer.join(owner.load { ServiceAPI.apiService.loginAsync(mapOf("account" to account, "password" to if (account == "admin") "admin123" else "123456", "clientId" to "00000")).await() }
            .thenGetData {
                // Stores token, name and user id under the keys the app reads; myId keeps the id
                // for assertions.
                PrefUtils.putString("TOKEN", it!!.authorization)
                PrefUtils.putString("NAME", it.name)
                PrefUtils.putString("USER_ID", it.id!!)
                myId = it.id!!
            })
    }

    /** Books a running video meeting as [host] (started a minute ago) and returns its id. */
    private fun book(host: OtherMember): String {
        // Starts a minute in the past and ends an hour after that, so the meeting is running when
        // entered.
        val start = System.currentTimeMillis() - 60_000
        return host.rest("POST", "meeting", mapOf("name" to "Room test", "reserveStartTime" to start, "reserveEndTime" to start + 3_600_000,
            "type" to 1, "sharpness" to 2, "attributes" to 1, "meetingUsers" to listOf<String>(), "description" to "")).getJSONObject("data").getString("id")
    }

    /** Opens the room as WelcomeActivity/HomeFragment do, answers the camera question and waits for the own tile. */
    private fun enter(id: String): NetMeetingInActivity {
        meetingId = id
        // roomId and meetingId carry the same id.
        val bundle = Bundle().apply { putString("roomId", id); putString("meetingId", id); putString("meeting", "Room test"); putString("companyId", "c00000000000000000000001") }
        room = Robolectric.buildActivity(NetMeetingInActivity::class.java, Intent(app, NetMeetingInActivity::class.java).putExtras(bundle)).setup()
        val a = room!!.get()
        // The room asks about the camera in a fragment tagged with that label, which appears only
        // after loading.
        until { a.supportFragmentManager.findFragmentByTag("开启") != null }
        a.supportFragmentManager.findFragmentByTag("开启")!!.requireView().findViewById<View>(R.id.btn_sure).performClick() // "是"
        // A publication id and a single tile mean the app's own camera is published and shown.
        until { a.publicationId != null && tiles(a) == 1 }
        return a
    }

    /**
     * 0 while the video list has no adapter yet.
     */
    private fun tiles(a: NetMeetingInActivity) = a.findViewById<RecyclerView>(R.id.rc_meet_view).adapter?.itemCount ?: 0
    private fun text(a: NetMeetingInActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** A second member, closed after the test. */
    private fun Other(account: String) = OtherMember(account, ::until, webSocketOnly = false).also { others += it }

    /** Logs into the meeting's socket room and, with [publish], joins the conference and publishes a camera. */
    private fun OtherMember.enter(meetingId: String, publish: Boolean = true, device: String = "android") {
        // The server files a connection a moment after the handshake; events before that are dropped.
        login(meetingId, device, listOf("login_response", "chat_room_res", "join_meeting", "leave_meeting", "exit_meeting", "mute", "change_host", "handsup_res", "modify_camera", "change_meetingName"), settleMs = 200)
        if (!publish) return
        // The published stream's attributes carry the member's id, which the room reads as
        // attributes["id"] when ordering tiles.
        val stream = LocalStream(OwtVideoCapturer.create(640, 360, 15, true, true), MediaConstraints.AudioTrackConstraints())
        stream.setAttributes(hashMapOf("name" to name, "id" to id, "user_id" to id, "meetingId" to meetingId, "type" to "normal"))
        // Joins as presenter and publishes without waiting for the callback; tests wait for the
        // tile instead.
        join(meetingId, "presenter").publish(stream, callback { })
    }

    /** TestServer.idleUntil with a longer limit: the first socket and conference joins of a run are slow. */
    private fun until(done: () -> Boolean) {
        // Up to three rounds of idleUntil, skipped once done is true, so the limit is three times
        // idleUntil's.
        repeat(3) { if (!done()) TestServer.idleUntil(done) }
        if (!done()) throw AssertionError("still waiting; last toast: " + ShadowToast.getTextOfLatestToast())
    }

    /**
     * Idles the main looper so work posted by the click runs before the caller asserts.
     */
    private fun click(a: NetMeetingInActivity, id: Int) { a.findViewById<View>(id).performClick(); shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Reads the resource id the view's background was created from, to tell which icon is shown.
     */
    private fun icon(a: NetMeetingInActivity, id: Int) = shadowOf(a.findViewById<View>(id).background).createdFromResId
    private fun pause() = Thread.sleep(650) // clickWithTrigger drops a second tap on one view within 600 ms

    /** The server's row of a member of the meeting, read by [o]. */
    private fun member(o: OtherMember, userId: String): JSONObject? {
        // Returns null when the user has no row, which tests use to check that the user left the
        // meeting.
        val list = o.rest("GET", "meeting/user?meetingId=$meetingId").getJSONArray("data")
        return (0 until list.length()).map { list.getJSONObject(it) }.firstOrNull { it.getString("userId") == userId }
    }

    private fun detail(o: OtherMember) = o.rest("GET", "meeting/detail/$meetingId").getJSONObject("data")

    /** The showing dialog that holds [id] (the app's loading dialog may have been shown after it). */
    private fun dialogWith(id: Int) = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }

    /** Opens the member list and a row's actions (shown after the adapter's 800 ms delay). */
    private fun memberMenu(a: NetMeetingInActivity, row: Int): LinearLayout {
        // Spaces this tap from the previous one so the double-tap guard doesn't drop it.
        pause()
        click(a, R.id.tv_num)
        val list = dialogWith(R.id.list_man).findViewById<ListView>(R.id.list_man)
        // The adapter's first position is skipped, so row 0 is the first member: the app's own
        // user in these tests.
        val rowView = list.adapter.getView(row + 1, null, list)
        rowView.findViewById<View>(R.id.item_con).performClick()
        // Idles past the adapter's 800 ms delay, so the action row is filled before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        return rowView.findViewById(R.id.ll_child)
    }

    private fun LinearLayout.pick(label: String) {
        // Matches the exact label; on failure it lists the labels that were there.
        val items = (0 until childCount).map { getChildAt(it) }
        (items.firstOrNull { it.findViewById<TextView>(R.id.tv_label_text).text == label }
            ?: throw AssertionError("no $label in " + items.map { it.findViewById<TextView>(R.id.tv_label_text).text })).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the right menu and returns its rows. */
    private fun rightMenu(a: NetMeetingInActivity): LinearLayout {
        pause()
        click(a, R.id.iv_net_more)
        return dialogWith(R.id.ll_more).findViewById(R.id.ll_more)
    }

    /**
     * Takes the next started intent from the room and checks its class and the meetingId extra.
     */
    private fun started(a: NetMeetingInActivity, type: Class<*>): Intent {
        val i = shadowOf(a).nextStartedActivity
        assertEquals(type.name, i.component!!.className)
        assertEquals(meetingId, i.getStringExtra("meetingId"))
        return i
    }

    /**
     * Only whether the boards show and hide is asserted, not the picture.
     */
    private fun pngData() = "data:image/png;base64," + Base64.encodeToString(ByteArray(8), Base64.NO_WRAP)

    @Test
    fun joinPublishesOwnCameraAndShowsOthers() {
        login("admin")
        val zhang = Other("zhangsan")
        val a = enter(book(Other("admin")))
        assertTrue(a.findViewById<RecyclerView>(R.id.rc_meet_view).adapter is VideoAdapter)
        assertEquals("Room test", text(a, R.id.tv_net_title))
        assertEquals("网络会议", text(a, R.id.tv_title))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.iv_change).visibility)
        // Up time shows 00:xx or 01:xx, because the meeting started about a minute ago.
        assertTrue(text(a, R.id.tv_up_time), text(a, R.id.tv_up_time).matches(Regex("0[01]:\\d\\d")))
        until { text(a, R.id.tv_num).startsWith("1/") }
        zhang.enter(meetingId)
        until { tiles(a) == 2 && text(a, R.id.tv_num).startsWith("2/") }
        // The adapter depends on the tile count: VideoAdapter for one tile, TwoVideoAdapter for
        // two, MoreVideoAdapter for three.
        assertTrue(a.findViewById<RecyclerView>(R.id.rc_meet_view).adapter is TwoVideoAdapter)
        // The app's own stream comes first, then the other members in the order they joined.
        assertEquals(listOf(myId, zhang.id), a.mVideoRendererList.map { it.values.first().attributes["id"] })
        Other("lisi").enter(meetingId)
        until { tiles(a) == 3 }
        assertTrue(a.findViewById<RecyclerView>(R.id.rc_meet_view).adapter is MoreVideoAdapter)
    }

    @Test
    fun ownCameraMicCameraSwitchAndSpeaker() {
        login("admin")
        val admin = Other("admin")
        val a = enter(book(admin))
        click(a, R.id.iv_net_camera)
        until { icon(a, R.id.iv_net_camera) == R.mipmap.ic_net_camera_no }
        // Each toggle is written to the server as well: camera becomes 1 here, and mute becomes 1
        // below.
        assertEquals(1, member(admin, myId)!!.getInt("camera"))
        click(a, R.id.iv_net_say)
        until { icon(a, R.id.iv_net_say) == R.mipmap.ic_net_say_no }
        assertEquals(1, member(admin, myId)!!.getInt("mute"))
        click(a, R.id.iv_net_cut)
        val audio = a.getSystemService(AudioManager::class.java)
        // First tap turns the speaker on; after pause, the second tap turns it off and keeps
        // communication mode.
        click(a, R.id.iv_net_horn)
        assertTrue(audio.isSpeakerphoneOn)
        assertEquals(R.mipmap.ic_net_horn, icon(a, R.id.iv_net_horn))
        pause()
        click(a, R.id.iv_net_horn)
        assertEquals(false, audio.isSpeakerphoneOn)
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.mode)
    }

    @Test
    fun chatSendsReceivesAndMarksUnread() {
        login("admin")
        val zhang = Other("zhangsan")
        val a = enter(book(Other("admin")))
        zhang.enter(meetingId, publish = false)
        click(a, R.id.iv_send)
        // An empty message is refused with a toast and sends nothing.
        assertTrue(ShadowToast.showedToast(a.getString(R.string.toast_no_null)))
        a.findViewById<EditText>(R.id.et_input).setText("大家好")
        pause()
        click(a, R.id.iv_send)
        // zhangsan receives the message through the chat socket event.
        assertEquals("大家好", zhang.waitFor("chat_room_res").getJSONObject("data").getString("message"))
        until { text(a, R.id.et_input).isEmpty() }
        zhang.emit("chat_room", mapOf("meetingId" to meetingId, "userId" to zhang.id, "message" to "收到"))
        // The second chat event is zhangsan's own message echoed back, so the room has received it
        // too.
        until { zhang.events.count { it.first == "chat_room_res" } == 2 }
        Thread.sleep(300)
        val menu = rightMenu(a)
        // The first menu row carries the unread marker until it is opened.
        assertEquals(View.VISIBLE, menu.getChildAt(0).findViewById<View>(R.id.iv_mess_new).visibility)
        menu.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, menu.getChildAt(0).findViewById<View>(R.id.iv_mess_new).visibility)
        val list = a.findViewById<ListView>(R.id.list_mess)
        assertEquals(View.VISIBLE, list.visibility)
        // Both messages are listed: the one sent and the one received.
        assertEquals(2, list.adapter.count)
    }

    @Test
    fun memberListActions() {
        login("admin")
        val admin = Other("admin")
        val zhang = Other("zhangsan")
        admin.rest("PUT", "user", mapOf("showData" to 0)) // the member menu with its stats entry
        val a = enter(book(admin))
        // zhangsan joins as a web device and publishes, so a second tile and member row appear.
        zhang.enter(meetingId, device = "web")
        until { tiles(a) == 2 && a.mList.size == 2 }
        // Muting row 0, the app's own row, mutes the microphone and is saved on the server.
        memberMenu(a, 0).pick("静音")
        until { icon(a, R.id.iv_net_say) == R.mipmap.ic_net_say_no }
        assertEquals(1, member(admin, myId)!!.getInt("mute"))
        memberMenu(a, 1).pick("静音") // only this phone stops playing the member's sound
        assertEquals(1, a.mList[1].mute)
        // The server still has zhangsan unmuted.
        assertEquals(0, member(admin, zhang.id)!!.getInt("mute"))
        memberMenu(a, 1).pick("数据窗")
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_data).visibility)
        // The data window fills with inbound stats for the member's stream.
        until { text(a, R.id.stats_in).contains("INBOUND") }
        click(a, R.id.iv_close)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_data).visibility)
        memberMenu(a, 1).pick("纪要")
        until { ShadowToast.showedToast("设置纪要人成功") }
        assertEquals(zhang.id, detail(admin).getJSONObject("recorder").getString("id"))
        // After this action the change button is hidden and the server lists no host, so the app's
        // user gave up hosting.
        memberMenu(a, 0).pick(a.getString(R.string.net_zc))
        until { a.findViewById<View>(R.id.iv_change).visibility == View.GONE }
        assertTrue(detail(admin).isNull("host"))
        // The first action on the own row takes hosting back, as the following checks show.
        memberMenu(a, 0).getChildAt(0).performClick()
        until { a.findViewById<View>(R.id.iv_change).visibility == View.VISIBLE }
        assertEquals(myId, detail(admin).getJSONObject("host").getString("id"))
        memberMenu(a, 1).pick("移除")
        // Removing zhangsan sends him exit_meeting, and the count falls back to one.
        assertTrue(zhang.waitFor("exit_meeting").toString().contains(zhang.id))
        until { text(a, R.id.tv_num).startsWith("1/") }
    }

    @Test
    fun rightMenuOpensScreensAndRunsHostControls() {
        login("admin")
        val admin = Other("admin")
        val zhang = Other("zhangsan")
        val a = enter(book(admin))
        zhang.enter(meetingId, publish = false)
        until { text(a, R.id.tv_num).startsWith("2/") }
        val menu = rightMenu(a)
        // The host's menu has these ten rows in this order; the hand-raise row is hidden for the
        // host.
        assertEquals(listOf("消息", "设置", "邀请", "签到", "文件", "投票", "举手", "全员静音", "点名", "加锁"),
            (0 until 10).map { menu.getChildAt(it).findViewById<TextView>(R.id.tv_label_text).text.toString() })
        assertEquals(View.GONE, menu.getChildAt(6).visibility)
        fun row(i: Int) { menu.getChildAt(i).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        // Each row starts its screen with the meeting id; the settings screen opens with isOpen
        // false.
        row(1); assertEquals(false, started(a, NetSetActivity::class.java).getBooleanExtra("isOpen", true))
        row(3); assertEquals(myId, started(a, SignListActivity::class.java).getStringExtra("hostId"))
        row(4); started(a, FileActivity::class.java)
        row(5); started(a, VoteListActivity::class.java)
        row(8); started(a, RollCallActivity::class.java)
        // Mute-all reaches zhangsan as a mute event with mute 1.
        row(7)
        assertEquals(1, zhang.waitFor("mute").getJSONObject("data").getInt("mute"))
        row(9)
        // Locking is saved on the server as lockStatus 1.
        until { detail(admin).getInt("lockStatus") == 1 }
        row(2); started(a, InviteListActivity::class.java)
    }

    @Test
    fun renameShareAndLeave() {
        login("admin")
        val admin = Other("admin")
        val zhang = Other("zhangsan")
        val a = enter(book(admin))
        zhang.enter(meetingId, publish = false)
        click(a, R.id.tv_net_title)
        val dialog = dialogWith(R.id.et_title)
        dialog.findViewById<EditText>(R.id.et_title).setText("季度总结")
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        until { text(a, R.id.tv_net_title) == "季度总结" }
        // The new name is broadcast to zhangsan and stored on the server.
        assertEquals("季度总结", zhang.waitFor("change_meetingName").getJSONObject("data").getString("name"))
        assertEquals("季度总结", detail(admin).getString("name"))
        click(a, R.id.tv_share)
        assertTrue(a.supportFragmentManager.fragments.any { it is TDialog })
        click(a, R.id.iv_net_close)
        // btn_sure leaves the meeting only; btn_sure_close, used in the next test, ends it for
        // everyone.
        dialogWith(R.id.btn_sure_close).findViewById<View>(R.id.btn_sure).performClick()
        until { a.isFinishing }
        // The app is logged in as admin, so the leave event carries the admin's id.
        assertEquals(admin.id, zhang.waitFor("leave_meeting").getJSONObject("data").getString("userId"))
        assertEquals(null, member(zhang, myId))
    }

    @Test
    fun hostEndsMeetingForAll() {
        login("admin")
        val admin = Other("admin")
        val zhang = Other("zhangsan")
        val a = enter(book(admin))
        zhang.enter(meetingId, publish = false)
        click(a, R.id.iv_net_close)
        // Ending for all sends exit_meeting to the others and sets meetingStatus to 3 on the
        // server.
        dialogWith(R.id.btn_sure_close).findViewById<View>(R.id.btn_sure_close).performClick()
        until { a.isFinishing }
        zhang.waitFor("exit_meeting")
        assertEquals(3, detail(admin).getInt("meetingStatus"))
    }

    @Test
    fun othersEventsReachTheRoom() {
        login("admin")
        val zhang = Other("zhangsan")
        val a = enter(book(Other("admin")))
        zhang.enter(meetingId)
        until { tiles(a) == 2 && text(a, R.id.tv_num).startsWith("2/") }
        // zhangsan turns his camera off through REST; the room marks his stream inactive.
        zhang.rest("PUT", "meeting/mute/user", mapOf("meetingId" to meetingId, "userId" to zhang.id, "camera" to 1))
        until { a.streamStatusMap.values.contains("inactive") }
        zhang.emit("use_whiteboard", mapOf("image" to pngData()))
        until { a.findViewById<View>(R.id.iv_white_board).visibility == View.VISIBLE }
        // The whiteboard turns the room to landscape, and closing it returns to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.requestedOrientation)
        zhang.emit("close_whiteboard", mapOf())
        until { a.findViewById<View>(R.id.iv_white_board).visibility == View.GONE }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.requestedOrientation)
        zhang.emit("imageForward", mapOf("data" to mapOf("image" to pngData())))
        until { a.findViewById<View>(R.id.rl_file_board).visibility == View.VISIBLE }
        zhang.emit("fileClose", mapOf())
        until { a.findViewById<View>(R.id.rl_file_board).visibility == View.GONE }
        // The room builds the video URL from md5 and ext, ending in abc.mp4, and loads it in the
        // WebView.
        zhang.emit("videoOpen", mapOf("data" to mapOf("mediaData" to mapOf("md5" to "abc", "ext" to ".mp4"))))
        val web = a.findViewById<WebView>(R.id.web_video)
        until { web.visibility == View.VISIBLE }
        assertEquals("http://video.example:3003/abc.mp4", shadowOf(web).lastLoadedUrl)
        zhang.emit("videoClose", mapOf())
        until { web.visibility == View.GONE }
        zhang.rest("PUT", "meeting/host/$meetingId", mapOf("flag" to 1, "host" to zhang.id)) // asks the host to hand over
        // The request appears as a dialog; confirming hands hosting to zhangsan.
        until { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.btn_sure_close) != null } }
        dialogWith(R.id.btn_sure_close).findViewById<View>(R.id.btn_sure).performClick()
        until { a.findViewById<View>(R.id.iv_change).visibility == View.GONE }
        assertEquals(zhang.id, detail(zhang).getJSONObject("host").getString("id"))
        // Closing zhangsan drops his tile and member count.
        zhang.close()
        until { tiles(a) == 1 && text(a, R.id.tv_num).startsWith("1/") }
    }

    @Test
    fun nonHostGetsMuteAllSignInRollCallVoteAndRemoval() {
        login("zhangsan")
        val admin = Other("admin")
        val a = enter(book(admin))
        admin.enter(meetingId, publish = false)
        until { text(a, R.id.tv_num).startsWith("2/") }
        // The app's user isn't host here, so the change button is hidden.
        assertEquals(View.GONE, a.findViewById<View>(R.id.iv_change).visibility)
        // This request mutes the app's microphone, as the following wait shows.
        admin.rest("PUT", "meeting/host/$meetingId", mapOf("flag" to 3, "mute" to 1))
        until { icon(a, R.id.iv_net_say) == R.mipmap.ic_net_say_no }
        click(a, R.id.iv_net_say)
        // While muted this way, unmuting is refused with a toast and the server keeps mute at 1.
        assertTrue(ShadowToast.showedToast("静音模式下,无法开启麦克风"))
        assertEquals(1, member(admin, myId)!!.getInt("mute"))
        // Row 6, hidden for the host, is shown for a member and raises a hand.
        rightMenu(a).getChildAt(6).performClick()
        assertEquals(myId, admin.waitFor("handsup_res").getJSONObject("data").getString("userId"))
        admin.rest("PUT", "meeting/host/$meetingId", mapOf("flag" to 5))
        // This request starts sign-in, which the room announces with a toast before showing
        // SignDialog.
        until { ShadowToast.showedToast("开始签到") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // SignDialog shows itself after 500 ms
        val sign = dialogWith(R.id.btn_sign)
        sign.findViewById<EditText>(R.id.et_input_name).setText("张三")
        sign.findViewById<EditText>(R.id.et_input_phone).setText("13800000002")
        sign.findViewById<View>(R.id.btn_sign).performClick()
        until { ShadowToast.showedToast("签到成功") }
        assertTrue(admin.rest("GET", "checkIn?meetingId=$meetingId").toString().contains("13800000002"))
        admin.rest("POST", "rollcall", mapOf("meetingId" to meetingId, "expire" to "60"))
        // A roll call from the host opens a dialog in the room; answering it toasts success.
        until { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.btn_sign_d) != null } }
        dialogWith(R.id.btn_sign_d).findViewById<View>(R.id.btn_sign_d).performClick()
        until { ShadowToast.showedToast("点名成功") }
        val vote = admin.rest("POST", "vote", mapOf("meetingId" to meetingId, "theme" to "午饭", "options" to listOf("面", "饭"), "expire" to 5, "type" to 0, "isAnonymous" to 0))
        // A new vote opens a fragment in the room, which closes again after the giveup request.
        until { a.supportFragmentManager.findFragmentByTag("投票") != null }
        admin.rest("POST", "vote/user/giveup", mapOf("voteId" to vote.getJSONObject("data").getString("id")))
        until { a.supportFragmentManager.findFragmentByTag("投票") == null }
        admin.rest("DELETE", "meeting/user/out?meetingId=$meetingId&userId=$myId")
        // Removal by the host finishes the room.
        until { a.isFinishing }
    }

    @Test
    fun networkLossLeavesTheRoom() {
        login("admin")
        val admin = Other("admin")
        val a = enter(book(admin))
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // NetworkManager's private receiver is read by reflection and called directly, so the loss
        // is handled at once, before the next assert.
        val receiver = NetworkManager::class.java.getDeclaredField("receiver").apply { isAccessible = true }.get(NetworkManager.getDefault()) as BroadcastReceiver
        receiver.onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(a.isFinishing)
        // The server drops the member after the room leaves because of the lost network.
        until { member(admin, myId) == null }
        assertEquals(null, member(admin, myId))
    }

    @Test
    fun tilesInALinearLayoutSitWhereTheirCornersSay() {
        for (orientation in listOf(LinearLayout.HORIZONTAL, LinearLayout.VERTICAL)) {
            val views = arrayListOf<View>(View(app), View(app), View(app), View(app))
            // Four views are laid out by addWebRtcView in both orientations, which must give the
            // same 2x2 grid.
            val grid = LinearLayout(app).apply { this.orientation = orientation; addWebRtcView(views) }
            grid.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 4000, 4000)
            // 2x2: [0,0] [960,0] / [0,540] [960,540]
            assertEquals(listOf(0, views[1].left, 0, views[1].left), views.map { it.left })
            assertEquals(listOf(0, 0, views[2].top, views[2].top), views.map { it.top })
            // Neighbouring tiles touch, with no gap between columns or rows.
            assertEquals(views[0].right, views[1].left)
            assertEquals(views[0].bottom, views[2].top)
        }
    }
}
