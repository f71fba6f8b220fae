// Stand-in for TDialog (com.timmy.tdialog): a DialogFragment built from a layout resource. It
// inflates the layout, lets OnBindViewListener fill it, sends clicks on the registered views to
// OnViewClickListener, and sizes/places its window as the Builder says.
package com.timmy.tdialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class TDialog extends DialogFragment {
    private static final String TAG = "TDialog";

    private FragmentManager fragmentManager;
    private int layoutRes;
    private int width;
    private int height;
    private float dimAmount = 0.2f;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOutside = true;
    private OnBindViewListener onBindViewListener;
    private int[] clickIds;
    private OnViewClickListener onViewClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (layoutRes == 0) {
            // Recreated by the system without its Builder settings: nothing to show.
            dismissAllowingStateLoss();
            return null;
        }
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final BindViewHolder holder = new BindViewHolder(view);
        if (onBindViewListener != null) {
            onBindViewListener.bindView(holder);
        }
        if (clickIds != null) {
            for (int id : clickIds) {
                View child = holder.getView(id);
                if (child == null) {
                    continue;
                }
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onViewClickListener != null) {
                            onViewClickListener.onViewClick(holder, v, TDialog.this);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        params.dimAmount = dimAmount;
        window.setAttributes(params);
    }

    public TDialog show() {
        fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
        return this;
    }

    public static class Builder {
        private final TDialog dialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        public Builder setWidth(int widthPx) {
            dialog.width = widthPx;
            return this;
        }

        public Builder setHeight(int heightPx) {
            dialog.height = heightPx;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            dialog.dimAmount = dimAmount;
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            dialog.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            dialog.onBindViewListener = listener;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            dialog.clickIds = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            dialog.onViewClickListener = listener;
            return this;
        }

        public TDialog create() {
            return dialog;
        }
    }
}
