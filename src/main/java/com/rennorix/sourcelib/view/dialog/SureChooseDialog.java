/*
 * Shows a shared confirm dialog whose sure buttons report a network action key to a
 * ShowDataAgainListener, and the type passed to setShow picks the key. getInstance inflates the
 * views into static fields, and the fluent setters change the tip and button texts. setShow
 * records the type, shows or hides the extra close button, and opens the dialog. The singleton
 * object survives context changes while its views are rebuilt. Text and visibility changes carry
 * over between shows for the same context.
 */
package com.rennorix.sourcelib.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rennorix.sourcelib.R;
import com.rennorix.sourcelib.callback.ShowDataAgainListener;

@SuppressLint("StaticFieldLeak")
public class SureChooseDialog {
    private static Context mContext;
    public static SureChooseDialog sureChooseDialog;
    private static Dialog dialog;
    public static TextView tvTip;
    public static Button btnCancel, btnSure, btnSureClose;
    private static String mType;
    private static ShowDataAgainListener showDataAgainListener;

    /**
     * Built from the first context and rebuilt when a different context is passed; otherwise the
     * dialog and its buttons are reused, so state set by earlier calls carries over.
     */
    public static SureChooseDialog getInstance(Context context) {
        synchronized (SureChooseDialog.class) {
            // A null context never replaces a built dialog. A new non-null context rebuilds the
            // views but keeps the same instance object.
            if (null == sureChooseDialog || (context != null && context != mContext)) {
                if (null == sureChooseDialog) {
                    sureChooseDialog = new SureChooseDialog();
                }
                mContext = context;
                init(context);
            }
        }
        return sureChooseDialog;
    }

    public static void init(Context context) {
        // With a null context nothing is inflated, and the static views keep their earlier values.
        if (context != null) {
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_sure, null);
            tvTip = root.findViewById(R.id.tv_tip);
            btnCancel = root.findViewById(R.id.btn_cancel);
            btnSure = root.findViewById(R.id.btn_sure);
            btnSureClose = root.findViewById(R.id.btn_sure_close);

            dialog = new Dialog(context);
            dialog.setContentView(root);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is fixed at 778 pixels, because LayoutParams width is in pixels; the
            // height follows the content.
            lp.width = 778;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);

            btnCancel.setOnClickListener(v -> {
                dialog.cancel();
            });

            btnSure.setOnClickListener(v -> {

                // mType comes from setShow, which runs before the dialog becomes visible. "exit"
                // and "exit_all" close the dialog and report "net_exit". "close" reports
                // "net_close_hk" and any other type reports "net_change_zc"; both of these leave
                // the dialog open.
                if (mType.equals("exit") || mType.equals("exit_all")) {
                    dialog.cancel();
                    showDataAgainListener.showDataAgain("net_exit", "");
                } else {
                    if (mType.equals("close")) {
                        showDataAgainListener.showDataAgain("net_close_hk", "");
                    } else {
                        showDataAgainListener.showDataAgain("net_change_zc", "");
                    }
                }
            });

            btnSureClose.setOnClickListener(v -> {
                dialog.cancel();
                showDataAgainListener.showDataAgain("net_exit_all", "");
            });
        }
    }

    public SureChooseDialog setTvTip(String message) {
        tvTip.setText(message);
        return sureChooseDialog;
    }

    public SureChooseDialog setBtnSure(String message) {
        btnSure.setText(message);
        // setCancelGone hides this button on the shared dialog; a sure text shows it again.
        btnSure.setVisibility(View.VISIBLE);
        return sureChooseDialog;
    }

    public SureChooseDialog setBtnCancel(String message) {
        btnCancel.setText(message);
        return sureChooseDialog;
    }

    /**
     * Hides the sure button, not the cancel button; setBtnSure makes it visible again.
     */
    public SureChooseDialog setCancelGone() {
        btnSure.setVisibility(View.GONE);
        return sureChooseDialog;
    }

    public void setShow(String type) {
        mType = type;
        // The close-all button shows only for "exit_all". Every other type hides it again, because
        // the same buttons are reused across shows.
        if (mType.equals("exit_all")) {
            btnSureClose.setVisibility(View.VISIBLE);
        } else {
            btnSureClose.setVisibility(View.GONE);
        }
        dialog.show();
    }

    public void setCancel() {
        dialog.cancel();
    }

    public SureChooseDialog setShowDataAgainListener(ShowDataAgainListener showDataAgainListener1) {
        showDataAgainListener = showDataAgainListener1;
        return sureChooseDialog;
    }
}
