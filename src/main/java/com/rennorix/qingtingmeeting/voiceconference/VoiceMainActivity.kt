/*
 * Collects a meeting title, an open-join toggle and a participant list, then asks the server to
 * create an audio meeting and opens VoiceMeetActivity with the returned ids. Participants arrive
 * as a CheckedUsersEvent delivered on the main thread. onCheckedUsers refills
 * checkedUsersBeanList, which the grid adapter shares by reference, and rebuilds the id list
 * passed to the picker route on the next launch. The EventBus registration in initTitleBar is
 * paired with unregistration in onDestroy.
 */
package com.rennorix.qingtingmeeting.voiceconference

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rennorix.qingtingmeeting.voiceconference.activity.VoiceMeetActivity
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.callback.event.CheckedUsersEvent
import com.rennorix.sourcelib.custom.bean.CreateMeetingAudioNetResultBean
import com.rennorix.sourcelib.custom.bean.DepartmentMemberBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.thenGetData

import kotlinx.android.synthetic.main.activity_voice_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/audio/VoiceMainActivity")
class VoiceMainActivity : BaseActivity() {
    /**
     * The adapter is built on this exact instance, so it is only changed in place with clear and
     * add; assigning a new list would leave the grid showing the old one.
     */
    private var checkedUsersBeanList: ArrayList<DepartmentMemberBean> = ArrayList()
    /**
     * A copy of the current selection, refilled on every CheckedUsersEvent.
     */
    private val checkedUsersBeanListTemp: ArrayList<DepartmentMemberBean> = ArrayList()
    //是否开放入会
    private var isOpenSip = 0
    //显示添加过的用户
    private var usersAdapter: RecyclerViewAdapter<DepartmentMemberBean>? = null
    override fun getContentView(): Int {
        return R.layout.activity_voice_main
    }

    override fun initTitleBar() {
        EventBus.getDefault().register(this)
        titleBar.setTitleText(
            resources.getString(R.string.title_voice_meet)
        )
        closeSwipeBack()
    }

    override fun initData() {
        //未选择参会人员时隐藏分隔线
        findViewById<View>(R.id.view3).visibility = View.GONE
        setChooseAdapter()
    }

    private fun setChooseAdapter() {
        // Each row shows the member's avatar and name; the type label is always hidden on this
        // screen.
        usersAdapter = object : RecyclerViewAdapter<DepartmentMemberBean>(checkedUsersBeanList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_voice_users
            }

            override fun convert(holder: VH, data: DepartmentMemberBean, position: Int) {
                holder.setCircleImageUrl(R.id.iv_voice_head, "https://media.meeting.example/api/v1/image/${data.avatar}")
                holder.setText(R.id.tv_voice_name, data.name)
                holder.setVisibility(R.id.tv_voice_type, View.GONE)
            }

        }
        // Six avatars per row, for example 8 participants fill one full row and two cells of a
        // second.
        val mLayoutManager = GridLayoutManager(this, 6)
        mLayoutManager.orientation = GridLayoutManager.VERTICAL
        rv_users.layoutManager = mLayoutManager
        rv_users.adapter = usersAdapter
    }

    override fun setListener() {
        //入会设置
        iv_name_close_open.clickWithTrigger {
            // Each tap flips isOpenSip between 0 and 1 and swaps the icon to match.
            if (isOpenSip == 1) {
                iv_name_close_open.background =
                    resources.getDrawable(
                        R.mipmap.ic_name_close
                    )
                isOpenSip = 0
            } else {
                iv_name_close_open.background =
                    resources.getDrawable(
                        R.mipmap.ic_name_open
                    )
                isOpenSip = 1
            }
        }
        //立即召开
        tv_voice_sure.clickWithTrigger {
            // The title is checked before the participants, so only the first missing field is
            // reported and no request is sent.
            if (et_audio_title.text.toString().isEmpty()) {
                showToast("请输入会议名称")
                return@clickWithTrigger
            }
            if (checkedUsersBeanList.size == 0) {
                showToast("请选择参会人员")
                return@clickWithTrigger
            }
            createAudioMeet()
        }
        //取消会议
        tv_voice_cancel.clickWithTrigger {
            finish()
        }
        //添加用户
        iv_add.clickWithTrigger {
            ARouter.getInstance().build("/app/ChooseUsersActivity")
                .withStringArrayList("usersList", usersList)
                .navigation()
        }
    }

    /**
     * 创建音频会议
     */
    private fun createAudioMeet() {
        // Only member ids are sent, as an array under meetingUsers.
        val ss = checkedUsersBeanList.map {
            it.id
        }.toTypedArray()
        // load runs the create call; sipServer is "1" only while the toggle is on, otherwise it is
        // sent blank.
        load(true, this) {
            ServiceAPI.apiService.createMeetingAudioMomentAsync(
                mapOf(
                    "name" to et_audio_title.text.toString(),
                    "sipServer" to if (isOpenSip == 1) "1" else "",
                    "meetingUsers" to ss
                )
            ).await()
        }.thenGetData {
            // The response data may be null; startAudioMeet handles that case.
            startAudioMeet(it)
        }
    }

    /**
     * 创建完成进入音频会议主界面
     */
    private fun startAudioMeet(createResult: CreateMeetingAudioNetResultBean?) {
        // With no result or no id, the method returns without navigating, so the form stays open.
        if (createResult == null || createResult.id == null) {
            return
        }
        val intent = Intent(this, VoiceMeetActivity::class.java)
        val bundle = Bundle()
        // The created id is passed as both roomId and meetingId.
        bundle.putString("roomId", createResult.id)
        bundle.putString("meetingId", createResult.id)
        bundle.putString("meeting", createResult.name)
        bundle.putString("companyId", createResult.companyId)
        intent.putExtras(bundle)
        startActivity(intent)
        // Closing this screen means back from the meeting does not return to the creation form.
        this.finish()
    }


    /**
     * Runs on the main thread because it changes view visibility and notifies the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckedUsers(checkedUsersEvent: CheckedUsersEvent) {
        checkedUsersBeanList.clear()
        checkedUsersBeanList.safeAddAll(checkedUsersEvent.list)
        checkedUsersBeanListTemp.clear()
        checkedUsersBeanListTemp.safeAddAll(checkedUsersBeanList)
        // The divider above the grid is shown only when at least one participant is selected.
        if (checkedUsersBeanList.size > 0) {
            findViewById<View>(R.id.view3).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view3).visibility = View.GONE
        }
        usersAdapter?.notifyDataSetChanged()
        // Rebuilt from ids so the next picker launch receives the current selection.
        usersList.clear()
        checkedUsersBeanList.forEach {
            usersList.add(it.id)
        }
    }

    private var usersList: ArrayList<String> = ArrayList()

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initTitleBar, so events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }
}
