/*
 * Shows one vote of a meeting, taken from a list passed in the launching intent, and lets the user
 * cast or give up a ballot. initData reads the extras, picks the item at position and calls
 * setData. setData fills the labels, hides the action buttons when the user already voted or gave
 * up, and installs one of two RecyclerView adapters chosen by status. While voting, the options
 * list holds one slot per option; row taps write the slots and startVote reads them when the vote
 * button is pressed. The screen closes with result 1 after a successful request and with result 2
 * when a StatusEvent arrives, so it stays registered on EventBus from initTitleBar to onDestroy.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.adapter.VoteAdapter
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.callback.event.StatusEvent
import com.rennorix.sourcelib.custom.bean.Option
import com.rennorix.sourcelib.custom.bean.VoteListBeanItem
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.DateUtil
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoteDetailActivity : BaseActivity() {
    /**
     * Set by whichever of setChooseAdapter or setChooseFinishAdapter runs; stays uninitialized
     * when status is neither 0 nor 1.
     */
    private lateinit var voteAdapter: RecyclerViewAdapter<Option>
    private lateinit var voteManager: LinearLayoutManager
    var meetingId: String? = null
    var position = 0
    var meetingList: ArrayList<VoteListBeanItem> = ArrayList()
    /**
     * 1 for multiple choice (item type 1), 0 otherwise; it selects the tap behaviour in
     * setChooseAdapter.
     */
    var chooseStatus = 0
    var isAnonymous=0
    /**
     * Parallel to the item's options: slot i holds that option's name when it is selected and ""
     * when it is not, so its size equals the option count after setData.
     */
    var options: ArrayList<String> = ArrayList()
    private var voteId: String = ""
    /**
     * Scratch buffers rebuilt on each startVote call.
     */
    private var optionsTemp: ArrayList<String> = ArrayList()
    private var optionsArray: Array<String> = emptyArray()
    var status:Int?=null

    override fun getContentView(): Int = R.layout.activity_vote_detail_view

    override fun initTitleBar() {
        // Registered here and unregistered in onDestroy, so onChooseUserId receives a StatusEvent
        // only while the activity lives.
        EventBus.getDefault().register(this)
        titleBar.setTitleText(resources.getString(R.string.title_meet_vote))
        closeSwipeBack()
    }

    override fun initData() {
        meetingId = intent?.getStringExtra("meetingId")
        // A missing position falls back to 0, the first item.
        position = intent?.getIntExtra("position", 0)!!
        // The "detail" extra must be present and hold the list, and position must index into it,
        // because the next line reads that item's id.
        meetingList =
            intent?.getSerializableExtra("detail") as ArrayList<VoteListBeanItem>
        voteId = meetingList[position].id
        // A missing status gives -1, which matches neither branch below. The buttons then keep the
        // visibility the layout defines, and setData installs no adapter.
        status = intent?.getIntExtra("status", -1)
        if (status==0){
            findViewById<Button>(R.id.btn_cancel).visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_vote).visibility = View.VISIBLE
        }else if (status==1){
            findViewById<Button>(R.id.btn_cancel).visibility = View.GONE
            findViewById<Button>(R.id.btn_vote).visibility = View.GONE
        }
        setData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseUserId(statusEvent: StatusEvent) {
        setResult(2)
        finish()
    }

    @SuppressLint("SetTextI18n")
    private fun setData() {
        findViewById<TextView>(R.id.tv_vote_title).text = meetingList[position].theme
        findViewById<TextView>(R.id.tv_post_man).text =
            resources.getString(R.string.label_vote_create) + meetingList[position].createName
        // For example, create_time 1,000,000 and expire 30 give 1,000,000 + 1,800,000 = 2,800,000
        // ms, which is passed to DateUtil.getDateTime.
        findViewById<TextView>(R.id.tv_expire_time).text =
            resources.getString(R.string.label_vote_close)+ DateUtil.getDateTime(meetingList[position].expire* 60 * 1000+meetingList[position].create_time)  // 创建时间（ms）+有效期(min)*60*1000
        findViewById<TextView>(R.id.tv_type_vote).text =
            if (meetingList[position].type == 1) "多选" else "单选"
        chooseStatus = if (meetingList[position].type==1) 1 else 0
        isAnonymous = meetingList[position].isAnonymous
        findViewById<TextView>(R.id.tv_voted).text =
            meetingList[position].voteUsers.size.toString() + resources.getString(R.string.label_vote)
        findViewById<TextView>(R.id.tv_vote_out).text =
            meetingList[position].giveupUsers.size.toString() + resources.getString(R.string.label_vote_out)
        // These checks run after initData has set the button visibility, so a user found in
        // voteUsers or giveupUsers loses both buttons even when status is 0.
        for (s in meetingList[position].voteUsers) {
            if(s== userId) {
                findViewById<Button>(R.id.btn_cancel).visibility = View.GONE
                findViewById<Button>(R.id.btn_vote).visibility = View.GONE
            }
        }
        for (user in meetingList[position].giveupUsers) {
            if(user.id== userId) {
                findViewById<Button>(R.id.btn_cancel).visibility = View.GONE
                findViewById<Button>(R.id.btn_vote).visibility = View.GONE
            }
        }
        // Appends rather than replaces, so each call adds one empty slot per option; setData runs
        // once per initData.
        meetingList[position].options.forEach {
            options.add("")
        }
        if (status==0) {
            setChooseAdapter()
        }else if (status==1){
            setChooseFinishAdapter()
        }

    }

    private fun setChooseFinishAdapter() {
        voteAdapter = object :
            RecyclerViewAdapter<Option>(meetingList[position].options) {
            // Each row shows the option name and its user count followed by 票.
            override fun convert(holder: VH, data: Option, position: Int) {
                holder.setText(R.id.tv_choose, data.name)
                holder.setText(R.id.tv_choose_num, data.users.size.toString()+"票")
                // Only a named vote (isAnonymous 0) lets a tap on a row toggle a grid of that
                // option's users. A new grid adapter is built on every tap.
                if (isAnonymous==0) {
                    holder.setOnClickListener(R.id.item_choose_vote) {
                        if (holder.getView<GridView>(R.id.gridView).visibility==View.GONE) {
                            holder.setVisibility(R.id.gridView,View.VISIBLE)
                        }else{
                            holder.setVisibility(R.id.gridView,View.GONE)
                        }
                        val adapter = VoteAdapter(this@VoteDetailActivity, data.users)
                        holder.getView<GridView>(R.id.gridView).adapter = adapter
                    }
                }
            }

            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_choose_detatil_finish
            }
        }
        voteManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.ry_xx).adapter = voteAdapter
        findViewById<RecyclerView>(R.id.ry_xx).layoutManager = voteManager
    }

    private fun setChooseAdapter() {
        voteAdapter = object :
            RecyclerViewAdapter<Option>(meetingList[position].options) {
            // Inside convert, position is the row index and shadows the activity field of the same
            // name; it indexes the options slots.
            override fun convert(holder: VH, data: Option, position: Int) {
                if (options.size != 0) {
                    // Both modes draw the row the same way: it shows the chosen icon when its slot
                    // holds its own name.
                    when (chooseStatus) {
                        0 ->
                            if (options[position] == data.name) {
                                holder.setBackground(R.id.iv_one, R.mipmap.ic_vote_choose)
                            } else {
                                holder.setBackground(R.id.iv_one, R.mipmap.ic_vote_un_choose)
                            }

                        1 ->
                            if (options[position] == data.name) {
                                holder.setBackground(R.id.iv_one, R.mipmap.ic_vote_choose)
                            } else {
                                holder.setBackground(R.id.iv_one, R.mipmap.ic_vote_un_choose)
                            }
                    }
                }
                holder.setText(R.id.tv_choose_dialog, data.name)
                // Example for single choice with options A, B, C and slots "", "B", "": tapping A
                // sets the slots to "A", "", "". Tapping A again clears its slot back to "".
                holder.setOnClickListener(R.id.item_choose_vote) {
                    when (chooseStatus) {
                        0 -> {
                            if (options.contains(data.name)) {
                                options[position] = ""
                            } else {
                                options[position] = data.name
                                for (i in 0 until options.size) {
                                    if (i != position) {
                                        options[i] = ""
                                    }
                                }
                            }
                        }

                        // Multiple choice toggles only the tapped slot and leaves the others, so
                        // slots "A", "", "" become "A", "", "C" after tapping C.
                        1 -> {
                            if (options.contains(data.name)) {
                                options[position] = ""
                            } else {
                                options[position] = data.name
                            }
                        }
                    }
                    // Redraws every row so the icons pick up the changed slots, including slots
                    // cleared in other rows.
                    notifyDataSetChanged()
                }
            }

            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_choose_detatil
            }
        }
        voteManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.ry_xx).adapter = voteAdapter
        findViewById<RecyclerView>(R.id.ry_xx).layoutManager = voteManager
    }


    override fun setListener() {
        // Both buttons register through clickWithTrigger with the same 1000 argument.
        findViewById<Button>(R.id.btn_cancel).clickWithTrigger(1000) {
            giveUpVote()
        }
        findViewById<Button>(R.id.btn_vote).clickWithTrigger(1000) {
            startVote()
        }
    }

    private fun giveUpVote() {
        // The request carries only voteId; the thenGetData block then shows a toast, sets result 1
        // and finishes.
        load(true, this) {
            val map = mapOf("voteId" to voteId)
            ServiceAPI.apiService.voteGiveUpAsync(map).await()
        }.thenGetData {
            showToast("已弃权")
            setResult(1)
            finish()
        }
    }

    private fun startVote() {
        // Collects the non-empty slots in option order, so slots "A", "", "C" give an optionsTemp
        // of A, C.
        optionsTemp.clear()
        options.forEach {
            if (it != "") optionsTemp.add(it)
        }
        if (optionsTemp.size != 0) {
            // optionsTemp holds no empty strings, so the loop fills every index of the array and i
            // ends at its size.
            optionsArray = Array(optionsTemp.size) { "" }
            var i = 0
            optionsTemp.forEach {
                if (it != "") {
                    optionsArray[i] = it
                    i++
                }
            }
            load(true, this) {
                // Sends voteId with the selected names as an array. With nothing selected, no
                // request is made and a toast asks the user to choose.
                val map = mapOf("voteId" to voteId, "options" to optionsArray)
                ServiceAPI.apiService.voteAsync(map).await()
            }.thenGetData {
                showToast("投票成功")
                setResult(1)
                finish()
            }
        } else {
            showToast("请做出您的选择!")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after super.onDestroy, matching the register call in initTitleBar.
        EventBus.getDefault().unregister(this)
    }
}
