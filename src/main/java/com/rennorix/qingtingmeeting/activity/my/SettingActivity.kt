/*
 * Settings menu screen that sets its title and routes each of its two rows to a separate screen:
 * general settings or advanced settings.
 */
package com.rennorix.qingtingmeeting.activity.my

import android.content.Intent

import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity() {
    override fun getContentView(): Int =
        R.layout.activity_setting

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.setting))
    }

    override fun setListener() {
        // Each row starts its target activity with a plain Intent and waits for nothing back.
        ll_general_settings.clickWithTrigger(1000){
            startActivity(Intent(this,GeneralSettingsActivity::class.java))
        }
        ll_advanced_settings.clickWithTrigger(1000){
            startActivity(Intent(this,AdvancedSettingsActivity::class.java))
        }

    }

    override fun initData() {
    }
}
