/*
 * Shows a strip of meeting participants, each as a circular avatar loaded by Glide with its name.
 * setArrayData stores a copy of the list and the cap, then initView rebuilds every child from
 * scratch. When there are more users than fit, only the first maxSize are drawn, followed by a
 * badge giving how many are left over.
 */
package com.rennorix.qingtingmeeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennorix.qingtingmeeting.R;
import com.rennorix.sourcelib.custom.bean.MeetingListBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  自定义展示图标View
 */

public class CustomUserIconView extends LinearLayout {

    /**
     * A copy of the caller's list; only replaced through setArrayData.
     */
    private List<MeetingListBean.MeetingUser> arrayData = new ArrayList<>();
    /**
     * Number of avatars drawn before the rest collapse into a "+N" badge; setArrayData overwrites
     * it on every call.
     */
    private int maxSize = 4;//默认为四
    /**
     * Set by initView to the view that receives the icons.
     */
    private LinearLayout rootView;

    public CustomUserIconView(Context context) {
        super(context);
    }

    public CustomUserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        // With a non-null parent, inflate attaches the layout to this view and returns this view
        // itself, so rootView is this LinearLayout.
        rootView = (LinearLayout) View.inflate(getContext(), R.layout.custom_user_icon, this);
        // Clearing here drops the inflated template and every icon from an earlier call, so
        // repeated setArrayData calls replace the strip rather than add to it.
        rootView.removeAllViews();
        if (arrayData.size() > 0) {
            // One extra user is allowed before collapsing, since a "+1" badge would take the same
            // slot as the avatar it hides: with maxSize 4, five users show five avatars, while
            // seven show four avatars and "+3".
            if (arrayData.size() <= maxSize + 1) {
                for (int i = 0; i < arrayData.size(); i++) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_custom_user_icon, null);
                    ImageView iv_user_icon = (ImageView) linearLayout.findViewById(R.id.iv_user_icon);
                    TextView tv_user_icon = (TextView) linearLayout.findViewById(R.id.tv_user_icon);
                    // The avatar value is appended to a fixed image address; circleCrop rounds the
                    // image and icon_head_blue is shown if the load fails.
                    Glide.with(getContext()).load("https://images.example/api/v1/image/" + arrayData.get(i).getAvatar())
                            .apply(new RequestOptions().circleCrop())
                            .error(R.mipmap.icon_head_blue)
                            .into(iv_user_icon);
                    tv_user_icon.setText(arrayData.get(i).getName());
                    rootView.addView(linearLayout);
                }
            } else {
                // Only indexes 0 to maxSize-1 are drawn; the list is longer than maxSize here, so
                // get(i) stays in range.
                for (int i = 0; i < maxSize; i++) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_custom_user_icon, null);
                    ImageView iv_user_icon = (ImageView) linearLayout.findViewById(R.id.iv_user_icon);
                    TextView tv_user_icon = (TextView) linearLayout.findViewById(R.id.tv_user_icon);
                    Glide.with(getContext()).load("https://images.example/api/v1/image/" + arrayData.get(i).getAvatar())
                            .apply(new RequestOptions().circleCrop())
                            .error(R.mipmap.icon_head_blue)
                            .into(iv_user_icon);
                    tv_user_icon.setText(arrayData.get(i).getName());
                    rootView.addView(linearLayout);
                }
                //添加加号布局
                LinearLayout llAdd = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_custom_user_icon_add, null);
                TextView tv_add = (TextView) llAdd.findViewById(R.id.tv_add);
                // Count of users not drawn, e.g. 7 users with maxSize 4 gives "+3".
                tv_add.setText("+" + (arrayData.size() - maxSize));
                rootView.addView(llAdd);
            }
        }
    }

    /**
     * The list must be non-null. clear() empties the previously held list, which is always this
     * view's own copy. A copy of the new list is then kept.
     */
    public void setArrayData(List<MeetingListBean.MeetingUser> arrayData, int maxSize) {
        this.arrayData.clear();
        this.arrayData = new ArrayList<>(arrayData);
        this.maxSize = maxSize;

        // The strip is rebuilt only here, so the view changes only when setArrayData is called
        // again.
        initView();
    }
}
