/*
 * Exercises the Contacts, Messages and My tabs of MainActivity under Robolectric, together with
 * the screens they open, mixing UI taps with direct API calls. setUp grants the permissions and
 * task entry that the activity layer checks. login stores a token and user id in PrefUtils, so
 * screens built afterwards act as that user. The call helper runs a suspend request through
 * ResumedOwner.load and returns its data, or null. openTab, rows and drag turn tab taps, list
 * layout and pull gestures into plain calls, and until waits on TestServer and then asserts the
 * condition. Tests rely on fixed backend data, including users zhangsan, lisi and admin and three
 * departments, and on changes made earlier in the same test.
 */
package com.rennorix.qingtingmeeting

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.*
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.rennorix.qingtingmeeting.activity.contact.ContactDetailActivity
import com.rennorix.qingtingmeeting.activity.login.*
import com.rennorix.qingtingmeeting.activity.main.*
import com.rennorix.qingtingmeeting.activity.meeting.MeetingDetailActivity
import com.rennorix.qingtingmeeting.activity.mess.MessDetailActivity
import com.rennorix.qingtingmeeting.activity.my.*
import com.rennorix.qingtingmeeting.view.ChangeMessDialog
import com.rennorix.sourcelib.net.BaseResponse
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.refresh.SpringView
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.timmy.tdialog.TDialog
import java.io.File
import java.time.Duration
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Contacts, Messages and My tabs and the screens they open, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val owner = ResumedOwner()
    /**
     * A getter, so ServiceAPI.apiService is read at each use rather than once when the test
     * instance is built.
     */
    private val api get() = ServiceAPI.apiService

    @Before
    fun setUp() {
        useThisTestsApp()
        // The phone-change test reads ChangeMessDialog's static views, so a dialog left by an
        // earlier test is dropped first.
        ChangeMessDialog.changeMessDialog = null
        // BaseActivity.showToast shows only while the system names this app's task as the running one.
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setTasks(listOf(ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app, MainActivity::class.java) }))
        // What BaseActivity asks for before the gallery or the dialer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * If idleUntil returns without the condition holding, the assertion fails the test at this
     * point instead of letting it continue.
     */
    private fun until(done: () -> Boolean) = TestServer.idleUntil(done).also { assertTrue(done()) }

    /**
     * out stays null when thenGetData's callback never runs; the logout test relies on that null
     * to show that the old token was rejected.
     */
    private fun <T> call(request: suspend () -> BaseResponse<T>): T? {
        var out: T? = null
        TestServer.join(owner.load { request() }.thenGetData { out = it })
        return out
    }

    /** Logs in as LoginActivity does and keeps the login in the prefs. */
    private fun login(account: String = "zhangsan", password: String = "123456") {
        // The !! makes a failed login throw at once instead of storing nulls.
        val user = call { api.loginAsync(mapOf("account" to account, "password" to password, "clientId" to "00000")).await() }!!
        PrefUtils.putString("TOKEN", user.authorization)
        PrefUtils.putString("USER_ID", user.id)
    }

    /**
     * Fetches the user whose id login stored, to check what the server now holds.
     */
    private fun me() = call { api.getUserDetailAsync(PrefUtils.getString("USER_ID", "")).await() }!!

    /**
     * Advances the main looper's clock 300 ms and runs anything posted or delayed within that
     * time, such as a tab switch or a dialog being shown.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** Opens MainActivity and taps the bottom tab [index]. */
    private inline fun <reified F : Fragment> openTab(index: Int): Pair<MainActivity, F> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ((main.findViewById<CommonTabLayout>(R.id.cTabLayout)).getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        settle()
        return main to main.supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    /** Lays the list out tall enough for every row and returns the rows. */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.text(id: Int) = window.decorView.text(id)

    /** Drags the spring view by [dy] px (positive pulls down to refresh, negative pulls up to load more). */
    private fun SpringView.drag(dy: Float) {
        val t = SystemClock.uptimeMillis()
        val y = if (dy > 0) 100f else 900f
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, y, 0))
        for (i in 1..20) dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50f, y + dy * i / 20, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50f, y + dy, 0))
    }

    /**
     * Takes the newest TDialog fragment. requireView throws if that dialog has no view yet, which
     * is why the tests call settle before this.
     */
    private fun tDialog(activity: FragmentActivity): View = activity.supportFragmentManager.fragments.filterIsInstance<TDialog>().last().requireView()

    private fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text
        ?.toString() ?: ShadowToast.getTextOfLatestToast()

    /** Answers the gallery [activity] opened as PictureSelector does: one picked, compressed image. */
    private fun pickImageFor(activity: Activity) {
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(188, request.requestCode)
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", request.intent.component!!.className)
        val file = File(app.cacheDir, "picked.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val media = LocalMedia().apply { path = file.path; isCompressed = true; compressPath = file.path }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
    }

    /**
     * Expanding a department lists its members, searching replaces the department list, and a pull
     * refresh reloads whichever list is showing.
     */
    @Test
    fun contactsListDepartmentsExpandSearchAndRefresh() {
        login()
        val (main, contacts) = openTab<ContactFragment>(1)
        val list = contacts.requireView().findViewById<RecyclerView>(R.id.rv_contact)
        until { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("技术部 (2 人)", "市场部 (1 人)", "行政部 (1 人)"), list.rows().map { it.text(R.id.item_tv_contact_department_name) })
        list.rows()[0].findViewById<View>(R.id.rl_item).performClick()
        until { contacts.departmentList[0].isShowMemberList }
        // Each department row holds its own RecyclerView of members, laid out the same way.
        val members = list.rows()[0].findViewById<RecyclerView>(R.id.item_rv_contact_department_members).rows()
        assertEquals(listOf("陈管理", "张三"), members.map { it.text(R.id.item_tv_contact_department_member_name) })
        members[1].findViewById<View>(R.id.item_rl_contact_department_member).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(ContactDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(me().id, detail.getStringExtra("userId"))
        // Every change of the text asks the server (name, mobile, account, e-mail) and shows the results.
        val search = contacts.requireView().findViewById<RecyclerView>(R.id.rv_contact_search)
        // This prefix matches four users, and adding "张" narrows the results to one.
        contacts.requireView().findViewById<EditText>(R.id.et_search).setText("1380000000")
        until { search.adapter!!.itemCount == 4 }
        contacts.requireView().findViewById<EditText>(R.id.et_search).setText("张")
        until { search.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, list.visibility)
        assertEquals("张三", search.rows()[0].text(R.id.item_tv_contact_department_member_name))
        // Pulling down reloads the shown list from the server.
        call { api.updateUserAsync(mapOf("name" to "张小三", "duty" to "工程师", "address" to "")).await() }
        contacts.requireView().findViewById<SpringView>(R.id.springView).drag(600f)
        until { search.rows().firstOrNull()?.text(R.id.item_tv_contact_department_member_name) == "张小三" }
        // The clear icon empties the box and brings the departments back.
        contacts.requireView().findViewById<View>(R.id.iv_search_delete_icon).performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(list.visibility, search.visibility))
    }

    /**
     * Tapping the number shows a TDialog first; nothing is started until OK is pressed, and then
     * the intent is ACTION_DIAL rather than a direct call.
     */
    @Test
    fun contactDetailShowsPersonAndDialsAfterConfirm() {
        login()
        // single() asserts that exactly one member matches the search.
        val lisi = call { api.getSearchDepartmentMemberListAsync(mapOf("key" to "李四")).await() }!!.single()
        val detail = Robolectric.buildActivity(ContactDetailActivity::class.java,
            Intent(app, ContactDetailActivity::class.java).putExtra("userId", lisi.id)).setup().get()
        until { detail.findViewById<TextView>(R.id.tv_contact_detail_tel).text.toString() == "13800000003" }
        assertEquals("李四", detail.text(R.id.tv_contact_detail_name))
        assertEquals("市场部", detail.text(R.id.tv_contact_detail_department))
        detail.findViewById<View>(R.id.tv_contact_detail_tel).performClick()
        settle()
        val confirm = tDialog(detail)
        assertEquals("13800000003", confirm.text(R.id.tv_title))
        assertEquals(null, shadowOf(detail).nextStartedActivity)
        confirm.findViewById<View>(R.id.tv_ok).performClick()
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13800000003", dial.data.toString())
    }

    /**
     * The first tab holds meeting notices that open MeetingDetailActivity; tab 2 holds system
     * messages that open MessDetailActivity with flag 2.
     */
    @Test
    fun messagesTabsOpenDetailAndMarkRead() {
        login()
        val (main, mess) = openTab<MessFragment>(2)
        val list = mess.requireView().findViewById<RecyclerView>(R.id.rc_mess)
        until { list.adapter!!.itemCount == 1 }
        val notice = list.rows()[0]
        // iv_mess_new is the unread marker and is visible before the notice is opened.
        assertEquals(View.VISIBLE, notice.findViewById<View>(R.id.iv_mess_new).visibility)
        notice.findViewById<View>(R.id.rc_mess_item).performClick()
        val open = shadowOf(main).nextStartedActivityForResult
        assertEquals(MeetingDetailActivity::class.java.name, open.intent.component!!.className)
        assertEquals("m00000000000000000000001", open.intent.getStringExtra("id"))
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_CANCELED, null)
        // Re-queries the flag 3 list on each check until the first item reads as read after
        // returning from the detail screen.
        until { call { api.getMessListAsync(mapOf("flag" to 3, "index" to 1, "size" to 10)).await() }!!.items!![0].readStatus == 1 }
        assertEquals(View.GONE, list.rows()[0].findViewById<View>(R.id.iv_mess_new).visibility)
        mess.requireView().findViewById<View>(R.id.rl_tab2).performClick()
        until { list.adapter!!.itemCount == 1 && mess.isSelect == 2 }
        list.rows()[0].findViewById<View>(R.id.rc_mess_item).performClick()
        val sys = shadowOf(main).nextStartedActivityForResult
        assertEquals(MessDetailActivity::class.java.name, sys.intent.component!!.className)
        assertEquals(2, sys.intent.getIntExtra("flag", 0))
        val detail = Robolectric.buildActivity(MessDetailActivity::class.java, sys.intent).setup().get()
        until { detail.findViewById<TextView>(R.id.tv_mess_content).text.toString() == "欢迎使用会议系统" }
        assertEquals("系统消息", detail.text(R.id.tv_mess_title))
        // The time is shown in the yyyy-MM-dd HH:mm shape.
        assertTrue(detail.text(R.id.tv_mess_time).matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
    }

    /**
     * admin creates 11 meetings that invite zhangsan, each an hour ahead, to give zhangsan more
     * than one page of messages.
     */
    @Test
    fun messagesPageTenAtATime() {
        login("admin", "admin123")
        val zhangsan = call { api.getSearchDepartmentMemberListAsync(mapOf("key" to "zhangsan")).await() }!!.single().id
        val start = System.currentTimeMillis() + 3_600_000
        repeat(11) { i ->
            call { api.meetingAsync(mapOf("name" to "会$i", "reserveStartTime" to start, "reserveEndTime" to start + 3_600_000, "type" to 1,
                "sharpness" to 2, "attributes" to 1, "meetingUsers" to listOf(zhangsan), "description" to "")).await() }
        }
        login()
        val (_, mess) = openTab<MessFragment>(2)
        val list = mess.requireView().findViewById<RecyclerView>(R.id.rc_mess)
        val spring = mess.requireView().findViewById<SpringView>(R.id.springView)
        until { list.adapter!!.itemCount == 10 }
        // Scrolling to the last row and laying it out lets SpringView see the bottom before the
        // pull up.
        list.scrollToPosition(9); list.rows()
        spring.drag(-600f)
        // Ten rows plus a second page of two makes 12.
        until { list.adapter!!.itemCount == 12 }
        // A page past the end adds nothing and says so.
        settle(); list.scrollToPosition(11); list.rows()
        spring.drag(-600f)
        until { lastToast() == "暂无更多数据" }
        assertEquals(12, list.adapter!!.itemCount)
        // Pulling down starts again from the first page.
        settle(); list.scrollToPosition(0); list.rows()
        spring.drag(600f)
        // A pull down replaces the list with page one only, so the count drops back to 10.
        until { list.adapter!!.itemCount == 10 }
    }

    @Test
    fun noMessagesShowsEmptyState() {
        // lisi has no messages, so loading shows the toast and swaps the list for the empty view.
        login("lisi")
        val (_, mess) = openTab<MessFragment>(2)
        until { lastToast() == "暂无更多数据" }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.tv_mess_empty, R.id.rc_mess).map { mess.requireView().findViewById<View>(it).visibility })
    }

    /**
     * Switching on show-data flips the icon resource and sets showData to 2 on the server.
     */
    @Test
    fun myHeaderShowDataSwitchAndLogout() {
        login()
        val token = PrefUtils.getString("TOKEN", "")
        val (main, my) = openTab<MyFragment>(3)
        val root = my.requireView()
        until { root.text(R.id.tv_name) == "张三" }
        assertEquals("示例科技有限公司", root.text(R.id.tv_company))
        assertEquals("标准版", root.text(R.id.tv_version))
        val icon = root.findViewById<View>(R.id.iv_on_off)
        assertEquals(R.mipmap.icon_close, shadowOf(icon.background).createdFromResId)
        root.findViewById<View>(R.id.rl_on_off).performClick()
        until { shadowOf(icon.background).createdFromResId == R.mipmap.icon_open }
        assertEquals(2, me().showData)
        // Logging out asks first, then clears the login and goes back to the welcome screen.
        my.requireView().findViewById<View>(R.id.ll_exit).performClick()
        settle()
        val confirm = tDialog(main)
        assertEquals("是否退出登录？", confirm.text(R.id.tv_title))
        confirm.findViewById<View>(R.id.tv_ok).performClick()
        until { main.isFinishing }
        assertEquals("", PrefUtils.getString("TOKEN", ""))
        assertEquals("", PrefUtils.getString("USER_ID", ""))
        assertEquals(WelcomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Putting the old token back and getting null proves the logout invalidated it on the
        // server, not just in prefs.
        PrefUtils.putString("TOKEN", token)
        assertEquals(null, call { api.getCompanyDetailAsync().await() })
    }

    /**
     * Choices made in the two bottom sheets persist, so a fresh activity built from the same
     * intent shows them.
     */
    @Test
    fun advancedSettingsKeepChoicesFromBottomSheets() {
        login()
        val (main, my) = openTab<MyFragment>(3)
        my.requireView().findViewById<View>(R.id.iv_setting).performClick()
        val intent = shadowOf(main).nextStartedActivity
        var settings = Robolectric.buildActivity(AdvancedSettingsActivity::class.java, intent).setup().get()
        // The screen shows "30" before anything is picked.
        assertEquals("30", settings.text(R.id.tv_zl))
        settings.findViewById<View>(R.id.ll_zl).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_1).performClick()
        settings.findViewById<View>(R.id.ll_fbl).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_3).performClick()
        // A new screen shows what was picked.
        settings = Robolectric.buildActivity(AdvancedSettingsActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.pages_zl_1), settings.text(R.id.tv_zl))
        assertEquals(app.getString(R.string.pages_fb_3), settings.text(R.id.tv_fb))
    }

    @Test
    fun personalEditSavesFieldsAndUploadsAvatar() {
        login()
        val (main, my) = openTab<MyFragment>(3)
        my.requireView().findViewById<View>(R.id.iv_head).performClick()
        // The controller is kept so the activity can be destroyed at the end of the test.
        val controller = Robolectric.buildActivity(PersonalEditActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val edit = controller.get()
        val name = edit.findViewById<EditText>(R.id.et_name)
        until { name.text.toString() == "张三" }
        assertEquals("zhangsan", edit.text(R.id.tv_user))
        name.setText("张三丰")
        edit.findViewById<EditText>(R.id.et_duty).setText("架构师")
        edit.findViewById<View>(R.id.tv_save).performClick()
        // Saving updates the locally stored NAME as well as the server's record.
        until { PrefUtils.getString("NAME", "") == "张三丰" }
        assertEquals("架构师", me().duty)
        edit.findViewById<View>(R.id.iv_head).performClick()
        pickImageFor(edit)
        until { lastToast() == "上传成功" }
        assertTrue(me().avatar!!.endsWith(".png"))
        controller.destroy()
    }

    /**
     * The same screen is built twice, once for the phone dialog and once for the e-mail dialog,
     * each closing itself on success.
     */
    @Test
    fun phoneChangeWithSmsCodeAndEmailChange() {
        login()
        var edit = Robolectric.buildActivity(PersonalEditActivity::class.java).setup()
        until { edit.get().findViewById<TextView>(R.id.tv_phone).text.toString() == "13800000002" }
        edit.get().findViewById<View>(R.id.tv_update_phone).performClick()
        assertEquals("手机绑定", ChangeMessDialog.tvTop.text.toString())
        ChangeMessDialog.etPhone.setText("13900000009")
        ChangeMessDialog.btnGet.performClick()
        // Waits until the backend has issued a code for the new number.
        until { TestServer.server.lastSmsCode("13900000009") != null }
        // A wrong code is refused by the server and the number stays.
        ChangeMessDialog.etCode.setText("000000")
        ChangeMessDialog.tvSure.performClick()
        until { lastToast() == "验证码错误或已过期" }
        ChangeMessDialog.etCode.setText(TestServer.server.lastSmsCode("13900000009"))
        ChangeMessDialog.tvSure.performClick()
        until { edit.get().isFinishing }
        assertEquals("13900000009", me().mobile)
        edit.destroy()
        edit = Robolectric.buildActivity(PersonalEditActivity::class.java).setup()
        edit.get().findViewById<View>(R.id.tv_banding).performClick()
        // The e-mail variant of the dialog hides the code field.
        assertEquals(View.GONE, ChangeMessDialog.etCode.visibility)
        ChangeMessDialog.etEmail.setText("zs@new.example")
        ChangeMessDialog.tvSure.performClick()
        until { edit.get().isFinishing }
        assertEquals("zs@new.example", me().email)
        edit.destroy()
    }

    /**
     * Needs an admin account, and waits for the My tab to store isRegister as 1 before opening the
     * company screen.
     */
    @Test
    fun companyDetailEditAndLogoUpload() {
        login("admin", "admin123")
        val (main, my) = openTab<MyFragment>(3)
        until { PrefUtils.getInt("isRegister", 0) == 1 }
        my.requireView().findViewById<View>(R.id.ll_company).performClick()
        val detail = Robolectric.buildActivity(CompanyDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        until { detail.text(R.id.tv_name) == "示例科技有限公司" }
        detail.findViewById<View>(R.id.ll_text_right).performClick()
        val open = shadowOf(detail).nextStartedActivityForResult
        assertEquals(CompanyEditActivity::class.java.name, open.intent.component!!.className)
        val edit = Robolectric.buildActivity(CompanyEditActivity::class.java, open.intent).setup().get()
        val address = edit.findViewById<EditText>(R.id.et_address)
        until { address.text.toString() == "示例市高新区1号" }
        edit.findViewById<View>(R.id.iv_logo).performClick()
        pickImageFor(edit)
        until { lastToast() == "上传成功" }
        assertTrue(call { api.getCompanyDetailAsync().await() }!!.logo!!.endsWith(".png"))
        address.setText("新地址8号")
        edit.findViewById<View>(R.id.tv_save).performClick()
        until { edit.isFinishing }
        // The edit screen finishes with RESULT_CANCELED even after a successful save, and
        // returning that result makes the detail screen reload.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).resultCode)
        shadowOf(detail).receiveResult(open.intent, Activity.RESULT_CANCELED, null)
        until { detail.text(R.id.tv_address) == "新地址8号" }
    }

    /**
     * About shows a fixed version and the "latest version" toast; the FAQ screen's right button
     * asks before dialing its number.
     */
    @Test
    fun agreementAboutAndFaqLinks() {
        login()
        val (main, my) = openTab<MyFragment>(3)
        my.requireView().findViewById<View>(R.id.ll_order).performClick()
        assertEquals(RegisterXyActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        my.requireView().findViewById<View>(R.id.ll_about).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("V1.0", about.text(R.id.tv_version))
        about.findViewById<View>(R.id.tv_check_update).performClick()
        assertEquals("当前已是最新版本", lastToast())
        my.requireView().findViewById<View>(R.id.ll_problem).performClick()
        val faq = Robolectric.buildActivity(CommonProblemActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("https://help.example/mobileMentions", shadowOf(faq.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        faq.findViewById<View>(R.id.ll_text_right).performClick()
        settle()
        val confirm = tDialog(faq)
        assertEquals("0000-00000000", confirm.text(R.id.tv_title))
        confirm.findViewById<View>(R.id.tv_ok).performClick()
        assertEquals("tel:0000-00000000", shadowOf(faq).nextStartedActivity.data.toString())
    }


    /**
     * Runs without logging in and only checks that GeneralSettingsActivity opens and builds.
     */
    @Test
    fun settingScreensBuildAndLinkToGeneralSettings() {
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.findViewById<View>(R.id.ll_general_settings).performClick()
        val general = shadowOf(setting).nextStartedActivity
        assertEquals(GeneralSettingsActivity::class.java.name, general.component!!.className)
        assertNotNull(Robolectric.buildActivity(GeneralSettingsActivity::class.java, general).setup().get())
    }
}
