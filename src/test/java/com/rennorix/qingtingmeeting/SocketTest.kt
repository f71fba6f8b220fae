package com.rennorix.qingtingmeeting

import android.os.Handler
import android.os.Looper
import com.rennorix.sourcelib.net.https.SSLSocketClient
import com.rennorix.sourcelib.socket.MySocket
import com.rennorix.sourcelib.util.PrefUtils
import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** MySocket, as the app's screens use it, against the stand-in's socket.io relay, with a second member. */
@RunWith(RobolectricTestRunner::class)
class SocketTest {
    /**
     * Both members use this one meeting id for every socket and REST call.
     */
    private val meeting = "m00000000000000000000001"
    /**
     * Filled by the handler that appJoins sets. awaitApp removes entries from it.
     */
    private val received = ArrayList<Pair<Int, JSONObject>>()
    /**
     * A thread-safe queue, because the socket.io callbacks that fill it are not run by the test's
     * own loop.
     */
    private val other = LinkedBlockingQueue<Pair<String, JSONObject>>()
    private var otherSocket: Socket? = null
    private val http by lazy {
        // rest uses this client for its https calls, with SSLSocketClient's socket factory and
        // hostname verifier.
        OkHttpClient.Builder().sslSocketFactory(SSLSocketClient.getSslSocketFactory())
            .hostnameVerifier(SSLSocketClient.getHostnameVerifier()).build()
    }

    @Before
    fun setUp() {
        useThisTestsApp()
        // Disconnecting first means the singleton does not carry over a socket from an earlier
        // test.
        MySocket.getInstance().disConnect()
    }

    @After
    fun tearDown() {
        MySocket.getInstance().disConnect()
        otherSocket?.disconnect()
    }

    private fun rest(method: String, path: String, token: String?, body: JSONObject?): JSONObject {
        // A null body sends no request body, as the DELETE call needs. A token, when given, goes
        // out as "Basic <token>".
        val request = Request.Builder().url("https://${TestServer.server.restHost()}/$path")
            .method(method, body?.let { RequestBody.create(MediaType.get("application/json"), it.toString()) })
        token?.let { request.header("Authorization", "Basic $it") }
        return JSONObject(http.newCall(request.build()).execute().body()!!.string())
    }

    private fun login(account: String, password: String): JSONObject =
        rest("POST", "api/v1/user/login", null, JSONObject().put("account", account).put("password", password)).getJSONObject("data")

    /** The app's side: this user's token stored as LoginActivity stores it, MySocket logged into the meeting. */
    private fun appJoins(account: String): JSONObject {
        val user = login(account, "123456")
        PrefUtils.putString("TOKEN", user.getString("authorization"))
        MySocket.getInstance().setHandler(Handler(Looper.getMainLooper()) { msg ->
            received.add(msg.what to JSONObject(msg.obj.toString())); true
        })
        // The first getSocket call creates the connection, and the next line polls until it
        // reports connected.
        MySocket.getInstance().getSocket(RuntimeEnvironment.getApplication())
        TestServer.idleUntil { MySocket.getInstance().getSocket(RuntimeEnvironment.getApplication()).connected() }
        MySocket.getInstance().meetLogin(meeting, "0", true)
        // After meetLogin, the test waits for handler code 17 before going on.
        awaitApp(17)
        return user
    }

    /** The second member: a plain socket.io client. */
    private fun otherJoins(token: String) {
        // forceNew keeps this client apart from MySocket's connection, and it uses the WebSocket
        // transport only.
        val socket = IO.socket(TestServer.server.socketUrl(), IO.Options().apply { forceNew = true; transports = arrayOf(io.socket.engineio.client.transports.WebSocket.NAME) })
        for (event in listOf("login_response", "join_meeting", "leave_meeting", "chat_room_res")) {
            socket.on(event) { other.add(event to JSONObject(it[0].toString())) }
        }
        val connected = java.util.concurrent.CountDownLatch(1)
        socket.on(Socket.EVENT_CONNECT) { connected.countDown() }
        socket.connect()
        connected.await(10, TimeUnit.SECONDS)
        // The token is sent as "Basic <token>", as in rest.
        socket.emit("login", JSONObject().put("flag", 1).put("meetingId", meeting).put("device", "android").put("token", "Basic $token"))
        awaitOther("login_response")
        otherSocket = socket
    }

    private fun awaitApp(what: Int): JSONObject {
        TestServer.idleUntil { received.any { it.first == what } }
        // Returns the first message with this code and removes every message with that code. A
        // later wait for the same code therefore needs a new message.
        return received.first { it.first == what }.second.also { received.removeAll { r -> r.first == what } }
    }

    private fun awaitOther(event: String): JSONObject {
        while (true) {
            // Events with other names are polled and dropped. Ten seconds without any event fails
            // the test.
            val next = other.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no $event")
            if (next.first == event) return next.second
        }
    }

    @Test
    fun membersSeeEachOtherArriveAndLeave() {
        val admin = login("admin", "admin123")
        // The other member joins first, so it is already in the room when the app's join_meeting
        // is relayed.
        otherJoins(admin.getString("authorization"))
        val me = appJoins("zhangsan")
        assertEquals(me.getString("id"), awaitOther("join_meeting").getJSONObject("data").getString("userId"))
        otherSocket!!.emit("leave_meeting", JSONObject().put("meetingId", meeting))
        // The other member's leave_meeting reaches the app as code 36, carrying the admin's id.
        assertEquals(admin.getString("id"), awaitApp(36).getJSONObject("data").getString("userId"))
    }

    @Test
    fun chatLinesAreRelayed() {
        val admin = login("admin", "admin123")
        otherJoins(admin.getString("authorization"))
        val me = appJoins("zhangsan")
        otherSocket!!.emit("chat_room", JSONObject().put("meetingId", meeting).put("userId", admin.getString("id")).put("message", "hello"))
        assertEquals("hello", awaitApp(20).getJSONObject("data").getString("message"))
        MySocket.getInstance().getSocket(RuntimeEnvironment.getApplication())
            .emit("chat_room", JSONObject().put("meetingId", meeting).put("userId", me.getString("id")).put("message", "hi"))
        var line = awaitOther("chat_room_res")
        // Skips any other chat_room_res lines until the one whose message is "hi".
        while (line.getJSONObject("data").getString("message") != "hi") line = awaitOther("chat_room_res")
        assertEquals(me.getString("id"), line.getJSONObject("data").getString("id"))
    }

    @Test
    fun hostActionsOverRestReachTheOthers() {
        val admin = login("admin", "admin123")
        val token = admin.getString("authorization")
        otherJoins(token)
        val me = appJoins("zhangsan")
        // A host action with flag 3 and mute 1, sent with the admin's token, must return ret 1.
        // The app then gets code 34 with mute 1.
        assertEquals(1, rest("PUT", "api/v1/meeting/host/$meeting", token, JSONObject().put("flag", 3).put("mute", 1)).getInt("ret"))
        assertEquals(1, awaitApp(34).getJSONObject("data").getInt("mute"))
        // Flag 1 names this app's user as host, and the app receives code 25 with its own id.
        rest("PUT", "api/v1/meeting/host/$meeting", token, JSONObject().put("flag", 1).put("host", me.getString("id")))
        assertEquals(me.getString("id"), awaitApp(25).getJSONObject("data").getString("userId"))
        // Deleting the meeting with flag=1 reaches the app as code 33, carrying the meeting id.
        rest("DELETE", "api/v1/meeting/$meeting?flag=1", token, null)
        assertEquals(meeting, awaitApp(33).getJSONObject("data").getString("meetingId"))
    }
}
