/*
 * Two-tab invite screen for one meeting. Tab one holds an InviteListFragment and tab two an
 * InviteUserFragment, and each receives the meetingId plus its tab number as a string flag. The
 * tab strip is bound to the same pager and the same titles, so the tab order matches the fragment
 * order. While registered on EventBus, a StatusEvent closes the screen. A MemberLeaveEvent closes
 * it only when it names the current user, and in that case it also returns result code 2 to the
 * caller.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.listener.OnTabSelectListener
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.adapter.ViewPagerAdapter
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.callback.event.MemberLeaveEvent
import com.rennorix.sourcelib.callback.event.StatusEvent
import kotlinx.android.synthetic.main.activity_invite_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/app/InviteListActivity")
class InviteListActivity : BaseActivity() {
    override fun getContentView(): Int =
        R.layout.activity_invite_list

    var meetingId: String? = null

    private var mFragments = ArrayList<Fragment>()

    override fun initTitleBar() {
        EventBus.getDefault().register(this)

        titleBar.setTitleText(resources.getString(R.string.title_invite))
        closeSwipeBack()
    }

    override fun initData() {
        meetingId = intent?.getStringExtra("meetingId")

        val titles = arrayOf(resources.getString(R.string.label_invite_tel), resources.getString(R.string.label_invite_user))

        // The loop index serves as the flag, so the first fragment gets "1" and the second gets
        // "2". This order must match the order of titles.
        for (i in 1..2){
            if (i==1){
                var fragment =  InviteListFragment()
                var bundle = Bundle()
                bundle.putString("flag", i.toString())
                bundle.putString("meetingId", meetingId)
                fragment.arguments=bundle
                mFragments.add(fragment)

            }else{
                var fragment =  InviteUserFragment()
                var bundle = Bundle()
                bundle.putString("flag", i.toString())
                bundle.putString("meetingId", meetingId)
                fragment.arguments=bundle
                mFragments.add(fragment)

            }
        }

        val myAdapter =
            ViewPagerAdapter(supportFragmentManager, mFragments, titles)

        viewPager.adapter = myAdapter

        viewPager.currentItem = 0

        // Binds the tab strip to the pager with the same titles and fragment list, so tapping a
        // tab and swiping stay in step.
        sTableLayout.setViewPager(viewPager, titles, this, mFragments)
    }

    override fun setListener() {
        sTableLayout.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {

            }

            override fun onTabReselect(position: Int) {
            }

        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseUserId(statusEvent: StatusEvent){
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun leaveMeetEvent(memberLeaveEvent: MemberLeaveEvent){
        // Events for other members leaving are ignored; only the current user's own departure ends
        // this screen.
        if (memberLeaveEvent.userId == userId){
            // Result code 2 lets the activity that opened this screen for a result tell a leave
            // apart from a normal back press.
            setResult(2)
            finish()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }
}
