/*
 * Shows all meetings as three tabs, each a MeetingListFragment told which list to show by a "flag"
 * argument from "1" to "3". initData builds the fragments in the same order as the tab titles and
 * hands them to a ViewPagerAdapter. It then links the pager to the tab layout. Selecting or
 * reselecting a tab triggers nothing extra.
 */
package com.rennorix.qingtingmeeting.activity.meeting

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.flyco.tablayout.listener.OnTabSelectListener
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.adapter.ViewPagerAdapter
import com.rennorix.sourcelib.base.BaseActivity

import kotlinx.android.synthetic.main.activity_meeting_list.*

/**
 * 全部会议
 */
class MeetingListActivity : BaseActivity() {
    override fun getContentView(): Int {
        return R.layout.activity_meeting_list
    }

    // Index i in this list matches title i, and the fragment at that index carries flag i+1.
    private val mFragments: ArrayList<Fragment> = ArrayList()
    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.home_meeting_list))
        closeSwipeBack()
    }

    override fun initData() {
        val mTitles = arrayOf(resources.getString(R.string.meeting_list_title_1),resources.getString(R.string.meeting_list_title_2),resources.getString(R.string.meeting_list_title_3))
        // Position 0 gets flag "1" and position 2 gets flag "3", matching the three titles above.
        for ( flag in 1..3) {
            val meetingFragment = MeetingListFragment()
            val bundle = Bundle()
            bundle.putString("flag", flag.toString())
            meetingFragment.arguments=(bundle)
            mFragments.add(meetingFragment)
        }
        val homeAdapter = ViewPagerAdapter(supportFragmentManager, mFragments,mTitles)
        viewPager.adapter = homeAdapter
        viewPager.currentItem=0
        // The tab layout is linked only after the adapter is set, so it can read the pages and
        // titles.
        sTableLayout.setViewPager(viewPager, mTitles,this,mFragments)
    }

    override fun setListener() {
        sTableLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
            }

            override fun onTabReselect(position: Int) {}
        })
    }

}
