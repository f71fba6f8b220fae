/*
 * Shows one company's details: the logo and text fields are filled from a single API response.
 * initData runs the first fetch. Users whose stored register flag is 1 also get an edit action in
 * the title bar, which opens CompanyEditActivity with request code 0. When that screen returns,
 * onActivityResult fetches the details again, so edits show up without reopening this screen.
 */
package com.rennorix.qingtingmeeting.activity.my

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.setContent
import com.rennorix.sourcelib.util.extensions.thenGetData

/**
 *描述 企业详情界面
 **/
class CompanyDetailActivity : BaseActivity() {

    override fun getContentView() = R.layout.activity_company_detail

    override fun setListener() {}

    override fun initTitleBar() {
        // The flag defaults to 0 when nothing is stored, so such users are handled as visitors and
        // get no edit action.
        val isRegisterType = PrefUtils.getInt("isRegister", 0)   //用户范围 （1注册用户  0 游客）
        titleBar.setTitleText(resources.getString(R.string.company_detail_title))
        if (isRegisterType == 1) {   //注册用户
            titleBar.setRightText(resources.getString(R.string.update)).setRightTextListening(View.OnClickListener {
                startActivityForResult(
                    Intent(this, CompanyEditActivity::class.java),
                    0
                )
            })
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is ignored here, so returning from the edit screen reloads the details
        // even when the user cancelled.
        if (requestCode == 0) {
            getCompanyDetail()
        }
    }

    override fun initData() {
        getCompanyDetail()
    }

    private fun getCompanyDetail() {
        load(this, true, this) {
            ServiceAPI.apiService.getCompanyDetailAsync().await()
        }.thenGetData {
            // The logo is circle-cropped, and if it fails to load the round launcher icon is shown
            // instead.
            Glide.with(this)
                .load("https://images.example/api/v1/image/${it?.logo}")
                .apply(RequestOptions().circleCrop())
                .error(R.mipmap.ic_launcher_round)
                .into(findViewById<ImageView>(R.id.iv_logo)!!)
            findViewById<TextView>(R.id.tv_name).setContent(it?.name)
            findViewById<TextView>(R.id.tv_address).setContent(it?.address)
            // The phone view shows the contact field.
            findViewById<TextView>(R.id.tv_phone).setContent(it?.contact)
            findViewById<TextView>(R.id.tv_email).setContent(it?.email)
            findViewById<TextView>(R.id.tv_version).setContent(it?.serviceVersion)
            findViewById<TextView>(R.id.tv_introduce).setContent(it?.introduction)
        }
    }
}
