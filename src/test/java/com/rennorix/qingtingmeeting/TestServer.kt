package com.rennorix.qingtingmeeting

import android.os.Looper
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.launcher.ARouter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.Constants
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.stubserver.StubServer
import io.socket.client.IO
import io.socket.engineio.client.transports.WebSocket
import kotlinx.coroutines.Job
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import owt.base.ActionCallback
import owt.base.OwtError
import owt.conference.ConferenceClient
import owt.conference.ConferenceClientConfiguration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Robolectric makes a new Application for each test but keeps static state, while CommonModule and
 * ARouter keep the first Application they are given (on a device there is only one): hand them
 * this test's. It also points the app at the stand-in server, back at its seed data, so no screen
 * reaches the address written in the code.
 */
fun useThisTestsApp() {
    val app = RuntimeEnvironment.getApplication()
    CommonModule::class.java.getDeclaredField("sAppContext").apply { isAccessible = true }.set(null, app)
    for (type in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
        type.getDeclaredField("hasInit").apply { isAccessible = true }.set(null, false)
    }
    ARouter.init(app)
    TestServer.pointAppAtIt().reset()
}

/** One stand-in server per Robolectric sandbox, as the app's ServiceAPI object lives as long. */
object TestServer {
    val server: StubServer by lazy { StubServer.start() }

    /** Points the app's HOST and socket settings at the stand-in, as the start command does. */
    fun pointAppAtIt(): StubServer {
        PrefUtils.putString(Constants.SERVER_HOST_KEY, server.restHost())
        PrefUtils.putString(Constants.SOCKET_URL_KEY, server.socketUrl())
        return server
    }

    /** Runs the main looper until [done] holds or 15 s pass. */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun join(job: Job) = idleUntil { job.isCompleted }
}

/** A resumed lifecycle to hang the app's load { } calls on. */
class ResumedOwner : LifecycleOwner {
    private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    override fun getLifecycle(): Lifecycle = registry
}

/**
 * Another member of a meeting, outside the app: logs in over REST and enters a meeting's socket room
 * and conference as the app's other clients would. [wait] is the calling test's own wait.
 */
class OtherMember(account: String, private val wait: (() -> Boolean) -> Unit, webSocketOnly: Boolean = true) {
    private val token: String
    val id: String
    val name: String
    val events = CopyOnWriteArrayList<Pair<String, JSONObject>>()
    private val socket = IO.socket(TestServer.server.socketUrl(), IO.Options().apply { forceNew = true; if (webSocketOnly) transports = arrayOf(WebSocket.NAME) })
    private var owt: ConferenceClient? = null

    init {
        val me = Remote.call("POST", "user/login", "", mapOf("account" to account, "password" to if (account == "admin") "admin123" else "123456", "clientId" to "00000")).getJSONObject("data")
        token = me.getString("authorization"); id = me.getString("id"); name = me.getString("name")
    }

    fun rest(method: String, path: String, body: Map<String, Any?>? = null) = Remote.call(method, path, token, body)

    /** Records the [listen] events, connects and logs into the meeting's socket room as a [device] client. */
    fun login(meetingId: String, device: String, listen: List<String>, settleMs: Long = 0) {
        for (e in listen) socket.on(e) { args -> events += e to JSONObject(args[0].toString()) }
        socket.connect()
        wait { socket.connected() }
        Thread.sleep(settleMs)
        socket.emit("login", JSONObject(mapOf("flag" to 1, "mute" to 0, "camera" to 0, "device" to device, "meetingId" to meetingId, "token" to "Basic $token")))
        waitFor("login_response")
    }

    /** Joins the meeting's conference as [role], through the room and token the app asks for too. */
    fun join(meetingId: String, role: String): ConferenceClient {
        val roomId = rest("POST", "owt/createRoom", mapOf("name" to meetingId, "options" to mapOf("views" to listOf<String>()))).getJSONObject("data").getString("_id")
        val owtToken = rest("POST", "owt/createToken", mapOf("role" to role, "username" to id, "room" to roomId, "meetingId" to meetingId)).getString("data")
        val client = ConferenceClient(ConferenceClientConfiguration.builder().build())
        owt = client
        var joined = false
        client.join(owtToken, callback { joined = true })
        wait { joined }
        return client
    }

    fun emit(event: String, data: Map<String, Any?>) = socket.emit(event, JSONObject(data))

    fun waitFor(event: String): JSONObject {
        wait { events.any { it.first == event } }
        return events.last { it.first == event }.second
    }

    fun close() {
        owt?.leave()
        socket.disconnect()
    }
}

/** An owt callback that runs [ok] on success and fails the test on failure. */
fun <T> callback(ok: (T) -> Unit) = object : ActionCallback<T> {
    override fun onSuccess(result: T) = ok(result)
    override fun onFailure(error: OwtError) = throw AssertionError(error.errorMessage)
}
