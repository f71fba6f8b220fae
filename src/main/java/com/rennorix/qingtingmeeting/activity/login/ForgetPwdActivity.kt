/*
 * Resets a forgotten password in two server calls: requesting an SMS code for a phone number, then
 * submitting that code with a new password. setListener wires three clickable views. The send
 * button validates the phone before calling sendPwdSMSAsync and starts the button's countdown only
 * when data comes back. The reset link runs checkPwdReset, whose ordered checks must all pass
 * before resetPwd sends the request and returns to LoginActivity. Every field is read fresh
 * through the trimmed getters at the bottom.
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
import kotlinx.android.synthetic.main.activity_forget_pwd.*

class ForgetPwdActivity : BaseActivity() {
    override fun getContentView(): Int  = R.layout.activity_forget_pwd

    override fun initTitleBar() {
        hintTitleBar()
        ImmersionBar.with(this).titleBar(R.id.rl_register_main).statusBarDarkFont(true).init()
    }

    override fun initData() {
        // The same white is passed to both colour setters of the send button.
        btn_pwd_send.setmEnableColor(ContextCompat.getColor(this, R.color.colorWhite))
        btn_pwd_send.setmDisableColor(ContextCompat.getColor(this, R.color.colorWhite))
        // The phone field is given 11 and the code field 6. The password fields use the overload
        // without a length.
        et_pwd_tel.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji(11)
        et_pwd_check_code.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji(6)
        et_pwd_reset1.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji()
        et_pwd_reset2.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji()
    }

    override fun setListener() {

        // 获取验证码
        btn_pwd_send.clickWithTrigger(delay = 1000) {
            // The code field is cleared on every request, so a code typed for an earlier SMS is
            // not submitted with the new one.
            et_pwd_check_code.text.clear()
            if (checkRegisterTel()){
                send(getTel())
            }else {
                et_pwd_tel.error = "请输入正确的手机号"
                et_pwd_tel.requestFocus()
            }
        }

        // 重置密码
        tv_pwd_reset.clickWithTrigger(delay = 1000) {
            checkPwdReset()
        }
        // 跳转登录页
        tv_pwd_go_login.clickWithTrigger(delay = 1000){
            startActivity(Intent(this, LoginActivity::class.java))
            overridePendingTransition(R.anim.slid_left_in,R.anim.slid_right_out )
            finish()
        }
    }

    /**
     * 校验注册手机号
     */
    private fun checkRegisterTel(): Boolean{
        // An empty number short-circuits before ValidationUtils.checkMobile. getTel is called
        // twice, reading the field each time.
        return getTel().isNotEmpty() && ValidationUtils.checkMobile(getTel())
    }

    private fun send(tel: String) {
        load(true, this) {
            // The phone goes in the map under "mobile", together with a fixed flag 2.
            val params = mapOf("mobile" to tel,"flag" to 2)
            ServiceAPI.apiService.sendPwdSMSAsync(params).await()
        }.thenGetData {
            // A null or empty result counts as failure. Only a non-empty one starts the countdown,
            // so a failed send leaves no countdown running.
            if (it.isNullOrEmpty()){
                showToast("获取验证码失败")
            }else {
                showToast("发送成功")
                btn_pwd_send.startTickWork()
            }
        }
    }

    /**
     * 重置密码
     */
    private fun checkPwdReset() {
        // The checks stop at the first failure, in field order. For example, with a valid phone, a
        // code, and passwords "abc1" and "abc2", the error goes on the first password field and
        // the second is cleared for retyping.
        if (!checkRegisterTel()){
            et_pwd_tel.error = "请输入正确的手机号"
            et_pwd_tel.requestFocus()
        }else if (getCheckCode().isEmpty()){
            et_pwd_check_code.error = "请输入验证码"
            et_pwd_check_code.requestFocus()
        }else if (getPwdReset1().isEmpty()){
            et_pwd_reset1.error = "请输入密码"
            et_pwd_reset1.requestFocus()
        }else if (getPwdReset2().isEmpty()){
            et_pwd_reset2.error = "请重新输入密码"
            et_pwd_reset2.requestFocus()
        }else if (getPwdReset1() != getPwdReset2()){
            et_pwd_reset1.error = "两次密码不一致，请重新输入"
            et_pwd_reset1.requestFocus()
            et_pwd_reset2.text.clear()
        }else {
            // 重置密码
            resetPwd()
        }
    }


    private fun resetPwd() {
        load(true, this) {
            // The code and the first password go in the map, while the phone is passed as a
            // separate argument to forgetPwdAsync.
            val params = mapOf("code" to getCheckCode(), "password" to getPwdReset1())
            ServiceAPI.apiService.forgetPwdAsync(getTel(),params).await()
        }.thenGetData {
            // After a successful reset, the screen goes to LoginActivity with the same slide
            // animation as the login link and finishes.
            showToast("修改成功")
            startActivity(Intent(this, LoginActivity::class.java))
            overridePendingTransition(R.anim.slid_left_in,R.anim.slid_right_out )
            finish()
        }
    }

    // Nothing is cached, so each call reflects the field's current text.
    private fun getTel(): String = et_pwd_tel.text.toString().trim()
    private fun getCheckCode(): String = et_pwd_check_code.text.toString().trim()
    private fun getPwdReset1(): String = et_pwd_reset1.text.toString().trim()
    private fun getPwdReset2(): String = et_pwd_reset2.text.toString().trim()
}
