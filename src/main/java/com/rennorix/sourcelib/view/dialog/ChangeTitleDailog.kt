/*
 * Shows a centered title-entry dialog with cancel and confirm buttons, built once per context and
 * held in companion fields. getInstance inflates the layout and wires the listeners through init,
 * and setShow displays the dialog. Confirming with a non-empty title posts it to EventBus as a
 * SaveMessEvent tagged "title". setCancel drops the instance, so the next getInstance builds a
 * fresh dialog.
 */
package com.rennorix.sourcelib.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.rennorix.sourcelib.R
import com.rennorix.sourcelib.callback.event.SaveMessEvent

import org.greenrobot.eventbus.EventBus

class ChangeTitleDailog {

    companion object {
        /**
         * All state lives in the companion, so every instance shares one dialog, one context and
         * one set of views.
         */
        var changeTitleDailog: ChangeTitleDailog? = null
        var mContext: Context? = null
        private var dialog: Dialog? = null
        lateinit var tvCancel: TextView
        lateinit var tvSure: TextView
        lateinit var tvTop: TextView
        lateinit var etTitle: EditText
        var view: View? = null
        var type: String? = null
        /**
         * The context is kept until a call passes a different one; calls with the same context
         * reuse the same dialog until setCancel clears the instance.
         */
        fun getInstance(context: Context): ChangeTitleDailog? {
            synchronized(ChangeTitleDailog::class) {
                // This compares context identity, so passing a different Activity rebuilds the
                // views and dialog for it.
                if (changeTitleDailog == null || mContext !== context) {
                    mContext = context
                    changeTitleDailog = ChangeTitleDailog()
                    init()
                }
            }
            return changeTitleDailog
        }

        fun init() {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_title, null)
            tvTop = view!!.findViewById(R.id.tv_top) as TextView
            etTitle = view!!.findViewById(R.id.et_title) as EditText
            tvCancel = view!!.findViewById(R.id.tv_cancel) as TextView
            tvSure = view!!.findViewById(R.id.tv_sure) as TextView
            dialog = if (mContext != null) {
                Dialog(mContext!!, R.style.theme_dialog)
            } else {
                null
            }
            dialog?.setContentView(view!!)
            // The dialog is null only when mContext is null, and in that case this throws before
            // any window setup.
            val dialogWindow: Window = dialog?.window ?: throw NullPointerException()
            val lp = dialogWindow.attributes
            dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
            lp.gravity = Gravity.CENTER
            // Width and height are fixed pixel values, not dp.
            lp.width = 778
            lp.height = 520
            dialogWindow.attributes = lp
            tvCancel.setOnClickListener {
                dialog?.cancel()
            }
            // Confirming does not close the dialog; an empty title shows a toast and posts
            // nothing.
            tvSure.setOnClickListener {
                if (etTitle.text.toString().isEmpty()) {
                    Toast.makeText(mContext, "请输入标题", Toast.LENGTH_SHORT).show()
                } else {
                    EventBus.getDefault().post(SaveMessEvent("title", etTitle.text.toString()))
                }
            }

        }
    }


    /**
     * Clears the shared instance first, so a later getInstance call with the same context runs
     * init again.
     */
    fun setCancel() {
        changeTitleDailog = null
        dialog?.cancel()
        dialog?.dismiss()
    }

    fun setShow() {
        dialog?.show()
    }

}
