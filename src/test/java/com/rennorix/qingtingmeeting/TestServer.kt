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
import kotlinx.coroutines.Job
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
