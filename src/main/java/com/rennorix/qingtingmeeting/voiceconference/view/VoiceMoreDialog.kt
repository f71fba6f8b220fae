/*
 * Builds a right-aligned popup Dialog from dialog_voice_right and shares it through companion
 * state. getInstance inflates and configures the dialog only when none exists or the context
 * object changes, and setShow then displays whatever dialog the companion holds. Clicking
 * rl_invite cancels the dialog and clears voiceMoreDialog, so the next getInstance builds a fresh
 * one.
 */
package com.rennorix.qingtingmeeting.voiceconference.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.rennorix.qingtingmeeting.voiceconference.R

class VoiceMoreDialog {
    fun setShow() {
        // Throws if getInstance has never run, because dialog is only assigned inside init.
        dialog!!.show()
    }


    companion object {
        var voiceMoreDialog: VoiceMoreDialog? = null
        private var dialog: Dialog? = null
        private var llMore: ConstraintLayout? = null
        private var rlInvite: RelativeLayout? = null
        private var tvConnect: TextView? = null
        private var mContext: Context? = null
        private var mMike: Boolean = false
        private var hostId: Boolean = false


        /**
         * The context is kept when the dialog is built, while voiceMoreDialog is null or a different
         * context is passed; later calls with the same context reuse the existing dialog.
         */
        fun getInstance(mActivity: Context?): VoiceMoreDialog? {
            synchronized(VoiceMoreDialog::class.java) {
                // Contexts are compared by reference, so any other Context object triggers a full
                // rebuild.
                if (voiceMoreDialog == null || mContext !== mActivity) {
                    voiceMoreDialog = VoiceMoreDialog()
                    mContext = mActivity
                    init(mActivity)
                }
            }
            return voiceMoreDialog
        }

        private fun init(mContext: Context?) {
            val view: View =
                LayoutInflater.from(mContext).inflate(R.layout.dialog_voice_right, null)
            llMore = view.findViewById(R.id.ll_more)
            rlInvite = view.findViewById(R.id.rl_invite)
            // mutate gives this view its own drawable state, so the alpha of 180 out of 255 (about
            // 70% opaque) does not alter other users of the same background.
            llMore?.background?.mutate()?.alpha = 180
            dialog = Dialog(mContext!!, R.style.theme_dialog)
            dialog!!.setContentView(view)
            val window = dialog!!.window
            val wl = window!!.attributes
            wl.gravity = Gravity.RIGHT
            // Width is in pixels, so the panel is 161 px wide at every screen density.
            wl.width = 161
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = wl
            window.setWindowAnimations(R.style.ActionRightAnimation)
            // An outside tap cancels without clearing voiceMoreDialog, so a later getInstance with
            // the same context reuses this dialog.
            dialog!!.setCanceledOnTouchOutside(true)
            rlInvite?.setOnClickListener {
                setCancel()
            }
        }

        private fun setCancel() {
            voiceMoreDialog = null
            dialog!!.cancel()
        }
    }
}
