/*
 * Registration screen that collects company name, account, password, email, phone and an SMS
 * verification code, checks them, and submits them to the server. The send button requests a code
 * for the entered phone number and starts the button's countdown only when the reply carries data.
 * The register action runs its checks in a fixed order and stops at the first failing field, which
 * gets an error and focus. Each field value is read fresh from its view through a trimmed getter,
 * so nothing is cached between calls. A successful registration opens the login screen and
 * finishes this activity.
 */
package com.rennorix.qingtingmeeting.activity.login

import android.content.Intent

import androidx.core.content.ContextCompat

import com.gyf.barlibrary.ImmersionBar
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.utils.InputFilterUtil
import com.rennorix.qingtingmeeting.utils.ValidationUtils
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity() {
    override fun getContentView() = R.layout.activity_register

    override fun initTitleBar() {
        hintTitleBar()

        ImmersionBar.with(this)
            .titleBar(R.id.rl_register_main)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initData() {
        // The same white is given for both states, so the send button's color stays unchanged
        // whether it is enabled or not.
        btn_register_send.setmEnableColor(ContextCompat.getColor(this, R.color.colorWhite))
        btn_register_send.setmDisableColor(ContextCompat.getColor(this, R.color.colorWhite))

        et_register_company_name.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji()
        et_register_account.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji()
        et_register_pwd.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji()
        et_register_email.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji()
        // Phone and code fields use the overload taking a number, 11 and 6, unlike the other
        // fields.
        et_register_tel.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji(11)
        et_register_check_code.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji(6)
    }

    override fun setListener() {
        btn_register_send.clickWithTrigger (1000){
            // The old code is cleared before each new request, so a stale code is not left in the
            // field.
            et_register_check_code.text.clear()

            if (checkRegisterTel()) {
                send(tel)
            } else {
                et_register_tel.error = "请输入正确的手机号"
                et_register_tel.requestFocus()
            }
        }

        tv_register.clickWithTrigger (1000){
            checkRegister()
        }

        tv_register_go_login.clickWithTrigger (1000){
            startActivity(Intent(this@RegisterActivity, LoginActivity::class.java))
            overridePendingTransition(R.anim.slid_left_in, R.anim.slid_right_out)
            finish()
        }

        tv_xy.clickWithTrigger {
            startActivity(Intent(this@RegisterActivity, RegisterXyActivity::class.java))
        }

        iv_choose_xy.clickWithTrigger{
            // Toggles the agreement state; checkRegister refuses to register until this view is
            // selected.
            iv_choose_xy.isSelected = !iv_choose_xy.isSelected
        }
    }

    //检查手机号
    private fun checkRegisterTel(): Boolean {
        // An empty number fails here without reaching ValidationUtils.
        return tel.isNotEmpty() && ValidationUtils.checkMobile(tel)
    }

    //检查邮箱
    private fun checkRegisterEmail(): Boolean {
        return email.isNotEmpty() && ValidationUtils.checkEmail(email)
    }

    private fun send(tel: String) {
        load(true, this) {
            // The request sends the trimmed phone number with flag 1.
            ServiceAPI.apiService.sendPwdSMSAsync(mapOf("mobile" to tel, "flag" to 1)).await()
        }.thenGetData {
            // Null or empty data counts as failure; the countdown starts only on success, so the
            // user can retry at once after a failure.
            if (it.isNullOrEmpty())
                showToast("获取验证码失败")
            else {
                showToast("发送成功")
                btn_register_send.startTickWork()
            }
        }
    }

    //开始注册
    private fun checkRegister() {
        // Checks run top to bottom and only the first failure is reported; with an empty account
        // and a bad email, only the account error shows.
        if (companyName.isEmpty()) {
            et_register_company_name.error = "请输入公司名称"
            et_register_company_name.requestFocus()
        } else if (account.isEmpty()) {
            et_register_account.error = "请输入账号"
            et_register_account.requestFocus()
        } else if (pwd.isEmpty()) {
            et_register_pwd.error = "请输入密码"
            et_register_pwd.requestFocus()
        } else if (!checkRegisterEmail()) {
            et_register_email.error = "请输入正确的邮箱"
            et_register_email.requestFocus()
        } else if (!checkRegisterTel()) {
            et_register_tel.error = "请输入正确的手机号"
            et_register_tel.requestFocus()
        } else if (checkCode.isEmpty()) {
            et_register_check_code.error = "请输入验证码"
            et_register_check_code.requestFocus()
        } else if (!iv_choose_xy.isSelected){
            // The agreement is checked last, after every field has passed.
            showToast("请仔细阅读用户协议")
        } else {
            register()
        }
    }

    private fun register() {
        load(true, this) {
            // Every value is read again from the views at call time, so edits made after
            // validation are what gets sent.
            ServiceAPI.apiService.registerAsync(mapOf("company" to companyName, "account" to account,
                "password" to pwd, "email" to email, "mobile" to tel, "code" to checkCode)).await()
        }
            .thenGetData {
                // Success uses the same transition as the go-to-login link, then finishes so back
                // does not return here.
                showToast("注册成功")
                startActivity(Intent(this@RegisterActivity, LoginActivity::class.java))
                overridePendingTransition(R.anim.slid_left_in, R.anim.slid_right_out)
                finish()
            }
    }

    // These getters trim, so a field holding only whitespace counts as empty in checkRegister.
    private val companyName: String
        get() = et_register_company_name.text.toString().trim()

    private val account: String
        get() = et_register_account.text.toString().trim()

    private val pwd: String
        get() = et_register_pwd.text.toString().trim()

    private val email: String
        get() = et_register_email.text.toString().trim()

    private val tel: String
        get() = et_register_tel.text.toString().trim()

    private val checkCode: String
        get() = et_register_check_code.text.toString().trim()
}
