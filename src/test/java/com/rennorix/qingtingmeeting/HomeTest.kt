/*
 * Drives the phone app's main screen under Robolectric against the test server, checking the
 * activity each action starts, the latest toast and the values left in PrefUtils. Each test logs
 * in through the real API service, builds MainActivity (optionally from a deep-link intent) and
 * clicks views inside the Home fragment, its dialogs or the scanner activity. Server replies
 * arrive on other threads, so the helpers poll with waitFor, which advances the main looper's
 * clock in small steps until a condition holds or fifteen seconds pass. Every activity a test
 * builds is recorded in screens and torn down in reverse order afterwards, and the room-device
 * socket is disconnected then too.
 */
package com.rennorix.qingtingmeeting

import android.Manifest
import android.app.ActivityManager
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.rennorix.qingtingmeeting.activity.control.MeetControlActivity
import com.rennorix.qingtingmeeting.activity.control.MyCaptureActivity
import com.rennorix.qingtingmeeting.activity.login.WelcomeActivity
import com.rennorix.qingtingmeeting.activity.main.ContactFragment
import com.rennorix.qingtingmeeting.activity.main.HomeFragment
import com.rennorix.qingtingmeeting.activity.main.MainActivity
import com.rennorix.qingtingmeeting.activity.main.MessFragment
import com.rennorix.qingtingmeeting.activity.main.MyFragment
import com.rennorix.qingtingmeeting.activity.meeting.MeetingListActivity
import com.rennorix.qingtingmeeting.activity.meeting.ScheduleMeetingActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.NetMeetingInActivity
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.timmy.tdialog.TDialog
import com.uuzuche.lib_zxing.activity.CaptureFragment
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Main tabs, the deep link and the Home tab (join by code, history, shortcuts, instant meeting, meeting control). */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * A getter, so the application is looked up each time it is used inside a test rather than
     * once when the test object is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every activity controller a test builds, kept so tearDown can drive each one down after the
     * test.
     */
    private val screens = ArrayList<ActivityController<*>>()
    /**
     * The socket that acts as the paired room screen; only the meeting-control test assigns it, so
     * it stays null everywhere else.
     */
    private var device: Socket? = null

    @Before
    fun setUp() {
        useThisTestsApp()
        // BaseActivity.showToast asks the system for the top task, which a device always has.
        val top = ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app, MainActivity::class.java) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(top))
    }

    @After
    fun tearDown() {
        // Safe call, because no other test opens a device socket.
        device?.disconnect()
        // Reversed so activities started later, such as the scanner, go down before the
        // MainActivity that started them; runCatching keeps a failure on one controller, for
        // example an activity that already finished, from skipping the rest.
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** Like TestServer.idleUntil, but also lets the main looper's clock run, so frames (layout) happen. */
    private fun waitFor(done: () -> Boolean) {
        // Each round idles 20 ms of looper time and sleeps 20 ms of real time, so roughly 375
        // rounds fit before the loop gives up silently and the caller's own assertion reports the
        // failure.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Advancing the looper clock runs delayed posts and frame callbacks; the sleep gives
            // the network threads real time to deliver replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // A final idle runs whatever the last reply posted, even when the deadline rather than the
        // condition ended the loop.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun login(account: String) {
        // Stores the returned token and user id in PrefUtils, so MainActivity built afterwards
        // sees a logged-in user; the deep-link test builds one screen before calling this to get
        // the guest path.
        TestServer.join(ResumedOwner().load { ServiceAPI.apiService.loginAsync(mapOf("account" to account, "password" to "123456", "clientId" to "00000")).await() }
            .thenGetData { PrefUtils.putString("TOKEN", it!!.authorization); PrefUtils.putString("USER_ID", it.id) })
    }

    /**
     * A null intent gives the plain launch; setup() takes the activity through create, start and
     * resume until it is visible before returning it.
     */
    private fun main(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).also { screens += it }.setup().get()

    /**
     * HomeFragment is looked up again on every call, so helpers always reach the instance
     * currently attached to the activity.
     */
    private fun home(main: MainActivity) = main.supportFragmentManager.fragments.first { it is HomeFragment }.view!!

    private fun started(main: MainActivity): Intent {
        // Waits on peek so the intent stays queued, then consumes it; the latest toast goes into
        // the failure message because a refused join is reported by toast.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        return shadowOf(main).nextStartedActivity ?: throw AssertionError("nothing was started; toast: " + runCatching { toast() }.getOrNull())
    }

    /** The scanner's capture fragment takes what the camera decodes. */
    private fun capture(scanner: MyCaptureActivity) =
        scanner.supportFragmentManager.fragments.filterIsInstance<CaptureFragment>().single().analyzeCallback

    /**
     * A plain toast carries its text; a toast built around a custom view has none, so the message
     * TextView inside its view is read instead.
     */
    private fun toast(): String = ShadowToast.getTextOfLatestToast()?.toString()
        ?: ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()

    private fun enterCode(main: MainActivity, code: String) {
        // The fragment view is fetched afresh for both steps, so the click lands on the same
        // screen that received the text.
        home(main).findViewById<EditText>(R.id.et_home_meeting_code).setText(code)
        home(main).findViewById<View>(R.id.tv_hone_meeting_code_enter).performClick()
    }

    private fun rows(list: RecyclerView, id: Int): List<String> {
        // Waits only until the first row exists, then reads every row the RecyclerView has laid
        // out, which is the whole list only while it fits on screen.
        waitFor { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    private fun tile(main: MainActivity, position: Int): View {
        val grid = home(main).findViewById<RecyclerView>(R.id.rv_home)
        // A view holder exists only after the grid has been laid out, which waitFor's looper steps
        // bring about; tests use positions 0 to 3 for the four shortcut tiles.
        waitFor { grid.findViewHolderForAdapterPosition(position) != null }
        return grid.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openHistory(main: MainActivity): RecyclerView {
        // The click must make cardView1 visible before the code-history list inside it is
        // returned.
        home(main).findViewById<View>(R.id.rl_up_down).performClick()
        assertEquals(View.VISIBLE, home(main).findViewById<View>(R.id.cardView1).visibility)
        return home(main).findViewById(R.id.rc_old_code)
    }

    private fun dialogView(main: MainActivity, id: Int): View {
        // Dialogs are matched by a view they contain, so the right one is found while an earlier
        // dialog is still attached, and last() picks the newest match.
        waitFor { main.supportFragmentManager.fragments.any { it is TDialog && it.view?.findViewById<View>(id) != null } }
        return main.supportFragmentManager.fragments.filterIsInstance<TDialog>().last { it.view?.findViewById<View>(id) != null }.view!!
    }

    @Test
    fun fourTabsShowTitleBarOnlyForContactsAndMessages() {
        login("zhangsan")
        val main = main()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        // Tab titles and fragment classes come from the pager adapter in this fixed order: home,
        // contacts, messages, mine.
        assertEquals(listOf("首页", "通讯录", "消息", "我的"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        assertEquals(listOf(HomeFragment::class, ContactFragment::class, MessFragment::class, MyFragment::class),
            (0 until 4).map { (pager.adapter as FragmentPagerAdapter).getItem(it)::class })
        // CommonTabLayout keeps its tab views inside its first child, one per page, so clicking
        // child N selects page N.
        val tabs = (main.findViewById<CommonTabLayout>(R.id.cTabLayout).getChildAt(0) as ViewGroup)
        assertEquals(4, tabs.childCount)
        val bar = main.findViewById<View>(R.id.titlebar)
        assertEquals(View.GONE, bar.visibility)
        // The order matters: tabs 1 and 2 must show the bar, then 3 and the return to 0 must hide
        // it again, so a bar that only ever turns on fails here.
        for ((tab, shown) in listOf(1 to true, 2 to true, 3 to false, 0 to false)) {
            tabs.getChildAt(tab).performClick()
            waitFor { pager.currentItem == tab }
            assertEquals(tab, pager.currentItem)
            assertEquals(if (shown) View.VISIBLE else View.GONE, bar.visibility)
            // When shown, the bar's title is the selected page's own title.
            if (shown) assertEquals(pager.adapter!!.getPageTitle(tab), main.findViewById<TextView>(R.id.title_text).text.toString())
        }
    }

    @Test
    fun deepLinkJoinsWithTokenAndSendsGuestToWelcome() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://qt.example/mobileApp?code=100001"))
        // Checks that the manifest routes this view intent to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // With no token stored yet, MainActivity hands the code to WelcomeActivity and finishes
        // itself.
        val guest = main(Intent(link))
        val welcome = shadowOf(guest).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, welcome.component!!.className)
        assertEquals("100001", welcome.getStringExtra("code"))
        assertTrue(guest.isFinishing)

        login("zhangsan")
        val member = main(Intent(link))
        // After login the same link validates the code and opens the meeting screen directly, with
        // the meeting id and name from the server's reply for that code.
        val room = started(member)
        assertEquals(NetMeetingInActivity::class.java.name, room.component!!.className)
        assertEquals("m00000000000000000000001", room.getStringExtra("meetingId"))
        assertEquals("周例会", room.getStringExtra("meeting"))
        assertEquals("验证成功，加入会议", toast())
        // The member's main screen stays open underneath the meeting.
        assertFalse(member.isFinishing)
    }

    @Test
    fun joinByCodeOpensMeetingAndOffersTheCodeAgain() {
        login("zhangsan")
        val main = main()
        enterCode(main, "100001")
        val room = started(main)
        assertEquals(NetMeetingInActivity::class.java.name, room.component!!.className)
        // Joining from the field passes the meeting id as roomId, where the deep link above used
        // meetingId.
        assertEquals("m00000000000000000000001", room.getStringExtra("roomId"))
        assertEquals("验证成功，加入会议", toast())
        val field = home(main).findViewById<EditText>(R.id.et_home_meeting_code)
        assertEquals("", field.text.toString())
        // Joined codes are kept as one string under meetCode, six characters per code.
        assertEquals("100001", PrefUtils.getString("meetCode", ""))

        val history = openHistory(main)
        assertEquals(listOf("100001"), rows(history, R.id.tv_code))
        // Picking a history row copies its code back into the field and hides the history card.
        history.getChildAt(0).findViewById<View>(R.id.tv_code).performClick()
        assertEquals("100001", field.text.toString())
        assertEquals(View.GONE, home(main).findViewById<View>(R.id.cardView1).visibility)
    }

    @Test
    fun codeHistoryKeepsTheThreeNewestNewestFirst() {
        login("zhangsan")
        // Worked example: the stored string holds 111111, 222222, 111111 in order of joining;
        // shown newest first with the repeated code listed once, this gives 111111 then 222222.
        PrefUtils.putString("meetCode", "111111222222111111")
        var main = main()
        assertEquals(listOf("111111", "222222"), rows(openHistory(main), R.id.tv_code))

        // With three codes already stored, a new join appends its code and drops the oldest, so
        // 111111 falls out and the string stays eighteen characters long.
        PrefUtils.putString("meetCode", "111111222222333333")
        main = main()
        enterCode(main, "100001")
        started(main)
        assertEquals("222222333333100001", PrefUtils.getString("meetCode", ""))
        // The list shows the stored string reversed, newest code first.
        assertEquals(listOf("100001", "333333", "222222"), rows(openHistory(main), R.id.tv_code))
    }

    @Test
    fun enterRejectsEmptyAndUnknownCodes() {
        login("zhangsan")
        val main = main()
        enterCode(main, " ")
        // A blank code gets a field error and no request is sent.
        assertEquals("请输入会议码", home(main).findViewById<EditText>(R.id.et_home_meeting_code).error.toString())
        Thread.sleep(2100)
        enterCode(main, "999999")
        // An unknown code is refused by the server with a toast, so the test waits for that toast
        // instead of a started activity.
        waitFor { ShadowToast.shownToastCount() > 0 }
        assertEquals("会议不存在", toast())
        assertNull(shadowOf(main).nextStartedActivity)
        // A failed join leaves the code history empty.
        assertEquals("", PrefUtils.getString("meetCode", ""))
    }

    @Test
    fun shortcutsOpenListsAndInstantMeetingSharesAndJoins() {
        login("zhangsan")
        val main = main()
        tile(main, 0).findViewById<View>(R.id.item_rl_home_list).performClick()
        assertEquals(MeetingListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tile(main, 1).findViewById<View>(R.id.item_rl_home_list).performClick()
        // Tiles 0 and 1 start the meeting list and the scheduling screen directly, with no dialog
        // in between.
        assertEquals(ScheduleMeetingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        tile(main, 2).findViewById<View>(R.id.item_rl_home_list).performClick()
        // Tile 2 first opens a choice dialog; its network option creates the meeting and then
        // shows a share dialog.
        dialogView(main, R.id.dialog_rl_create_meeting_net).findViewById<View>(R.id.dialog_rl_create_meeting_net).performClick()
        val share = dialogView(main, R.id.iv_share_qr_code)
        // The share label is a string resource followed by the code, so removing the prefix leaves
        // just the code.
        val code = share.findViewById<TextView>(R.id.tv_share_meeting_code).text.toString().removePrefix(app.getString(R.string.create_meeting_code))
        assertEquals(6, code.length)
        val qr = (share.findViewById<ImageView>(R.id.iv_share_qr_code).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // The QR bitmap is decoded with ZXing to recover its text, which the join below must send
        // as the meetingId extra.
        val qrText = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        val ways = share.findViewById<RecyclerView>(R.id.rv_share_to)
        assertEquals(listOf("微信", "钉钉", "链接"), rows(ways, R.id.item_tv_share))
        // Row 2 is the link option, which copies an invitation text carrying the code to the
        // clipboard.
        ways.getChildAt(2).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("复制的邀请码：$code", clip.getItemAt(0).text.toString())
        assertEquals("复制成功", toast())

        share.findViewById<View>(R.id.btn_share_join_meeting).performClick()
        val room = started(main)
        assertEquals(NetMeetingInActivity::class.java.name, room.component!!.className)
        // Joining from the share dialog uses the QR text as the meeting id, stores the code as a
        // typed join would, and closes the share dialog.
        assertEquals(qrText, room.getStringExtra("meetingId"))
        assertEquals(code, PrefUtils.getString("meetCode", ""))
        assertTrue(main.supportFragmentManager.fragments.none { it is TDialog && it.view?.findViewById<View>(R.id.iv_share_qr_code) != null })
    }

    @Test
    fun teachingInstantMeetingSharesTheLinkToChatApps() {
        login("zhangsan")
        val main = main()
        tile(main, 2).findViewById<View>(R.id.item_rl_home_list).performClick()
        dialogView(main, R.id.dialog_rl_create_meeting_edu).findViewById<View>(R.id.dialog_rl_create_meeting_edu).performClick()
        val share = dialogView(main, R.id.iv_share_qr_code)
        val code = share.findViewById<TextView>(R.id.tv_share_meeting_code).text.toString().removePrefix(app.getString(R.string.create_meeting_code))
        var type: Int? = null
        // Asks the server directly about the created code to confirm that the teaching option made
        // a meeting of type 2.
        TestServer.join(ResumedOwner().load { ServiceAPI.apiService.joinMeetingCheckMeetingCodeAsync(mapOf("code" to code)).await() }.thenGetData { type = it?.meeting?.type })
        assertEquals(2, type)

        val ways = share.findViewById<RecyclerView>(R.id.rv_share_to)
        // Called only to wait until the share rows are laid out.
        rows(ways, R.id.item_tv_share)
        // Row 1 is the DingTalk option; sharing closes every dialog and writes the platform and
        // the meeting link to the ShareAction log tag.
        ways.getChildAt(1).performClick()
        waitFor { main.supportFragmentManager.fragments.none { it is TDialog } }
        assertTrue(main.supportFragmentManager.fragments.none { it is TDialog })
        assertTrue(ShadowLog.getLogsForTag("ShareAction").any { it.msg.contains("DINGTALK") && it.msg.contains("https://meeting.example/mobileApp") })
    }

    @Test
    fun meetingControlPairsScannedDeviceAndFollowsIt() {
        login("zhangsan")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A socket.io client acting as the room screen, with forceNew for its own connection and
        // WebSocket as its only transport.
        device = IO.socket(TestServer.server.socketUrl(), IO.Options().apply { forceNew = true; transports = arrayOf(io.socket.engineio.client.transports.WebSocket.NAME) }).connect()
        // login_external registers the device under a scan code and a device id; the phone pairs
        // later by scanning that same code.
        device!!.emit("login_external", JSONObject(mapOf("code" to "SCR-77", "deviceId" to "ROOM-A")))
        waitFor { device!!.connected() }
        val main = main()
        tile(main, 3).findViewById<View>(R.id.item_rl_home_list).performClick()
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(MyCaptureActivity::class.java.name, scan.intent.component!!.className)
        // Drains the scanner's start from the plain started queue, so the later started() call
        // reads the control screen instead.
        shadowOf(main).nextStartedActivity

        // The camera hands the decoded text to the scanner's capture fragment.
        val scanner = Robolectric.buildActivity(MyCaptureActivity::class.java, scan.intent).also { screens += it }.setup().get()
        // Hands over the decoded text as the camera would, which makes the scanner set its result.
        capture(scanner).onAnalyzeSuccess(null, "SCR-77")
        // Robolectric does not pass results between activities on its own, so the scanner's result
        // code and intent are delivered to MainActivity by hand.
        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        // Pairing completes asynchronously; CONTROL and DEVICE_ID in PrefUtils record its outcome.
        waitFor { PrefUtils.getString("CONTROL", "") == "true" }
        assertEquals("ROOM-A", PrefUtils.getString("DEVICE_ID", ""))
        assertEquals(app.getString(R.string.toast_login_screen), toast())
        val badge = { tile(main, 3).findViewById<TextView>(R.id.item_tv_home) }
        waitFor { badge().visibility == View.VISIBLE }
        // The control tile shows the paired device id on a second line.
        assertEquals("(已连接设备:\r\nROOM-A)", badge().text.toString())

        // The room screen enters a meeting: the phone opens the control screen for it.
        Thread.sleep(300)
        // A login from the device that names a meeting makes the paired phone open the control
        // screen for that meeting.
        device!!.emit("login", JSONObject(mapOf("meetingId" to "m00000000000000000000001", "device" to "screen")))
        val control = started(main)
        assertEquals(MeetControlActivity::class.java.name, control.component!!.className)
        assertEquals("m00000000000000000000001", control.getStringExtra("meetingId"))

        // In control mode a code joins through the control screen too.
        enterCode(main, "100001")
        // While CONTROL is true, joining by code also opens the control screen instead of the
        // meeting screen.
        assertEquals(MeetControlActivity::class.java.name, started(main).component!!.className)

        // The room screen leaves control: the tile and the stored flags are reset.
        device!!.emit("leave_control", JSONObject())
        // leave_control sets CONTROL back to false and clears DEVICE_ID.
        waitFor { PrefUtils.getString("CONTROL", "") == "false" }
        assertEquals("", PrefUtils.getString("DEVICE_ID", ""))
        waitFor { badge().visibility == View.GONE }
        assertEquals(View.GONE, badge().visibility)
    }

    @Test
    fun failedScanIsReportedAndDoesNotPair() {
        login("zhangsan")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = main()
        tile(main, 3).findViewById<View>(R.id.item_rl_home_list).performClick()
        val scan = shadowOf(main).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(MyCaptureActivity::class.java, scan.intent).also { screens += it }.setup().get()
        // A failed decode still returns a result from the scanner, and the main screen reports it
        // by toast.
        capture(scanner).onAnalyzeFailed()
        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals("请检查二维码是否正确", toast())
        // The flag is stored as the string false rather than left unset.
        assertEquals("false", PrefUtils.getString("CONTROL", ""))
    }
}
