package com.rennorix.qingtingmeeting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rennorix.sourcelib.Constants
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.stubserver.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start on its host: brings up the stand-in server, points the app's settings at it,
 * starts the manifest's launcher activity and follows each activity the app starts, as the system
 * would, printing each screen and writing a picture of the last one. Not a test (surefire skips
 * the name): `mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi") // a phone's screen, 1080 x 2340 px, as the app's sizes expect
class RunApp {
    @Test
    fun start() {
        val server = StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        PrefUtils.putString(Constants.SERVER_HOST_KEY, server.restHost())
        PrefUtils.putString(Constants.SOCKET_URL_KEY, server.socketUrl())
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: Activity? = null
        val wait = System.getProperty("screenWaitMs", "5000").toLong()
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(type, intent).setup().get()
            intent = null
            val deadline = System.currentTimeMillis() + wait
            while (intent == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                intent = shadowOf(screen).nextStartedActivity
                Thread.sleep(50)
            }
            println("screen: ${type.name}")
            println("  texts: " + texts(screen.window.decorView).joinToString(" | "))
        }
        val root = screen!!.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("screenPng", "target/last-screen.png"))
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture of the last screen: ${png.absolutePath}")
        server.stop()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
