/*
 * Shows the app version with a "V" prefix and lets the user ask for an upgrade check.
 */
package com.rennorix.qingtingmeeting.activity.my

import android.widget.TextView

import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.utils.AppUtils
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.setContent
import com.tencent.bugly.beta.Beta

class AboutActivity : BaseActivity() {
    override fun getContentView(): Int = R.layout.activity_about

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.about))
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_version).setContent("V" + AppUtils.getAppVersionName(this))
    }

    override fun setListener() {
        // Tapping the check-update view calls Beta.checkUpgrade; 1000L is the interval handed to
        // clickWithTrigger, and the !! throws if the layout lacks that view.
        findViewById<TextView>(R.id.tv_check_update)!!.clickWithTrigger(1000L) {
            Beta.checkUpgrade(true, false)
        }
    }
}
