/*
 * Lets the user edit an existing meeting whose id arrives in the launching intent. initData fills
 * start and end with the current time and one hour later, builds the attendee grid, and then
 * getData loads the meeting and overwrites the fields, the times and the attendee list. The two
 * pickers share state with the rest of the screen through startTime and endTime, which are full
 * "yyyy-MM-dd HH:mm" strings. They also use four fields holding the date and time halves, which
 * the picker callbacks update as the user scrolls. Confirming sends the subject, both times as
 * timestamps and the description, and a success dialog then closes the screen.
 */
package com.rennorix.qingtingmeeting.activity.meeting

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.callback.TimePickerCallBack
import com.rennorix.qingtingmeeting.view.DateTimePickerView
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.custom.MeetingUser
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.DateUtil
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.loadCircleImageUrl
import com.rennorix.sourcelib.util.extensions.pt2px
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.setContent
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.timmy.tdialog.TDialog

import kotlinx.android.synthetic.main.activity_meeting_edit.*

import java.text.ParseException
import java.text.SimpleDateFormat

/**
 * @description :会议编辑
 */
class MeetingEditActivity : BaseActivity() {

    /**
     * Read in initData and forced non-null with !! in getData and updateMeeting, so starting the
     * activity without an "id" string extra throws NullPointerException at those calls.
     */
    private var meetingId: String? = null
    private var usersAdapter: RecyclerViewAdapter<MeetingUser>? = null
    /**
     * Filled by getData and shown by the adapter built in setAdapter; it is cleared before each
     * fill so a reload does not duplicate attendees.
     */
    private var usersList = ArrayList<MeetingUser>()
    /**
     * Both always hold "yyyy-MM-dd HH:mm" text: they seed the pickers, are shown in the time
     * fields and are parsed back to timestamps in updateMeeting with the same pattern.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * Date half ("yyyy-MM-dd") and time half ("HH:mm") of each time; the picker callbacks
     * overwrite them as the user scrolls, and each positive button rebuilds startTime or endTime
     * from them.
     */
    private var currentStartDataStr: String? = null
    private var currentStartTimeStr: String? = null
    private var currentEndDataStr: String? = null
    private var currentEndTimeStr: String? = null

    override fun getContentView(): Int {
        return R.layout.activity_meeting_edit
    }

    override fun initTitleBar() {
        titleBar!!.setTitleText(resources.getString(R.string.meeting_edit_title))
    }

    override fun initData() {
        meetingId = intent.getStringExtra("id")
        // If the current time is 14:20, start shows 14:20 and end 15:20; splitting on the single
        // space in the pattern gives exactly the date half at index 0 and the time half at index
        // 1.
        startTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm")
        endTime = DateUtil.getCurrentDateAddHour("yyyy-MM-dd HH:mm", 1)
        val startList = startTime.split(" ")
        tv_startTime.text = startTime
        val endList = endTime.split(" ")
        tv_endTime.text = endTime
        currentStartDataStr = startList[0]
        currentStartTimeStr = startList[1]
        currentEndDataStr = endList[0]
        currentEndTimeStr = endList[1]
        // setAdapter runs first so the adapter exists when the loaded attendees arrive and are
        // notified.
        setAdapter()
        getData()
    }

    private fun getData() {
        load(
            this@MeetingEditActivity,
            true,
            this@MeetingEditActivity
        ) { ServiceAPI.apiService.meetingDetailAsync(meetingId!!).await() }.thenGetData { result ->
            if (result != null) {
                // Only a non-null result updates the screen; otherwise the defaults from initData
                // stay in place.
                et_subject.setContent(result.name)
                // 开始时间
                startTime = DateUtil.getLongToString(result.reserveStartTime, "yyyy-MM-dd HH:mm")
                tv_startTime.setContent(startTime)
                // 结束时间
                endTime = DateUtil.getLongToString(result.reserveEndTime, "yyyy-MM-dd HH:mm")
                tv_endTime.setContent(endTime)
                // The pickers start from the loaded times, not from the defaults set in initData.
                startTime.split(" ").let { currentStartDataStr = it[0]; currentStartTimeStr = it[1] }
                endTime.split(" ").let { currentEndDataStr = it[0]; currentEndTimeStr = it[1] }
                // 会议类型
                when (result.type) {
                    // A type outside 1 to 3 leaves tv_type as it was; the same holds for sharpness
                    // outside 1 to 3 and attributes outside 1 to 2 below.
                    1 -> tv_type.setContent(resources.getString(R.string.meeting_type_1))
                    2 -> tv_type.setContent(resources.getString(R.string.meeting_type_2))
                    3 -> tv_type.setContent(resources.getString(R.string.meeting_type_3))
                }
                // 画质
                when (result.sharpness) {
                    1 -> tv_hd.setContent(resources.getString(R.string.meeting_hd_1))
                    2 -> tv_hd.setContent(resources.getString(R.string.meeting_hd_2))
                    3 -> tv_hd.setContent(resources.getString(R.string.meeting_hd_3))
                }
                // 锁定状态
                when (result.attributes) {
                    1 -> tv_locked.setContent(resources.getString(R.string.meeting_locked_1))
                    2 -> tv_locked.setContent(resources.getString(R.string.meeting_locked_2))
                }
                usersList.clear()
                usersList.safeAddAll(result.meetingUsers)
                // The safe call skips the refresh if the adapter were still null.
                usersAdapter?.notifyDataSetChanged()
                et_detail.setContent(result.description)
            }
        }
    }

    override fun setListener() {
        tv_startTime.clickWithTrigger(1000) {
            showStartTimeDialog()
        }
        tv_endTime.clickWithTrigger(1000) {
            showEndTimeDialog()
        }
        et_detail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Counts the trimmed text, so leading and trailing spaces do not add to the
                // "n/500" shown.
                val length = et_detail.text.toString().trim().length
                tv_size.setContent("$length/500")
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        // Only the subject is checked here: an empty trimmed subject shows an error on the field
        // and focuses it, and nothing is sent.
        tv_ok.clickWithTrigger(1000) {
            if (getSubject().isEmpty()) {
                et_subject.error = ("请输入会议名称")
                et_subject.requestFocus()
            } else {
                updateMeeting()
            }
        }

    }

    /**
     * 修改会议
     */
    private fun updateMeeting() {
        // Converts both display strings back to timestamps with the same pattern they were
        // formatted with, so precision is to the minute.
        val startLong = DateUtil.date2TimeStamp(startTime, "yyyy-MM-dd HH:mm")
        val endLong = DateUtil.date2TimeStamp(endTime, "yyyy-MM-dd HH:mm")
        // Only name, the two times and description are sent; type, picture quality and lock state
        // are displayed but not part of this update.
        load(this@MeetingEditActivity, true, this@MeetingEditActivity) {
            ServiceAPI.apiService.updateMeetingAsync(
                meetingId!!, mapOf(
                    "name" to getSubject(),
                    "reserveStartTime" to startLong,
                    "reserveEndTime" to endLong,
                    "description" to getDetail()
                )
            ).await()
        }.thenGetData { result ->
            if (result != null) {
                // The success dialog appears only for a non-null result.
                successDialog()
            }
        }
    }

    private fun successDialog() {
        // Touching outside does not close it, so the user must pick one of its two buttons.
        TDialog.Builder(supportFragmentManager)
            .setLayoutRes(R.layout.dialog_tips)
            .setWidth(778.pt2px())
            .setHeight(405.pt2px())
            .setDimAmount(0.6f)
            .setCancelableOutside(false)
            .setGravity(Gravity.CENTER)
            .setOnBindViewListener { viewHolder ->
                viewHolder.setText(R.id.tv_title, "会议修改成功")
            }
            .addOnClickListener(R.id.tv_ok, R.id.tv_cancel)
            .setOnViewClickListener { viewHolder, view, tDialog ->
                when (view?.id) {
                    // Both buttons dismiss the dialog and close the screen; only this one also
                    // plays the slide animation.
                    R.id.tv_ok -> {
                        tDialog.dismiss()
                        finish()
                        overridePendingTransition(R.anim.slid_left_in, R.anim.slid_right_out)
                    }
                    R.id.tv_cancel -> {
                        tDialog.dismiss()
                        finish()
                    }
                }
            }
            .create()
            .show()
    }

    /**
     * Trimmed, so a subject made only of spaces counts as empty in the check before saving.
     */
    private fun getSubject(): String {
        return et_subject.text.toString().trim()
    }

    private fun getDetail(): String {
        // "无" is the placeholder setContent shows for an empty description, not text to save.
        val detail = et_detail.text.toString().trim()
        return if (detail == "无") "" else detail
    }

    /**
     * The picker opens at the current startTime; its data and time callbacks store each scrolled
     * value in the start halves until the positive button combines them.
     */
    private fun showStartTimeDialog() {
        DateTimePickerView.Builder().createDateTimeDialog(
            this@MeetingEditActivity,
            "选择开始时间",
            startTime,
            object : TimePickerCallBack {
                override fun OnDataChangedListener(currentData: String) {
                    currentStartDataStr = currentData
                }

                override fun OnTimeChangedListener(currentTime: String) {
                    currentStartTimeStr = currentTime
                }

                override fun OnPositiveButton(dialogInterface: DialogInterface) {
                    // Splits "HH:mm" into hour and minute; the hour string is reused as it is, so
                    // "09" stays "09".
                    val timeList = currentStartTimeStr!!.split(":")
                    // Rounds the minute up to the next multiple of 5; exact multiples stay as they
                    // are. For example, 07 gives 10, 12 gives 15 and 20 stays 20. From 56 to 59
                    // it becomes "00" of the next hour.
                    val f = timeList[1].toInt() / 5
                    val i = timeList[1].toInt() % 5
                    // Traces: minute 03 gives f=0, i=3 and so "05"; minute 05 gives f=1, i=0 and
                    // stays "05"; minute 07 gives f=1, i=2 and so "10".
                    if (f == 0) {
                        if (i == 0) {
                            currentStartTimeStr = timeList[0] + ":" + "00"
                        } else {
                            currentStartTimeStr = timeList[0] + ":" + "05"
                        }
                    } else if (f == 1) {
                        if (i == 0) {
                            currentStartTimeStr = timeList[0] + ":" + "05"
                        } else {
                            currentStartTimeStr = timeList[0] + ":" + "10"
                        }
                    } else {
                        if (i == 0) {
                            // For f of 2 or more, f * 5 is at least 10, so the minute keeps two
                            // digits, for example 35 stays "35".
                            currentStartTimeStr = timeList[0] + ":" + f * 5
                        } else if ((f + 1) * 5 >= 60) {
                            // (f + 1) * 5 reaches 60 only for minutes 56 to 59: the next hour,
                            // which may fall on the next day.
                            val next = DateUtil.getLongToString(DateUtil.date2TimeStamp("$currentStartDataStr ${timeList[0]}:00", "yyyy-MM-dd HH:mm") + 3600000, "yyyy-MM-dd HH:mm").split(" ")
                            // For 23:58 the time is reset to 23:00, one hour is added and both
                            // halves are taken from the result, so the date half moves to the next
                            // day.
                            currentStartDataStr = next[0]
                            currentStartTimeStr = next[1]
                        } else {
                            currentStartTimeStr = timeList[0] + ":" + (f + 1) * 5
                        }
                    }
                    // The rounded start is applied even if the check below fails; only a toast
                    // warns about it.
                    startTime = "$currentStartDataStr $currentStartTimeStr"
                    tv_startTime.text = startTime
                    // Now is formatted with the same minute pattern, so it compares with startTime
                    // at the same precision.
                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis())
                    try {
                        if (!DateUtil.compareData(date, startTime, "yyyy-MM-dd HH:mm")) {
                            showToast("会议开始时间应大于当前时间")
                        }
                    } catch (e: ParseException) {
                        // A parse failure is only printed, with no toast, and the new start stays.
                        e.printStackTrace()
                    }
                }

                // Cancelling leaves startTime untouched, while any halves already changed by the
                // scroll callbacks stay in their fields.
                override fun OnNegativeButton(dialogInterface: DialogInterface) {}
            })
    }

    /**
     * Mirrors the start picker, using the end halves and endTime instead.
     */
    private fun showEndTimeDialog() {
        DateTimePickerView.Builder().createDateTimeDialog(
            this@MeetingEditActivity,
            "选择结束时间",
            endTime,
            object : TimePickerCallBack {
                override fun OnDataChangedListener(currentData: String) {
                    currentEndDataStr = currentData
                }

                override fun OnTimeChangedListener(currentTime: String) {
                    currentEndTimeStr = currentTime
                }

                override fun OnPositiveButton(dialogInterface: DialogInterface) {
                    // Uses the same rounding as the start picker. For example, 43 gives 45 and 58
                    // gives "00" of the next hour.
                    val timeList = currentEndTimeStr!!.split(":")
                    val f = timeList[1].toInt() / 5
                    val i = timeList[1].toInt() % 5
                    if (f == 0) {
                        if (i == 0) {
                            currentEndTimeStr = timeList[0] + ":" + "00"
                        } else {
                            currentEndTimeStr = timeList[0] + ":" + "05"
                        }
                    } else if (f == 1) {
                        if (i == 0) {
                            currentEndTimeStr = timeList[0] + ":" + "05"
                        } else {
                            currentEndTimeStr = timeList[0] + ":" + "10"
                        }
                    } else {
                        if (i == 0) {
                            currentEndTimeStr = timeList[0] + ":" + f * 5
                        } else if ((f + 1) * 5 >= 60) {
                            val next = DateUtil.getLongToString(DateUtil.date2TimeStamp("$currentEndDataStr ${timeList[0]}:00", "yyyy-MM-dd HH:mm") + 3600000, "yyyy-MM-dd HH:mm").split(" ")
                            currentEndDataStr = next[0]
                            currentEndTimeStr = next[1]
                        } else {
                            currentEndTimeStr = timeList[0] + ":" + (f + 1) * 5
                        }
                    }
                    // Like the start picker, the new end is applied before it is checked.
                    endTime = "$currentEndDataStr $currentEndTimeStr"
                    tv_endTime.text = endTime
                    try {
                        // Checks against the startTime current at this moment; choosing a new
                        // start afterwards does not recheck the end.
                        if (!DateUtil.compareData(startTime, endTime, "yyyy-MM-dd HH:mm")) {
                            showToast("会议结束时间应大于开始时间")
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }

                override fun OnNegativeButton(dialogInterface: DialogInterface) {}
            })
    }

    /**
     * 设置与会人员头像
     */
    private fun setAdapter() {
        // Each attendee row binds an avatar image and a name from the MeetingUser at that
        // position.
        usersAdapter = object : RecyclerViewAdapter<MeetingUser>(usersList) {
            override fun getLayoutId(type: Int): Int {
                return R.layout.item_users
            }

            override fun convert(holder: VH, data: MeetingUser, position: Int) {
                val headImg = holder.getView<ImageView>(R.id.iv_head)
                // The image address is a fixed base path with the user's avatar value appended.
                headImg.loadCircleImageUrl("https://images.example/api/v1/image/${data.avatar}")
                holder.setText(R.id.tv_name, data.name)
            }
        }
        // Attendees fill rows of 8 columns, scrolling vertically.
        val layoutManager = GridLayoutManager(this, 8)
        layoutManager.orientation = RecyclerView.VERTICAL
        rv_users.layoutManager = layoutManager
        rv_users.adapter = usersAdapter
    }

}
