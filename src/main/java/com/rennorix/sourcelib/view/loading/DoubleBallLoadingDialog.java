package com.rennorix.sourcelib.view.loading;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.rennorix.sourcelib.R;

public class DoubleBallLoadingDialog extends AlertDialog {
    private DYLoadingView mLoadingView;
    private Context mContext;

    public Context getmContext() {
        return mContext;
    }

    public DoubleBallLoadingDialog(@NonNull Context context, boolean isDimAmount) {
        // isDimAmount picks the dimmed style; false uses the plain one.
        super(context, isDimAmount ? R.style.loadingdialog_style_dimed : R.style.loadingdialog_style);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_double_ball_loading);
        mLoadingView = findViewById(R.id.loading);
        setAttribute();
    }

    public void setAttribute() {
        // Back presses and touches outside cannot close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Call only after onCreate has run, normally through show(); after stopDialog
     * the view is looked up again.
     */
    public void startDialog() {
        if (mLoadingView == null) {
            mLoadingView = findViewById(R.id.loading);
        }
        mLoadingView.start();
    }

    /**
     * Clears the view reference after stopping; startDialog looks it up again.
     */
    public void stopDialog() {
        mLoadingView.stop();
        mLoadingView = null;
    }

    // Setting a dismiss listener also stops and releases the loading animation on dismiss.
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(dialog -> {
            if (mLoadingView != null) {
                stopDialog();
            }
            if (listener != null) {
                listener.onDismiss(dialog);
            }
        });
    }
}
