/*
 * Shows a help page in a WebView and offers a "contact customer service" action in the title bar.
 * Tapping that action calls requestPermissions first. Only when it reports acceptance does
 * callPhone open a confirmation dialog. Confirming launches the system dialer with the number
 * filled in. If permission is denied, nothing happens.
 */
package com.rennorix.qingtingmeeting.activity.my

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.callback.PermissionsCallback
import com.rennorix.sourcelib.util.extensions.pt2px
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.listener.OnBindViewListener
import com.timmy.tdialog.listener.OnViewClickListener
import kotlinx.android.synthetic.main.activity_common_problem.*

class CommonProblemActivity : BaseActivity() {

    private val url = "https://help.example/mobileMentions"

    override fun getContentView(): Int {
        return R.layout.activity_common_problem
    }

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.common_problem))
        titleBar.setRightText(resources.getString(R.string.contact_customer_service))
            .setRightTextListening {
                requestPermission()
            }
    }

    private fun requestPermission() {
        // onDenied is empty, so a refusal closes the flow silently with no message.
        requestPermissions(this@CommonProblemActivity, object : PermissionsCallback {
            override fun onAccept() {
                callPhone()
            }

            override fun onDenied() {

            }
        })
    }

    private fun callPhone() {
        // The dialog is 778x405 in pt units, converted to pixels with pt2px. Outside taps don't
        // close it, so only the two buttons dismiss it.
        TDialog.Builder(supportFragmentManager)
            .setLayoutRes(R.layout.dialog_tips)
            .setWidth(778.pt2px())
            .setHeight(405.pt2px())
            .setDimAmount(0.6F)
            .setCancelableOutside(false)
            .setGravity(Gravity.CENTER)
            .setOnBindViewListener(OnBindViewListener { viewHolder ->
                viewHolder.setText(R.id.tv_title, "0000-00000000")
                viewHolder.setText(R.id.tv_ok, "呼叫")
            })
            .addOnClickListener(R.id.tv_ok, R.id.tv_cancel)
            .setOnViewClickListener(OnViewClickListener { viewHolder, view, tDialog ->
                when (view?.id) {
                    R.id.tv_cancel -> {
                        tDialog.dismiss()
                    }
                    R.id.tv_ok -> {
                        // The dialog is dismissed before the dialer starts. ACTION_DIAL only opens
                        // the dialer with the number filled in and leaves placing the call to the
                        // user.
                        tDialog.dismiss()
                        // 跳转到拨号界面，同时传递电话号码
                        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-00000000"))
                        startActivity(dialIntent)
                    }
                }
            })
            .create()
            .show()
    }

    override fun initData() {
        // These settings must be applied before loadUrl, so that the page's scripts and storage
        // work from the first load.
        webView.settings.javaScriptEnabled = true
        // DOM storage
        webView.settings.domStorageEnabled = true
        webView.loadUrl(url)
    }

    override fun setListener() {

    }
}
