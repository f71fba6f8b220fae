/*
 * Lets the user pick a frame-rate value and a resolution from a bottom-sheet dialog, and keeps
 * both in PrefUtils under the keys "zl" and "fb". initData fills the two labels from the stored
 * values. setListener opens setDialog with the matching type when a row is tapped. Each option's
 * click handler copies its text into the label, closes the dialog and writes both labels back. The
 * labels on screen are therefore the working copy of the settings.
 */
package com.rennorix.qingtingmeeting.activity.my

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.utils.AppUtils
import com.rennorix.sourcelib.base.BaseActivity
import com.rennorix.sourcelib.util.PrefUtils
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import kotlinx.android.synthetic.main.activity_advanced_settings.*

class AdvancedSettingsActivity : BaseActivity() {
    var sdArray = arrayListOf("单声道", "双声道", "5.1声道")
    var cyArray = arrayListOf("1025Hz", "22050Hz", "24000Hz", "44100Hz", "48000Hz")
    var zlArray = arrayListOf("1", "7", "30")
    var fbArray = arrayListOf("高清：1920*1080", "标清：720*576", "流畅：480*360")
    override fun getContentView(): Int {
        return R.layout.activity_advanced_settings
    }

    override fun initTitleBar() {
        titleBar.setTitleText(resources.getString(R.string.high_setting))
    }

    override fun initData() {
        // When nothing is stored yet, the defaults shown are the 720*576 entry and "30".
        tv_fb.text = PrefUtils.getString("fb", "标清：720*576")
        tv_zl.text = PrefUtils.getString("zl", "30")
    }

    override fun setListener() {
        ll_zl.clickWithTrigger(delay = 1000) {
            setDialog("zl")
        }
        ll_fbl.clickWithTrigger(delay = 1000) {
            setDialog("fb")
        }
    }

    // Builds a new dialog on each call. "zl" inflates four options and "fb" inflates three, so
    // tv_4 stays null for "fb" and its listener is never attached.
    private fun setDialog(type: String) {
        val bottomDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        var view: View? = null
        var tv_1: TextView? = null
        var tv_2: TextView? = null
        var tv_3: TextView? = null
        var tv_4: TextView? = null
        when (type) {
            "zl" -> {
                view = LayoutInflater.from(this).inflate(R.layout.dialog_zl, null)
                tv_1 = view.findViewById(R.id.tv_1)
                tv_2 = view.findViewById(R.id.tv_2)
                tv_3 = view.findViewById(R.id.tv_3)
                tv_4 = view.findViewById(R.id.tv_4)
            }
            "fb" -> {
                view = LayoutInflater.from(this).inflate(R.layout.dialog_fb, null)
                tv_1 = view.findViewById(R.id.tv_1)
                tv_2 = view.findViewById(R.id.tv_2)
                tv_3 = view.findViewById(R.id.tv_3)
            }
        }
        // Any type other than "zl" or "fb" leaves view null, so this throws.
        bottomDialog.setContentView(view!!)
        bottomDialog.show()

        // Show the dialog at the bottom, stretched to the screen width
        val dialogWindow = bottomDialog.window
        val lp = dialogWindow?.attributes
        dialogWindow?.setGravity(Gravity.BOTTOM)
        // Stretches the sheet to the full screen width, and the gravity set above pins it to the
        // bottom edge.
        lp?.width = AppUtils.getScreenWidth(this)
        dialogWindow?.attributes = lp
        // The label that gets the text depends on type, which the lambda captures. The same dialog
        // view ids map to different labels in each layout.
        tv_1?.setOnClickListener {
            when (type) {
                "zl" -> {
                    tv_zl.text = tv_1.text.toString()
                }
                "fb" -> {
                    tv_fb.text = tv_1.text.toString()
                }
            }
            bottomDialog.dismiss()
            // Both keys are rewritten after every pick, not only the one that changed. For
            // example, choosing "7" stores zl="7" and also stores fb as whatever tv_fb currently
            // shows.
            PrefUtils.putString("fb", tv_fb.text.toString())
            PrefUtils.putString("zl", tv_zl.text.toString())
        }
        tv_2?.setOnClickListener {
            when (type) {
                "zl" -> {
                    tv_zl.text = tv_2.text.toString()
                }
                "fb" -> {
                    tv_fb.text = tv_2.text.toString()
                }
            }
            bottomDialog.dismiss()
            PrefUtils.putString("fb", tv_fb.text.toString())
            PrefUtils.putString("zl", tv_zl.text.toString())
        }
        tv_3?.setOnClickListener {
            when (type) {
                "zl" -> {
                    tv_zl.text = tv_3.text.toString()
                }
                "fb" -> {
                    tv_fb.text = tv_3.text.toString()
                }
            }
            bottomDialog.dismiss()
            PrefUtils.putString("fb", tv_fb.text.toString())
            PrefUtils.putString("zl", tv_zl.text.toString())
        }
        // This handler only fires for "zl", because tv_4 is found only in dialog_zl.
        tv_4?.setOnClickListener {
            when (type) {
                "zl" -> {
                    tv_zl.text = tv_4.text.toString()
                }
            }
            bottomDialog.dismiss()
            PrefUtils.putString("fb", tv_fb.text.toString())
            PrefUtils.putString("zl", tv_zl.text.toString())
        }
    }
}
