/*
 * Runs the schedule-meeting form: a subject, a trimmed description, start and end times, three
 * coded options and a grid of chosen attendees, all sent to the server in one request. Times are
 * held as "yyyy-MM-dd HH:mm" strings and also split into date and time halves. Each picker's live
 * callbacks update the halves, and its positive button rounds the minute, joins the halves and
 * relabels the view. Attendees come back from ChooseUsersActivity through an EventBus
 * CheckedUsersEvent, so registration in initData must happen before that screen is opened and is
 * undone in onDestroy. A non-null create result opens a dialog that leads to
 * MeetingDetailActivity.
 */
package com.rennorix.qingtingmeeting.activity.meeting

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.activity.contact.ChooseUsersActivity
import com.rennorix.qingtingmeeting.callback.TimePickerCallBack
import com.rennorix.qingtingmeeting.utils.AppUtils
import com.rennorix.qingtingmeeting.view.DateTimePickerView
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.callback.event.CheckedUsersEvent
import com.rennorix.sourcelib.custom.bean.CreateMeetingResultBean
import com.rennorix.sourcelib.custom.bean.DepartmentMemberBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.DateUtil
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.loadCircleImageUrl
import com.rennorix.sourcelib.util.extensions.pt2px
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.setContent
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder
import com.timmy.tdialog.listener.OnBindViewListener
import com.timmy.tdialog.listener.OnViewClickListener

import java.text.ParseException
import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.activity_schedule_meeting.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScheduleMeetingActivity : BaseActivity() {
    /**
     * Full date-time strings shown in the two time labels and turned into timestamps on submit;
     * only initData and each picker's positive button write them.
     */
    private var startTime = ""
    private var endTime = ""

    /**
     * Date and time halves of startTime and endTime, overwritten while the picker scrolls; the
     * positive handler rounds the time half and joins both halves back with one space.
     */
    private var currentStartDataStr: String? = null
    private var currentStartTimeStr: String? = null
    private var currentEndDataStr: String? = null
    private var currentEndTimeStr: String? = null

    /**
     * Codes sent as "type", "sharpness" and "attributes"; the defaults match the tv_1, tv_2 and
     * tv_1 rows of the three bottom sheets.
     */
    private var type = 1
    private var hd = 2
    private var locked = 1

    /**
     * Backing list of usersAdapter, so it is cleared and refilled in place rather than replaced,
     * which would leave the adapter showing the old list.
     */
    private val checkedUsersBeanList = arrayListOf<DepartmentMemberBean>()
    private val checkedUsersBeanListTemp = arrayListOf<DepartmentMemberBean>()
    /**
     * Ids of the chosen attendees, rebuilt from checkedUsersBeanList; it is handed to the chooser
     * as "usersList", sent as "meetingUsers", and an empty list stops addMeeting.
     */
    private var usersList: ArrayList<String> = arrayListOf()
    private var usersAdapter: RecyclerViewAdapter<DepartmentMemberBean>? = null
    override fun getContentView(): Int {
        return R.layout.activity_schedule_meeting
    }

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.meeting_add_title))
        closeSwipeBack()
    }

    /**
     * Only shows the leave confirmation; the activity closes through that dialog's confirm branch.
     */
    override fun onBackClick(): Boolean {
        isExitDialog()
        return false
    }

    override fun initData() {
        // The adapter is built right after registering so that onCheckedUsers always has a list
        // and adapter to update.
        EventBus.getDefault().register(this)
        setAdapter()


        // Default range is now to one hour later, e.g. 10:17 to 11:17; these defaults are not
        // rounded, only picker results are.
        startTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm")
        endTime = DateUtil.getCurrentDateAddHour("yyyy-MM-dd HH:mm", 1)

        val startList = startTime.split(" ")
        tv_startTime.text = startTime
        val endList = endTime.split(" ")
        tv_endTime.text = endTime

        // Index 0 is the date and 1 the time; this relies on the pattern containing exactly one
        // space.
        currentStartDataStr = startList[0]
        currentStartTimeStr = startList[1]
        currentEndDataStr = endList[0]
        currentEndTimeStr = endList[1]
    }

    override fun setListener() {
        tv_startTime.clickWithTrigger(timeout = 1000) {
            showStartTimeDialog()
        }
        tv_endTime.clickWithTrigger(timeout = 1000) {
            showEndTimeDialog()
        }

        tv_type.clickWithTrigger(timeout = 1000) {
            typeDialog()
        }
        tv_hd.clickWithTrigger(timeout = 1000) {
            hdDialog()
        }
        tv_locked.clickWithTrigger(timeout = 1000) {
            lockedDialog()
        }
        // The counter counts the trimmed text, so leading and trailing spaces are not counted; the
        // 500 is only displayed here and is not checked on submit.
        et_detail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var toString = et_detail.text.toString()
                val trim = toString.trim()
                tv_size.setContent("${trim.length}/500")
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Current ids are passed so the chooser can start from them; the new selection arrives
        // through onCheckedUsers, not through an activity result.
        iv_add.clickWithTrigger(timeout = 1000) {
            val intent = Intent(this@ScheduleMeetingActivity, ChooseUsersActivity::class.java)
            intent.putStringArrayListExtra("usersList", usersList)
            startActivity(intent)
        }

        // A blank trimmed subject only marks the field and focuses it; otherwise the button is
        // disabled before addMeeting, which re-enables it on both of its paths.
        tv_ok.clickWithTrigger(timeout = 1000) {
            when {
                subject.isEmpty() -> {
                    et_subject.error = "请输入会议名称"
                    et_subject.requestFocus()
                }
                else -> {
                    tv_ok.isEnabled = false
                    addMeeting()
                }
            }
        }
    }

    /**
     * Turns both time strings into timestamps and posts every form value in one map; load runs the
     * awaited call and thenGetData passes on its data, and only non-null data opens the success
     * dialog.
     */
    private fun addMeeting() {
        if (usersList.size == 0) {
            tv_ok.isEnabled = true
            showToast("请选择参会人员")
            return
        }
        tv_ok.isEnabled = true
        var startTimeStamp = DateUtil.date2TimeStamp(startTime, "yyyy-MM-dd HH:mm")
        var endTimeStamp = DateUtil.date2TimeStamp(endTime, "yyyy-MM-dd HH:mm")
        load(
            true,
            this@ScheduleMeetingActivity
        ) {
            ServiceAPI.apiService.meetingAsync(
                mapOf(
                    "name" to subject,
                    "reserveStartTime" to startTimeStamp,
                    "reserveEndTime" to endTimeStamp,
                    "type" to type,
                    "sharpness" to hd,
                    "attributes" to locked,
                    "meetingUsers" to usersList,
                    "description" to detail
                )
            ).await()
        }.thenGetData {
            if (it != null)
                successDialog(it)
        }
    }

    /**
     * Read fresh from the field on every access and trimmed, so a subject of only spaces counts as
     * empty.
     */
    private val subject: String
        get() {
            return et_subject.text.toString().trim()
        }

    private val detail: String
        get() {
            return et_detail.text.toString().trim()
        }

    /**
     * Bottom sheet stretched to screen width; its window attributes are set after show(). Each row
     * stores its code, copies its label into tv_type and dismisses, and closing the sheet any
     * other way keeps the previous choice.
     */
    private fun typeDialog() {
        val bottomDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_type, null)
        bottomDialog.setContentView(inflate)
        bottomDialog.show()
        val params = bottomDialog.window?.attributes
        bottomDialog.window?.setGravity(Gravity.BOTTOM)
        params?.width = AppUtils.getScreenWidth(this)
        bottomDialog.window?.attributes = params
        val tv_1 = bottomDialog.findViewById<View>(R.id.tv_1) as TextView
        val tv_2 = bottomDialog.findViewById<View>(R.id.tv_2) as TextView
        tv_1.setOnClickListener {
            type = 1
            tv_type.text = tv_1.text.toString()
            bottomDialog.dismiss()
        }
        tv_2.setOnClickListener {
            type = 2
            tv_type.text = tv_2.text.toString()
            bottomDialog.dismiss()
        }
    }

    /**
     * Same sheet pattern with three rows, storing codes 1 to 3 in hd and the chosen label in
     * tv_hd.
     */
    private fun hdDialog() {
        val bottomDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_hd, null)
        bottomDialog.setContentView(inflate)
        bottomDialog.show()
        val params = bottomDialog.window?.attributes
        bottomDialog.window?.setGravity(Gravity.BOTTOM)
        params?.width = AppUtils.getScreenWidth(this)
        bottomDialog.window?.attributes = params
        val tv_1 = bottomDialog.findViewById<View>(R.id.tv_1) as TextView
        val tv_2 = bottomDialog.findViewById<View>(R.id.tv_2) as TextView
        val tv_3 = bottomDialog.findViewById<View>(R.id.tv_3) as TextView
        tv_1.setOnClickListener {
            hd = 1
            tv_hd.text = tv_1.text.toString()
            bottomDialog.dismiss()
        }
        tv_2.setOnClickListener {
            hd = 2
            tv_hd.text = tv_2.text.toString()
            bottomDialog.dismiss()
        }
        tv_3.setOnClickListener {
            hd = 3
            tv_hd.text = tv_3.text.toString()
            bottomDialog.dismiss()
        }
    }

    /**
     * Same sheet pattern with two rows, storing 1 or 2 in locked and the chosen label in
     * tv_locked.
     */
    private fun lockedDialog() {
        val bottomDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_locked, null)
        bottomDialog.setContentView(inflate)
        bottomDialog.show()
        val params = bottomDialog.window?.attributes
        bottomDialog.window?.setGravity(Gravity.BOTTOM)
        params?.width = AppUtils.getScreenWidth(this)
        bottomDialog.window?.attributes = params
        val tv_1 = bottomDialog.findViewById<View>(R.id.tv_1) as TextView
        val tv_2 = bottomDialog.findViewById<View>(R.id.tv_2) as TextView
        tv_1.setOnClickListener {
            locked = 1
            tv_locked.text = tv_1.text.toString()
            bottomDialog.dismiss()
        }
        tv_2.setOnClickListener {
            locked = 2
            tv_locked.text = tv_2.text.toString()
            bottomDialog.dismiss()
        }
    }

    /**
     * Opens the picker at the current startTime. The change callbacks only update the halves;
     * startTime and its label change only in OnPositiveButton.
     */
    private fun showStartTimeDialog() {
        val builder = DateTimePickerView.Builder()
        builder.createDateTimeDialog(this, "选择开始时间", startTime, object : TimePickerCallBack {
            override fun OnDataChangedListener(currentData: String) {
                currentStartDataStr = currentData
            }

            override fun OnTimeChangedListener(currentTime: String) {
                currentStartTimeStr = currentTime
            }

            override fun OnPositiveButton(dialogInterface: DialogInterface) {
                // Index 0 is the hour string, kept as it is; index 1 is the minute string, parsed
                // twice below.
                val split = currentStartTimeStr!!.split(":")
                // Rounds the picked minute up to the next multiple of 5; an exact multiple is
                // kept. For example, 03 gives x=0, y=3 and becomes :05; 07 gives x=1, y=2 and
                // becomes :10; 37 gives x=7, y=2 and becomes :40; 45 gives x=9, y=0 and stays :45;
                // 56 to 59 become :00 of the next hour.
                val x = split[1].toInt() / 5
                val y = split[1].toInt() % 5
                // Minutes below 10 are written out by hand because x * 5 or (x + 1) * 5 would give
                // a single digit such as "5"; from x = 2 upward the products are already two
                // digits.
                if (x == 0) {
                    if (y == 0) {
                        currentStartTimeStr = "${split[0]}:00"
                    } else {
                        currentStartTimeStr = "${split[0]}:05"
                    }
                } else if (x == 1) {
                    if (y == 0) {
                        currentStartTimeStr = "${split[0]}:05"
                    } else {
                        currentStartTimeStr = "${split[0]}:10"
                    }
                } else {
                    if (y == 0) {
                        currentStartTimeStr = "${split[0]}:${x * 5}"
                    } else if ((x + 1) * 5 >= 60) {
                        val next = DateUtil.getLongToString(DateUtil.date2TimeStamp("${currentStartDataStr} ${split[0]}:00", "yyyy-MM-dd HH:mm") + 3600000, "yyyy-MM-dd HH:mm").split(" ")
                        currentStartDataStr = next[0]
                        currentStartTimeStr = next[1]
                    } else {
                        currentStartTimeStr = "${split[0]}:${(x + 1) * 5}"
                    }
                }

                // Joins the possibly updated date with the rounded time; the label shows exactly
                // the string later sent to the server.
                startTime = "${currentStartDataStr} ${currentStartTimeStr}"
                tv_startTime.text = startTime

                // Builds the current time at minute precision in the same pattern. A false result
                // from compareData only shows a toast; startTime stays as picked, and a
                // ParseException is printed and ignored.
                val now = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val nowDate = now.format(System.currentTimeMillis())
                try {
                    if (!DateUtil.compareData(
                            nowDate,
                            startTime,
                            "yyyy-MM-dd HH:mm"
                        )
                    ) {
                        showToast("会议开始时间应大于当前时间")
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

            override fun OnNegativeButton(dialogInterface: DialogInterface) {

            }
        })
    }

    /**
     * Mirror of showStartTimeDialog for the end time, using the end halves and endTime.
     */
    private fun showEndTimeDialog() {
        val builder = DateTimePickerView.Builder()
        builder.createDateTimeDialog(this, "选择结束时间", endTime, object : TimePickerCallBack {
            override fun OnDataChangedListener(currentData: String) {
                currentEndDataStr = currentData
            }

            override fun OnTimeChangedListener(currentTime: String) {
                currentEndTimeStr = currentTime
            }

            override fun OnPositiveButton(dialogInterface: DialogInterface) {
                // Same rounding as the start picker, with the hour rollover based on
                // currentEndDataStr.
                val split = currentEndTimeStr!!.split(":")
                val x = split[1].toInt() / 5
                val y = split[1].toInt() % 5
                if (x == 0) {
                    if (y == 0) {
                        currentEndTimeStr = "${split[0]}:00"
                    } else {
                        currentEndTimeStr = "${split[0]}:05"
                    }
                } else if (x == 1) {
                    if (y == 0) {
                        currentEndTimeStr = "${split[0]}:05"
                    } else {
                        currentEndTimeStr = "${split[0]}:10"
                    }
                } else {
                    if (y == 0) {
                        currentEndTimeStr = "${split[0]}:${x * 5}"
                    } else if ((x + 1) * 5 >= 60) {
                        val next = DateUtil.getLongToString(DateUtil.date2TimeStamp("${currentEndDataStr} ${split[0]}:00", "yyyy-MM-dd HH:mm") + 3600000, "yyyy-MM-dd HH:mm").split(" ")
                        currentEndDataStr = next[0]
                        currentEndTimeStr = next[1]
                    } else {
                        currentEndTimeStr = "${split[0]}:${(x + 1) * 5}"
                    }
                }
                endTime = "${currentEndDataStr} ${currentEndTimeStr}"
                tv_endTime.text = endTime

                try {
                    // Checked against startTime as it is now; a later change of the start time
                    // does not re-run this check, and a failed check only shows a toast.
                    if (!DateUtil.compareData(startTime, endTime, "yyyy-MM-dd HH:mm")) {
                        showToast("会议结束时间应大于开始时间")
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

            override fun OnNegativeButton(dialogInterface: DialogInterface) {

            }
        })
    }

    /**
     * Delivered on the main thread. It replaces both bean lists, refreshes the grid, then rebuilds
     * the ids in the same order as the beans.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckedUsers(checkedUsersEvent: CheckedUsersEvent) {
        checkedUsersBeanList.clear()
        checkedUsersBeanList.safeAddAll(checkedUsersEvent.list)
        checkedUsersBeanListTemp.clear()
        checkedUsersBeanListTemp.safeAddAll(checkedUsersBeanList)
        usersAdapter?.notifyDataSetChanged()

        usersList.clear()
        checkedUsersBeanList?.forEach {
            usersList.add(it.id)
        }
    }

    /**
     * Pairs with the register call in initData, so this activity gets no events after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Grid of 8 columns per row, scrolling vertically; each cell loads a round avatar from a fixed
     * image path ending in data.avatar and shows the member's name.
     */
    private fun setAdapter() {
        usersAdapter =
            object : RecyclerViewAdapter<DepartmentMemberBean>(checkedUsersBeanList) {
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_users
                }

                override fun convert(
                    holder: VH,
                    data: DepartmentMemberBean,
                    position: Int
                ) {
                    holder.getView<ImageView>(R.id.iv_head).loadCircleImageUrl("https://images.example/api/v1/image/${data.avatar}")

                    holder.setText(
                        R.id.tv_name,
                        data.name
                    )
                }
            }
        val manager = GridLayoutManager(this, 8)
        manager.orientation = LinearLayoutManager.VERTICAL

        rv_users.layoutManager = manager
        rv_users.adapter = usersAdapter
    }

    /**
     * The back key opens the leave confirmation; every key, back included, returns false from
     * here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isExitDialog()
        }
        return false
    }

    /**
     * Leave confirmation. Confirm clears the list that ChooseUsersActivity keeps at class level,
     * so the next schedule form starts with no one selected, then finishes; cancel only dismisses.
     */
    private fun isExitDialog() {
        TDialog.Builder(supportFragmentManager).setLayoutRes(R.layout.dialog_tips)
            .setWidth(778.pt2px())
            .setHeight(405.pt2px())
            .setDimAmount(0.6f)//设置弹窗暗色透明度背景
            .setCancelableOutside(false)
            .setGravity(Gravity.CENTER)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(holder: BindViewHolder) {
                    holder.setText(R.id.tv_title, "请确认是否离开当前页面？")
                }
            })
            .addOnClickListener(R.id.tv_ok, R.id.tv_cancel)
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(
                    holder: BindViewHolder,
                    view: View?,
                    tDialog: TDialog
                ) {
                    when (view?.id) {
                        R.id.tv_ok -> {
                            tDialog.dismiss()
                            ChooseUsersActivity.checkedUsersBeanList.clear()
                            finish()
                        }
                        R.id.tv_cancel -> {
                            tDialog.dismiss()
                        }
                    }
                }
            })
            .create()
            .show()
    }

    /**
     * Shown after a successful create. OK opens MeetingDetailActivity with bean.id as "id",
     * finishes and applies the slide animation, while cancel only finishes, so this page closes
     * either way.
     */
    private fun successDialog(bean: CreateMeetingResultBean) {
        TDialog.Builder(supportFragmentManager).setLayoutRes(R.layout.dialog_tips)
            .setWidth(778.pt2px())
            .setHeight(405.pt2px())
            .setDimAmount(0.6f)//设置弹窗暗色透明度背景
            .setCancelableOutside(false)
            .setGravity(Gravity.CENTER)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(holder: BindViewHolder) {
                    holder.setText(R.id.tv_title, "会议创建成功")
                }
            })
            .addOnClickListener(R.id.tv_ok, R.id.tv_cancel)
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(holder: BindViewHolder, view: View?, tDialog: TDialog) {
                    when (view?.id) {
                        R.id.tv_ok -> {
                            tDialog.dismiss()
                            val intent =
                                Intent(
                                    this@ScheduleMeetingActivity,
                                    MeetingDetailActivity::class.java
                                )
                            intent.putExtra("id", bean.id)
                            startActivity(intent)
                            finish()
                            overridePendingTransition(R.anim.slid_left_in, R.anim.slid_right_out)
                        }
                        R.id.tv_cancel -> {
                            tDialog.dismiss()
                            finish()
                        }
                    }
                }
            })
            .create()
            .show()
    }
}
