/*
 * Drives the meeting room's side activities under Robolectric. Each test signs in through Remote,
 * opens a screen by the same ARouter route the app uses, and taps its views. It then checks both
 * the UI and TestServer's data through direct REST calls. setUp clears the server, the static
 * SureChooseDialog and recorded toasts, so no test sees another test's state. Asynchronous work is
 * awaited with TestServer.idleUntil, wrapped by waitToast and rows, which assert afterwards so a
 * timeout fails with the last toast in its message. Tests that need a live meeting member open a
 * SocketMember first and close it in finally.
 */
package com.rennorix.qingtingmeeting

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.rennorix.qingtingmeeting.activity.netmeeting.InviteListFragment
import com.rennorix.qingtingmeeting.activity.netmeeting.InviteUserFragment
import com.rennorix.qingtingmeeting.activity.netmeeting.PostVoteActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.SignListActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.TemporaryFileFragment
import com.rennorix.sourcelib.custom.PoWindow
import com.rennorix.sourcelib.view.dialog.SureChooseDialog
import com.rennorix.sourcelib.util.PrefUtils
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
import java.io.File

/** The meeting room's side screens (files, invite, settings, votes, roll call, sign-in) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RoomScreensTest {
    /**
     * A getter rather than a stored value, so each access returns the application Robolectric
     * built for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Ids these tests expect TestServer to know after reset: the meeting most tests use, and the
     * admin account's user id, which is passed as hostId so the admin is the host.
     */
    private val m1 = "m00000000000000000000001"
    private val admin = "u00000000000000000000001"

    @Before
    fun setUp() {
        useThisTestsApp()
        // Wipes server data, so uploads, votes and sign-ins from earlier tests don't change the
        // row counts asserted here.
        TestServer.server.reset()
        // The dialog is held in a static field; clearing it keeps a dialog from an earlier
        // activity from being reused. The last test clicks SureChooseDialog.btnSure.
        SureChooseDialog.sureChooseDialog = null
        // toast() reads only the latest toast, so older toasts are cleared to stop them from
        // matching waitToast.
        ShadowToast.reset()
        // BaseActivity.showToast only toasts while this app's activity is on top of the task list.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(ActivityManager.RunningTaskInfo()
            .apply { topActivity = ComponentName(app.packageName, "Top") }))
    }

    /**
     * Thin wrappers over Remote. Ordinary accounts use the default password, and the admin account
     * passes its own.
     */
    private fun call(method: String, path: String, token: String, body: Map<String, Any?>? = null) = Remote.call(method, path, token, body)
    private fun token(account: String, password: String = "123456") = Remote.token(account, password)
    private fun signIn(account: String, password: String = "123456") = Remote.signIn(account, password)

    /** Navigates an ARouter path as the app does and returns the intent it starts. */
    private fun route(path: String, vararg extras: Pair<String, Any>): Intent {
        val card = ARouter.getInstance().build(path)
        // Only String, Int and Boolean values are added to the postcard; a value of another type
        // matches no branch and is left out.
        for ((k, v) in extras) when (v) { is String -> card.withString(k, v); is Int -> card.withInt(k, v); is Boolean -> card.withBoolean(k, v) }
        // Called without a context, so the start is recorded on the application's shadow.
        // nextStartedActivity then returns that intent and removes it from the queue.
        card.navigation()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * setup() runs create, start, postCreate, resume and visible. The cast uses the caller's T
     * unchecked, so a wrong T surfaces only where the result is used as T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /**
     * Reads the message TextView of a custom toast view first and falls back to the plain text
     * Robolectric records. It is null when no toast was shown.
     */
    private fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()

    /**
     * Matches by prefix, so a toast with extra text after the expected words still passes. The
     * assert after the wait reports the toast actually seen.
     */
    private fun waitToast(text: String) = TestServer.idleUntil { toast()?.startsWith(text) == true }.also { assertTrue("toast $text, got ${toast()}", toast()!!.startsWith(text)) }

    /**
     * Waits for at least n attached row views, then requires exactly n. This catches duplicate
     * rows as well as missing ones.
     */
    private fun rows(list: RecyclerView, n: Int): RecyclerView { TestServer.idleUntil { list.childCount >= n }; assertEquals("rows; last toast: ${toast()}", n, list.childCount); return list }

    /**
     * Returns the meeting detail object the server holds, read with the given token.
     */
    private fun detail(meetingId: String, token: String) = call("GET", "meeting/detail/$meetingId", token).getJSONObject("data")

    // ---- jobs ----
    @Test
    fun filesUploadListDownloadAndDeleteByHost() {
        signIn("admin", "admin123")
        // hostId is the admin's own id, so the signed-in admin sees the file screen as host, with
        // upload and delete.
        val files = open<FragmentActivity>(route("/app/FileActivity", "meetingId" to m1, "hostId" to admin))
        // single() fails if the activity holds no TemporaryFileFragment or more than one.
        val page = files.supportFragmentManager.fragments.filterIsInstance<TemporaryFileFragment>().single().requireView()
        TestServer.idleUntil { page.findViewById<View>(R.id.file_group).visibility == View.VISIBLE }
        // Granted before the tap, so the upload click goes straight to the content picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        page.findViewById<Button>(R.id.btn_upload).performClick()
        // The picker is started for a result on the activity, so its intent is taken from the
        // activity's shadow, not the application's.
        val chooser = shadowOf(files).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.action)
        // A real file with known text, so the later download can be compared byte for byte.
        val picked = File(app.cacheDir, "agenda.pdf").apply { writeText("agenda of the week") }
        // Hands the file back as the picker would, with RESULT_OK and a file Uri.
        shadowOf(files).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitToast("上传成功")
        rows(page.findViewById(R.id.recycle_file), 1)
        // A name that is not ASCII goes up too, under its own name (the button takes one click a second).
        Thread.sleep(1000)
        page.findViewById<Button>(R.id.btn_upload).performClick()
        val draft = File(app.cacheDir, "议程草案.pdf").apply { writeText("draft") }
        shadowOf(files).receiveResult(shadowOf(files).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(draft)))
        // Both uploads must be listed; the second one shows the upload accepted a non-ASCII file
        // name.
        val list = rows(page.findViewById(R.id.recycle_file), 2)
        val names = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
        // Compared as a set because row order isn't asserted. The names are listed without the
        // .pdf extension.
        assertEquals(setOf("agenda", "议程草案"), names.toSet())
        val row = list.getChildAt(names.indexOf("agenda"))
        row.findViewById<View>(R.id.file_item).performClick()
        // Tapping a row opens a popup held in PoWindow.view, which offers download and delete.
        PoWindow.view!!.findViewById<View>(R.id.tv_label_load).performClick()
        waitToast("下载成功")
        // The download lands in filesDir under the shown name, which has no extension.
        assertEquals("agenda of the week", File(app.filesDir, "agenda").readText())
        row.findViewById<View>(R.id.file_item).performClick()
        PoWindow.view!!.findViewById<View>(R.id.tv_label_delete).performClick()
        // Delete is asynchronous; the list shrinks once the server call returns.
        TestServer.idleUntil { list.childCount == 1 }
        assertEquals("议程草案", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        // Checks the server too, so a removal from the list alone would not pass.
        assertEquals(1, call("GET", "meetingItem?meetingId=$m1", token("admin", "admin123")).getJSONArray("data").length())
    }

    @Test
    fun inviteByDepartmentTickSearchAndMail() {
        val m3 = "m00000000000000000000003"
        signIn("zhangsan")
        val invite = open<FragmentActivity>(route("/app/InviteListActivity", "meetingId" to m3))
        val page = invite.supportFragmentManager.fragments.filterIsInstance<InviteListFragment>().single().requireView()
        val tree = page.findViewById<ExpandableListView>(R.id.expand_list)
        // Department groups load asynchronously, so the adapter is waited for before any group
        // view is built.
        TestServer.idleUntil { (tree.expandableListAdapter?.groupCount ?: 0) > 0 }
        val groups = tree.expandableListAdapter
        // getGroupView builds a fresh view for each group; the market department is picked by the
        // start of its label.
        val market = (0 until groups.groupCount).map { groups.getGroupView(it, false, null, tree) }
            .single { it.findViewById<TextView>(R.id.tv_apart).text.startsWith("市场部") }
        market.findViewById<View>(R.id.checkbox_p).performClick()
        // Ticking the department's checkbox counts one person in the selection text.
        assertEquals("已选择：1人", page.findViewById<TextView>(R.id.tv_choose).text.toString())
        page.findViewById<View>(R.id.tv_invite).performClick()
        val tok = token("zhangsan")
        // The invite goes through the server, which now lists the user ending in 3 in the meeting
        // detail.
        TestServer.idleUntil { detail(m3, tok).toString().contains("u00000000000000000000003") }
        assertTrue(detail(m3, tok).toString().contains("u00000000000000000000003"))
        // After the invite a TDialog is shown, found by class name.
        assertTrue(invite.supportFragmentManager.fragments.any { it.javaClass.simpleName == "TDialog" })

        page.findViewById<EditText>(R.id.et_search).setText("王五")
        // Typing in the search box swaps the tree for a flat result list with one match.
        val found = rows(page.findViewById(R.id.rc_list), 1)
        found.getChildAt(0).findViewById<View>(R.id.cb_check).performClick()
        assertEquals("已选择：1人", page.findViewById<TextView>(R.id.tv_choose).text.toString())
        Thread.sleep(3000)
        page.findViewById<View>(R.id.tv_invite).performClick()
        TestServer.idleUntil { detail(m3, tok).toString().contains("u00000000000000000000004") }
        assertTrue(detail(m3, tok).toString().contains("u00000000000000000000004"))

        // The fragment for inviting by name and mail address lives in the same activity.
        val byMail = invite.supportFragmentManager.fragments.filterIsInstance<InviteUserFragment>().single().requireView()
        byMail.findViewById<EditText>(R.id.et_search_name).setText("陈管理")
        byMail.findViewById<EditText>(R.id.et_search_phone).setText("admin@company.example")
        byMail.findViewById<View>(R.id.btn_add).performClick()
        // The phone/mail field is cleared once the add request completes, which is used as the
        // signal that it finished.
        TestServer.idleUntil { byMail.findViewById<EditText>(R.id.et_search_phone).text.isEmpty() }
        // The address entered belongs to the admin account, so the admin's id now shows in the
        // detail.
        assertTrue(detail(m3, tok).toString().contains(admin))
    }

    @Test
    fun settingsSwitchShowsAndFlips() {
        signIn("admin", "admin123")
        // isOpen=false starts the switch in its closed state.
        val set = open<Activity>(route("/app/NetSetActivity", "isOpen" to false))
        val icon = set.findViewById<ImageView>(R.id.iv_open_close)
        // Drawables loaded from the same resource share a ConstantState, so comparing them tells
        // which icon is the background.
        fun shows(id: Int) = icon.background.constantState == set.resources.getDrawable(id).constantState
        assertTrue(shows(R.mipmap.icon_close))
        set.findViewById<View>(R.id.rl_open_close).performClick()
        assertTrue(shows(R.mipmap.icon_open))
        Thread.sleep(700)
        set.findViewById<View>(R.id.rl_open_close).performClick()
        assertTrue(shows(R.mipmap.icon_close))
    }

    @Test
    fun votePostedVotedGivenUpAndResultShown() {
        // A socket member joins before the host posts, and is closed in finally so its connection
        // doesn't outlive a failed assert.
        val member = SocketMember.join(token("zhangsan"), m1)
        try {
            signIn("admin", "admin123")
            val list = open<Activity>(route("/app/VoteActivity", "meetingId" to m1, "hostId" to admin))
            TestServer.idleUntil { list.findViewById<View>(R.id.vote_group).visibility == View.VISIBLE }
            list.findViewById<Button>(R.id.btn_vote).performClick()
            // The list starts PostVoteActivity for a result; the intent is kept so the result can
            // be delivered to it later.
            val postIntent = shadowOf(list).nextStartedActivityForResult.intent
            val post = open<PostVoteActivity>(postIntent)
            post.findViewById<EditText>(R.id.et_theme).setText("午餐")
            val options = post.findViewById<RecyclerView>(R.id.ry_choose)
            // The post screen starts with one option row; rl_add appends the second one.
            rows(options, 1).getChildAt(0).findViewById<EditText>(R.id.et_input_choose).setText("面")
            post.findViewById<View>(R.id.rl_add).performClick()
            rows(options, 2).getChildAt(1).findViewById<EditText>(R.id.et_input_choose).setText("饭")
            post.findViewById<EditText>(R.id.et_valid_time).setText("5")
            post.findViewById<View>(R.id.btn_vote_sure).performClick()
            waitToast("发布成功")
            // A successful post finishes the post screen.
            assertTrue(post.isFinishing)
            // The two activities were built separately, so the post screen's result code is fed
            // back to the list by hand. This makes the list reload.
            shadowOf(list).receiveResult(postIntent, shadowOf(post).resultCode, null)
            val item = rows(list.findViewById(R.id.recycle_vote), 1).getChildAt(0)
            assertEquals("午餐", item.findViewById<TextView>(R.id.tv_title).text.toString())
            item.findViewById<View>(R.id.vote_item).performClick()
            val ballot = open<Activity>(shadowOf(list).nextStartedActivityForResult.intent)
            // Votes for the first option, so the result screen should show one vote for it and
            // none for the other.
            rows(ballot.findViewById(R.id.ry_xx), 2).getChildAt(0).findViewById<View>(R.id.item_choose_vote).performClick()
            ballot.findViewById<View>(R.id.btn_vote).performClick()
            waitToast("投票成功")

            signIn("zhangsan")
            val other = open<Activity>(route("/app/VoteActivity", "meetingId" to m1, "hostId" to admin))
            // For a non-host the post-vote button is hidden.
            assertEquals(View.GONE, other.findViewById<View>(R.id.btn_vote).visibility)
            rows(other.findViewById(R.id.recycle_vote), 1).getChildAt(0).findViewById<View>(R.id.vote_item).performClick()
            val giveUp = open<Activity>(shadowOf(other).nextStartedActivityForResult.intent)
            // zhangsan abstains instead of voting.
            giveUp.findViewById<View>(R.id.btn_cancel).performClick()
            waitToast("已弃权")

            val closed = open<Activity>(route("/app/VoteActivity", "meetingId" to m1, "hostId" to admin))
            val row = rows(closed.findViewById(R.id.recycle_vote), 1).getChildAt(0)
            // Once both members have acted, the row shows the voted status label.
            assertEquals(app.getString(R.string.label_voted), row.findViewById<TextView>(R.id.tv_vote_status).text.toString())
            row.findViewById<View>(R.id.vote_item).performClick()
            val result = open<Activity>(shadowOf(closed).nextStartedActivityForResult.intent)
            val counts = rows(result.findViewById(R.id.ry_xx), 2)
            // One vote from the admin for the first option, and none for the second because
            // zhangsan abstained.
            assertEquals(listOf("1票", "0票"), (0..1).map { counts.getChildAt(it).findViewById<TextView>(R.id.tv_choose_num).text.toString() })
            assertEquals(View.GONE, result.findViewById<View>(R.id.btn_vote).visibility)
            assertTrue(result.findViewById<TextView>(R.id.tv_vote_out).text.startsWith("1"))
        } finally {
            member.close()
        }
    }

    @Test
    fun voteRulesRefuseNoTitleOneOptionAndNoTimeLeft() {
        signIn("admin", "admin123")
        // Opened directly with only meetingId, without going through the list.
        val post = open<PostVoteActivity>(Intent(app, PostVoteActivity::class.java).putExtra("meetingId", m1))
        val sure = post.findViewById<View>(R.id.btn_vote_sure)
        // Each send resets toasts, so this click's toast is the one matched. The sleep spaces out
        // taps on the same button.
        fun send(expect: String) { ShadowToast.reset(); sure.performClick(); waitToast(expect); Thread.sleep(1000) }
        rows(post.findViewById(R.id.ry_choose), 1).getChildAt(0).findViewById<EditText>(R.id.et_input_choose).setText("面")
        post.findViewById<EditText>(R.id.et_valid_time).setText("5")
        // The theme is still empty, so the first refusal concerns the theme.
        send("请输入投票主题")
        post.findViewById<EditText>(R.id.et_theme).setText("午餐")
        // With a theme but one option, the option count is refused next.
        send("至少需要两个选项")
        post.findViewById<View>(R.id.rl_add).performClick()
        rows(post.findViewById(R.id.ry_choose), 2).getChildAt(1).findViewById<EditText>(R.id.et_input_choose).setText("饭")
        // Two options, but the duration set to 0 is refused.
        post.findViewById<EditText>(R.id.et_valid_time).setText("0")
        send("请设置投票时长")
        assertFalse(post.isFinishing)
        // The server has no vote of this kind for m1, so none of the refused posts reached it.
        assertEquals(0, call("GET", "vote?status=2&meetingId=$m1", token("admin", "admin123")).getJSONArray("data").length())
    }

    @Test
    fun rollCallStartedThenShowsWhoAnswered() {
        val member = SocketMember.join(token("zhangsan"), m1)
        try {
            signIn("admin", "admin123")
            val start = open<Activity>(route("/app/RollCallActivity", "meetingId" to m1, "hostId" to admin))
            // The start button appears only after the screen has loaded.
            TestServer.idleUntil { start.findViewById<View>(R.id.btn_start_roll).visibility == View.VISIBLE }
            start.findViewById<EditText>(R.id.et_time).setText("30")
            start.findViewById<View>(R.id.btn_start_roll).performClick()
            // Starting a roll call finishes the screen.
            TestServer.idleUntil { start.isFinishing }
            // The entered duration is kept in preferences under callTime.
            assertEquals("30", PrefUtils.getString("callTime", ""))
            // The joined member's request to the roll call endpoint succeeds with ret 1.
            assertEquals(1, call("GET", "rollcall/user?id=$m1", member.token).getInt("ret"))
            // Reopening the same route now shows the answer list instead of the start form.
            val seen = open<Activity>(route("/app/RollCallActivity", "meetingId" to m1, "hostId" to admin))
            val tree = seen.findViewById<ExpandableListView>(R.id.expand_list_roll)
            TestServer.idleUntil { tree.expandableListAdapter != null }
            // The first child of the first group is zhangsan's row, with the answered status.
            val child = tree.expandableListAdapter.getChildView(0, 0, true, null, tree)
            assertEquals("张三", child.findViewById<TextView>(R.id.tv_name).text.toString())
            assertEquals("已点名", child.findViewById<TextView>(R.id.tv_sign_status).text.toString())
        } finally {
            member.close()
        }
    }

    @Test
    fun signInStartedListedAndControlModeLeft() {
        signIn("admin", "admin123")
        // Saved by signIn under TOKEN, so server checks can act as the signed-in admin.
        val adminToken = PrefUtils.getString("TOKEN", "")
        // checkInStatus 0 opens the screen for starting sign-in.
        val start = open<Activity>(route("/app/signActivity", "meetingId" to m1, "hostId" to admin, "checkInStatus" to 0))
        start.findViewById<View>(R.id.btn_start).performClick()
        TestServer.idleUntil { start.isFinishing }
        // Starting sign-in finishes with result code 1 and sets the meeting's checkInStatus to 1.
        assertEquals(1, shadowOf(start).resultCode)
        assertEquals(1, detail(m1, adminToken).getInt("checkInStatus"))
        // zhangsan signs in through REST, so the list has one row.
        call("POST", "checkIn", token("zhangsan"), mapOf("meetingId" to m1, "name" to "张三", "mobile" to "13800000002"))
        val list = open<Activity>(route("/app/signActivity", "meetingId" to m1, "hostId" to admin, "checkInStatus" to 1))
        val row = rows(list.findViewById(R.id.rv_meeting_list), 1).getChildAt(0)
        assertEquals("张三", row.findViewById<TextView>(R.id.tv_sign_name).text.toString())

        // Logs the admin into control mode by code; ret 1 means accepted.
        assertEquals(1, call("POST", "user/login/code", adminToken, mapOf("id" to "880001")).getInt("ret"))
        // type 1 opens the screen in control mode, where the main button reads as leaving it.
        val control = open<SignListActivity>(Intent(app, SignListActivity::class.java).putExtras(android.os.Bundle().apply { putInt("type", 1) }))
        assertEquals(app.getString(R.string.btn_cancel_hk), control.findViewById<Button>(R.id.btn_start).text.toString())
        control.findViewById<View>(R.id.btn_start).performClick()
        // The confirm button is reached through SureChooseDialog's static field.
        SureChooseDialog.btnSure.performClick()
        TestServer.idleUntil { control.isFinishing }
        assertTrue(control.isFinishing)
        // After leaving, the server reports that no control device is linked, which shows the app
        // logged out of control mode.
        assertEquals("未连接会控设备", call("POST", "user/control/out", adminToken, mapOf("token" to "Basic $adminToken")).getString("msg"))
    }
}
