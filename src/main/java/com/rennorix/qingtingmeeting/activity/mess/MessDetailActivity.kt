/*
 * Shows one message's detail: initData reads an id and a flag from the launching intent, getDetail
 * requests that message from the service, and setData writes its content, time and title into
 * three text views. Without an "id" extra, no request is made.
 */
package com.rennorix.qingtingmeeting.activity.mess

import android.widget.TextView

import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.custom.bean.MessAllDetailBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.setContent
import com.rennorix.sourcelib.util.extensions.thenGetData

class MessDetailActivity : BaseActivity() {
    private var id: String? = null

    /**
     *  1会议消息
     */
    private var flag = 1
    private var messDatailBean: MessAllDetailBean? = null
    private var messTitle: String? = null
    private var messTime: String? = null

    override fun getContentView(): Int = R.layout.activity_mess_detail

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.title_mess_detail))
        closeSwipeBack()
    }

    override fun setListener() {

    }

    override fun initData() {
        if (intent != null) {
            id = intent.getStringExtra("id")
            flag = intent.getIntExtra("flag", 1)
        }
        getDetail()
    }

    /**
     * Runs only when id is set; flag defaults to 1 when the intent carries none, and is sent along
     * with the id.
     */
    private fun getDetail() {
        id?.let { id ->
            load(true, this) {
                ServiceAPI.apiService.getMessDetailAsync(flag, id).await()
            }.thenGetData {
                messDatailBean = it
                setData()
            }
        }
    }

    fun setData() {
        findViewById<TextView>(R.id.tv_mess_content).setContent(messDatailBean?.content)
        findViewById<TextView>(R.id.tv_mess_time).setContent(messDatailBean?.create_time)
        findViewById<TextView>(R.id.tv_mess_title).setContent(
            if (flag != 1) {
                messDatailBean?.title
            } else {
                "会议通知"
            }
        )
    }
}
