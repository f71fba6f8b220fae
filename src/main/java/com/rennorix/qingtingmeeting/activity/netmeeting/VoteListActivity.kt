/*
 * Shows a meeting's votes as a list and opens the vote detail and vote creation screens. initData
 * reads the meeting and host ids and shows the create button only when the host id equals userId.
 * getData then fetches votes through ServiceAPI, and dealData either shows an empty placeholder
 * group or appends the votes to voteList and builds or refreshes the adapter. Both child screens
 * are started for a result: result code 1 clears voteList and fetches again, and code 2 closes
 * this screen. EventBus is registered in initTitleBar and unregistered in onDestroy, and its
 * events can also close the screen.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.callback.event.MemberLeaveEvent
import com.rennorix.sourcelib.callback.event.StatusEvent
import com.rennorix.sourcelib.custom.bean.VoteListBean
import com.rennorix.sourcelib.custom.bean.VoteListBeanItem
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.DateUtil
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会议投票列表
 */
@Route(path = "/app/VoteActivity")
class VoteListActivity : BaseActivity() {

    /**
     * Built by setAdapter on the first non-empty load; later loads only notify it.
     */
    private var meetingVoteAdapter: RecyclerViewAdapter<VoteListBeanItem>? = null
    private var meetingVoteManager: LinearLayoutManager? = null

    //会议id
    @JvmField
    @Autowired
    var meetingId: String? = null

    @JvmField
    @Autowired
    var hostId: String? = null

    /**
     * Backing list shared with the adapter and passed whole to the detail screen; dealData only
     * appends, so it must be cleared before a new fetch.
     */
    var voteList = arrayListOf<VoteListBeanItem>()

    override fun getContentView(): Int {
        return R.layout.activity_vote_list_view
    }

    override fun initTitleBar() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        titleBar.setTitleText(resources.getString(R.string.title_meet_vote))
        closeSwipeBack()
    }

    /**
     * Any StatusEvent closes this screen, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseUserId(statusEvent: StatusEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun leaveMeetEvent(memberLeaveEvent: MemberLeaveEvent) {
        // Only a leave event for the current user matters; it sets result code 2, the same code
        // this screen treats as a request to finish when a child returns it.
        if (memberLeaveEvent.userId == userId) {
            setResult(2)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initData() {
        // Reads the extras again over the injected values, so both end up as the intent strings or
        // null.
        meetingId = intent?.getStringExtra("meetingId")
        hostId = intent?.getStringExtra("hostId")
        // Kotlin's nullable equals is case-sensitive here and returns true when both values are
        // null, so the button would also show then.
        if (hostId.equals(userId, false)) {
            findViewById<Button>(R.id.btn_vote)?.visibility = View.VISIBLE
        }
        getData()
    }

    private fun getData() {

        load(this, true, this) {
            // meetingId!! throws if the intent carried no meetingId.
            ServiceAPI.apiService.voteListAsync(2, meetingId!!).await()
        }.thenGetData { bean -> dealData(bean) }
    }

    private fun dealData(bean: VoteListBean?) {
        // Only a non-null empty result shows the placeholder; a null bean falls through to the
        // list branch.
        if (bean?.isEmpty() == true) {
            findViewById<RecyclerView>(R.id.recycle_vote)?.visibility = View.GONE
            findViewById<Group>(R.id.vote_group)?.visibility = View.VISIBLE
            return
        }

        findViewById<RecyclerView>(R.id.recycle_vote)?.visibility = View.VISIBLE
        findViewById<Group>(R.id.vote_group)?.visibility = View.GONE
        // Appends rather than replaces, so the clear in onActivityResult is what prevents
        // duplicate rows.
        voteList.safeAddAll(bean)
        if (meetingVoteAdapter != null) {
            meetingVoteAdapter!!.notifyDataSetChanged()
        } else {
            setAdapter()
        }
    }

    private fun setAdapter() {
        meetingVoteAdapter = object :
            RecyclerViewAdapter<VoteListBeanItem>(voteList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_vote
            }

            override fun convert(holder: VH, data: VoteListBeanItem, position: Int) {
                when (data.status) {
                    0 -> {//投票中
                        holder.setBackground(R.id.iv_label, R.mipmap.ic_vote_ing)
                        holder.setText(R.id.tv_vote_status, getString(R.string.label_voting))
                    }
                    1 -> {//已投票
                        holder.setBackground(R.id.iv_label, R.mipmap.ic_vote_finish)
                        holder.setText(R.id.tv_vote_status, getString(R.string.label_voted))
                    }
                }

                holder.setText(R.id.tv_title, data.theme)

                holder.setText(R.id.tv_name, getString(R.string.label_vote_create) + data.createName)
                // expire is multiplied by 60*1000 before it is added to create_time, so it is
                // treated as minutes on a millisecond timestamp; for example, expire 30 adds
                // 1,800,000 ms.
                holder.setText(
                    R.id.tv_time,
                    getString(R.string.label_vote_close) + DateUtil.getDateTime(data.expire * 60 * 1000 + data.create_time)
                )
                holder.setOnClickListener(R.id.vote_item) {
                    val intent = Intent(this@VoteListActivity, VoteDetailActivity::class.java)
                    val bundle = Bundle()
                    // The detail screen receives the whole list plus this row's position, not the
                    // single item.
                    bundle.putSerializable("detail", voteList)
                    intent.putExtras(bundle)
                    intent.putExtra("status", data.status)
                    intent.putExtra("meetingId", meetingId)
                    intent.putExtra("position", position)
                    // Uses the same request code 0 as PostVoteActivity; onActivityResult tells
                    // results apart only by result code.
                    startActivityForResult(intent, 0)
                }
            }
        }

        meetingVoteManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        findViewById<RecyclerView>(R.id.recycle_vote).adapter = meetingVoteAdapter


        findViewById<RecyclerView>(R.id.recycle_vote).layoutManager = meetingVoteManager
    }

    override fun setListener() {
        findViewById<Button>(R.id.btn_vote).clickWithTrigger(1000) {
            val intent = Intent(this@VoteListActivity, PostVoteActivity::class.java)
            intent.putExtra("meetingId", meetingId)
            startActivityForResult(intent, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Clearing first stops dealData's append from duplicating existing rows.
        if (resultCode == 1) {
            voteList.clear()
            getData()
        } else if (resultCode == 2) {
            finish()
        }
    }

}
