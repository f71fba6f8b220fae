/*
 * Shows a meeting's name, start time and issue list, all taken from the launching intent, and then
 * renders content that arrives as a Base64Event in a WebView. initData registers with EventBus
 * before reading the extras, and onDestroy unregisters. This keeps the subscriber live for the
 * activity's lifetime. When an event with content arrives, the bundled page is loaded. Once that
 * page finishes, its content is passed as a JSON object to the page's showWebView function.
 */
package com.rennorix.qingtingmeeting.activity.meeting

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.module.event.Base64Event
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.util.extensions.setContent

import kotlinx.android.synthetic.main.activity_meeting_write_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 书面出席会议活动
 */
class MeetWriteActivity : BaseActivity() {
    private var name: String? = null
    private var startTime: String? = null
    private var  meetingIssue: ArrayList<String>? = null

    override fun getContentView(): Int {
        return R.layout.activity_meeting_write_detail
    }

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.meeting_detail_title))
    }

    override fun setListener() {
    }

    override fun initData() {
        // This registration must stay paired with the unregister in onDestroy, or the bus keeps a
        // reference to this activity after it is destroyed.
        EventBus.getDefault().register(this)
        name=intent.getStringExtra("name")
        startTime=intent.getStringExtra("startTime")
        meetingIssue = intent.getStringArrayListExtra("meetingIssue")

        //类型化字符串，例如：（b,c）
        var meetIssue=""
        if(meetingIssue!=null){
            // A null extra leaves the text empty, and the first item is never preceded by a comma:
            // ["b","c"] gives "b,c".
            meetingIssue!!.forEach { it1 -> if(meetIssue=="")meetIssue=it1 else meetIssue+=",$it1" }
        }
        tv_type.setContent(name)
        tv_invite_num.setContent("会议开始时间:${startTime}")
        tv_join_num.setContent("纪要主题:${meetIssue}")
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBase64Event(event: Base64Event) {
        if (event.content != null) {
            // Interpolating the JSONObject calls its toString, which quotes and escapes the
            // content so it can sit inside the JavaScript call as an object literal.
            val json = JSONObject()
            json.put("content", event.content)
            val webSettings: WebSettings = webView.settings
            //加载本地资源
            webView. loadUrl("file:////android_asset/web.html")
            //webview核心设置
            webSettings.javaScriptEnabled = true
            webSettings.defaultTextEncodingName = "utf-8"
            webSettings.javaScriptEnabled = true
            //webview链接设置
            webView.webViewClient = object : WebViewClient() {
                // The page's script function can only be called after the page has loaded, so the
                // call is made here rather than right after loadUrl.
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    webView.loadUrl("javascript:showWebView($json)")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
