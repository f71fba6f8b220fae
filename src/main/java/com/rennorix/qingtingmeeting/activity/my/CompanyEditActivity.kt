/*
 * Shows the company's profile and lets the user edit it and replace its logo. initData fetches the
 * details through ServiceAPI and fills the logo and text fields. The save button reads the fields
 * back and posts them with updateCompany, which closes the screen on success. Tapping the logo
 * asks for permissions, opens PictureSelector for one PNG, and onActivityResult passes the
 * compressed file to uploadIcon through filePath, with request code 188 linking the two.
 */
package com.rennorix.qingtingmeeting.activity.my

import android.content.Intent
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.utils.GlideEngine
import com.rennorix.qingtingmeeting.utils.ParamBuilder
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.callback.PermissionsCallback
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.loadCircleImageUrl
import com.rennorix.sourcelib.util.extensions.setContent
import com.rennorix.sourcelib.util.extensions.thenGetData
import kotlinx.android.synthetic.main.activity_company_edit.*
import java.io.File

class CompanyEditActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_company_edit
    }

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.company_detail_title))
    }

    override fun initData() {
        getCompanyDetail()
    }

    /**
     * The request runs inside load and the views are filled in thenGetData; every read uses a safe
     * call, because the returned data may be null.
     */
    private fun getCompanyDetail() {
        load(true, this) {
            ServiceAPI.apiService.getCompanyDetailAsync().await()
        }.thenGetData {
            // The logo value is appended to a fixed image base path; if the response is null, the
            // string ends in "null" and Glide shows the error drawable instead.
            Glide.with(this).load("https://images.example/api/v1/image/" + it?.logo)
                .apply(RequestOptions().circleCrop()).error(R.mipmap.ic_launcher_round).into(iv_logo)
            et_name.setContent(it?.name)
            et_address.setContent(it?.address)
            et_phone.setContent(it?.contact)
            et_email.setContent(it?.email)
            tv_version.setContent(it?.serviceVersion)
            et_introduce.setContent(it?.introduction)
        }
    }

    override fun setListener() {

        iv_logo.clickWithTrigger(1000) {
            // 请求权限
            requestPermission()
        }

        // Each field is trimmed, and a field whose whole text is "无" is sent as an empty string;
        // for example "  无 " trims to "无" and becomes "". et_name is not read here, so edits to
        // the name are never sent.
        tv_save.clickWithTrigger(1000) {
            address = if (et_address.text.toString().trim() == "无") {
                ""
            } else {
                et_address.text.toString().trim()
            }
            way = if (et_phone.text.toString().trim() == "无") {
                ""
            } else {
                et_phone.text.toString().trim()
            }
            email = if (et_email.text.toString().trim() == "无") {
                ""
            } else {
                et_email.text.toString().trim()
            }
            introduction = if (et_introduce.text.toString().trim() == "无") {
                ""
            } else {
                et_introduce.text.toString().trim()
            }
            updateCompany(address, way, email, introduction)
        }
    }

    /**
     * These hold the values last read by the save button; updateCompany gets them as parameters,
     * so they only carry values within one click.
     */
    private var address = ""
    private var way = ""
    private var email = ""
    private var introduction = ""
    /**
     * The four values go into a map keyed address, contact, email and introduction, with the way
     * value sent as contact. On success it shows a toast, sets RESULT_CANCELED and finishes the
     * activity.
     */
    private fun updateCompany(
        address: String,
        contact: String,
        email: String,
        introduction: String
    ) {
        load(true, this) {
            val body = mapOf(
                "address" to address,
                "contact" to contact,
                "email" to email,
                "introduction" to introduction
            )
            ServiceAPI.apiService.updateCompanyAsync(body).await()
        }.thenGetData {
            showToast("修改成功")
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Only the accept branch does anything; a denial leaves the logo unchanged and shows nothing.
     */
    private fun requestPermission() {
        requestPermissions(this, object : PermissionsCallback {
            override fun onAccept() {
                chooseImg()
            }
            override fun onDenied() {
            }
        })
    }


    /**
     * Compression must stay on, because onActivityResult only uploads items marked as compressed.
     * The 188 passed to forResult must match the check in onActivityResult.
     */
    private fun chooseImg() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .isWithVideoImage(true) // 图片和视频是否可以同选
            .enableCrop(false) // 是否裁剪
            .maxSelectNum(1) // 最大图片选择数量
            .minSelectNum(1) // 最小选择数量
            .imageSpanCount(4) // 每行显示个数
            .queryMaxFileSize(10f)
            .querySpecifiedFormatSuffix(PictureMimeType.ofPNG())
            .isSingleDirectReturn(false) // 单选模式下是否直接返回
            .imageFormat(".png") // 拍照保存图片格式后缀
            .isZoomAnim(true) // 图片列表点击 缩放效果
            .sizeMultiplier(0.5f) // glide 加载图片大小 0~1之间
            .enableCrop(true) // 是否裁剪 true或false
            .compress(true) // 是否压缩 true 或 false
            .isGif(false) // 是否显示gif图片
            .cutOutQuality(90) // 裁剪输出质量
            .minimumCompressSize(100) // 小于多少kb的图片不压缩
            .synOrAsy(true) // 同步true或异步false 压缩
            .videoMaxSecond(15)
            .videoMinSecond(10)
            .isDragFrame(false)
            .forResult(188)

    }

    /**
     * Set in onActivityResult just before uploadIcon, which reads it for both the upload body and
     * the preview.
     */
    private var filePath = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result for request 188 is handled, and only the first selected item is
        // used. If that item was not compressed, nothing is uploaded and nothing is shown.
        if (resultCode == RESULT_OK && requestCode == 188) {
            val list = PictureSelector.obtainMultipleResult(data)
            val uri = list[0]
            if (uri.isCompressed) {
                filePath = list[0].compressPath
                uploadIcon()
            }
        }
    }

    /**
     * Sends the file under the key "file" with 3 and an empty string as the other arguments. The
     * returned data is ignored, and on success iv_logo shows the local file as a circle.
     */
    private fun uploadIcon() {
        load(true, this) {
            val body = ParamBuilder.newBody()
                .addBody("file", File(filePath))
                .bulidBody()
            ServiceAPI.apiService.uploadFileAsync(3, "", body).await()
        }.thenGetData {
            showToast("上传成功")
            iv_logo.loadCircleImageUrl(filePath)
        }
    }
}
