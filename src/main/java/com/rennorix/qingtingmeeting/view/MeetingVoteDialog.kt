/*
 * Shows one vote's details in a dialog whose views live in companion-object statics shared by
 * every caller. getInstance must run first: it creates the single MeetingVoteDialog and, for a new
 * context, inflates the layout and builds the Dialog through init. setVoteAdapter then fills the
 * text views and attaches an option list to the RecyclerView, and setShow displays it. The close
 * text cancels that same shared dialog, so every instance method acts on the views init last
 * built.
 */
package com.rennorix.qingtingmeeting.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.custom.Option
import com.rennorix.sourcelib.custom.Vote
import com.rennorix.sourcelib.util.DateUtil
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.setContent

class MeetingVoteDialog {
    companion object {
        private var mContext: Context? = null
        private var dialog: Dialog? = null
        private var tvClose: TextView? = null
        private var tvInviteNum: TextView? = null
        private var tvJoinNum: TextView? = null
        private var tvSignNum: TextView? = null
        private var ivLogo: ImageView? = null
        private var tvType: TextView? = null
        private var rvSignUsers: RecyclerView? = null
        private var usersAdapter: RecyclerViewAdapter<Option>? = null
        private var usersListAdapter: RecyclerViewAdapter<Vote>? = null
        private var tvVoted: TextView? = null
        private var tvVoteU: TextView? = null
        private val positionMap = HashMap<Int, RecyclerViewAdapter<Option>>()
        /**
         * The single instance that getInstance and setVoteAdapter both return.
         */
        var meetingDetailDialog: MeetingVoteDialog? = null

        fun getInstance(context: Context): MeetingVoteDialog {
            // Only the first call creates the instance; the dialog and its views are inflated
            // again whenever a call passes a different context than the one last used.
            synchronized(MeetingDetailDialog::class.java) {
                if (meetingDetailDialog == null) {
                    meetingDetailDialog = MeetingVoteDialog()
                }
                if (mContext !== context) {
                    mContext = context
                    init(context)
                }
            }
            return meetingDetailDialog!!
        }

        /**
         * 初始化dialog
         */
        @SuppressLint("CutPasteId", "SetTextI18n")
        fun init(context: Context) {
            // With a null parent, the layout params of the XML root are not applied;
            // setContentView makes the Dialog the view's parent.
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_vote_meeting, null)
            ivLogo = view.findViewById(R.id.iv_log)
            tvType = view.findViewById(R.id.tv_type)
            tvInviteNum = view.findViewById(R.id.tv_invite_num)
            tvJoinNum = view.findViewById(R.id.tv_join_num)
            tvSignNum = view.findViewById(R.id.tv_sign_num)
            tvVoted = view.findViewById(R.id.tv_voted)
            tvVoteU = view.findViewById(R.id.tv_vote_u)
            tvClose = view.findViewById(R.id.tv_close)
            rvSignUsers = view.findViewById(R.id.rv_sign_users)
            dialog = Dialog(context)
            dialog!!.setContentView(view)
            // Only outside touches are ignored; the close text is the way out provided by the
            // layout.
            dialog!!.setCanceledOnTouchOutside(false)
            // A fully transparent background, so only the inflated layout's own drawing shows.
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
            tvClose!!.setOnClickListener {
                setCancel()
            }
        }

        /**
         * Needs init to have run first; while dialog is still null, the !! throws.
         */
        internal fun setCancel() {
            dialog!!.cancel()
        }

    }

    /**
     * Throws if called before getInstance, because dialog is only assigned in init.
     */
    fun setShow() {
        dialog!!.show()
    }


    @SuppressLint("SetTextI18n")
    fun setVoteAdapter(voteBeanList: List<Vote>?): MeetingVoteDialog {
        if (voteBeanList != null) {
            for (vote in voteBeanList) {
                tvInviteNum?.setContent("主题:"+vote.theme)
                // In the deadline below, expire is in minutes: create_time 1,000,000 ms with
                // expire 30 gives 1,000,000 + 1,800,000 = 2,800,000 ms before formatting. A null
                // expire or create_time makes a !! throw.
                tvJoinNum?.setContent("发起人:"+vote.createName)

                // 截止时间 = 创建时间 + 有效时长（分钟）
                tvSignNum?.setContent("截止时间:"+DateUtil.getLongToString(
                    vote.create_time?.plus(vote.expire!! * 60 * 1000)!!,"yyyy/MM/dd HH:mm"))

                // A null voteUsers list yields "null人投票", since the safe call gives null and
                // null.toString() is "null".
                tvVoted.setContent(vote.voteUsers?.size.toString()+"人投票")
                tvVoteU.setContent(vote.giveupUsers?.size.toString()+"人弃权")


                // options!! throws on a null list; each vote gets a fresh adapter that replaces
                // the previous one.
                usersAdapter = object : RecyclerViewAdapter<Option>(vote.options!!) {
                    override fun getLayoutId(viewType: Int): Int {
                        return R.layout.item_vote_list;
                    }
                    // position is zero-based, so the first row reads 选项1.
                    override fun convert(holder: VH, data: Option, position: Int) {
                        holder.setText(R.id.tv_option,"选项"+(position+1).toString()
                                +"："+data.name+"("+data.users?.size.toString()+"人)")
                    }
                }
                // mContext is the context last passed to getInstance, the same one the
                // RecyclerView was inflated with.
                val mLayoutManager = LinearLayoutManager(mContext)
                mLayoutManager.orientation = LinearLayoutManager.VERTICAL

                rvSignUsers?.layoutManager = mLayoutManager
                rvSignUsers?.adapter = usersAdapter
            }
        }
        // Returns the shared singleton rather than this; the two are the same object when the
        // instance came from getInstance.
        return meetingDetailDialog!!
    }

}
