/*
 * Drives the onboarding screens end to end under Robolectric, with a real backend reached through
 * ServiceAPI and TestServer. Each test builds an activity, types into its fields and clicks, then
 * waits through TestServer.idleUntil for a dialog, toast or started intent. It then checks the
 * started Intent, its extras and what PrefUtils now holds. The login helper calls the API
 * directly, with no screen, to check an account's state before or after the UI has changed it. The
 * tests depend on fixed backend data (meeting codes 100001, 100002 and 999999, and user
 * zhangsan/123456), and registration uses a fresh random mobile number on each run.
 */
package com.rennorix.qingtingmeeting

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.example.interactivelive.activity.LiveActivity
import com.rennorix.qingtingmeeting.activity.login.ForgetPwdActivity
import com.rennorix.qingtingmeeting.activity.login.LoginActivity
import com.rennorix.qingtingmeeting.activity.login.MoreInfoActivity
import com.rennorix.qingtingmeeting.activity.login.RegisterActivity
import com.rennorix.qingtingmeeting.activity.login.RegisterXyActivity
import com.rennorix.qingtingmeeting.activity.login.WelcomeActivity
import com.rennorix.qingtingmeeting.activity.main.MainActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.NetMeetingInActivity
import com.rennorix.qingtingmeeting.utils.CheckCodeUtils
import com.rennorix.qingtingmeeting.view.ChangeMessDialog
import com.rennorix.sourcelib.custom.bean.LoginResultBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.view.SendSMSButton
import com.rennorix.sourcelib.view.dialog.LiveTipDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Welcome and join by code, login, registration, password reset, agreement and more-info pages. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = TestServer.server
    /**
     * Receiver for the load extension in login. JUnit creates a new test instance per test, so
     * each test gets its own owner.
     */
    private val owner = ResumedOwner()

    @Before
    fun setUp() {
        useThisTestsApp()
        // BaseActivity.showToast only toasts while this app's activity is on top of the task list.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(ActivityManager.RunningTaskInfo()
            .apply { topActivity = ComponentName(app, WelcomeActivity::class.java) }))
        // ChangeMessDialog keeps its dialog in a static field. Two tests assert that it stays null
        // when no name prompt should appear, so a dialog left from an earlier test in the same JVM
        // would fail them.
        ChangeMessDialog.changeMessDialog = null
    }

    /**
     * A custom toast view has its text in android.R.id.message; a plain toast has no such view, so
     * the shadow's text is used instead. Returns null when no toast has been shown.
     */
    private fun lastToast(): String? = ShadowToast.getLatestToast()?.let { toast ->
        toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /**
     * setup() takes the activity through create, start, resume and visible. Idling the main looper
     * afterwards runs work the activity posted, such as redirects, before the test inspects
     * anything. Passing an intent lets a test add extras or replay an intent captured from another
     * activity.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * performClick runs the listener synchronously; any network follow-up still has to be waited
     * for.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Peeks first so that waiting does not consume the intent, then pops it. On failure the error
     * carries the last toast, which is usually the server's reason.
     */
    private fun nextStarted(from: Activity): Intent {
        TestServer.idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started; last toast: ${lastToast()}")
    }

    private fun login(account: String, password: String): LoginResultBean? {
        var user: LoginResultBean? = null
        // user stays null when thenGetData's callback never runs, for example on a wrong password;
        // the reset test relies on that null for the old password.
        TestServer.join(owner.load { ServiceAPI.apiService.loginAsync(mapOf("account" to account, "password" to password, "clientId" to "00000")).await() }
            .thenGetData { user = it })
        return user
    }

    /**
     * Yields 139 followed by exactly 8 digits, in the range 10,000,000 to 99,999,998. For example,
     * a random value of 0.5 gives 44,999,999 + 10,000,000, which is 13954999999.
     */
    private fun newMobile() = "139" + (10_000_000 + (Math.random() * 89_999_999).toLong())

    /**
     * A guest with no token is asked for a name before joining; the room opens for result with
     * request code 0.
     */
    @Test
    fun guestJoinsVideoMeetingByCodeWithAName() {
        val welcome = start(WelcomeActivity::class.java)
        welcome.type(R.id.et_welcome_meeting_code, "100001")
        welcome.click(R.id.tv_welcome_meeting_code_enter)
        TestServer.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("请输入姓名", ChangeMessDialog.tvTop.text.toString())
        ChangeMessDialog.etName.setText("访客小周")
        ChangeMessDialog.tvSure.performClick()

        TestServer.idleUntil { shadowOf(welcome).peekNextStartedActivityForResult() != null }
        val room = shadowOf(welcome).nextStartedActivityForResult
        assertEquals(NetMeetingInActivity::class.java.name, room.intent.component!!.className)
        assertEquals(0, room.requestCode)
        val extras = room.intent.extras!!
        assertEquals("m00000000000000000000001", extras.getString("roomId"))
        assertEquals("m00000000000000000000001", extras.getString("meetingId"))
        assertEquals("周例会", extras.getString("meeting"))
        assertEquals("c00000000000000000000001", extras.getString("companyId"))
        // Joining as a guest stores a new account's token and id along with the typed name.
        assertTrue(PrefUtils.getString("TOKEN", "").isNotEmpty())
        assertTrue(PrefUtils.getString("USER_ID", "").isNotEmpty())
        assertEquals("访客小周", PrefUtils.getString("NAME", ""))
        // Confirming the name also dismisses the prompt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // Leaving the room (RESULT_CANCELED) drops the guest account's credentials.
        shadowOf(welcome).receiveResult(room.intent, Activity.RESULT_CANCELED, null)
        // The default "x" makes an empty result prove the key was written as empty, not merely
        // missing.
        assertEquals("", PrefUtils.getString("TOKEN", "x"))
        assertEquals("", PrefUtils.getString("USER_ID", "x"))
    }

    /**
     * With a stored token there is no name prompt, and the code comes from the "code" extra rather
     * than the text field.
     */
    @Test
    fun loggedInUserJoinsLiveMeetingThroughItsRoute() {
        val user = login("zhangsan", "123456")!!
        PrefUtils.putString("TOKEN", user.authorization)
        PrefUtils.putString("USER_ID", user.id)
        val welcome = start(WelcomeActivity::class.java, Intent(app, WelcomeActivity::class.java).putExtra("code", "100002"))
        welcome.click(R.id.tv_welcome_meeting_code_enter)

        // This route's intent is recorded on the application's shadow, not on welcome's.
        TestServer.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val room = shadowOf(app).nextStartedActivity!!
        assertEquals(LiveActivity::class.java.name, room.component!!.className)
        assertEquals("m00000000000000000000002", room.getStringExtra("roomId"))
        assertEquals("m00000000000000000000002", room.getStringExtra("meetingId"))
        assertEquals("产品发布直播", room.getStringExtra("meeting"))
        assertEquals("c00000000000000000000001", room.getStringExtra("companyId"))
        assertEquals("验证成功，加入会议", lastToast())
        assertNull(ChangeMessDialog.changeMessDialog)
    }

    /**
     * An unknown code surfaces the server's message as a toast; nothing is started and no name
     * prompt is created.
     */
    @Test
    fun wrongMeetingCodeShowsServerMessage() {
        val welcome = start(WelcomeActivity::class.java)
        welcome.type(R.id.et_welcome_meeting_code, "999999")
        welcome.click(R.id.tv_welcome_meeting_code_enter)
        TestServer.idleUntil { lastToast() != null }
        assertEquals("会议不存在", lastToast())
        assertNull(shadowOf(welcome).nextStartedActivity)
        assertNull(ChangeMessDialog.changeMessDialog)
    }

    /**
     * The "splash" extra makes the welcome screen show the agreement prompt as a LiveTipDialog
     * found by its tag.
     */
    @Test
    fun firstRunPrivacyDialogOpensAgreementAndMoreOpensInfo() {
        val welcome = start(WelcomeActivity::class.java, Intent(app, WelcomeActivity::class.java).putExtra("splash", true))
        val tip = welcome.supportFragmentManager.findFragmentByTag("政策与协议") as LiveTipDialog
        assertTrue(tip.requireView().findViewById<TextView>(com.rennorix.sourcelib.R.id.tv_tip).text.contains("隐私政策与用户协议"))
        tip.requireView().findViewById<Button>(com.rennorix.sourcelib.R.id.btn_sure).performClick()
        val xyIntent = nextStarted(welcome)
        assertEquals(RegisterXyActivity::class.java.name, xyIntent.component!!.className)

        // The captured intent is replayed into a real RegisterXyActivity to check what its WebView
        // loaded.
        val xy = start(RegisterXyActivity::class.java, xyIntent)
        assertEquals("https://meeting.example/home/agreement.html", shadowOf(xy.findViewById<WebView>(R.id.webView_xy)).lastLoadedUrl)
        assertTrue(xy.findViewById<WebView>(R.id.webView_xy).settings.javaScriptEnabled)
        assertEquals(xy.getString(R.string.title_user), xy.findViewById<TextView>(com.rennorix.sourcelib.R.id.title_text).text.toString())

        welcome.click(R.id.tv_welcome_more_info)
        val more = start(MoreInfoActivity::class.java, nextStarted(welcome).also {
            assertEquals(MoreInfoActivity::class.java.name, it.component!!.className)
        })
        assertEquals(more.getString(R.string.more_info_title), more.findViewById<TextView>(com.rennorix.sourcelib.R.id.title_text).text.toString())
    }

    /**
     * The captcha is drawn as a bitmap, and tapping the image regenerates the code.
     */
    @Test
    fun loginWithCaptchaStoresUserAndOpensMain() {
        val login = start(LoginActivity::class.java)
        val image = login.findViewById<ImageView>(R.id.iv_login_check_code)
        assertNotNull((image.drawable as BitmapDrawable).bitmap)
        val first = CheckCodeUtils.getInstance().code
        image.performClick()
        assertNotEquals(first, CheckCodeUtils.getInstance().code)

        login.type(R.id.et_login_account, "zhangsan")
        login.type(R.id.et_login_pwd, "123456")
        // The captcha is compared ignoring case.
        val code = CheckCodeUtils.getInstance().code
        // Swaps the case of every letter and leaves digits unchanged, so "aB3d" is typed as
        // "Ab3D".
        login.type(R.id.et_login_check_code, code.map { if (it.isUpperCase()) it.lowercaseChar() else it.uppercaseChar() }.joinToString(""))
        login.click(R.id.tv_login)

        assertEquals(MainActivity::class.java.name, nextStarted(login).component!!.className)
        assertTrue(login.isFinishing)
        assertTrue(PrefUtils.getString("TOKEN", "").isNotEmpty())
        assertEquals("u00000000000000000000002", PrefUtils.getString("USER_ID", ""))
        assertEquals("张三", PrefUtils.getString("NAME", ""))
        assertEquals("技术部", PrefUtils.getString("BRANCH", ""))
        assertEquals("成员", PrefUtils.getString("ROLENAME", ""))

        // With a stored token the screen goes straight on to the main screen.
        val again = start(LoginActivity::class.java)
        // The redirect happens during start's setup and looper idle, so no wait is needed before
        // reading the intent.
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    /**
     * Two failures: a local captcha mismatch that never reaches the network, then a server-side
     * password rejection.
     */
    @Test
    fun wrongCaptchaOrPasswordKeepsLoginScreen() {
        val login = start(LoginActivity::class.java)
        login.type(R.id.et_login_account, "zhangsan")
        login.type(R.id.et_login_pwd, "123456")
        val shown = CheckCodeUtils.getInstance().code
        // Any 4-character code that differs from the shown one; "3333" is used only when the shown
        // code is "2222".
        login.type(R.id.et_login_check_code, if (shown == "2222") "3333" else "2222")
        login.click(R.id.tv_login)
        assertEquals("验证码错误", login.findViewById<EditText>(R.id.et_login_check_code).error.toString())
        // A failed captcha check also draws a new code, so the later attempt must read it again.
        assertNotEquals(shown, CheckCodeUtils.getInstance().code)

        // More than a second of real time passes before the second tap; the reset test pauses the
        // same way.
        Thread.sleep(1050)
        login.type(R.id.et_login_pwd, "wrong")
        login.type(R.id.et_login_check_code, CheckCodeUtils.getInstance().code)
        login.click(R.id.tv_login)
        TestServer.idleUntil { lastToast() != null }
        assertEquals("账号或密码错误", lastToast())
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals("", PrefUtils.getString("TOKEN", ""))
    }

    /**
     * Registers a company with a unique account derived from the random mobile, then logs into it
     * through the API.
     */
    @Test
    fun registerCompanyWithSmsCodeReturnsToLogin() {
        val mobile = newMobile()
        val account = "co$mobile"
        val register = start(RegisterActivity::class.java)
        register.type(R.id.et_register_company_name, "新单位$mobile")
        register.type(R.id.et_register_account, account)
        register.type(R.id.et_register_pwd, "pass123")
        register.type(R.id.et_register_email, "boss@new.example")
        register.type(R.id.et_register_tel, mobile)
        val send = register.findViewById<SendSMSButton>(R.id.btn_register_send)
        send.performClick()
        // The button is disabled once the send succeeds and its countdown starts; the label then
        // reads like "60s后重新获取".
        TestServer.idleUntil { !send.isEnabled }
        assertEquals("发送成功", lastToast())
        assertTrue(send.text.toString().matches(Regex("\\d+s后重新获取")))

        // The backend records the last code sent to each mobile, which stands in for reading the
        // SMS.
        register.type(R.id.et_register_check_code, server.lastSmsCode(mobile))
        // The agreement checkbox must be selected before registering.
        register.click(R.id.iv_choose_xy)
        assertTrue(register.findViewById<ImageView>(R.id.iv_choose_xy).isSelected)
        register.click(R.id.tv_register)
        assertEquals(LoginActivity::class.java.name, nextStarted(register).component!!.className)
        assertEquals("注册成功", lastToast())
        assertTrue(register.isFinishing)
        // The account that registers a company is given the role "管理员".
        assertEquals("管理员", login(account, "pass123")!!.roleName)

        // After the countdown the button can send again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(send.isEnabled)
        assertEquals(register.getString(R.string.sms_get_code), send.text.toString())
    }

    /**
     * The account is prepared through the API first: a registration SMS (flag 1) followed by
     * registering with that code.
     */
    @Test
    fun resetPasswordBySmsReturnsToLoginAfterMatchingPasswords() {
        val mobile = newMobile()
        TestServer.join(owner.load { ServiceAPI.apiService.sendPwdSMSAsync(mapOf("mobile" to mobile, "flag" to 1)).await() }.thenGetData { })
        TestServer.join(owner.load {
            ServiceAPI.apiService.registerAsync(mapOf("company" to "重置单位", "account" to "u$mobile", "password" to "old123",
                "email" to "u@new.example", "mobile" to mobile, "code" to server.lastSmsCode(mobile))).await()
        }.thenGetData { })

        val reset = start(ForgetPwdActivity::class.java)
        reset.type(R.id.et_pwd_tel, mobile)
        reset.click(R.id.btn_pwd_send)
        TestServer.idleUntil { server.lastSmsCode(mobile) != null }
        reset.type(R.id.et_pwd_check_code, server.lastSmsCode(mobile))
        reset.type(R.id.et_pwd_reset1, "new456")
        // The two new passwords differ on purpose; the screen rejects them locally, clears the
        // second field and stays put.
        reset.type(R.id.et_pwd_reset2, "new457")
        reset.click(R.id.tv_pwd_reset)
        assertEquals("两次密码不一致，请重新输入", reset.findViewById<EditText>(R.id.et_pwd_reset1).error.toString())
        assertEquals("", reset.findViewById<EditText>(R.id.et_pwd_reset2).text.toString())
        assertNull(shadowOf(reset).nextStartedActivity)

        // Real time passes again before the second submission, as in the login test.
        Thread.sleep(1050)
        reset.type(R.id.et_pwd_reset2, "new456")
        reset.click(R.id.tv_pwd_reset)
        assertEquals(LoginActivity::class.java.name, nextStarted(reset).component!!.className)
        assertEquals("修改成功", lastToast())
        // After the reset, the old password no longer logs in and login returns null.
        assertNull(login("u$mobile", "old123"))
        assertNotNull(login("u$mobile", "new456"))
    }
}
