/*
 * Shows the signed-in user's profile on the "my" tab and routes its taps to the settings, profile,
 * company, agreement, about and FAQ screens. onResume fetches the user detail by the stored
 * USER_ID, and showUserInfo fills the views and caches showData. The on/off row toggles that
 * cached value through changeData, which changes the icon only once the update request's result is
 * delivered. Logout runs through a confirmation dialog and then exitLogin, which clears the stored
 * session keys and restarts at WelcomeActivity.
 */
package com.rennorix.qingtingmeeting.activity.main

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.activity.login.RegisterXyActivity
import com.rennorix.qingtingmeeting.activity.login.WelcomeActivity
import com.rennorix.qingtingmeeting.activity.my.AboutActivity
import com.rennorix.qingtingmeeting.activity.my.AdvancedSettingsActivity
import com.rennorix.qingtingmeeting.activity.my.CommonProblemActivity
import com.rennorix.qingtingmeeting.activity.my.CompanyDetailActivity
import com.rennorix.qingtingmeeting.activity.my.PersonalEditActivity
import com.rennorix.sourcelib.CommonModule
import com.rennorix.sourcelib.base.BaseFragment
import com.rennorix.sourcelib.custom.bean.DepartmentMemberBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.loadCircleImageUrl
import com.rennorix.sourcelib.util.extensions.pt2px
import com.rennorix.sourcelib.util.extensions.setBackground
import com.rennorix.sourcelib.util.extensions.setContent
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder

class MyFragment:BaseFragment() {

    /**
     * Mirrors the server's showData flag, 1 or 2, which picks the close or open icon; it starts at
     * 1 and becomes null when the fetched detail has no value, in which case the toggle row does
     * nothing.
     */
    private var showData:Int?=1

    override fun getContentView(): Int= R.layout.fragment_my

    override fun initData() {}

    override fun setListener() {
        requireView().findViewById<ImageView>(R.id.iv_setting).clickWithTrigger(1000) {
            startActivity(Intent(activity,AdvancedSettingsActivity::class.java))
        }
        requireView().findViewById<ImageView>(R.id.iv_head)?.clickWithTrigger(1000) {
            startActivity(Intent(activity,PersonalEditActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_company).clickWithTrigger(1000) {
            startActivity(Intent(activity,CompanyDetailActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_buy).clickWithTrigger(1000) {

        }
        requireView().findViewById<LinearLayout>(R.id.ll_order).clickWithTrigger(1000) {
            startActivity(Intent(activity,RegisterXyActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_about).clickWithTrigger(1000) {
            startActivity(Intent(activity,AboutActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_problem).clickWithTrigger(1000) {
            startActivity(Intent(activity,CommonProblemActivity::class.java))
        }
        // Sends the opposite of the cached value, for example cached 1 calls changeData(2); any
        // value other than 1 or 2, including null, falls through the when and sends nothing.
        requireView().findViewById<RelativeLayout>(R.id.rl_on_off)?.clickWithTrigger(1000) {
            when(showData){
                1->changeData(2)
                2->changeData(1)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_exit).clickWithTrigger(1000) {
            exitDialog()
        }
    }

    /**
     * 更新显示设置并切换开关图标
     */
    private fun changeData(showData:Int){
        // The parameter shadows the field, so the field is written as this.showData; the field and
        // icon are updated only in the thenGetData block, after the update call, so the cached
        // value follows the server's state.
        load(isLoading = true, context = activity){
            ServiceAPI.apiService.updateUserAsync(mapOf("showData" to showData)).await()
        }.thenGetData {
            when(showData){
                1-> {
                    requireView().findViewById<ImageView>(R.id.iv_on_off)?.setBackground(R.mipmap.icon_close)
                    this.showData = 1
                }
                2-> {
                    requireView().findViewById<ImageView>(R.id.iv_on_off)?.setBackground(R.mipmap.icon_open)
                    this.showData = 2
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so that changes made on screens opened from here show up on return;
        // the id comes from preferences, with an empty default when none is stored.
        getUserDetail(PrefUtils.getString("USER_ID", ""))
    }

    private fun getUserDetail(userId:String){
        load(isLoading = false, context = activity){
            ServiceAPI.apiService.getUserDetailAsync(userId).await()
        }.thenGetData { data ->
            showUserInfo(data)
        }
    }

    /**
     * With a null detail, each text view gets null content, showData becomes null so the icon
     * keeps its last state, and isRegister is not written.
     */
    private fun showUserInfo(userDetail:DepartmentMemberBean?){
        //用户头像
        requireView().findViewById<ImageView>(R.id.iv_head)?.loadCircleImageUrl(
            "https://api.example/api/v1/image/" + userDetail?.avatar
        )
        requireView().findViewById<TextView>(R.id.tv_name).setContent(userDetail?.name)
        requireView().findViewById<TextView>(R.id.tv_company).setContent(userDetail?.company)
        requireView().findViewById<TextView>(R.id.tv_version).setContent(userDetail?.serviceVersion)
        // Overwrites the cached toggle state with the server value, so the next toggle tap works
        // from what the server reported and not from earlier local taps.
        showData = userDetail?.showData
        when(showData) {
            1->requireView().findViewById<ImageView>(R.id.iv_on_off)?.setBackground(R.mipmap.icon_close)
            2->requireView().findViewById<ImageView>(R.id.iv_on_off)?.setBackground(R.mipmap.icon_open)
        }

        // Stored as an Int for other screens to read; it is skipped when the server omits it,
        // which keeps the previously stored value.
        userDetail?.isRegister?.let {
            PrefUtils.putInt("isRegister",it.toInt())
        }
    }

    /**
     * 退出弹框
     */
    private fun exitDialog(){
        // Outside taps are disabled, so the dialog closes only through its two buttons, which are
        // registered with addOnClickListener below.
        TDialog.Builder(activity?.supportFragmentManager)
            .setLayoutRes(R.layout.dialog_tips)
            .setWidth(778.pt2px())
            .setHeight(405.pt2px())
            .setDimAmount(0.6f)
            .setCancelableOutside(false)
            .setGravity(Gravity.CENTER)
            .setOnBindViewListener {
                it.setText(R.id.tv_title, "是否退出登录？")
            }
            .addOnClickListener(R.id.tv_ok, R.id.tv_cancel)
            .setOnViewClickListener {viewHolder: BindViewHolder?, view: View?, tDialog: TDialog ->
                when(view?.id){
                    // OK does not dismiss here; exitLogin dismisses the dialog only after the
                    // logout request's result arrives, so the dialog stays up while that request
                    // runs.
                    R.id.tv_ok->exitLogin(tDialog)
                    R.id.tv_cancel->tDialog.dismiss()
                }
            }
            .create()
            .show()
    }

    /**
     * 退出登录
     */
    private fun exitLogin(tDialog: TDialog){
        load(isLoading = true, context = activity) {
            ServiceAPI.apiService.exitUserAsync(mapOf("clientId" to "")).await()
        }.thenGetData {
            tDialog.dismiss()
            // Clears the token, user id and meeting code, so the next onResume call or launch
            // starts without a session.
            PrefUtils.putString("TOKEN", "")
            PrefUtils.putString("USER_ID", "")
            PrefUtils.putString("meetCode", "")
            // Other activities are removed before WelcomeActivity starts, and the host activity is
            // finished last.
            CommonModule.removeAllActivity()
            startActivity(Intent(activity, WelcomeActivity::class.java))
            activity?.finish()
        }
    }
}
