/*
 * Login screen that sends a user with a saved token straight to MainActivity. Otherwise it draws a
 * captcha image, limits what the three fields accept, and on a login tap checks account, password
 * and captcha before calling the login API. The captcha lives in codeUtils and is redrawn when its
 * image is tapped or after a wrong entry. A response with status 1 saves the token and profile
 * fields, clears the activity stack and opens MainActivity.
 */
package com.rennorix.qingtingmeeting.activity.login

import android.content.Intent
import android.util.Log
import com.gyf.barlibrary.ImmersionBar
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.activity.main.MainActivity
import com.rennorix.qingtingmeeting.utils.CheckCodeUtils
import com.rennorix.qingtingmeeting.utils.InputFilterUtil
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.custom.bean.LoginResultBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 功能：登录
 */
class LoginActivity : BaseActivity() {
    //验证码工具类
    private lateinit var codeUtils: CheckCodeUtils

    override fun getContentView(): Int {
        return R.layout.activity_login
    }

    override fun initTitleBar() {
        hintTitleBar()
        ImmersionBar.with(this)
            .titleBar(R.id.rl_login_main)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initData() {
        //判断本地是否有登录信息
        if(PrefUtils.getString("TOKEN", "").isNotEmpty()){
            Log.d("xxxxx->", "111")
            startActivity(Intent(this, MainActivity::class.java))
            finish()

        }else{
            //初始化验证码
            initCheckCode()
            //设置输入框限制
            et_login_account.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji()
            et_login_pwd.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji()
            // Only the captcha field passes an extra argument, 6, to the filter helper; the
            // account and password fields use the default.
            et_login_check_code.filters = InputFilterUtil.setNoSpaceNoEnterNoEmoji(6)
        }

    }

    override fun setListener() {
        iv_login_back.clickWithTrigger {
            finish()
        }
        // Tapping the image redraws the captcha, so any code typed earlier no longer matches.
        iv_login_check_code.clickWithTrigger(1000) {
            initCheckCode()
        }

        //登录
        tv_login.clickWithTrigger(1000) {

            // The checks run in order and stop at the first failure, so only one field shows an
            // error. For example, an empty account and an empty password mark only the account.
            when {
                getAccount().isEmpty() -> {
                    et_login_account.error =  "请输入账号"
                    et_login_account.requestFocus()
                }
                getPwd().isEmpty() -> {
                    et_login_pwd.error = "请输入密码"
                    et_login_pwd.requestFocus()
                }
                getCheckCode().isEmpty() -> {
                    et_login_check_code.error = "请输入验证码"
                    et_login_check_code.requestFocus()
                }
                // The comparison ignores case, so "AB3D" matches a code of "aB3d". A wrong entry
                // also redraws the captcha, so a retry has to match the new image.
                getCheckCode().toLowerCase() != codeUtils.code.toLowerCase() -> {
                    et_login_check_code.error = "验证码错误"
                    et_login_check_code.requestFocus()
                    initCheckCode()
                }
                else -> {
                    login()
                }
            }
        }

        //前去注册
        tv_login_go_register.clickWithTrigger(1000) {
            // This activity finishes, so pressing back on the register screen does not return
            // here.
            startActivity(Intent(this, RegisterActivity::class.java))
            overridePendingTransition( R.anim.slid_left_in, R.anim.slid_right_out )
            finish()
        }

        //忘记密码
        tv_login_forget_pwd.clickWithTrigger(1000) {
            startActivity(Intent(this, ForgetPwdActivity::class.java))
            overridePendingTransition( R.anim.slid_left_in, R.anim.slid_right_out )
            finish()
        }
    }

    /**
     * 生成验证码
     */
    private fun initCheckCode() {
        // codeUtils is only ever set here. The code compared in the login check comes from the
        // object that drew this bitmap.
        codeUtils = CheckCodeUtils.getInstance()
        val bitmap = codeUtils.createBitmap()
        iv_login_check_code.setImageBitmap(bitmap)
    }

    /**
     * 登录
     */
    private fun login(){
        // load runs the request block, and thenGetData receives the parsed LoginResultBean.
        load(this, true, this) {
            val map = mapOf<String, String>(
                "account" to getAccount(),
                "password" to getPwd(),
                "clientId" to PrefUtils.getString("clientId", "00000")
            )
            ServiceAPI.apiService.loginAsync(map).await()
        }.thenGetData {
            // A missing body or an empty authorization counts as a failure. After that, any status
            // other than 1 is reported as a disabled account.
            if (null == it || it.authorization.isNullOrEmpty()) {
                showToast("登录失败")
            } else {
                if(it.status != 1){
                    showToast("账户已禁用")
                }else{
                    showToast("登录成功")
                    //登陆成功，保存登录信息
                    PrefUtils.putString("TOKEN", it.authorization)
                    PrefUtils.putString("BRANCH", it.branch)
                    PrefUtils.putString("ROLENAME", it.roleName)
                    PrefUtils.putString("NAME", it.name)
                    PrefUtils.putString("AVATAR", it.avatar)
                    //保存用户ID
                    it.id?.apply { PrefUtils.putString("USER_ID", this) }

                    //清空activity栈
                    CommonModule.removeAllActivity()
                    //跳转首页
                    Log.d("xxxxx->", "222")
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }
        }
    }

    /**
     * 获取输入的账号
     * @return
     */
    private fun getAccount(): String {

        // Input is trimmed, so a field holding only whitespace fails the emptiness checks.
        return et_login_account.text.toString().trim()
    }

    /**
     * 获取输入的密码
     * @return
     */
    private fun getPwd(): String {

        return et_login_pwd.text.toString().trim()
    }

    /**
     * 获取输入的验证码
     * @return
     */
    private fun getCheckCode(): String {

        return et_login_check_code.text.toString().trim()
    }

}
