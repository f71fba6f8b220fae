/*
 * Invites one participant by email into the meeting whose id arrives in the fragment arguments.
 * The add button checks that the name and email fields are filled in and puts the email alone into
 * selectList. It then calls inviteUser, which posts the meetingId, a fixed content string and a
 * users list to ServiceAPI. When the data comes back, both fields are cleared and a tip dialog
 * with only an OK button is shown.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.adapter.UserListAdapter
import com.rennorix.sourcelib.base.BaseFragment
import com.rennorix.sourcelib.custom.bean.MeetingListBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.pt2px
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder
import com.timmy.tdialog.listener.OnBindViewListener
import com.timmy.tdialog.listener.OnViewClickListener

class InviteUserFragment : BaseFragment() {
    override fun getContentView(): Int = R.layout.fragment_user_list

    private var listAdapter: RecyclerViewAdapter<MeetingListBean.Item>? = null
    private var userListAdapter: UserListAdapter? = null
    private var userList = ArrayList<String>()
    private var selectList = ArrayList<String>()
    private var index: Int = 1
    private var size = 10
    private var searchInfo: String = ""
    private var flag = "1"
    private var meetingId:String=""

    override fun initData() {
        val bundle = arguments
        // The casts to a non-null String throw if the arguments are absent or if "flag" or
        // "meetingId" is missing. Every host must supply both, as InviteListActivity does.
        flag = bundle?.get("flag") as String
        meetingId = bundle?.get("meetingId") as String
        requireView().findViewById<Button>(R.id.btn_add).clickWithTrigger(3000) {
            // The name is checked first and then the email. The name is only required to be
            // present; it is never sent to the server.
            if (name.isEmpty()){
                showToast(getString(R.string.toast_no_name))
            }else if(namePhone.isEmpty()){
                showToast(getString(R.string.toast_no_email))
            }else{
                // Clearing first means each press sends exactly the one address typed now, not
                // addresses from earlier invites.
                selectList.clear()
                selectList.add(namePhone)
                inviteUser()
            }

        }
    }

    /**
     * Both getters read the EditText again on every access and trim it, so a field of only spaces
     * counts as empty.
     */
    private val name: String
        get() = requireView().findViewById<EditText>(R.id.et_search_name).text.toString().trim()

    private val namePhone: String
        get() = requireView().findViewById<EditText>(R.id.et_search_phone).text.toString().trim()

    private fun inviteUser() {
        val lists: MutableList<Map<String, String>> = ArrayList()
        for (item in selectList) {
            lists.add(mapOf("email" to item))
        }


        // The request runs inside load's block, and the code after thenGetData runs only once its
        // data arrives.
        load(this, true, activity,block = {
            val map=mapOf("meetingId" to  meetingId,"content" to "参会","users" to lists)

            ServiceAPI.apiService.inviteUser(map).await()
        }).thenGetData {

            // setText(null) empties the fields so the same person is not invited twice by
            // accident.
            requireView().findViewById<EditText>(R.id.et_search_name).setText(null)
            requireView().findViewById<EditText>(R.id.et_search_phone).setText(null)
            showSuccessDialog()
        }

    }

    /**
     * Builds a centred tip dialog whose size is given in pt and converted with pt2px. It dims the
     * screen behind it to 0.6 and ignores outside taps, so OK is the only way to close it.
     */
    private fun showSuccessDialog() {
        TDialog.Builder(activity?.supportFragmentManager)
            .setLayoutRes(R.layout.dialog_tips)
            .setWidth(778.pt2px())
            .setHeight(491.pt2px())
            .setDimAmount(0.6f)
            .setCancelableOutside(false)
            .setGravity(Gravity.CENTER)
            .setOnBindViewListener(object : OnBindViewListener {
                // Hides the title, the cancel button and the divider, and shows the tip title,
                // which leaves one OK action.
                override fun bindView(viewHolder: BindViewHolder) {
                    viewHolder.setVisibility(R.id.tv_title, View.GONE)
                    viewHolder.setVisibility(R.id.tv_title_tip, View.VISIBLE)
                    viewHolder.setVisibility(R.id.tv_cancel, View.GONE)
                    viewHolder.setVisibility(R.id.tv_line, View.GONE)

                }
            })
            .addOnClickListener(R.id.tv_ok)
            .setOnViewClickListener(object : OnViewClickListener {
                override fun onViewClick(viewHolder: BindViewHolder?, view: View?, tDialog: TDialog?) {
                    // Only tv_ok is registered as clickable, so this branch is the only one that
                    // can fire.
                    when (view?.id) {
                        R.id.tv_ok -> {
                            tDialog?.dismiss()
                        }
                    }
                }
            })
            .create()
            .show()
    }

    override fun setListener() {
    }

}
