/*
 * Screen with a single open/close switch row. The routed intent supplies isOpen and meetingId,
 * initData draws the icon that matches isOpen, and each tap on the row redraws the icon and
 * inverts isOpen, so the two stay in step.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import kotlinx.android.synthetic.main.activity_net_set.*
import kotlin.jvm.JvmField

@Route(path = "/app/NetSetActivity")
class NetSetActivity:BaseActivity() {

    /**
     * Filled by ARouter injection from the "isOpen" extra, and stays false when that extra is
     * absent.
     */
    @JvmField
    @Autowired
    var isOpen: Boolean = false

    @JvmField
    @Autowired
    var meetingId: String? = null

    override fun initTitleBar() {

    }

    override fun getContentView(): Int {
        return R.layout.activity_net_set
    }

    override fun setListener() {

        // Every tap shows the icon opposite to the current isOpen, then flips isOpen to match.
        rl_open_close.clickWithTrigger {
            when {
                isOpen -> {
                    iv_open_close.background = resources.getDrawable(R.mipmap.icon_close)
                }
                !isOpen -> {
                    iv_open_close.background = resources.getDrawable(R.mipmap.icon_open)
                }
            }
            isOpen = !isOpen
        }
    }

    /**
     * Sets the starting icon: true shows icon_open and false shows icon_close, the same pairing
     * the click handler leaves after each flip.
     */
    override fun initData() {
        when {
            isOpen -> {
                iv_open_close.background = resources.getDrawable(R.mipmap.icon_open)
            }
            !isOpen -> {
                iv_open_close.background = resources.getDrawable(R.mipmap.icon_close)
            }
        }
    }
}
