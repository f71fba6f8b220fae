/*
 * Lets the signed-in user view and edit their profile. On start it loads the user's details by the
 * stored USER_ID and fills the views, then sends name, duty and address edits, a picked avatar,
 * and phone or email changes to ServiceAPI. Phone and email changes go through ChangeMessDialog
 * and return as SaveMessEvent posts on the EventBus, which saveMess routes by state. The fields
 * phoneNew, codeNew and emailNew carry values from those events into the requests, so the phone
 * number must arrive in a "code" event before the "phone" event that brings the verification code.
 */
package com.rennorix.qingtingmeeting.activity.my

import android.app.Activity
import android.content.Intent

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.utils.GlideEngine
import com.rennorix.qingtingmeeting.utils.ParamBuilder
import com.rennorix.qingtingmeeting.view.ChangeMessDialog
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.callback.PermissionsCallback
import com.rennorix.sourcelib.callback.event.SaveMessEvent
import com.rennorix.sourcelib.custom.bean.DepartmentMemberBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.loadCircleImageUrl
import com.rennorix.sourcelib.util.extensions.setContent
import com.rennorix.sourcelib.util.extensions.thenGetData

import java.io.File

import kotlinx.android.synthetic.main.activity_personal_edit.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalEditActivity : BaseActivity() {

    /**
     * Set to the picker's compressed path in onActivityResult and read by uploadIcon to build the
     * upload body.
     */
    private var filePath = ""

    /**
     * phoneNew is set only by a "code" event and is read by both getCode and updatePhoneAsync, so
     * a "phone" event that comes first sends an empty mobile.
     */
    private var phoneNew = ""
    private var emailNew = ""
    private var codeNew = ""

    override fun getContentView(): Int {
        return R.layout.activity_personal_edit
    }

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.update_personal_title))
    }

    override fun initData() {
        // Registration here is paired with unregister in onDestroy, and it must happen before
        // saveMess can receive any event.
        EventBus.getDefault().register(this)
        //获取个人信息
        val userId = PrefUtils.getString("USER_ID", "")
        // With no stored id no request is made, and the views keep their layout contents.
        if (userId.isNotEmpty()) {
            getUserDetail(userId)
        }
    }


    /**
     * 获取用户详情
     * @param userId
     */
    private fun getUserDetail(userId: String) {
        // The request runs inside the load lambda, and the trailing lambda gets its result.
        thenGetData(load(true, this) {
            ServiceAPI.apiService.getUserDetailAsync(userId).await()
        }) {
            showUserInfo(it)
        }
    }

    /**
     * 显示用户信息
     * @param userDetail
     */
    private fun showUserInfo(userDetail: DepartmentMemberBean?) {
        // Every field is read with ?., so a null bean passes nulls to setContent instead of
        // throwing.
        loadCircleImageUrl(iv_head, "https://cloud.example/api/v1/image/${userDetail?.avatar}")
        setContent(tv_user, userDetail?.account)

        setContent(et_name, userDetail?.name)
        setContent(et_duty, userDetail?.duty)
        setContent(tv_phone, userDetail?.mobile)
        setContent(tv_email, userDetail?.email)
        setContent(et_address, userDetail?.address)
    }

    override fun setListener() {

        // The gallery opens only from the permission callback's onAccept, never directly from this
        // click.
        iv_head.clickWithTrigger(1000) {
            //动态权限申请
            requestPermission()
        }
        tv_save.clickWithTrigger(1000) {
            updateUserAsync()
        }

        // The phone variant shows the code view and tags the dialog "phone". The email variant
        // below hides the code view and tags it "email".
        tv_update_phone.clickWithTrigger(1000) {
            ChangeMessDialog.getInstance(this@PersonalEditActivity)?.let {
                it.setTip("手机绑定")
                it.setCodeViewV()
                it.setShow("phone")
            }
        }
        tv_banding.clickWithTrigger(1000) {
            ChangeMessDialog.getInstance(this@PersonalEditActivity)?.let {
                it.setTip("邮箱绑定")
                it.setCodeViewGone()
                it.setShow("email")
            }
        }
    }

    /**
     * 修改名字职位地址
     */
    private fun updateUserAsync() {
        thenGetData(load(true, this) {
            // Only these three fields are sent here. Phone and email change only through the
            // dialog events.
            val params = mapOf(
                Pair("name", et_name.text.toString().trim()),
                Pair("duty", et_duty.text.toString().trim()),
                Pair("address", et_address.text.toString().trim())
            )
            ServiceAPI.apiService.updateUserAsync(params).await()
        }) {
            PrefUtils.putString("NAME", et_name.text.toString())
            showToast("修改成功")
            // Closes the dialog only if getInstance returns one.
            ChangeMessDialog.getInstance(this)?.setCancel()
        }
    }

    /**
     * 获取验证码
     */
    private fun getCode() {
        thenGetData(load(true, this) {
            val params = mapOf(
                Pair("mobile", phoneNew),
                Pair("flag", 2)
            )
            ServiceAPI.apiService.sendPwdSMSAsync(params).await()
        }) {
            if (it.isNullOrEmpty()) {
                showToast("获取验证码失败")
            } else {
                showToast("发送成功")
            }
            // This runs on both success and failure: it re-enables the static btnGet and starts
            // the countdown.
            ChangeMessDialog.getInstance(this)?.let { mess ->
                ChangeMessDialog.btnGet.isEnabled = true
                mess.setDownTime()
            }

        }
    }

    /**
     * 修改手机号
     */
    private fun updatePhoneAsync() {
        thenGetData(load(true, this) {
            // Pairs the number stored by the earlier "code" event with the code from the "phone"
            // event, then closes the dialog and the activity on success.
            val params = mapOf(
                Pair("mobile", phoneNew),
                Pair("code", codeNew)
            )
            ServiceAPI.apiService.updateUserAsync(params).await()
        }) {
            showToast("修改成功")
            ChangeMessDialog.getInstance(this)?.setCancel()
            finish()
        }
    }

    /**
     * 修改邮箱
     */
    private fun updateEmailAsync() {
        thenGetData(load(true, this) {
            // No verification code is sent for email, and emailNew comes from the event's code
            // field.
            val params = mapOf(
                Pair("email", emailNew)
            )
            ServiceAPI.apiService.updateUserAsync(params).await()
        }) {
            showToast("修改成功")
            finish()
        }
    }

    /**
     * 图库
     */
    private fun chooseImg() {
        // The 188 passed to forResult must match the 188 branch in onActivityResult. Max and min
        // select are both 1, so exactly one image comes back.
        PictureSelector.create(this@PersonalEditActivity)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .isWithVideoImage(true)
            .enableCrop(false)// 是否裁剪 true or false
            .maxSelectNum(1)// 最大图片选择数量 int
            .minSelectNum(1)// 最小选择数量 int
            .imageSpanCount(4)// 每行显示个数 int
            .queryMaxFileSize(10f)// 只查多少M以内的图片、视频、音频  单位M
            .isSingleDirectReturn(false)//PictureConfig.SINGLE模式下是否直接返回
            .imageFormat(".png")
            .isZoomAnim(true)// 图片列表点击 缩放效果
            .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
            .enableCrop(true)// 是否裁剪 true or false
            .compress(true)// 是否压缩 true or false
            .isGif(false)
            .cutOutQuality(90)// 裁剪输出质量 int
            .minimumCompressSize(100)// 小于多少kb的图片不压缩 int
            .synOrAsy(true)
            .videoMaxSecond(15)// 显示多少秒以内的视频 int
            .videoMinSecond(10)// 显示多少秒以上的视频 int
            .isDragFrame(false)//是否可拖动裁剪框
            .forResult(188)//结果回调onActivityResult code

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //结果回调
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Only a compressed pick is uploaded. Otherwise filePath keeps its old value
                    // and nothing is sent.
                    if (selectList[0].isCompressed) {
                        filePath = selectList[0].compressPath
                        //上传头像
                        uploadIcon()
                    }

                }
                else -> {
                }
            }
        }
    }

    /**
     * 上传头像
     */
    private fun uploadIcon() {
        thenGetData(load(true, this) {

            // Builds a multipart body with the chosen file under the part name "file".
            val bodyBuild = ParamBuilder
                .newBody()
                .addBody(
                    "file", File(filePath)
                )
                .bulidBody()

            ServiceAPI.apiService
                .uploadFileAsync(2, "", bodyBuild)
                .await()
        }) {
            showToast("上传成功")
            // After success the avatar view shows the local file path, not a server URL.
            loadCircleImageUrl(iv_head, "$filePath")
        }
    }

    private fun requestPermission() {

        requestPermissions(this, object : PermissionsCallback {
            override fun onAccept() {
                chooseImg()
            }

            // Denial does nothing, so the gallery stays closed.
            override fun onDenied() {
            }
        })
    }

    /**
     * MAIN thread mode lets the branches start requests and touch views from any posting thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun saveMess(saveMessEvent: SaveMessEvent) {
        // The event's code field means a phone number, an email or a verification code depending
        // on state, and unknown states are ignored.
        when (saveMessEvent.state) {
            "phone" -> {
                codeNew = saveMessEvent.code
                updatePhoneAsync()
            }
            "email" -> {
                emailNew = saveMessEvent.code
                updateEmailAsync()
            }
            "code" ->{
                phoneNew = saveMessEvent.code
                getCode()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static dialog reference held on ChangeMessDialog before unregistering,
        // matching the register call in initData.
        if (ChangeMessDialog.changeMessDialog != null) {
            ChangeMessDialog.changeMessDialog = null
        }
        EventBus.getDefault().unregister(this)
    }
}
