/*
 * Both outcomes return RESULT_OK, so a caller must read result_type rather than the result code to
 * tell success from failure. The activity finishes on the first decode outcome the fragment
 * reports, so at most one result is ever delivered per scan screen.
 */
package com.rennorix.qingtingmeeting.activity.control

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils

/**
 * 扫描二维码：结果通过 setResult 返回，result_type 1 成功（result_string 为扫描内容），2 解析失败。
 * 扫描区域 fl_my_container 中放入 lib_zxing 的 CaptureFragment，其解码结果回调 onAnalyzeSuccess / onAnalyzeFailed。
 */
class MyCaptureActivity : BaseActivity() {

    override fun getContentView(): Int = R.layout.my_camera

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.title_scan))
    }

    override fun initData() {
        val captureFragment = CaptureFragment()
        captureFragment.setAnalyzeCallback(object : CodeUtils.AnalyzeCallback {
            // Forwards to the activity's method of the same name. The qualified this is needed
            // because a bare this inside the object would mean the callback itself.
            override fun onAnalyzeSuccess(mBitmap: Bitmap?, result: String?) = this@MyCaptureActivity.onAnalyzeSuccess(mBitmap, result)

            override fun onAnalyzeFailed() = this@MyCaptureActivity.onAnalyzeFailed()
        })
        // Uses replace rather than add, so the container holds a single scanner fragment even if
        // initData runs again.
        supportFragmentManager.beginTransaction().replace(R.id.fl_my_container, captureFragment).commit()
    }

    override fun setListener() {
    }

    /**
     * 解析成功
     */
    fun onAnalyzeSuccess(mBitmap: Bitmap?, result: String?) {
        val resultIntent = Intent()
        val bundle = Bundle()
        bundle.putInt("result_type", 1)
        // The result may be null. It is stored as null, so the caller then reads null instead of
        // text.
        bundle.putString("result_string", result)
        resultIntent.putExtras(bundle)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * 解析失败
     */
    fun onAnalyzeFailed() {
        val resultIntent = Intent()
        val bundle = Bundle()
        bundle.putInt("result_type", 2)
        bundle.putString("result_string", "")
        resultIntent.putExtras(bundle)
        setResult(RESULT_OK, resultIntent)
        finish()
    }
}
