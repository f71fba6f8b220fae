/*
 * A dialog fragment that lets the user cast or withhold a vote. setData copies a JSON vote record
 * into companion-object fields, so every instance shares that state, and setData must run before
 * the view is created. Once the view exists, setListener wires the two buttons and initData fills
 * the labels and the option list. Tapping a row writes that option's name into the matching slot
 * of options. startVote sends the filled slots with voteId, giveUpVote sends only voteId, and each
 * dismisses the dialog when the request succeeds.
 */
package com.rennorix.sourcelib.view.dialog

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennorix.sourcelib.R
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.DateUtil
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.pt2px
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.thenGetData
import org.json.JSONArray
import org.json.JSONObject

class VoteDialog: DialogFragment(){

    fun setData(data: JSONObject?) {
        if (data != null) {
            voteId = data.optString("id")
            createName = data.optString("createName")
            voteTheme = data.optString("theme")
            // Drives both the label and the tap handling: 0 means single choice, 1 means multiple
            // choice, and the list handles no other value.
            chooseStatus = data.optInt("type")
            expire = data.optLong("expire")
            create_time = data.optLong("create_time")
            voteUsers = data.optJSONArray("voteUsers")
            giveupUsers = data.optJSONArray("giveupUsers")
            // The loop below reads this array's length, so the record needs an "options" array.
            val array = data.optJSONArray("options")
            optionList.clear()
            VoteDialog.options.clear()
            for (index in 0 until array.length()) {
                val obj = array.optJSONObject(index)
                optionList.add(obj.optString("name"))
                // Adds one empty slot per option so that options stays index-aligned with
                // optionList, where "" means not selected.
                VoteDialog.options.add("")
            }
        }
    }

    companion object {
        private var voteTheme: String? = null
        var chooseStatus: Int = 0
        private var expire: Long = 0
        private var create_time: Long = 0
        var voteId: String? = null
        private var voteUsers: JSONArray? = null // 已经投票用户
        private var giveupUsers: JSONArray? = null // 弃权用户
        private var createName: String? = null
        private var optionList: ArrayList<String> = ArrayList() // 选项列表

        var voteDialog: VoteDialog? = null
        var mContext: Context? = null

        /**
         * Callers with the same context get the same instance. mContext is captured when the
         * instance is created, again for a call with a different context.
         */
        fun getInstance(context: Context): VoteDialog? {
            synchronized(VoteDialog::class.java) {
                if (voteDialog == null || mContext !== context) {
                    mContext = context
                    voteDialog = VoteDialog()
                }
            }
            return voteDialog
        }

        /**
         * Slot i holds optionList[i] while that option is picked and "" otherwise; the adapter
         * reads and writes it by row position.
         */
        var options: ArrayList<String> = ArrayList()
        private var optionsTemp: ArrayList<String> = ArrayList()
        private var voteAdapter: RecyclerViewAdapter<String>? = null
        private var voteManager: LinearLayoutManager? = null
        /**
         * Rebuilt by each startVote to hold just the picked names that are sent.
         */
        var optionsArray: Array<String> = arrayOf()
    }

    var dialogView: View? = null
    var inflater: LayoutInflater? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        Log.d("xxxxx111x", "xxxx222")
        // Closes the dialog on any configuration change instead of relaying it.
        dismiss()
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialogView = inflater.inflate(R.layout.dialog_vote_view, null)
        this.inflater = inflater
        return dialogView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { it ->
            val params = it.attributes
            // Fixes the width at 777 pt converted to pixels and lets the height follow the
            // content.
            params.width = pt2px(777)
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = params
            // 设置显示位置
            it!!.attributes!!.gravity = Gravity.CENTER
            // Replaces the window's default background so only the inflated layout draws.
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls use requireView, which works only after the view exists, as it does here.
        setListener()
        initData()
    }

    private fun initData() {
        requireView().findViewById<TextView>(R.id.tv_vote_name)?.text = createName
        requireView().findViewById<TextView>(R.id.tv_theme)?.text = voteTheme
        requireView().findViewById<TextView>(R.id.tv_last_time)?.text =
            "${getString(R.string.label_vote_close)}${DateUtil.getDateTime(expire * 60 * 1000 + create_time)}"
        requireView().findViewById<TextView>(R.id.tv_vote_type)?.text = if (chooseStatus==0) "单选" else "多选"
        requireView().findViewById<TextView>(R.id.tv_voted)?.text =
            "${voteUsers?.length()}${getString(R.string.label_vote)}"
        requireView().findViewById<TextView>(R.id.tv_vote_out)?.text =
            "${giveupUsers?.length()}${getString(R.string.label_vote_out)}"

        setChooseFinishAdapter()
    }

    private fun setListener() {
        // The cancel button submits an abstention rather than just closing the dialog.
        requireView().findViewById<Button>(R.id.btn_cancel).clickWithTrigger(100) {
            giveUpVote()
        }
        requireView().findViewById<Button>(R.id.btn_vote).clickWithTrigger(100) {
            startVote()
        }
    }

    private fun setChooseFinishAdapter() {
        voteAdapter =
            object : RecyclerViewAdapter<String>(
                optionList
            ) {
                override fun convert(holder: VH, data: String, position: Int) {
                    // Skips highlighting until setData has filled options, which keeps
                    // options[position] in range.
                    if (options.size != 0) {
                        when (chooseStatus) {
                            0 ->{
                                // A row shows as chosen when its slot holds its own name; both
                                // modes share this rule.
                                if (options[position] == data)holder.setBackground(R.id.iv_one, R.mipmap.ic_vote_choose)
                                else holder.setBackground(R.id.iv_one, R.mipmap.ic_vote_un_choose)
                            }
                            1 -> {
                                if (options[position] == data)holder.setBackground(R.id.iv_one, R.mipmap.ic_vote_choose)
                                else holder.setBackground(R.id.iv_one, R.mipmap.ic_vote_un_choose)
                            }
                        }

                    }
                    Log.d("data-》", data)
                    holder.setText(R.id.tv_choose_dialog, data)
                    holder.setOnClickListener(R.id.item_choose_vote) {
                        when(chooseStatus){
                            0 ->{
                                // For single choice, tapping a picked name clears its slot.
                                // Otherwise this slot is set and every other slot cleared. For
                                // example, ["", "B", ""] with a tap on A at 0 becomes ["A", "",
                                // ""].
                                if (options.contains(data)) options[position] = ""
                                else {
                                    options[position] = data
                                    for (i in 0 until options.size){
                                        if (i != position)options[i] = ""
                                    }
                                }
                            }
                            // For multiple choice, only this row's slot toggles, and other picks
                            // stay.
                            1 -> if (options.contains(data)) options[position] = "" else options[position] = data
                        }

                        // Redraws every row because a single-choice tap can clear other rows'
                        // slots.
                        notifyDataSetChanged()
                    }
                }

                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_choose_detatil
                }
            }
        // Uses the context captured by getInstance, not the fragment's own.
        voteManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.ry_xx)?.adapter = voteAdapter
        requireView().findViewById<RecyclerView>(R.id.ry_xx)?.layoutManager = voteManager
    }

    /**
     * 投票
     */
    private fun startVote() {
        // Collects the nonempty slots in option order. For example, ["A", "", "C"] gives ["A",
        // "C"].
        optionsTemp.clear()
        for (i in 0 until options.size){
            if (options[i] != ""){
                optionsTemp.add(options[i])
            }
        }
        // With no pick, the user sees a toast asking for a choice and no request is sent.
        if (optionsTemp.size != 0) {
            // Sized to the pick count, then filled from optionsTemp in the same order.
            optionsArray = Array(optionsTemp.size){""}
            var index = 0
            for (i in 0 until optionsTemp.size){
                if (optionsTemp[i] != ""){
                    optionsArray[index] = optionsTemp[i]
                    index++
                }
            }
            thenGetData(load(this, false,mContext){
                // voteId!! needs setData to have run first, because voteId starts as null.
                val map = mapOf("voteId" to voteId!!,"options" to optionsArray)
                ServiceAPI.apiService.voteAsync(map).await()
            }){
                Toast.makeText(mContext, "投票成功", Toast.LENGTH_SHORT).show()
                dismiss()
            }

        } else Toast.makeText(mContext, "请做出您的选择!", Toast.LENGTH_SHORT).show()
    }

    /**
     * 弃权投票
     */
    private fun giveUpVote() {
        // Sends only the vote id. On success it shows a toast and dismisses, as startVote does.
        thenGetData(load(this, false,mContext){
            val map = mapOf("voteId" to voteId!!)
            ServiceAPI.apiService.voteGiveUpAsync(map).await()
        }){
            Toast.makeText(mContext, "已弃权", Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }
}
