package com.rennorix.qingtingmeeting.activity.control

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle

import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity

/**
 * 扫描二维码：结果通过 setResult 返回，result_type 1 成功（result_string 为扫描内容），2 解析失败。
 * 布局中的扫描区域 fl_my_container 只是一个占位视图，摄像头取景与解码由设备上的扫描组件完成，
 * 解码结果回调 onAnalyzeSuccess / onAnalyzeFailed。
 */
class MyCaptureActivity : BaseActivity() {

    override fun getContentView(): Int = R.layout.my_camera

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.title_scan))
    }

    override fun initData() {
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
