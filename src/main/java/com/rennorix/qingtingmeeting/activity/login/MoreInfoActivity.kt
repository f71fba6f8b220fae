/*
 * Screen that shows the more-info layout under a title from resources; it loads no data and sets
 * no listeners.
 */
package com.rennorix.qingtingmeeting.activity.login

import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity

class MoreInfoActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_more_info
    }

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.more_info_title))
    }

    override fun initData() {
    }

    override fun setListener() {
    }
}
