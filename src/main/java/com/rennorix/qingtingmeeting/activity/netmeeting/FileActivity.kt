/*
 * Meeting file screen whose view pager holds one TemporaryFileFragment, built with flag "2" and
 * the meetingId and hostId read from the intent. The activity registers with the default EventBus
 * while its title bar is set up and unregisters in onDestroy. Any StatusEvent posted while it is
 * registered closes the screen.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.adapter.ViewPagerAdapter
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.callback.event.StatusEvent
import kotlinx.android.synthetic.main.activity_file_view.*

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/app/FileActivity")
class FileActivity : BaseActivity() {
    override fun getContentView(): Int =
        R.layout.activity_file_view
    @Autowired
    @JvmField
    var meetingId: String? = null

    @Autowired
    @JvmField
    var hostId: String? = null

    private var mFragments = ArrayList<Fragment>()
    override fun initTitleBar() {

        // Registering here pairs with the unregister in onDestroy; without that unregister the bus
        // would keep a reference to the finished activity.
        EventBus.getDefault().register(this)
        titleBar.setTitleText(resources.getString(R.string.title_meet_file))
        closeSwipeBack()
    }

    override fun initData() {
        // Reads the same extras again, so the fields hold the intent values even if nothing
        // injected them earlier.
        meetingId = intent?.getStringExtra("meetingId")
        hostId = intent?.getStringExtra("hostId")

        val titles = arrayOf(resources.getString(R.string.label_my_file), resources.getString(R.string.label_now_file))

                var fragment =  TemporaryFileFragment()
                var bundle = Bundle()
                // The flag travels as the string "2", not as an int, so the fragment must read it
                // with getString.
                bundle.putString("flag", 2.toString())
                bundle.putString("meetingId", meetingId)
                bundle.putString("hostId", hostId)
                fragment.arguments=bundle
                mFragments.add(fragment)

        val myAdapter =
            ViewPagerAdapter(supportFragmentManager, mFragments, titles)

        viewPager.adapter = myAdapter

        viewPager.currentItem = 0
    }

    override fun setListener() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseUserId(statusEvent: StatusEvent){
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
