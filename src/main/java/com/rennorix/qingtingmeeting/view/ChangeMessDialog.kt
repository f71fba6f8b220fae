/*
 * A reusable dialog for changing a phone number, name or email. getInstance builds the layout and
 * the Dialog and stores every view in companion fields, so all instances share one set of views,
 * one dialog and one mode. setShow picks the visible input from a mode string, clears the phone
 * and code text, and shows the dialog. The get-code and confirm buttons check the relevant field,
 * show a toast when it is empty, and otherwise post a SaveMessEvent on the default EventBus.
 * getInstance must run before any instance method, because the views are lateinit.
 */
package com.rennorix.qingtingmeeting.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.rennorix.qingtingmeeting.R
import com.rennorix.sourcelib.callback.event.SaveMessEvent
import com.rennorix.sourcelib.util.extensions.pt2px
import com.rennorix.sourcelib.view.SendSMSButton
import org.greenrobot.eventbus.EventBus

class ChangeMessDialog {
    /**
     * The confirm handler branches on etCode's visibility, so hiding it here moves confirm onto
     * the name/email path.
     */
    fun setCodeViewGone() {
        etCode.visibility = View.GONE
        btnGet.visibility = View.GONE
    }

    fun setCodeViewV() {
        etCode.visibility = View.VISIBLE
        btnGet.visibility = View.VISIBLE
    }

    /**
     * Both calls do nothing when init never created a dialog.
     */
    fun setCancel() {
        dialog?.cancel()
        dialog?.dismiss()
    }

    fun setTip(title: String) {
        tvTop.text = title
    }

    /**
     * "email" and "name" show only that field, and any other value shows phone and code. Neither
     * the email nor the name branch touches etCode, so confirm still takes the code path unless
     * setCodeViewGone was called.
     */
    fun setShow(s: String): ChangeMessDialog? {
        type = s
        when (s) {
            "email" -> {
                etName.visibility = View.GONE
                etPhone.visibility = View.GONE
                etEmail.visibility = View.VISIBLE
            }
            "name" -> {
                etName.visibility = View.VISIBLE
                etPhone.visibility = View.GONE
                etEmail.visibility = View.GONE
            }
            else -> {
                etName.visibility = View.GONE
                etEmail.visibility = View.GONE
                etPhone.visibility = View.VISIBLE
                etCode.visibility = View.VISIBLE
            }
        }

        // Only code and phone text are cleared on each show; name and email keep their text.
        etCode.setText(null as CharSequence?)
        etPhone.setText(null as CharSequence?)
        dialog?.show()
        // Returns the shared companion instance rather than this.
        return changeMessDialog
    }

    /**
     * btnGet was disabled when its click posted the code event; nothing in this class re-enables
     * it.
     */
    fun setDownTime() {
        btnGet.startTickWork()
    }

    /**
     * Calling getInstance with a new context replaces these shared fields for every holder of an
     * instance.
     */
    companion object {
        var changeMessDialog: ChangeMessDialog? = null
        var mContext: Context? = null
        var view: View? = null
        lateinit var tvTop: TextView
        lateinit var etPhone: EditText
        lateinit var etName: EditText
        lateinit var etEmail: EditText
        lateinit var etCode: EditText
        lateinit var btnGet: SendSMSButton
        lateinit var tvCancel: TextView
        lateinit var tvSure: TextView
        private var dialog: Dialog? = null
        var type: String? = null

        /**
         * The context is kept for later calls; views and the dialog are built again only when
         * a different context is passed.
         */
        fun getInstance(context: Context): ChangeMessDialog? {
            synchronized(ChangeMessDialog::class) {
                // The check is by identity: the same Context reuses everything, while a different
                // one rebuilds without dismissing the old dialog.
                if (changeMessDialog == null || mContext !== context) {
                    mContext = context
                    changeMessDialog = ChangeMessDialog()
                    init()
                }
            }
            return changeMessDialog
        }

        /**
         * mContext must already be set; this is the only place the lateinit views are assigned.
         */
        fun init() {
            val inflater = LayoutInflater.from(mContext)
            view = inflater.inflate(R.layout.dialog_change_phone, null)

            tvTop = view!!.findViewById(R.id.tv_top)
            etPhone = view!!.findViewById(R.id.et_phone)
            etName = view!!.findViewById(R.id.et_name)
            etEmail = view!!.findViewById(R.id.et_email)
            etCode = view!!.findViewById(R.id.et_code)
            btnGet = view!!.findViewById(R.id.btn_get)
            tvCancel = view!!.findViewById(R.id.tv_cancel)
            tvSure = view!!.findViewById(R.id.tv_sure)

            // If mContext is null the dialog stays null, and window!! below throws.
            dialog = mContext?.let { Dialog(it, R.style.theme_dialog) }
            dialog?.setContentView(view!!)
            val window = dialog?.window
            val wl = window!!.attributes
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
            wl.gravity = Gravity.CENTER
            // The fixed size of 778 by 629 is converted to pixels by pt2px.
            wl.width = 778.pt2px()
            wl.height = 629.pt2px()
            window.attributes = wl

            tvCancel.setOnClickListener {
                dialog?.cancel()
            }
            btnGet.setOnClickListener {
                if (etPhone.text.toString().isEmpty()) {
                    Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show()
                } else {
                    // Disabling the button stops repeated requests; this handler never turns it
                    // back on.
                    btnGet.isEnabled = false
                    // The "code" tag carries the phone number typed by the user.
                    EventBus.getDefault().post(SaveMessEvent("code", etPhone.text.toString()))
                }
            }
            tvSure.setOnClickListener {
                // Visible sends the code under the tag "phone" without the number; INVISIBLE
                // matches neither branch, so nothing happens.
                when (etCode.visibility) {
                    View.VISIBLE -> {
                        if (etCode.text.toString().isEmpty()) {
                            Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show()
                        } else {
                            EventBus.getDefault().post(SaveMessEvent("phone", etCode.text.toString()))
                        }
                    }
                    View.GONE -> {
                        // equals on a nullable String works when type is null, and a null type
                        // falls through to the email branch.
                        if (type.equals("name")) {
                            if (etName.text.toString().isEmpty()) {
                                Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show()
                            } else {
                                EventBus.getDefault().post(SaveMessEvent("name", etName.text.toString()))
                            }
                        } else {
                            if (etEmail.text.toString().isEmpty()) {
                                Toast.makeText(mContext, "请输入邮箱", Toast.LENGTH_SHORT).show()
                            } else {
                                EventBus.getDefault().post(SaveMessEvent("email", etEmail.text.toString()))
                            }
                        }
                    }
                }
            }
        }
    }
}
