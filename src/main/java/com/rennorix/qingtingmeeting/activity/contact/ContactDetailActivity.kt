/*
 * Shows one contact's profile. The "userId" extra from the launching intent is sent to the server,
 * and the returned member fields fill the detail screen. The base class hooks drive startup:
 * initData reads the id and starts the request, and the result goes to showUserInfo. Tapping the
 * phone number opens a confirm dialog, and confirming passes that number to the system dialer.
 */
package com.rennorix.qingtingmeeting.activity.contact

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import com.gyf.barlibrary.ImmersionBar
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.custom.bean.DepartmentMemberBean
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.loadCircleImageUrl
import com.rennorix.sourcelib.util.extensions.pt2px
import com.rennorix.sourcelib.util.extensions.setContent
import com.rennorix.sourcelib.util.extensions.thenGetData
import com.timmy.tdialog.TDialog
import kotlinx.android.synthetic.main.activity_contact_detail.*

class ContactDetailActivity : BaseActivity() {

    // Set once in initData from the "userId" extra, and stays null when the extra is absent.
    private var userId: String? = null

    override fun getContentView(): Int = R.layout.activity_contact_detail

    override fun initTitleBar() {
        hintTitleBar()
        // Pads the custom header below the status bar, because the default title bar was just
        // hidden.
        ImmersionBar.with(this).titleBar(R.id.rl_contact_detail_head).init()
    }

    override fun initData() {
        userId = intent.getStringExtra("userId")
        getUserDetail()
    }

    override fun setListener() {
        iv_contact_detail_left.clickWithTrigger(1000L) { finish() }
        // Passes the text the view shows at tap time, so a tap before the detail loads uses
        // whatever the layout holds.
        tv_contact_detail_tel.clickWithTrigger(1000L) { callPhone(tv_contact_detail_tel.text) }
    }

    // Builds a modal dialog titled with the number. Outside taps do not close it, so only tv_ok or
    // tv_cancel dismisses it.
    private fun callPhone(text: CharSequence) {
        //弹窗
        TDialog.Builder(supportFragmentManager)
                .setLayoutRes(R.layout.dialog_tips)
                .setWidth(778.pt2px())
                .setHeight(405.pt2px())
                .setDimAmount(0.6f)
                .setCancelableOutside(false)
                .setGravity(Gravity.CENTER)
                .setOnBindViewListener { holder ->
                    holder.setText(R.id.tv_title, text)
                    holder.setText(R.id.tv_ok, "呼叫")
                }
                .addOnClickListener(R.id.tv_ok, R.id.tv_cancel)
                .setOnViewClickListener { holder, view, tDialog ->
                    when (view?.id) {
                        R.id.tv_ok -> {
                            tDialog.dismiss()
                            // ACTION_DIAL only opens the dialer with the number filled in, and the
                            // user still places the call. For the text 12345 the uri is tel:12345.
                            val uri = Uri.parse("tel:$text")
                            val intent = Intent(Intent.ACTION_DIAL, uri)
                            startActivity(intent)
                        }
                        R.id.tv_cancel -> tDialog.dismiss()
                    }
                }
                .create().show()
    }

    private fun getUserDetail() {
        // A missing "userId" extra becomes an empty string, so the request is still sent rather
        // than skipped. It is read here, not in the loader, which may not reach this class's
        // private userId (BaseActivity has a public field of the same name).
        val id = userId ?: ""
        load(true, this) { ServiceAPI.apiService.getUserDetailAsync(id).await() }
                .thenGetData {
                    showUserInfo(it)
                }
    }

    private fun showUserInfo(it: DepartmentMemberBean?) {
        // The avatar value is inserted as is. When the bean or its avatar is null, the string
        // template puts the word null into the path.
        iv_contact_detail_img.loadCircleImageUrl("https://images.example/api/v1/image/${it?.avatar}")
        tv_contact_detail_name.setContent(it?.name)
        tv_contact_detail_job.setContent(it?.duty)
        tv_contact_detail_user_name.setContent(it?.name)
        tv_contact_detail_tel.setContent(it?.mobile)
        tv_contact_detail_email.setContent(it?.email)
        tv_contact_detail_department.setContent(it?.branch)
        tv_contact_detail_user_job.setContent(it?.duty)
        tv_contact_detail_fixed_phone.setContent(it?.mobile)
    }

}
