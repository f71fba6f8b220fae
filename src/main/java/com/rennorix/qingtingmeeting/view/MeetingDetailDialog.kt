/*
 * Shows one shared pop-up with a meeting's type icon and title, head counts and grids of user
 * avatars and names. Every view, adapter and the context live in the companion object, so all
 * instance methods act on whatever views the last init inflated. Call getInstance first so the
 * views exist. Then chain setLogo, the adapter setters and setInviteNum, each returning the shared
 * instance, and finish with setShow. The two sign-list setters share one label and one grid, so
 * whichever runs last decides what is shown.
 */
package com.rennorix.qingtingmeeting.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.custom.ActualJoinUser
import com.rennorix.sourcelib.custom.CheckIn
import com.rennorix.sourcelib.custom.JoinUser
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.loadCircleImageUrl
import com.rennorix.sourcelib.util.extensions.setContent

/**
 * The private constructor means getInstance is the only way to get an instance, so there is at
 * most one.
 */
class MeetingDetailDialog private constructor(){

     /**
      * The fields are static, so they outlive any one caller and keep references to views built
      * for the most recently passed context.
      */
     companion object {
        var meetingDetailDialog: MeetingDetailDialog?=null
        private var dialog: Dialog? = null
        private var mContext: Context? = null
        private var ivLogo: ImageView? = null
        private var tvType: TextView? = null
        private var tvInviteNum: TextView? = null
        private var tvJoinNum: TextView? = null
        private var tvSignNum: TextView? = null
        private var tvClose: TextView? = null
        private var rvUsers: RecyclerView? = null
        private var rvSignUsers: RecyclerView? = null
        private var usersAdapter: RecyclerViewAdapter<CheckIn>? = null
        private var usersDmAdapter: RecyclerViewAdapter<JoinUser>? = null
        private var usersAllAdapter: RecyclerViewAdapter<ActualJoinUser>? = null
        private var group: Group?=null
        
        /**
         * The instance is shared. A call with a different context rebuilds the views against that
         * context; calls with the same context reuse the views on every show.
         */
        fun getInstance(context: Context): MeetingDetailDialog {
            // Locks on the class object so two threads can't both see null and create separate
            // instances or run init twice for one context.
            synchronized(MeetingDetailDialog::class.java, {
                if (meetingDetailDialog == null) {
                    meetingDetailDialog = MeetingDetailDialog()
                }
                // Compares by identity: a different object that is equal still triggers a rebuild,
                // while the same Activity skips it and keeps the earlier views and adapters.
                if (mContext !== context) {
                    mContext = context
                    init(context)
                }
            })
            return meetingDetailDialog!!
        }
        
        /**
         * Replaces every view reference and creates a new Dialog. The setters afterwards fill the
         * new views, not ones shown earlier. Inflating with a null parent drops the layout root's
         * own layout params.
         */
        fun init(context: Context) {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_meeting, null)
            ivLogo = view.findViewById(R.id.iv_log)
            tvType = view.findViewById(R.id.tv_type)
            tvInviteNum = view.findViewById(R.id.tv_invite_num)
            tvJoinNum = view.findViewById(R.id.tv_join_num)
            tvSignNum = view.findViewById(R.id.tv_sign_num)
            tvClose = view.findViewById(R.id.tv_close)
            rvUsers = view.findViewById(R.id.rv_users)
            rvSignUsers = view.findViewById(R.id.rv_sign_users)
            group = view.findViewById(R.id.group)
            
            dialog = android.app.Dialog(context)
            dialog!!.setContentView(view)
            // Taps outside do nothing; the close label (or the default back-key cancel) is the way
            // out.
            dialog!!.setCanceledOnTouchOutside(false)
            val window = dialog!!.window
            // A fully transparent window background lets the layout's own background and shape
            // show instead of the default frame.
            window!!.setBackgroundDrawable(ColorDrawable(0))
            
            tvClose!!.setOnClickListener { setCancel() }
        }
        
        private fun setCancel(){
            dialog!!.cancel()
        }
    }
    
    /**
     * Throws if init has never run, because dialog is still null.
     */
    fun setShow(){
       dialog!!.show()
    }
    
    /**
     * Types 0, 1 and 2 map to their own icon and title; any other value, e.g. 7, falls to the else
     * branch. Only type 2 hides group; the others make it visible again after an earlier type-2
     * call. If mContext is null, the background is cleared and the text is set from null.
     */
    fun setLogo(type:Int): MeetingDetailDialog {
        when(type){
            0->{
                ivLogo?.background=mContext?.resources?.getDrawable(R.mipmap.ic_meeting_sign)
                tvType.setContent(mContext?.getString(R.string.title_meet_sign))
                group?.visibility = View.VISIBLE
            }
            1->{
                ivLogo?.background=mContext?.resources?.getDrawable(R.mipmap.ic_meeting_dm)
                tvType.setContent(mContext?.getString(R.string.title_meet_dm))
                group?.visibility = View.VISIBLE
                
            }
            2->{
                ivLogo?.background=mContext?.resources?.getDrawable(R.mipmap.ic_meeting_write)
                tvType.setContent(mContext?.getString(R.string.title_meet_write))
                group?.visibility = View.GONE
            }
            else-> {
                ivLogo?.background = mContext?.resources?.getDrawable(R.mipmap.ic_meeting_vote)
                tvType.setContent(mContext?.getString(R.string.title_meet_voted))
                group?.visibility = View.VISIBLE
            }
        }
       return meetingDetailDialog!!
    }
    
    /**
     * Writes the count label and the adapter of the sign grid; setDmAdapter writes the same two
     * views, so the later call overwrites the earlier one. The list is handed to the adapter, not
     * copied here.
     */
    fun setAdapter(checkedUsersBeanList:ArrayList<CheckIn>):MeetingDetailDialog{
        tvSignNum?.text = "参与签到人数：${checkedUsersBeanList.size}人"
        usersAdapter = object : RecyclerViewAdapter<CheckIn>(checkedUsersBeanList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_users
            }
    
            override fun convert(holder: VH, data: CheckIn, position: Int) {
                (holder.getView<View>(R.id.iv_head) as ImageView).loadCircleImageUrl("https://images.example/api/v1/image/${data.avatar}")
                holder.setText(R.id.tv_name, data.name)
            }
        }
        // Six columns per row, filled left to right: 13 users give rows of 6, 6 and 1.
        val manager = GridLayoutManager(mContext, 6)
        manager.orientation = GridLayoutManager.VERTICAL
        rvSignUsers?.layoutManager = manager
        rvSignUsers?.adapter = usersAdapter
        
        return meetingDetailDialog!!
    }
    
    /**
     * Same grid and label as setAdapter but for JoinUser items with a different label text; the
     * two are alternatives, not both shown.
     */
    fun setDmAdapter(checkedUsersBeanList:ArrayList<JoinUser>):MeetingDetailDialog{
        tvSignNum?.text = "已点名人数：${checkedUsersBeanList.size}人"
        usersDmAdapter = object : RecyclerViewAdapter<JoinUser>(checkedUsersBeanList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_users
            }

            override fun convert(holder: VH, data: JoinUser, position: Int) {
                (holder.getView<View>(R.id.iv_head) as ImageView).loadCircleImageUrl("https://images.example/api/v1/image/${data.avatar}")
                holder.setText(R.id.tv_name, data.name)
            }
        }
        val manager = GridLayoutManager(mContext, 6)
        manager.orientation = GridLayoutManager.VERTICAL
        rvSignUsers?.layoutManager = manager
        rvSignUsers?.adapter = usersDmAdapter
        
        return meetingDetailDialog!!
    }
    
    /**
     * Fills the separate upper grid and join-count label, so it can be combined with either
     * sign-list setter.
     */
    fun setAllAdapter(usersList : ArrayList<ActualJoinUser>):MeetingDetailDialog{
        tvJoinNum?.text = "实际参会人员：${usersList.size}人"
        usersAllAdapter = object : RecyclerViewAdapter<ActualJoinUser>(usersList) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_users
            }
            
            override fun convert(holder: VH, data: ActualJoinUser, position: Int) {
                (holder.getView<View>(R.id.iv_head) as ImageView).loadCircleImageUrl("https://images.example/api/v1/image/${data.avatar}")
                holder.setText(R.id.tv_name, data.name)
            }
        }
        val manager = GridLayoutManager(mContext, 6)
        manager.orientation = GridLayoutManager.VERTICAL
        rvUsers?.layoutManager = manager
        rvUsers?.adapter = usersAllAdapter
        
        return meetingDetailDialog!!
    }
    
    /**
     * Only sets the label text; num is shown as given, with no check for negatives.
     */
    fun setInviteNum(num:Int):MeetingDetailDialog{
        tvInviteNum?.text = "会议邀请人数：${num}人"
        return meetingDetailDialog!!
    }
    
}
