/*
 * Shows a sign-up dialog that collects a name and a phone number and hands both to a
 * DialogClickListener. getInstance builds all the views and the Dialog into static fields from the
 * given context, and rebuilds them whenever a different context is passed. The fluent setters fill
 * these shared views, and setShow opens the dialog after a short delay. Because all state is
 * static, setCancel closes whichever dialog the latest getInstance built.
 */
package com.rennorix.sourcelib.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rennorix.sourcelib.R;
import com.rennorix.sourcelib.callback.DialogClickListener;

/**
 * All views and the dialog are static and built from the context passed in; they are rebuilt
 * when getInstance is called with a different context.
 */
@SuppressLint("StaticFieldLeak")
public class SignDialog {
    private static Context mContext;
    public static SignDialog signDialog;
    private static Dialog dialog;
    private static ConstraintLayout dialog_portrait_sign;
    private static TextView tvUpName, tvUserValue, tvApartValue;
    private static EditText etInputName, etInputPhone;
    private static Button btnSign;

    private static DialogClickListener dialogClickListener;


    public static SignDialog getInstance(Context context) {
        synchronized (SignDialog.class) {
            // Contexts are compared by identity, so any other context object rebuilds the instance
            // and every view.
            if (null == signDialog || mContext != context) {
                signDialog = new SignDialog();
                mContext = context;
                init(context);
            }
        }
        return signDialog;
    }

    public static void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_sure_up, null);
        tvUpName = root.findViewById(R.id.tv_up_name);
        dialog_portrait_sign = root.findViewById(R.id.dialog_portrait_sign);
        tvUserValue = root.findViewById(R.id.tv_user_value);
        tvApartValue = root.findViewById(R.id.tv_apart_value);
        etInputName = root.findViewById(R.id.et_input_name);
        etInputPhone = root.findViewById(R.id.et_input_phone);

        btnSign = root.findViewById(R.id.btn_sign);
        // Both fields must be non-empty before the listener is called. The text is not trimmed, so
        // spaces count as input. setDialogClickListener must have been called first, because the
        // listener is read only at click time.
        btnSign.setOnClickListener(v -> {
            if (etInputName.getText().toString().equals("") ||
                    etInputPhone.getText().toString().equals("")) {
                Toast.makeText(mContext, mContext.getString(R.string.toast_phone_name), Toast.LENGTH_SHORT).show();
            } else {
                dialogClickListener.clickBack(etInputName.getText().toString(),
                        etInputPhone.getText().toString());
            }
        });

        dialog = new Dialog(context);
        dialog.setContentView(root);
        // Touches outside the dialog do not close it, so only setCancel or the back key closes it.
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


    }


    public void setShow(String str) {
        // Only the "sign" key sets a title; any other string leaves the title from earlier calls.
        switch (str) {
            case "sign":
                tvUpName.setText(R.string.title_meet_sign);
                break;
        }
        // 延时显示弹窗
        new Handler().postDelayed(() -> {
            // After 500 ms the dialog shows only if the context is not an Activity, or if its
            // Activity is neither finishing nor destroyed. A screen closed during the delay
            // therefore gets no dialog. The Handler posts to the looper of the thread that calls
            // setShow.
            if (!(mContext instanceof Activity)
                    || !(((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed())) {
                dialog.show();
            }
        }, 500);
    }

    public static void setCancel() {
        dialog.cancel();
    }


    public SignDialog setPL(boolean controlPl) {
        if (controlPl) {
            dialog_portrait_sign.setVisibility(View.VISIBLE);
        } else {
            dialog_portrait_sign.setVisibility(View.GONE);
        }
        return signDialog;
    }

    public SignDialog setUserOrDepart(String user, String depart) {
        tvUserValue.setText(user);
        // A null or empty department falls back to the no-group label.
        tvApartValue.setText(depart == null || depart.equals("") ? mContext.getString(R.string.label_no_group) : depart);
        return signDialog;
    }

    public SignDialog setDialogClickListener(DialogClickListener dialogClickListener) {
        SignDialog.dialogClickListener = dialogClickListener;
        return signDialog;
    }
}
