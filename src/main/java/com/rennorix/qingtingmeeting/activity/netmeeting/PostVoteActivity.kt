/*
 * Form for publishing a vote with a theme, a validity time, single or multiple choice, an
 * anonymity flag and up to six option rows in a RecyclerView. The rows' EditTexts are tracked by
 * adapter position in mapEditText. Before any add, delete or submit, getChooseContent copies their
 * text back into mList and optionList, because the adapter rebinds its rows from mList. On submit,
 * the non-empty options are sent with the other fields through ServiceAPI. A successful post, or
 * any StatusEvent on EventBus, closes the screen with result 1.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.callback.event.StatusEvent
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.thenGetData
import kotlinx.android.synthetic.main.activity_post_vote_view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 发布投票界面
 */
class PostVoteActivity : BaseActivity() {

    /**
     * 正常选项
     */
    private var mList: ArrayList<String> = ArrayList()
    /**
     * Maps each adapter position to the EditText bound there; convert fills it and
     * getChooseContent reads it to recover the typed text.
     */
    private var mapEditText: HashMap<Int, EditText> = HashMap()
    private var voteAdapter: RecyclerViewAdapter<String>? = null
    private lateinit var voteManager: LinearLayoutManager
    private var option: Array<String?> = arrayOfNulls(0)
    private val optionsTemp = ArrayList<String>()
    private var optionList: ArrayList<String> = ArrayList()//用来存放所有选项，包括空的
    private var isAnonymous: Int = 0
    var meetingId: String? = null
    /**
     * 投票类型0：单选 1：多选
     */
    var voteType = 0


    override fun initTitleBar() {
        EventBus.getDefault().register(this)
        titleBar.setTitleText(resources.getString(R.string.title_post_vote))
        closeSwipeBack()
    }

    /**
     * Any StatusEvent, whatever its content, finishes the screen with result 1, the same result a
     * successful post sets; it is received only between the register in initTitleBar and the
     * unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseUserId(statusEvent: StatusEvent) {
        setResult(1)
        finish()
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getContentView(): Int {
        return R.layout.activity_post_vote_view
    }

    override fun initData() {
        iv_one.isSelected = true
        iv_more.isSelected = false
        voteType = 0
        val intent=intent
        meetingId=intent?.getStringExtra("meetingId")
        // Starts the form with one empty option row in both lists.
        mList.add("")
        optionList.add("")
        setChooseAdapter()
    }

    private fun setChooseAdapter() {
        voteAdapter = object : RecyclerViewAdapter<String>(mList) {

            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_choose
            }

            override fun convert(holder: VH, data: String, position: Int) {
                // Only the last row shows its delete icon, so a tap always removes the final
                // option; the other rows keep an invisible icon that still takes up its space.
                if (position == mList.size - 1) {
                    holder.setVisibility(R.id.iv_delete_choose, View.VISIBLE)
                } else {
                    holder.setVisibility(R.id.iv_delete_choose, View.INVISIBLE)
                }

                holder.setText(R.id.tv_label, "选项" + (position + 1))
                holder.setOnClickListener(R.id.iv_delete_choose) {
                    //删除时先记录其他输入框内的文字
                    getChooseContent()
                    mList.removeAt(position)
                    mapEditText.remove(position)
                    // optionList is trimmed only when position is its last index; right after
                    // getChooseContent both lists have the map's size, so this holds for the last
                    // row.
                    if (position == optionList.size - 1) {
                        optionList.removeAt(position)
                    }
                    notifyDataSetChanged()
                }
                val editText = holder.getView(R.id.et_input_choose) as EditText
                editText.setText(data)
                // Replaces any EditText kept for this position, so the map follows the views that
                // are currently bound.
                mapEditText.put(position, editText)
            }
        }
        voteManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        ry_choose.adapter = voteAdapter
        ry_choose.layoutManager = voteManager
    }

    override fun setListener() {
        rl_add.clickWithTrigger(200) {
            // The cap is six rows. Adds are accepted at sizes 1 to 5, giving at most 6, and any
            // further add only shows a toast.
            if (mList.size < 6) {
                getChooseContent()
                // Cleared because notifyDataSetChanged rebinds every row, and convert then refills
                // the map from the refreshed mList.
                mapEditText.clear()
                optionList.add("")
                mList.add("")
                voteAdapter?.notifyDataSetChanged()
            } else {
                showToast("最多添加6个选项")
            }
        }
        btn_vote_cancel.clickWithTrigger(1000) {
            finish()
        }

        btn_vote_sure.clickWithTrigger(1000) {
            getChooseContent()
            // The theme is checked before the validity time, so when both are empty only the theme
            // prompt shows; option contents are checked later, in postVote.
            if (et_theme.text.toString() != "") {
                if (et_valid_time.text.toString() != "") {
                    postVote()
                } else {
                    showToast("请输入有效时间")
                }
            } else {
                showToast("请输入投票主题")
            }
        }

        iv_one.clickWithTrigger(1000) {
            it.isSelected = true
            iv_more.isSelected = false
            voteType = 0
        }
        iv_more.clickWithTrigger(1000) {
            it.isSelected = true
            iv_one.isSelected = false
            voteType = 1
        }
        iv_name_close_open.clickWithTrigger(100){
            if (isAnonymous==0){
                iv_name_close_open.background=resources.getDrawable(R.mipmap.ic_name_close)
                isAnonymous=1
            }else{
                iv_name_close_open.background=resources.getDrawable(R.mipmap.ic_name_open)
                isAnonymous=0
            }
        }

    }

    /**
     * Rebuilds both lists from the bound EditTexts in mapEditText's iteration order, so a row with
     * no entry in the map is dropped.
     */
    private fun getChooseContent() {
        mList.clear()
        optionList.clear()
        for ((key, value) in mapEditText) {
            mList.add(value.text.toString())
            optionList.add(value.text.toString())
        }
    }


    private fun postVote() {
        optionsTemp.clear()
        // Example: optionList ["A", "", "B"] gives optionsTemp ["A", "B"], and option becomes a
        // two-element array holding the same strings.
        for (item in optionList) {
            if (item != "") {
                optionsTemp.add(item)
            }
        }
        if (optionsTemp.size != 0) {
            option = arrayOfNulls(optionsTemp.size)
            var i = 0
            for (item in optionsTemp) {
                if (item != "") {
                    option[i] = item
                    i++
                }
            }

            // "expire" is the validity text parsed as an Int, and meetingId must be non-null here
            // because of the !! assertion; it comes from the intent read in initData.
            load(true, this) {
                val postVote = ServiceAPI.apiService.postVoteAsync(
                    mapOf(
                        "meetingId" to meetingId!!,
                        "theme" to et_theme.text.toString(),
                        "options" to option,
                        "expire" to Integer.parseInt(et_valid_time.text.toString()),
                        "type" to voteType,
                        "isAnonymous" to isAnonymous)
                )
                postVote.await()

            }.thenGetData { bean ->
                showToast("发布成功")
                // Reached only when the awaited post returns data; the caller receives result code
                // 1, the same code a StatusEvent produces.
                setResult(1)
                finish()
            }
        } else {
            showToast("请填写选项")
        }


    }


}
