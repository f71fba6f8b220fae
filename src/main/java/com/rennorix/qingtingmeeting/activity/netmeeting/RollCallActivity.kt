/*
 * A meeting roll-call screen: it loads the meeting's roll list, shows the results or an empty
 * state, and lets the user start a new roll call. Starting one posts the meeting id and a
 * duration, saves that duration and a timestamp in preferences on success, and closes the screen.
 * The title bar's right action reads those saved values back to refuse a new roll call while the
 * previous one is still running. EventBus registration lasts from initTitleBar to onDestroy.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.adapter.MyExtendRollListAdapter
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.callback.event.MemberLeaveEvent
import com.rennorix.sourcelib.callback.event.StatusEvent
import com.rennorix.sourcelib.custom.bean.RollListBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.DateUtil
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import kotlinx.android.synthetic.main.activity_roll_view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/app/RollCallActivity")
class RollCallActivity : BaseActivity() {

    @Autowired
    @JvmField
    var meetingId: String? = null

    @Autowired
    @JvmField
    var hostId: String? = null

    //缓存上一次点名数据
    private var extendAdapter: MyExtendRollListAdapter? = null
    private var rollListBean: RollListBean? = null
    /**
     * Roll-call duration in seconds, kept as text; it is also the key "callTime" in preferences.
     */
    var expire: String = "15"
    var expireStamp: String = ""

    override fun getContentView(): Int {
        return R.layout.activity_roll_view
    }

    override fun initTitleBar() {
        EventBus.getDefault().register(this)
        titleBar.setTitleText(resources.getString(R.string.title_meet_roll))
        titleBar.setRightTextListening(View.OnClickListener {
            expire = PrefUtils.getString("callTime", "15")
            expireStamp = PrefUtils.getString("callTimeStamp", "0")
            // With no saved duration or timestamp, the default of 15 is used and the roll call is
            // posted without waiting.
            if (expire == "" || expireStamp == "") {
                expire = "15"
                postRoll()
            } else if (DateUtil.getTimeStame() - expireStamp.toLong() > expire.toLong() * 1000) {
                postRoll()
            } else {
                showToast("存在进行中的点名,请稍后再试")
            }
        })
        closeSwipeBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseUserId(statusEvent: StatusEvent) {
        // Any StatusEvent closes the screen, whatever it carries.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun leaveMeetEvent(memberLeaveEvent: MemberLeaveEvent) {
        // Only the current user's own departure closes the screen, and result code 2 tells the
        // caller why.
        if (memberLeaveEvent.userId == userId) {
            setResult(2)
            finish()
        }
    }

    override fun initData() {
        // Overwrites the values ARouter injected with the same Intent extras.
        meetingId = intent?.getStringExtra("meetingId")
        hostId = intent?.getStringExtra("hostId")
        getDataList()

    }

    //会议点名情况
    private fun getDataList() {
        load(true, this) {
            // meetingId!! throws inside the load block if the extra was absent.
            val deferred = ServiceAPI.apiService.rollListAsync(meetingId!!)
            deferred.await()
        }.thenGetData {
            // A response without branchsInfo is treated the same as no data.
            if (it != null && it.branchsInfo != null) {
                roll_group.visibility = View.GONE
                btn_start_roll.visibility = View.GONE
                expand_list_roll.visibility = View.VISIBLE
                rollListBean = it
                setMeetingListAdapter()
                // the empty-state view below is shown only if the title bar returns null
                if (titleBar.setRightText(resources.getString(R.string.title_meet_roll_again)) != null) {
                    return@thenGetData
                }
            }
            // Reached when there is no roll data, or when setRightText returned null after the
            // list was shown.
            roll_group.visibility = View.VISIBLE
            // The start button is shown only to the meeting host.
            if (hostId == userId) {
                btn_start_roll.visibility = View.VISIBLE
            }
            expand_list_roll.visibility = View.GONE
            titleBar.setRightText("")
        }

    }

    private fun setMeetingListAdapter() {
        // Each load builds a new adapter over the latest rollListBean.
        extendAdapter = MyExtendRollListAdapter(this, rollListBean)
        expand_list_roll.setAdapter(extendAdapter)
    }

    override fun setListener() {
        btn_start_roll.clickWithTrigger(500) {
            // Empty input keeps the current expire, either the default "15" or a value read
            // earlier from preferences.
            if (et_time.text.toString() != "") {
                expire = et_time.text.toString()
            }
            // 600 seconds is the upper limit: "600" posts and "601" shows the toast. Text that is
            // not an integer throws on toInt().
            if (expire.toInt() < 601) {
                postRoll()
            } else {
                showToast("持续时间不能大于600秒")
            }
        }
    }

    //发起点名广播
    private fun postRoll() {
        load(true, this) {
            val deferred = ServiceAPI.apiService.postRollAsync(
                mapOf(
                    "meetingId" to meetingId!!,
                    "expire" to expire
                )
            )
            deferred.await()
        }.thenGetData {
            // The duration and time are saved only after the post succeeds, so a failed request
            // does not block the next attempt.
            PrefUtils.putString("callTime", expire)
            PrefUtils.putString("callTimeStamp", DateUtil.getTimeStame().toString())
            finish()
        }
    }


}
