/*
 * Follows the launch path: the launcher activity waits and then picks the next screen from stored
 * preferences, backing out during that wait starts nothing, and the guide screen's button stores
 * its flag before moving on. The waits pass in real time, so the helpers sleep and then idle the
 * main looper until a started intent shows up.
 */
package com.rennorix.qingtingmeeting

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.rennorix.qingtingmeeting.activity.login.FirstSplashActivity
import com.rennorix.qingtingmeeting.activity.login.SplashActivity
import com.rennorix.qingtingmeeting.activity.login.WelcomeActivity
import com.rennorix.qingtingmeeting.activity.main.MainActivity
import com.rennorix.sourcelib.util.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = useThisTestsApp()

    /** Starts the launcher activity as the system does and returns the screen it opens after its wait. */
    private fun routeFromLauncher(): Intent {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The manifest's launcher entry must be FirstSplashActivity.
        assertEquals(FirstSplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(FirstSplashActivity::class.java, launch).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, idling the looper between 50 ms sleeps, and returns the
        // first intent the splash starts.
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("the launcher opened nothing")
    }

    @Test
    fun launcherRoutesByStoredState() {
        // No stored state opens the guide, splash set to 1 opens the welcome screen, and a stored
        // token on top of that opens the main screen.
        assertEquals(SplashActivity::class.java.name, routeFromLauncher().component!!.className)
        PrefUtils.putString("splash", "1")
        assertEquals(WelcomeActivity::class.java.name, routeFromLauncher().component!!.className)
        PrefUtils.putString("TOKEN", "token-1")
        assertEquals(MainActivity::class.java.name, routeFromLauncher().component!!.className)
    }

    @Test
    fun backDuringTheWaitOpensNothing() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(FirstSplashActivity::class.java, launch).setup()
        // The activity is finished and destroyed before its wait ends; sleeping 3.5 s and then
        // idling runs any delayed start still pending, and none may appear.
        splash.get().finish()
        splash.pause().stop().destroy()
        Thread.sleep(3_500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun guideButtonStoresFlagAndOpensWelcome() {
        val guide = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = guide.findViewById<ViewPager>(R.id.viewPager)
        // The guide pager has three pages.
        assertEquals(3, pager.adapter!!.count)
        pager.getChildAt(0).findViewById<View>(4).performClick()
        assertEquals("1", PrefUtils.getString("splash", ""))
        val next = shadowOf(guide).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)
        // WelcomeActivity receives splash set to true in its intent, and the guide finishes
        // itself.
        assertTrue(next.getBooleanExtra("splash", false))
        assertTrue(guide.isFinishing)
    }
}
