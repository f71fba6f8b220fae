/*
 * Shows the user agreement title and loads a fixed web page into the layout's WebView, with
 * JavaScript and DOM storage turned on.
 */
package com.rennorix.qingtingmeeting.activity.login

import android.webkit.WebView
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity

class RegisterXyActivity : BaseActivity() {

    override fun getContentView(): Int = R.layout.layout_register_xy_view

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.title_user))
    }

    override fun initData() {
        // Settings are changed before loadUrl below, so the page's scripts and storage are already
        // enabled for its first load.
        val webSettings = findViewById<WebView>(R.id.webView_xy).getSettings()
        //允许js代码
        webSettings.javaScriptEnabled = true
        //允许SessionStorage/LocalStorage存储
        webSettings.domStorageEnabled = true

        findViewById<WebView>(R.id.webView_xy).loadUrl("https://meeting.example/home/agreement.html")
    }

    override fun setListener() {
    }

}
