/*
 * Hosts four tab fragments in a ViewPager kept in sync with a tab layout, and handles a deep link
 * that carries a meeting code. initData fills the fragment and tab lists in the same index order,
 * binds both views and then checks the launch intent. setListener links tab taps and page swipes
 * to each other, and each change calls setImmersionBar to switch between a visible title bar and
 * an immersive status bar. A deep-link code is checked on the server only when a token is stored,
 * by two requests in a row: the code first, then the meeting id it returns. The result's type
 * picks the meeting screen to open.
 */
package com.rennorix.qingtingmeeting.activity.main

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.barlibrary.ImmersionBar
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.activity.login.WelcomeActivity
import com.rennorix.qingtingmeeting.activity.netmeeting.NetMeetingInActivity
import com.rennorix.qingtingmeeting.adapter.ViewPagerAdapter
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.custom.bean.TabEntity
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_main
    }

    override fun initTitleBar() {
        closeSwipeBack()
        titleBar.setLeftImage(0)
    }


    // The two icon arrays and mTitles are read by the same index in initData, so all three must
    // keep the same length and the same tab order.
    private val mIconUnSelectIds = intArrayOf(
            R.mipmap.tab_home_unselect, R.mipmap.tab_contact_unselect,
            R.mipmap.tab_mess_unselect, R.mipmap.tab_my_unselect
    )
    private val mIconSelectIds = intArrayOf(
            R.mipmap.tab_home_select, R.mipmap.tab_contact_select,
            R.mipmap.tab_mess_select, R.mipmap.tab_my_select
    )


    private var mTitles = arrayOf("首页", "通讯录", "消息", "我的")


    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun initData() {
        // Fragment order must match mTitles, because setImmersionBar treats positions 1 and 2 as
        // the pages that show a title bar.
        mFragments.add(HomeFragment())
        mFragments.add(ContactFragment())
        mFragments.add(MessFragment())
        mFragments.add(MyFragment())

        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]))
        }

        cTabLayout.setTabData(mTabEntities)

        viewPager.adapter = ViewPagerAdapter(supportFragmentManager, mFragments, mTitles)
        viewPager.currentItem = 0

        // Applies page 0's bar state directly for the starting page.
        setImmersionBar(0)

        upApp()
    }

    private fun upApp() {
        val intent = intent
        // Only ACTION_VIEW intents are handled. Missing data or a missing "code" parameter returns
        // with nothing done; for example, a URI ending in ?code=123 gives s = "123".
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data ?: return
            val s = uri.getQueryParameter("code") ?: return
            // A non-empty stored TOKEN counts as logged in. Otherwise the code is passed on as the
            // "code" extra and this activity finishes.
            if (PrefUtils.getString("TOKEN", "").length > 0) {
                checkMeetingCode(s)
            } else {
                //未登录
                val intent1 = Intent(this@MainActivity, WelcomeActivity::class.java)
                intent1.putExtra("code", s.toString())
                startActivity(intent1)
                finish()

            }

        }
    }

    private fun checkMeetingCode(s: String) {
        // The stored token is sent with a "Basic " prefix as a request parameter, not as a header.
        val token = "Basic " + PrefUtils.getString("TOKEN", "")
        // The second request runs only when the first response has a non-null meeting id. A null
        // response, a null meeting or a null id shows the toast and stops.
        load(true, this@MainActivity) {
            val par = mutableMapOf<String, String>()
            par.put("code", s)
            par.put("token", token)

            return@load ServiceAPI.apiService.joinMeetingCheckMeetingCodeAsync(par).await()
        }.thenGetData {
            val meetingId = it?.meeting?.id
            if (meetingId == null) {
                showToast("会议不存在或者过期")
                return@thenGetData
            }
            load(true, this@MainActivity) {
                return@load ServiceAPI.apiService.joinMeetingCheckMeetingIdAsync(it!!.meeting!!.id).await()
            }.thenGetData {
                // The field is looked up through the activity's whole view hierarchy, so it must
                // exist there when this callback runs.
                findViewById<EditText>(R.id.et_home_meeting_code).setText(null)
                showToast("验证成功，加入会议")

                // Type 4 opens the voice meeting and type 2 the live screen through their ARouter
                // paths; any other type, including a null response, goes to NetMeetingInActivity.
                if (it?.type == 4) {
                    // All three branches send the same four keys, with roomId and meetingId both
                    // set to the response's id.
                    val bundle = Bundle()
                    bundle.putString("roomId", it.id)
                    bundle.putString("meetingId", it.id)
                    bundle.putString("meeting", it.name)
                    bundle.putString("companyId", it.companyId)

                    ARouter.getInstance().build("/audio/VoiceMeetActivity").with(bundle).navigation()
                } else if (it?.type != 2) {
                    val intent = Intent(this@MainActivity, NetMeetingInActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("roomId", it!!.id)
                    bundle.putString("meetingId", it.id)
                    bundle.putString("meeting", it.name)
                    bundle.putString("companyId", it.companyId)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {

                    val bundle = Bundle()
                    bundle.putString("roomId", it!!.id)
                    bundle.putString("meetingId", it.id)
                    bundle.putString("meeting", it.name)
                    bundle.putString("companyId", it.companyId)

                    ARouter.getInstance().build("/live/LiveActivity").with(bundle).navigation()

                }
            }
        }
    }


    override fun setListener() {
        // Tab taps move the pager and pager swipes move the tab. Both paths call setImmersionBar,
        // so the bar state follows the visible page.
        cTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewPager.currentItem = position
                setImmersionBar(position)
            }

            override fun onTabReselect(position: Int) {}
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                cTabLayout.currentTab = position
                setImmersionBar(position)
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            override fun onPageScrollStateChanged(arg0: Int) {

            }
        })
    }


    /**
     * set immersionBar and title
     * @param position
     */
    private fun setImmersionBar(position: Int) {
        // Left image 0 is set again on every page change, as in initTitleBar.
        titleBar.setLeftImage(0)
        // 通讯录和消息页显示标题栏并设置标题，其余页隐藏标题栏并使用沉浸式状态栏
        if (1 == position || 2 == position) {
            showTitleBar()
            titleBar.setTitleText(mTitles[position])
        } else {
            hintTitleBar()
            // The pager is passed as the bar's title-bar view on the pages whose title bar is
            // hidden.
            ImmersionBar
                    .with(this)
                    .titleBar(R.id.viewPager)
                    .init()
        }
    }

}
