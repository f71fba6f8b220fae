/*
 * Robolectric tests that drive MeetControlActivity, the phone acting as a meeting remote, against
 * the server from TestServer. Remote signs accounts in over REST. SocketMember plays other
 * participants over socket.io and records the events they receive. Each ControlTest case checks
 * the screen's buttons, toasts and local database against what the other participants see. setUp
 * resets the server and static singletons and waits for the app's socket; tearDown closes every
 * SocketMember that the test opened.
 */
package com.rennorix.qingtingmeeting

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.rennorix.qingtingmeeting.activity.control.MeetControlActivity
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.rennorix.sourcelib.db.DataBaseHelper
import com.rennorix.sourcelib.net.https.SSLSocketClient
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.view.dialog.ChangeTitleDailog
import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** REST calls to the stand-in as another device makes them (also used by RoomScreensTest and OtherMember). */
object Remote {
    /**
     * A single client shared by all Remote calls, built with the same socket factory and hostname
     * verifier as the app.
     */
    private val http = OkHttpClient.Builder().sslSocketFactory(SSLSocketClient.getSslSocketFactory())
        .hostnameVerifier(SSLSocketClient.getHostnameVerifier()).build()

    fun call(method: String, path: String, token: String, body: Map<String, Any?>? = null): JSONObject {
        // A null body map sends no body, as GET and DELETE need.
        val b = body?.let { RequestBody.create(MediaType.parse("application/json"), JSONObject(it).toString()) }
        // Every path is appended to /api/v1 on the server's REST host, and the token goes in as
        // Basic auth; it is empty for login.
        val request = Request.Builder().url("https://${TestServer.server.restHost()}/api/v1/$path").method(method, b)
            .header("Authorization", "Basic $token").build()
        // The call is synchronous; use closes the response, and the body is parsed as a JSON
        // object, so a reply that is not JSON throws.
        http.newCall(request).execute().use { return JSONObject(it.body()!!.string()) }
    }

    private fun login(account: String, password: String) =
        call("POST", "user/login", "", mapOf("account" to account, "password" to password, "clientId" to "0")).getJSONObject("data")

    fun token(account: String, password: String = "123456"): String = login(account, password).getString("authorization")

    /** Logs the app in as LoginActivity leaves it. */
    fun signIn(account: String, password: String = "123456") {
        // Writes the TOKEN and USER_ID preferences, so screens opened afterwards act as this
        // account.
        val data = login(account, password)
        PrefUtils.putString("TOKEN", data.getString("authorization"))
        PrefUtils.putString("USER_ID", data.getString("id"))
    }

    /** The stand-in's row for [userId] among the meeting's online members. */
    fun online(meetingId: String, token: String, userId: String): JSONObject? {
        // Returns null when the user is not among the meeting's online members.
        val list = call("GET", "meeting/user?meetingId=$meetingId", token).getJSONArray("data")
        return (0 until list.length()).map { list.getJSONObject(it) }.firstOrNull { it.getString("userId") == userId }
    }
}

/** Another member in the meeting: a plain socket.io client that records what it receives. */
class SocketMember private constructor(val token: String, private val socket: Socket) {
    /**
     * A copy-on-write list, because socket.io callbacks add to it from their own threads while the
     * test thread reads it.
     */
    val received = CopyOnWriteArrayList<Pair<String, JSONObject>>()

    /**
     * Waits until a matching event has arrived, then returns the latest match, not the first.
     */
    fun await(event: String, check: (JSONObject) -> Boolean = { true }): JSONObject {
        TestServer.idleUntil { received.any { it.first == event && check(it.second) } }
        return received.last { it.first == event && check(it.second) }.second
    }

    fun emit(event: String, data: Map<String, Any?>) { socket.emit(event, JSONObject(data)) }

    fun close() { socket.close() }

    companion object {
        private val EVENTS = listOf("login_response", "turnPage", "mute", "exit_meeting", "handsup_res", "chat_room_res", "modify_mute")

        private fun connect(token: String): SocketMember {
            // forceNew gives each member its own connection, and the transport list holds only
            // WebSocket.
            val socket = IO.socket(TestServer.server.socketUrl(), IO.Options().apply { forceNew = true; transports = arrayOf(io.socket.engineio.client.transports.WebSocket.NAME) })
            val member = SocketMember(token, socket)
            // Only the events in EVENTS are recorded; the first argument of each is parsed again
            // as a JSONObject.
            for (e in EVENTS) socket.on(e) { args -> member.received.add(e to JSONObject(args[0].toString())) }
            socket.connect()
            return member
        }

        /**
         * Fails the test unless the server answered the login with ret 1.
         */
        private fun SocketMember.loggedIn() = apply { assertEquals(1, await("login_response").getInt("ret")) }

        fun join(token: String, meetingId: String): SocketMember = connect(token).apply {
            // Here the token is sent with the Basic prefix, matching the REST header.
            emit("login", mapOf("flag" to 1, "mute" to 0, "camera" to 0, "device" to "android", "meetingId" to meetingId, "token" to "Basic $token"))
        }.loggedIn()

        /** A room screen showing its control code, paired by the owner of [ownerToken], then in the meeting as that user. */
        fun roomDevice(code: String, ownerToken: String, meetingId: String): SocketMember = connect(ownerToken).apply {
            // Steps run in pairing order: the screen announces its code, the owner claims that
            // code over REST, and only then does the socket log into the meeting, this time with
            // no token field, unlike join.
            emit("login_external", mapOf("code" to code, "deviceId" to "SCREEN-$code"))
            assertEquals(1, Remote.call("POST", "user/login/code", ownerToken, mapOf("id" to code)).getInt("ret"))
            emit("login", mapOf("flag" to 1, "mute" to 0, "camera" to 0, "device" to "screen", "meetingId" to meetingId))
        }.loggedIn()
    }
}

/** The phone as a meeting room's remote control: MeetControlActivity, its member list and chat. */
@RunWith(RobolectricTestRunner::class)
class ControlTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val m1 = "m00000000000000000000001"
    private val admin = "u00000000000000000000001"
    private val zhangsan = "u00000000000000000000002"
    /**
     * Every SocketMember opened during a test; tearDown closes them.
     */
    private val members = ArrayList<SocketMember>()
    private lateinit var room: SocketMember

    @Before
    fun setUp() {
        useThisTestsApp()
        TestServer.server.reset()
        // Clears static singletons left over from an earlier test.
        SureChooseDialog.sureChooseDialog = null
        ChangeTitleDailog.changeTitleDailog = null
        DataBaseHelper.dataBaseHelper = null
        ShadowToast.reset()
        // BaseActivity.showToast only toasts while this app's activity is on top of the task list.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(ActivityManager.RunningTaskInfo()
            .apply { topActivity = ComponentName(app.packageName, "Top") }))
        // On a device the socket is up long before a meeting is joined (the home screen opens it).
        val socket = MySocket.getInstance().getSocket(app)
        // Blocks until the app's socket is connected, so events sent during the test can reach the
        // app.
        TestServer.idleUntil { socket.connected() }
    }

    @org.junit.After
    fun tearDown() = members.forEach { it.close() }

    /**
     * Joins meeting m1 as another participant and registers it for teardown.
     */
    private fun join(account: String, password: String = "123456") = SocketMember.join(Remote.token(account, password), m1).also { members.add(it) }

    /**
     * Reads the message view of a custom toast first, and falls back to the plain toast text.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()

    /**
     * The assertion after the wait makes a mismatch fail with both the expected and the actual
     * toast text.
     */
    private fun waitToast(text: String) = TestServer.idleUntil { toast() == text }.also { assertEquals(text, toast()) }

    /**
     * Builds the activity named by the intent's component through a full lifecycle, so an intent
     * captured from a start call can be opened as a real screen.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /**
     * Pairs a room screen with the signed-in user and puts it in the meeting (the home screen's meeting
     * control), then opens the control screen as MeetingDetailActivity does and waits for its buttons.
     */
    private fun control(buttons: Int): MeetControlActivity {
        // buttons is the number of entries expected in ll_item, which depends on the signed-in
        // user's role: 4 in the host tests here, 3 for a plain member.
        room = SocketMember.roomDevice("880001", PrefUtils.getString("TOKEN", ""), m1).also { members.add(it) }
        val screen = open<MeetControlActivity>(Intent(app, MeetControlActivity::class.java)
            .putExtra("roomId", "").putExtra("meetingId", m1).putExtra("meeting", "周例会"))
        TestServer.idleUntil { screen.findViewById<LinearLayout>(R.id.ll_item).childCount == buttons }
        return screen
    }

    /**
     * Reads the tv_camera text of each button in ll_item, in order.
     */
    private fun labels(screen: Activity): List<String> = screen.findViewById<LinearLayout>(R.id.ll_item).let { row ->
        (0 until row.childCount).map { row.getChildAt(it).findViewById<TextView>(R.id.tv_camera).text.toString() }
    }

    private fun button(screen: Activity, i: Int): View = screen.findViewById<LinearLayout>(R.id.ll_item).getChildAt(i)

    @Test
    fun hostSteersMeetingFromPhone() {
        // Another participant joins first; the signed-in admin account then gets four buttons and
        // a visible change icon next to the title.
        val member = join("zhangsan")
        Remote.signIn("admin", "admin123")
        val adminToken = PrefUtils.getString("TOKEN", "")
        val screen = control(4)
        assertEquals(listOf("摄像头", "麦克风", "全员静音", "锁定"), labels(screen))
        assertTrue(screen.findViewById<TextView>(R.id.title_text_1).text.startsWith("周例会("))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_change).visibility)
        assertFalse(screen.isFinishing)

        // Button 0 toggles the camera, which the server's online record for the admin must show as
        // camera 1.
        button(screen, 0).performClick()
        TestServer.idleUntil { Remote.online(m1, adminToken, admin)?.getInt("camera") == 1 }
        assertEquals(1, Remote.online(m1, adminToken, admin)!!.getInt("camera"))
        // btn_next must deliver a turnPage with status 1 to both the room screen and the other
        // participant.
        screen.findViewById<View>(R.id.btn_next).performClick()
        assertEquals(1, room.await("turnPage").getJSONObject("data").getInt("status"))
        assertEquals(1, member.await("turnPage").getJSONObject("data").getInt("status"))
        // Button 2 mutes everyone: the participant receives mute 1, and the label changes to the
        // free-speech text.
        button(screen, 2).performClick()
        assertEquals(1, member.await("mute").getJSONObject("data").getInt("mute"))
        TestServer.idleUntil { labels(screen)[2] == "自由发言" }
        assertEquals("自由发言", labels(screen)[2])

        // Tapping the title opens the rename dialog, whose static fields are used directly.
        screen.findViewById<View>(R.id.title_text_1).performClick()
        ChangeTitleDailog.etTitle.setText("周例会（改）")
        ChangeTitleDailog.tvSure.performClick()
        waitToast("设置成功")
        assertTrue(screen.findViewById<TextView>(R.id.title_text_1).text.startsWith("周例会（改）("))
        assertEquals("周例会（改）", Remote.call("GET", "meeting/detail/$m1", adminToken).getJSONObject("data").getString("name"))

        // Leaving control asks for confirmation; after confirming, the screen finishes and the
        // participant receives exit_meeting.
        screen.findViewById<View>(R.id.tv_exit_control).performClick()
        SureChooseDialog.btnSureClose.performClick()
        TestServer.idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
        member.await("exit_meeting")
    }

    @Test
    fun memberPhoneFollowsMeetingOverSocket() {
        // Here the admin is a socket participant and the signed-in account is a plain member, so
        // three buttons appear and the change icon is hidden.
        val host = join("admin", "admin123")
        Remote.signIn("zhangsan")
        val screen = control(3)
        assertEquals(listOf("摄像头", "麦克风", "举手"), labels(screen))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.iv_change).visibility)
        // Raising a hand toasts at once, and the host receives handsup_res naming this member.
        button(screen, 2).performClick()
        assertEquals("已发起举手!", toast())
        assertEquals(zhangsan, host.await("handsup_res").getJSONObject("data").getString("userId"))

        // The host mutes everyone over REST; the phone's toast shows the change arrived, after
        // which turning on the microphone is refused with a toast.
        Remote.call("PUT", "meeting/host/$m1", host.token, mapOf("flag" to 3, "mute" to 1))
        waitToast("主持人开启了全体静音")
        Thread.sleep(700)
        button(screen, 1).performClick()
        assertEquals("静音模式下，无法开始麦克风", toast())

        // A chat message from the host shows the new-message dot and is stored exactly once in the
        // local database.
        host.emit("chat_room", mapOf("meetingId" to m1, "message" to "请看第三页"))
        TestServer.idleUntil { screen.findViewById<View>(R.id.iv_mess_new).visibility == View.VISIBLE }
        assertEquals("请看第三页", CommonModule.dbHelper!!.inquireMess(m1).single().message)

        // Handing the host role to this account adds a fourth button and shows the change icon.
        Remote.call("PUT", "meeting/host/$m1", host.token, mapOf("flag" to 1, "host" to zhangsan))
        TestServer.idleUntil { labels(screen).size == 4 }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_change).visibility)

        // Deleting the meeting over REST must make the control screen finish.
        Remote.call("DELETE", "meeting/$m1?flag=1", host.token)
        TestServer.idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun memberListMutesOthersAndGivesUpHost() {
        val member = join("zhangsan")
        Remote.signIn("admin", "admin123")
        val screen = control(4)
        // Opens the member list; the started intent is captured rather than launched.
        screen.findViewById<View>(R.id.ll_member).performClick()
        // Through a Parcel as on a device, so the member list gets its own copy of the list extra.
        val parcel = android.os.Parcel.obtain().apply { shadowOf(screen).nextStartedActivityForResult.intent.writeToParcel(this, 0); setDataPosition(0) }
        val list = open<Activity>(Intent.CREATOR.createFromParcel(parcel))
        val rows = list.findViewById<ListView>(R.id.listView)
        // Two rows are expected: the signed-in admin and the joined participant.
        TestServer.idleUntil { rows.childCount == 2 }
        // Taps the row with the given displayed name, lets the main looper run for 900 ms, and
        // returns the entry with the given label from that row's expanded menu.
        fun menuEntry(name: String, label: String): View {
            shadowOf(Looper.getMainLooper()).idle()
            val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_name).text == name }
            row.findViewById<View>(R.id.item_member).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
            val menu = row.findViewById<LinearLayout>(R.id.ll_child)
            return (0 until menu.childCount).map { menu.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tv_label_text).text.toString() == label }
        }
        // Muting the participant from the list sends modify_mute for that user, and the server's
        // online record then shows mute 1.
        menuEntry("张三", "静音").performClick()
        assertEquals(zhangsan, member.await("modify_mute").getJSONObject("data").getString("userId"))
        assertEquals(1, Remote.online(m1, member.token, zhangsan)!!.getInt("mute"))

        // Giving up the host role from the admin's own row drops control to three buttons and
        // hides the change icon.
        menuEntry("陈管理", "放弃主持").performClick()
        TestServer.idleUntil { labels(screen).size == 3 }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.iv_change).visibility)
    }

    @Test
    fun chatSentAndReceivedThroughMessageScreen() {
        // Incoming chat shows the dot, and tapping the message entry clears it before the chat
        // screen is opened.
        val member = join("zhangsan")
        Remote.signIn("admin", "admin123")
        val screen = control(4)
        member.emit("chat_room", mapOf("meetingId" to m1, "message" to "早上好"))
        TestServer.idleUntil { screen.findViewById<View>(R.id.iv_mess_new).visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.ll_mess).performClick()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.iv_mess_new).visibility)
        // The chat screen's intent is opened by hand and shows the single received message.
        val chat = open<Activity>(shadowOf(screen).nextStartedActivityForResult.intent)
        val lines = chat.findViewById<ListView>(R.id.list_mess)
        assertEquals(1, lines.adapter.count)
        chat.findViewById<EditText>(R.id.et_input).setText("收到")
        // The sent message reaches the participant with the admin's id, and afterwards the list
        // and the database both hold the two messages in order.
        chat.findViewById<View>(R.id.iv_send).performClick()
        assertEquals(admin, member.await("chat_room_res") { it.getJSONObject("data").getString("message") == "收到" }.getJSONObject("data").getString("id"))
        TestServer.idleUntil { lines.adapter.count == 2 }
        assertEquals(listOf("早上好", "收到"), CommonModule.dbHelper!!.inquireMess(m1).map { it.message })
    }

    @Test
    fun chatStoreKeepsEachMessageOnceAndPerMeeting() {
        // The database is used directly and registered as CommonModule.dbHelper; a row for a
        // different meeting is inserted first to check that messages are kept per meeting.
        val db = DataBaseHelper.getInstance(app, "messDB", null, 1).also { CommonModule.dbHelper = it }
        db.insertMess("李四", "", "另一个会议", "u00000000000000000000003", 1_000L, "m00000000000000000000002")
        Remote.signIn("admin", "admin123")
        // The message passed in the messList extra, wrapped in a data object.
        val passed = JSONObject(mapOf("data" to mapOf("avatar" to "", "message" to "会前提醒", "name" to "张三", "id" to zhangsan, "time" to 2_000L))).toString()
        // The screen is opened twice with the same message: it shows one entry each time, and the
        // table ends with a single row for m1.
        repeat(2) {
            ARouter.getInstance().build("/app/MessListActivity").withString("meetingId", m1).withString("messList", passed).navigation()
            val chat = open<Activity>(shadowOf(app).nextStartedActivity)
            assertEquals(1, chat.findViewById<ListView>(R.id.list_mess).adapter.count)
        }
        assertEquals(listOf("会前提醒"), db.inquireMess(m1).map { it.message })
        // The other meeting's row is left untouched.
        assertEquals(1, db.inquireMess("m00000000000000000000002").size)
    }
}
