/*
 * Shows the general settings screen: it only inflates its layout and sets the title bar text, with
 * no data loading or listeners.
 */
package com.rennorix.qingtingmeeting.activity.my

import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity

class GeneralSettingsActivity : BaseActivity() {
    override fun getContentView(): Int = R.layout.activity_general_settings

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.general_settings))
    }

    override fun initData() {
    }

    override fun setListener() {
    }

}
