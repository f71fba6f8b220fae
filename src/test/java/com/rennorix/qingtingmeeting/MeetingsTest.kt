/*
 * Drives the meeting screens under Robolectric: each test logs in and books meetings through
 * ServiceAPI directly, starts activities with buildActivity, clicks their views and reads back
 * text, visibility, recorded intents, toasts and dialogs. Screens fill in after their requests
 * finish, so steps that wait for data go through TestServer.idleUntil, via eventually, tDialog or
 * click, rather than asserting at once. loginAs has to come before booking or opening a screen,
 * because it writes the token and user id into PrefUtils. All times are offsets from tomorrow at
 * 10:00 local, so picker and saved values can be checked to the minute. Activities a screen starts
 * are only recorded; tests read the intent with nextStartedActivity and start that screen by hand.
 */
package com.rennorix.qingtingmeeting

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.*
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.rennorix.qingtingmeeting.activity.contact.ChooseUsersActivity
import com.rennorix.qingtingmeeting.activity.meeting.*
import com.rennorix.qingtingmeeting.activity.netmeeting.NetMeetingInActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.VoteListActivity
import com.rennorix.sourcelib.custom.MeetingDetailBean
import com.rennorix.sourcelib.net.BaseResponse
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.refresh.SpringView
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.timmy.tdialog.TDialog
import kotlinx.coroutines.Deferred
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.Calendar
import java.util.Locale

/** Meeting list, booking, detail, edit and minutes, through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MeetingsTest {
    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Owner given to load in api; JUnit makes a new test instance for each test, so every test
     * gets its own.
     */
    private val owner = ResumedOwner()
    /**
     * Formats the date part of the expected time-field text, which the tests follow with a space
     * and HH:mm.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    /**
     * Tomorrow at 10:00:00.000 local, fixed when the test instance is made. Every booking and
     * picker check is an offset from it: plus 57 minutes is 10:57, minus 45 minutes is 09:15.
     * Being a day ahead keeps it after the current time.
     */
    private val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }

    /**
     * Runs before each test, before any screen or request is made.
     */
    @Before
    fun setUp() {
        useThisTestsApp()
        // On a device the app's own task is on top; BaseActivity.showToast asks for it.
        val task = ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app.packageName, "Top") }
        // Registers one running task with the app's package on top, which the toast assertions in
        // the form, vote and booking tests depend on.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setTasks(listOf(task))
    }

    /**
     * Runs one ServiceAPI call through owner.load and thenGetData, then blocks on TestServer.join
     * until it completes. Returns the response data, or null when thenGetData never handed any
     * over.
     */
    private fun <E> api(call: () -> Deferred<BaseResponse<E>>): E? {
        var data: E? = null
        TestServer.join(owner.load { call().await() }.thenGetData { data = it })
        return data
    }

    /**
     * Logs in and stores the token and user id under TOKEN and USER_ID, so later api calls and
     * newly started screens act as this account; calling it again switches account. The !! throw a
     * NullPointerException when login gives no data or no token. Non-admin accounts use the
     * default password.
     */
    private fun loginAs(account: String, password: String = "123456"): String {
        val user = api { ServiceAPI.apiService.loginAsync(mapOf("account" to account, "password" to password, "clientId" to "00000")) }!!
        PrefUtils.putString("TOKEN", user.authorization)
        PrefUtils.putString("USER_ID", user.id)
        return user.authorization!!
    }

    /** A second member in the meeting through its own socket.io connection, which starts the meeting. */
    private fun joinBySocket(token: String, meetingId: String): Socket {
        // forceNew gives each call its own connection rather than reusing a cached manager for the
        // same URL, and the WebSocket-only transport skips polling.
        val socket = IO.socket(TestServer.server.socketUrl(), IO.Options().apply { forceNew = true; transports = arrayOf(io.socket.engineio.client.transports.WebSocket.NAME) })
        // Counted down by the first login_response, whatever its payload; the payload itself is
        // not checked.
        val answered = CountDownLatch(1)
        socket.on("login_response") { answered.countDown() }
        socket.connect()
        // Logs into the given meeting as the account whose token was passed. The caller must close
        // the returned socket, as the running-meeting test does.
        socket.emit("login", JSONObject(mapOf("meetingId" to meetingId, "token" to "Basic $token", "device" to "android")))
        // Fails the test if no login_response arrives within ten seconds.
        assertTrue(answered.await(10, TimeUnit.SECONDS))
        return socket
    }

    /**
     * Books a one-hour meeting (end = start + 3,600,000 ms) with no invited users and returns its
     * id; a start at 10:00 ends at 11:00.
     */
    private fun book(name: String, start: Long): String = api { ServiceAPI.apiService.meetingAsync(mapOf("name" to name, "reserveStartTime" to start,
        "reserveEndTime" to start + 3_600_000, "type" to 1, "sharpness" to 2, "attributes" to 1, "meetingUsers" to listOf<String>(), "description" to "")) }!!.id!!

    /**
     * Reads a meeting back from the server, bypassing the screens, to check what was saved.
     */
    private fun detail(id: String): MeetingDetailBean = api { ServiceAPI.apiService.meetingDetailAsync(id) }!!

    /**
     * Prefers the message TextView of a custom toast view and falls back to the shadow's text for
     * plain toasts; null when no toast was shown.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        t.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast() }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist
     * when this returns.
     */
    private fun <A : android.app.Activity> start(type: Class<A>, intent: Intent? = null): ActivityController<A> =
        Robolectric.buildActivity(type, intent ?: Intent(app, type)).setup()

    /**
     * Views already clicked in this test. With a new instance per test, the first click on each
     * view never waits.
     */
    private val clicked = mutableSetOf<View>()

    /** Clicks as a user would: a view's second click waits out the app's one-second guard (clickWithTrigger). */
    private fun click(view: View) { if (!clicked.add(view)) Thread.sleep(1_050); view.performClick(); TestServer.idleUntil { true } }

    /** The last shown TDialog's view. */
    private fun tDialog(activity: FragmentActivity): View {
        // Waits until some TDialog fragment has created its view, which happens on the looper
        // after the dialog is shown.
        TestServer.idleUntil { activity.supportFragmentManager.fragments.any { it is TDialog && it.view != null } }
        // last picks the most recently added TDialog with a view, so after several dialogs the
        // newest one is checked.
        return activity.supportFragmentManager.fragments.filterIsInstance<TDialog>().last { it.view != null }.view!!
    }

    /** Runs the main looper until [actual] gives [expected], then checks it. */
    private fun <T> eventually(expected: T, actual: () -> T) { TestServer.idleUntil { actual() == expected }; assertEquals(expected, actual()) }

    /**
     * Titles in adapter order; each row call measures and lays the list out again.
     */
    private fun RecyclerView.titles(): List<String> = (0 until rowCount()).map { row(it).findViewById<TextView>(R.id.item_tv_title).text.toString() }

    /**
     * Zero while no adapter is set, so eventually can poll before the screen fills in.
     */
    private fun RecyclerView.rowCount(): Int = adapter?.itemCount ?: 0

    private fun RecyclerView.row(position: Int): View {
        // Lays the list out at 1080 by 20,000 px so rows far down get bound holders;
        // findViewHolderForAdapterPosition returns null for rows that were not laid out.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20_000)
        // The !! fails the test when the position has no laid-out holder.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Turns the picker opened by [field] to [date] [hour]:[minuteStep]*5 and confirms it. */
    private fun pick(field: View, date: Calendar?, hour: Int, minuteStep: Int) {
        // Goes through click, so opening the same field a second time waits out the guard.
        click(field)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // A null date leaves the picker on the day the screen set, which the edit test relies on.
        date?.let { dialog.findViewById<DatePicker>(R.id.datePicker).updateDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH)) }
        // minute here is the step index, not minutes: the minute wheel shows twelve values from 00
        // to 55, so 3 gives 15 and 6 gives 30.
        dialog.findViewById<TimePicker>(R.id.timePicker).apply { this.hour = hour; minute = minuteStep }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the screen handle the confirmed value, including any toast it raises, before the
        // caller asserts.
        TestServer.idleUntil { true }
    }

    /** Eleven bookings beside the seed's meetings, so the upcoming tab has two pages; the list screen started. */
    private fun listOfTwoPages(): ActivityController<MeetingListActivity> {
        loginAs("admin", "admin123")
        // Eleven one-hour bookings from 11:00 to 21:00 tomorrow. With the seed's two upcoming
        // meetings that makes 13 rows: 10 on the first page and 3 on the second.
        for (i in 1..11) book("Sprint$i", tomorrow.timeInMillis + i * 3_600_000L)
        return start(MeetingListActivity::class.java)
    }

    /** Asks for the next page as SpringView's footer does. */
    private fun MeetingListFragment.loadMore() {
        // Reads SpringView's private listener field by reflection and calls onLoadmore directly
        // instead of dragging the footer; renaming that field in SpringView breaks this.
        val spring = requireView().findViewById<SpringView>(R.id.springView)
        (SpringView::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(spring) as SpringView.OnFreshListener).onLoadmore()
    }

    /**
     * Upcoming tab: a first page of 10, then 13 after load more. A search for Sprint1 leaves
     * Sprint1, Sprint10 and Sprint11. Sprint1 is then deleted from its detail screen, and on
     * resume the still-filtered list shows the other two.
     */
    @Test
    fun listSearchesPagesOpensDetailAndDropsDeletedMeeting() {
        val list = listOfTwoPages()
        // The tab whose flag argument is "1" holds the upcoming meetings, where the bookings land.
        val tab = list.get().supportFragmentManager.fragments.filterIsInstance<MeetingListFragment>().first { it.arguments?.getString("flag") == "1" }
        val rows = tab.requireView().findViewById<RecyclerView>(R.id.rv_meeting_list)
        eventually(10) { rows.rowCount() }
        // Earliest first: the seed's two meetings not yet started, then the bookings.
        val second = rows.row(1)
        assertEquals("产品发布直播", second.findViewById<TextView>(R.id.item_tv_title).text.toString())
        assertEquals("李四", second.findViewById<TextView>(R.id.item_tv_creator).text.toString())
        assertEquals(app.getString(R.string.meeting_edu), second.findViewById<TextView>(R.id.item_tv_type).text.toString())
        // Three attendee views in that row's attendance strip.
        assertEquals(3, second.findViewById<ViewGroup>(R.id.item_cui_attend).childCount)
        // Load more appends the second page.
        tab.loadMore()
        eventually(13) { rows.rowCount() }
        tab.requireView().findViewById<EditText>(R.id.et_search).setText("Sprint1")
        // The search matches Sprint1 and also Sprint10 and Sprint11, and none of the seed titles.
        eventually(listOf("Sprint1", "Sprint10", "Sprint11")) { rows.titles() }

        rows.row(0).findViewById<View>(R.id.item_ll_meeting_list).performClick()
        // Robolectric records the next activity rather than starting it, so the list is paused by
        // hand and the detail is started from the recorded intent.
        val open = shadowOf(list.get()).nextStartedActivity
        assertEquals(MeetingDetailActivity::class.java.name, open.component!!.className)
        list.pause()
        val detail = start(MeetingDetailActivity::class.java, open).get()
        val delete = detail.findViewById<TextView>(R.id.tv_delete)
        // Delete shows once the detail has loaded for its founder; admin booked these meetings.
        TestServer.idleUntil { delete.visibility == View.VISIBLE }
        click(delete)
        val confirm = tDialog(detail)
        assertEquals("是否删除会议？", confirm.findViewById<TextView>(R.id.tv_title).text.toString())
        // Confirming deletes the meeting and finishes the detail; resuming the list then has to
        // reload it.
        confirm.findViewById<View>(R.id.tv_ok).performClick()
        eventually(true) { detail.isFinishing }
        list.resume()
        // The reload keeps the search text, so only the two remaining matches appear.
        eventually(listOf("Sprint10", "Sprint11")) { rows.titles() }
    }

    /**
     * Books through the form: the pickers set 09:15 to 10:30 tomorrow, the type sheet's second
     * choice, a seven-character description, and one person picked in ChooseUsersActivity. The
     * saved meeting is then checked via detail.
     */
    @Test
    fun bookingWithPickersSheetsAndChosenPeopleOpensTheNewMeeting() {
        loginAs("admin", "admin123")
        val form = start(ScheduleMeetingActivity::class.java).get()
        form.findViewById<EditText>(R.id.et_subject).setText("Design review")
        // Hour 9, step 3 is 09:15.
        pick(form.findViewById(R.id.tv_startTime), tomorrow, 9, 3)
        assertEquals("${day.format(tomorrow.time)} 09:15", form.findViewById<TextView>(R.id.tv_startTime).text.toString())
        pick(form.findViewById(R.id.tv_endTime), tomorrow, 10, 6)
        assertEquals("${day.format(tomorrow.time)} 10:30", form.findViewById<TextView>(R.id.tv_endTime).text.toString())
        click(form.findViewById(R.id.tv_type))
        val sheet = ShadowDialog.getLatestDialog()
        // Second entry of the type sheet; below, the saved type is checked as 2.
        val edu = sheet.findViewById<TextView>(R.id.tv_2).apply { performClick() }
        assertEquals(edu.text.toString(), form.findViewById<TextView>(R.id.tv_type).text.toString())
        form.findViewById<EditText>(R.id.et_detail).setText("UI pass")
        // "UI pass" is seven characters, counted against 500.
        assertEquals("7/500", form.findViewById<TextView>(R.id.tv_size).text.toString())

        click(form.findViewById(R.id.iv_add))
        val choose = shadowOf(form).nextStartedActivity
        assertEquals(ChooseUsersActivity::class.java.name, choose.component!!.className)
        // Nobody is chosen yet, so the chooser receives an empty list.
        assertEquals(arrayListOf<String>(), choose.getStringArrayListExtra("usersList"))
        val chooser = start(ChooseUsersActivity::class.java, choose).get()
        // Three contacts are listed before searching.
        eventually(3) { chooser.findViewById<RecyclerView>(R.id.rv_contact).rowCount() }
        chooser.findViewById<EditText>(R.id.et_search).setText("张三")
        val found = chooser.findViewById<RecyclerView>(R.id.rv_contact_search)
        eventually(1) { found.rowCount() }
        // Ticking the only search hit makes the count one.
        found.row(0).findViewById<CheckBox>(R.id.cb_check).performClick()
        assertEquals("已选择:1人", chooser.findViewById<TextView>(R.id.tv_count).text.toString())
        click(chooser.findViewById(R.id.tv_add))
        assertTrue(chooser.isFinishing)
        // Back on the form, its user list holds the one person chosen.
        assertEquals(1, form.findViewById<RecyclerView>(R.id.rv_users).rowCount())

        click(form.findViewById(R.id.tv_ok))
        val done = tDialog(form)
        assertEquals("会议创建成功", done.findViewById<TextView>(R.id.tv_title).text.toString())
        done.findViewById<View>(R.id.tv_ok).performClick()
        // Confirming the success dialog opens the new meeting's detail with its id in the intent.
        val open = shadowOf(form).nextStartedActivity
        assertEquals(MeetingDetailActivity::class.java.name, open.component!!.className)
        val made = detail(open.getStringExtra("id")!!)
        assertEquals("Design review", made.name)
        assertEquals(2, made.type)
        assertEquals("UI pass", made.description)
        // 10:00 minus 45 minutes is the picked 09:15.
        assertEquals(tomorrow.timeInMillis - 45 * 60_000L, made.reserveStartTime)
        assertTrue(made.meetingUsers!!.any { it.name == "张三" })
    }

    /**
     * A start in the past and an end before the start each raise a toast. A subject with no
     * attendees is refused and the ok button stays enabled. Back asks first: cancel stays on the
     * form and ok leaves it.
     */
    @Test
    fun bookingFormWarnsAndRefusesAndAsksBeforeLeaving() {
        loginAs("admin", "admin123")
        val form = start(ScheduleMeetingActivity::class.java).get()
        // tomorrow minus two days is yesterday at 10:00.
        val yesterday = (tomorrow.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -2) }
        pick(form.findViewById(R.id.tv_startTime), yesterday, 10, 0)
        assertEquals("会议开始时间应大于当前时间", toast())
        pick(form.findViewById(R.id.tv_startTime), tomorrow, 10, 0)
        // An end of 09:00 against a start of 10:00.
        pick(form.findViewById(R.id.tv_endTime), tomorrow, 9, 0)
        assertEquals("会议结束时间应大于开始时间", toast())
        // A subject but nobody chosen: refused before any request.
        form.findViewById<EditText>(R.id.et_subject).setText("Nobody")
        click(form.findViewById(R.id.tv_ok))
        assertEquals("请选择参会人员", toast())
        // Still enabled, so a second try is possible after choosing people.
        assertTrue(form.findViewById<View>(R.id.tv_ok).isEnabled)

        click(form.findViewById(R.id.ll_back))
        val ask = tDialog(form)
        assertEquals("请确认是否离开当前页面？", ask.findViewById<TextView>(R.id.tv_title).text.toString())
        ask.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(form.isFinishing)
        // This second click on ll_back waits out the click guard.
        click(form.findViewById(R.id.ll_back))
        tDialog(form).findViewById<View>(R.id.tv_ok).performClick()
        assertTrue(form.isFinishing)
    }

    /**
     * A member's socket login starts the first seed meeting. Its detail then shows the enter label
     * on tv_edit, hides delete and finish, and entering records NetMeetingInActivity for that
     * meeting.
     */
    @Test
    fun detailOfRunningMeetingSharesAndEnters() {
        val member = joinBySocket(loginAs("zhangsan"), "m00000000000000000000001")
        loginAs("admin", "admin123")
        val intent = Intent(app, MeetingDetailActivity::class.java).putExtra("id", "m00000000000000000000001")
        val screen = start(MeetingDetailActivity::class.java, intent).get()
        val edit = screen.findViewById<TextView>(R.id.tv_edit)
        // tv_edit's label turns to enter meeting once the detail shows the meeting running.
        TestServer.idleUntil { edit.text.toString() == "进入会议" }
        assertEquals("周例会", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        // The code and creator fields are checked by suffix, so any text before the value is left
        // unchecked.
        assertTrue(screen.findViewById<TextView>(R.id.tv_code).text.toString().endsWith("100001"))
        assertTrue(screen.findViewById<TextView>(R.id.tv_creator).text.toString().endsWith("陈管理"))
        assertNotNull(screen.findViewById<ImageView>(R.id.iv_qr_code).drawable)
        // Four attendees listed.
        assertEquals(4, screen.findViewById<RecyclerView>(R.id.rv_users).rowCount())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_delete).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ll_finish).visibility)

        click(screen.findViewById(R.id.tv_share))
        assertTrue(tDialog(screen).findViewById<TextView>(R.id.tv_share_meeting_code).text.toString().contains("100001"))

        click(edit)
        // peek does not consume the intent, so nextStartedActivity below still returns it.
        TestServer.idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val enter = shadowOf(screen).nextStartedActivity
        assertEquals(NetMeetingInActivity::class.java.name, enter.component!!.className)
        assertEquals("m00000000000000000000001", enter.getStringExtra("meetingId"))
        // Closes the member's connection, which forceNew made separate from any other.
        member.close()
    }

    /**
     * For the second seed meeting, delete and edit stay hidden from a viewer who is not its
     * founder and show for the founder. The founder's edit records MeetingEditActivity with the
     * meeting id.
     */
    @Test
    fun detailShowsFounderButtonsOnlyToTheFounder() {
        loginAs("zhangsan")
        val intent = Intent(app, MeetingDetailActivity::class.java).putExtra("id", "m00000000000000000000002")
        val other = start(MeetingDetailActivity::class.java, intent).get()
        // Visibility is checked only once detailBean is non-null, so the state before loading is
        // not mistaken for the result.
        TestServer.idleUntil { other.detailBean != null }
        assertEquals(View.GONE, other.findViewById<View>(R.id.tv_delete).visibility)
        assertEquals(View.GONE, other.findViewById<View>(R.id.tv_edit).visibility)
        // The new login writes new prefs; the second screen is a fresh activity, which reads them.
        loginAs("lisi")
        val founder = start(MeetingDetailActivity::class.java, intent).get()
        TestServer.idleUntil { founder.detailBean != null }
        assertEquals(View.VISIBLE, founder.findViewById<View>(R.id.tv_delete).visibility)
        assertEquals(View.VISIBLE, founder.findViewById<View>(R.id.tv_edit).visibility)
        click(founder.findViewById(R.id.tv_edit))
        val edit = shadowOf(founder).nextStartedActivity
        assertEquals(MeetingEditActivity::class.java.name, edit.component!!.className)
        assertEquals("m00000000000000000000002", edit.getStringExtra("id"))
    }

    /**
     * Third seed meeting, which has finished: the finish section shows and edit is hidden. The
     * sign-in dialog reports zero, a toast appears when there are no votes, and the vote list
     * opens once a vote is posted. The minutes page renders its content in a WebView.
     */
    @Test
    fun finishedMeetingShowsSignInVotesAndMinutes() {
        loginAs("admin", "admin123")
        val intent = Intent(app, MeetingDetailActivity::class.java).putExtra("id", "m00000000000000000000003")
        val controller = start(MeetingDetailActivity::class.java, intent)
        val screen = controller.get()
        TestServer.idleUntil { screen.detailBean != null }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_finish).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_edit).visibility)

        click(screen.findViewById(R.id.rl_sign))
        val sign = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.title_meet_sign), sign.findViewById<TextView>(R.id.tv_type).text.toString())
        assertEquals("参与签到人数：0人", sign.findViewById<TextView>(R.id.tv_sign_num).text.toString())
        sign.findViewById<View>(R.id.tv_close).performClick()

        click(screen.findViewById(R.id.rl_vote))
        assertEquals("暂无投票", toast())
        // Posts a vote straight through the API, with expire 5 passed as is.
        assertNotNull(api { ServiceAPI.apiService.postVoteAsync(mapOf("meetingId" to "m00000000000000000000003", "theme" to "下期目标", "options" to listOf("A", "B"), "expire" to 5)) })
        // Pause then resume makes the screen load the detail again and pick up the new vote.
        controller.pause().resume()
        TestServer.idleUntil { screen.detailBean?.vote?.isNotEmpty() == true }
        click(screen.findViewById(R.id.rl_vote))
        val votes = shadowOf(screen).nextStartedActivity
        assertEquals(VoteListActivity::class.java.name, votes.component!!.className)
        assertEquals("m00000000000000000000003", votes.getStringExtra("meetingId"))

        // Minutes: the page is opened first, the content follows by Base64Event.
        click(screen.findViewById(R.id.rl_write))
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(MeetWriteActivity::class.java.name, open.component!!.className)
        val minutes = start(MeetWriteActivity::class.java, open).get()
        // Runs the main looper 1,100 ms ahead, so tasks posted with delays up to that run before
        // the title and subject are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100))
        assertEquals("项目复盘", minutes.findViewById<TextView>(R.id.tv_type).text.toString())
        assertEquals("纪要主题:进度,风险", minutes.findViewById<TextView>(R.id.tv_join_num).text.toString())
        val web = minutes.findViewById<WebView>(R.id.webView)
        TestServer.idleUntil { shadowOf(web).lastLoadedUrl != null }
        assertEquals("file:////android_asset/web.html", shadowOf(web).lastLoadedUrl)
        // The shadow WebView loads nothing, so onPageFinished is called by hand; the screen then
        // pushes the content through a javascript:showWebView URL.
        shadowOf(web).webViewClient.onPageFinished(web, "file:////android_asset/web.html")
        // org.json writes / as \/, so the expected closing tag carries the backslash.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("javascript:showWebView({\"content\":\"<p>按期上线，无遗留问题<\\/p>\"})"))
        // Checks that the asset page defines the function the javascript URL calls.
        assertTrue(app.assets.open("web.html").reader().readText().contains("function showWebView(json)"))
    }

    /**
     * A booking at 10:57 opens the picker on 11:00: the minute wheel has only five-minute steps
     * and 57 rounds up, carrying into the hour. Confirming without changes saves 11:00.
     */
    @Test
    fun pickerShowsFiveMinuteStepsAndRoundsUpIntoTheNextHour() {
        loginAs("admin", "admin123")
        val id = book("Odd minute", tomorrow.timeInMillis + 57 * 60_000L)
        val screen = start(MeetingEditActivity::class.java, Intent(app, MeetingEditActivity::class.java).putExtra("id", id)).get()
        val start = screen.findViewById<TextView>(R.id.tv_startTime)
        TestServer.idleUntil { start.text.endsWith("10:57") }
        click(start)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val time = dialog.findViewById<TimePicker>(R.id.timePicker)
        // Looks up the platform's minute NumberPicker by its android resource id to read the
        // values it displays.
        val minutes = time.findViewById<NumberPicker>(Resources.getSystem().getIdentifier("minute", "id", "android"))
        assertEquals(listOf("00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"), minutes.displayedValues.toList())
        assertEquals(11, time.hour)
        assertEquals(0, time.minute)
        // Confirmed untouched: 10:57 becomes 11:00, not 10:00.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestServer.idleUntil { true }
        assertEquals("${day.format(tomorrow.time)} 11:00", start.text.toString())
    }

    /**
     * Deletes after both pages are loaded, then resumes. The list shows one first page of the
     * twelve meetings left: 10 rows, none with the deleted title and none repeated.
     */
    @Test
    fun deletingAfterLoadingMoreShowsTheFirstPageAgain() {
        val list = listOfTwoPages()
        val tab = list.get().supportFragmentManager.fragments.filterIsInstance<MeetingListFragment>().first { it.arguments?.getString("flag") == "1" }
        val rows = tab.requireView().findViewById<RecyclerView>(R.id.rv_meeting_list)
        eventually(10) { rows.rowCount() }
        tab.loadMore()
        eventually(13) { rows.rowCount() }
        // The earliest upcoming title, whichever meeting that is.
        val deleted = rows.titles()[0]

        rows.row(0).findViewById<View>(R.id.item_ll_meeting_list).performClick()
        list.pause()
        // Starts the detail from the intent recorded by the row click.
        val detail = start(MeetingDetailActivity::class.java, shadowOf(list.get()).nextStartedActivity).get()
        val delete = detail.findViewById<TextView>(R.id.tv_delete)
        TestServer.idleUntil { delete.visibility == View.VISIBLE }
        click(delete)
        tDialog(detail).findViewById<View>(R.id.tv_ok).performClick()
        eventually(true) { detail.isFinishing }
        list.resume()
        // The first page of the twelve left, without the deleted one and without repeats.
        eventually(10) { rows.rowCount() }
        assertFalse(deleted in rows.titles())
        assertEquals(10, rows.titles().distinct().size)
    }

    /**
     * 23:57 tomorrow rounds up to 00:00 on the following day, so the date and hour pickers open on
     * that day at hour 0. Step 3 gives 00:15, saved on that following day.
     */
    @Test
    fun pickerOpenedInTheDaysLastMinutesShowsAndKeepsTheNextDay() {
        loginAs("admin", "admin123")
        // 10:00 plus 13 h 57 min is 23:57 on the same day.
        val id = book("Late", tomorrow.timeInMillis + (13 * 60 + 57) * 60_000L)
        val screen = start(MeetingEditActivity::class.java, Intent(app, MeetingEditActivity::class.java).putExtra("id", id)).get()
        val start = screen.findViewById<TextView>(R.id.tv_startTime)
        TestServer.idleUntil { start.text.endsWith("23:57") }
        click(start)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val next = (tomorrow.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        assertEquals(next.get(Calendar.DAY_OF_MONTH), dialog.findViewById<DatePicker>(R.id.datePicker).dayOfMonth)
        assertEquals(0, dialog.findViewById<TimePicker>(R.id.timePicker).hour)
        // Only the minutes turned: the day shown is the day saved.
        dialog.findViewById<TimePicker>(R.id.timePicker).minute = 3
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestServer.idleUntil { true }
        assertEquals("${day.format(next.time)} 00:15", start.text.toString())
    }

    /**
     * Edits the name, the description and only the end time of a 10:00 to 11:00 booking; the start
     * stays at 10:00.
     */
    @Test
    fun editSavesNameTimesAndDescription() {
        loginAs("admin", "admin123")
        val id = book("Old name", tomorrow.timeInMillis)
        val screen = start(MeetingEditActivity::class.java, Intent(app, MeetingEditActivity::class.java).putExtra("id", id)).get()
        val subject = screen.findViewById<EditText>(R.id.et_subject)
        TestServer.idleUntil { subject.text.toString() == "Old name" }
        subject.setText("New name")
        screen.findViewById<EditText>(R.id.et_detail).setText("Agenda")
        // Only the hour wheel is turned: the date stays the meeting's own.
        pick(screen.findViewById(R.id.tv_endTime), null, 15, 6)
        click(screen.findViewById(R.id.tv_ok))
        val done = tDialog(screen)
        assertEquals("会议修改成功", done.findViewById<TextView>(R.id.tv_title).text.toString())
        done.findViewById<View>(R.id.tv_ok).performClick()
        assertTrue(screen.isFinishing)
        val saved = detail(id)
        assertEquals("New name", saved.name)
        assertEquals("Agenda", saved.description)
        assertEquals(tomorrow.timeInMillis, saved.reserveStartTime)
        // 10:00 plus 5 h 30 min is the picked 15:30.
        assertEquals(tomorrow.timeInMillis + (5 * 60 + 30) * 60_000L, saved.reserveEndTime)
    }
}
