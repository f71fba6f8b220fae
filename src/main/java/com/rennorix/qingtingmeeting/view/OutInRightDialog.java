/*
 * Builds and drives a right-side slide-in menu dialog of meeting actions, kept as one static
 * instance per context. getInstance inflates the dialog and its empty row container. setHostData
 * then fills the rows according to the host flag and wires their clicks, and each click reports an
 * action key through the static ShowDataAgainListener, which must be set before any row is tapped.
 * The dialog, container, context, host flag and listener are static and shared by every instance,
 * while the pending new-message flag lives in the instance. Cancelling the dialog clears the
 * instance, so the next getInstance builds everything again.
 */
package com.rennorix.qingtingmeeting.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennorix.qingtingmeeting.R;
import com.rennorix.sourcelib.callback.ShowDataAgainListener;
import com.rennorix.sourcelib.util.extensions.IntKt;
import com.rennorix.sourcelib.util.extensions.SingleClickKt;

@SuppressLint("StaticFieldLeak")
public class OutInRightDialog {

    /**
     * Kept statically so setData can inflate rows and load drawables; getInstance compares it by
     * reference to decide whether to rebuild.
     */
    private static Context mContext;
    public static OutInRightDialog outInDialog;

    private static Dialog dialog;
    /**
     * Row container from the inflated layout; child positions follow the order in which setData
     * adds rows, so the click wiring and the new-message badge depend on that order.
     */
    private static LinearLayout llMore;

    private static boolean isHost = false;
    private static ShowDataAgainListener showDataAgainListener;

    /**
     * Only the length of this array is read: its 20 entries give the odd indices 1, 3, ..., 19,
     * which setViewData turns into ten candidate rows.
     */
    private static Integer[] arrayWay = {R.mipmap.ic_member_mess,R.mipmap.ic_member_mess_u,
            R.mipmap.ic_member_set,R.mipmap.ic_member_set,
            R.mipmap.ic_member_invite,R.mipmap.ic_member_invite_u,
            R.mipmap.ic_member_sign,R.mipmap.ic_member_sign_u,
            R.mipmap.ic_member_file,R.mipmap.ic_member_file_u,
            R.mipmap.ic_member_vote,R.mipmap.ic_member_vote_u,
            R.mipmap.ic_member_all_mute,R.mipmap.ic_member_up,
            R.mipmap.ic_member_up_u,R.mipmap.ic_member_all_mute_u,
            R.mipmap.ic_member_dm,R.mipmap.ic_member_dm_u,
            R.mipmap.ic_member_lock,R.mipmap.ic_member_lock_u};

    /**
     * Remembers a badge request made before the message row existed, so setShow can show it later.
     */
    private boolean hasNewMess = false;

    public OutInRightDialog() {}

    /**
     * The first call, or a call with a different context, stores the context and builds the
     * dialog. Later calls with the same context return the same object until a cancel clears
     * outInDialog.
     */
    public static OutInRightDialog getInstance(Context context) {
        synchronized (OutInRightDialog.class) {
            if (outInDialog == null || mContext != context) {
                outInDialog = new OutInRightDialog();
                mContext = context;
                init(mContext);
            }
        }

        return outInDialog;
    }

    @SuppressLint({"ResourceType", "ClickableViewAccessibility", "RtlHardcoded"})
    public static void init(Context context) {
        View rightView = LayoutInflater.from(context).inflate(R.layout.dialog_right_net, null);

        llMore = rightView.findViewById(R.id.ll_more);

        // mutate() gives this background its own state, so the 180-of-255 alpha does not change
        // other views sharing the same drawable.
        llMore.getBackground().mutate().setAlpha(180);

        dialog = new Dialog(context, R.style.theme_dialog);
        dialog.setContentView(rightView);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.RIGHT;
        // Fixed panel width of 256 converted by pt2px; the height follows the content.
        wl.width = IntKt.pt2px(256);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.ActionRightAnimation);

        dialog.setCanceledOnTouchOutside(true);

        // Any cancel, whether from a touch outside or from setCancel, drops the instance, so the
        // next getInstance inflates a fresh dialog with an empty row container.
        dialog.setOnCancelListener(dialog -> outInDialog = null);
    }

    /**
     * Adds the rows and their click handlers. A non-host gets seven rows (indices 1 to 13, child
     * positions 0 to 6). A host gets all ten, with child 6 (index 13) then hidden, so only hosts
     * have children 7 to 9 to wire.
     */
    private static void setViewData() {
        for (int i = 1; i < arrayWay.length; i+=2) {
            if (!isHost) {
                // Indices 15, 17 and 19 are the host-only rows and are skipped for other users.
                if (i == 15 || i == 17 || i == 19) {

                } else {
                    setData(i);
                }
            } else {
                setData(i);
            }
        }

        if (isHost) {
            // Index 13 is the seventh row added, child 6, hidden for hosts.
            llMore.getChildAt(6).setVisibility(View.GONE);
        }

        // Each handler is passed a 1000L trigger interval through clickWithTrigger; the listener
        // field is read when the click happens, not when the handler is set.
        SingleClickKt.clickWithTrigger(llMore.getChildAt(0), 1000L, view -> {
            // The message and invite rows close the dialog before reporting; the other rows leave
            // it open.
            setCancel();

            showDataAgainListener.showDataAgain("net_mess", "");
            return null;
        });

        SingleClickKt.clickWithTrigger(llMore.getChildAt(1), 1000L, view -> {
            showDataAgainListener.showDataAgain("net_set", "");
            return null;
        });

        SingleClickKt.clickWithTrigger(llMore.getChildAt(2), 1000L, view -> {
            setCancel();

            showDataAgainListener.showDataAgain("net_invite", "");
            return null;
        });

        SingleClickKt.clickWithTrigger(llMore.getChildAt(3), 1000L, view -> {
            showDataAgainListener.showDataAgain("net_sign", "");
            return null;
        });

        SingleClickKt.clickWithTrigger(llMore.getChildAt(4), 1000L, view -> {
            showDataAgainListener.showDataAgain("net_file", "");
            return null;
        });

        SingleClickKt.clickWithTrigger(llMore.getChildAt(5), 1000L, view -> {
            showDataAgainListener.showDataAgain("net_vote", "");
            return null;
        });

        SingleClickKt.clickWithTrigger(llMore.getChildAt(6), 1000L, view -> {
            showDataAgainListener.showDataAgain("net_up", "");
            return null;
        });

        if (isHost) {
            // These children exist only when the host rows were added above, so this wiring is
            // limited to hosts.
            SingleClickKt.clickWithTrigger(llMore.getChildAt(7), 1000L, view -> {
                showDataAgainListener.showDataAgain("net_mute", "");
                return null;
            });

            SingleClickKt.clickWithTrigger(llMore.getChildAt(8), 1000L, view -> {
                showDataAgainListener.showDataAgain("net_dm", "");
                return null;
            });

            SingleClickKt.clickWithTrigger(llMore.getChildAt(9), 1000L, view -> {
                showDataAgainListener.showDataAgain("net_lock", "");
                return null;
            });
        }
    }

    /**
     * Inflates one row for the odd index i and appends it to llMore. i chooses the icon size in
     * raw pixels, the icon and the label, and any value other than 1 to 17 falls to the lock row.
     * For example, i = 5 gives a 62 by 58 invite icon.
     */
    private static void setData(int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_child_right_item, null);

        TextView tvLabelText = view.findViewById(R.id.tv_label_text);
        ImageView ivLabel = view.findViewById(R.id.iv_label);

        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivLabel.getLayoutParams();

        if (i == 1) {
            params.width = 69;
            params.height = 68;
            ivLabel.setLayoutParams(params);
        } else if (i == 3) {
            params.width = 58;
            params.height = 58;
            ivLabel.setLayoutParams(params);
        } else if (i == 5) {
            params.width = 62;
            params.height = 58;
            ivLabel.setLayoutParams(params);
        } else if (i == 7) {
            params.width = 63;
            params.height = 59;
            ivLabel.setLayoutParams(params);
        } else if (i == 9) {
            params.width = 62;
            params.height = 52;
            ivLabel.setLayoutParams(params);
        } else if (i == 11) {
            params.width = 46;
            params.height = 56;
            ivLabel.setLayoutParams(params);
        } else if (i == 13) {
            params.width = 59;
            params.height = 69;
            ivLabel.setLayoutParams(params);
        } else if (i == 15) {
            params.width = 60;
            params.height = 40;
            ivLabel.setLayoutParams(params);
        } else if (i == 17) {
            params.width = 52;
            params.height = 55;
            ivLabel.setLayoutParams(params);
        } else {
            params.width = 60;
            params.height = 76;
            ivLabel.setLayoutParams(params);
        }

        ivLabel.setBackground(i == 1 ? mContext.getResources().getDrawable(R.mipmap.ic_member_mess) :
                i == 3 ? mContext.getResources().getDrawable(R.mipmap.ic_member_set) :
                i == 5 ? mContext.getResources().getDrawable(R.mipmap.ic_member_invite) :
                i == 7 ? mContext.getResources().getDrawable(R.mipmap.ic_member_sign) :
                i == 9 ? mContext.getResources().getDrawable(R.mipmap.ic_member_file) :
                i == 11 ? mContext.getResources().getDrawable(R.mipmap.ic_member_vote) :
                i == 13 ? mContext.getResources().getDrawable(R.mipmap.ic_member_up) :
                i == 15 ? mContext.getResources().getDrawable(R.mipmap.ic_member_all_mute) :
                i == 17 ? mContext.getResources().getDrawable(R.mipmap.ic_member_dm) :
                        mContext.getResources().getDrawable(R.mipmap.ic_member_lock));

        tvLabelText.setText(i == 1 ? "消息" :
                i == 3 ? "设置" :
                        i == 5 ? "邀请" :
                                i == 7 ? "签到" :
                                        i == 9 ? "文件" :
                                                i == 11 ? "投票" :
                                                        i == 13 ? "举手" :
                                                                i == 15 ? "全员静音" :
                                                                        i == 17 ? "点名" :
                                                                                "加锁");

        // Starts each label unselected.
        tvLabelText.setSelected(false);

        llMore.addView(view);
    }

    /**
     * Stores the host flag and builds the rows, so it must follow getInstance; each call appends
     * another set of rows to llMore. Returns the shared instance for chaining.
     */
    public OutInRightDialog setHostData(boolean isHostId) {
        isHost = isHostId;
        setViewData();
        return outInDialog;
    }

    public OutInRightDialog setShowDataAgainListener(ShowDataAgainListener showDataAgainListener) {
        OutInRightDialog.showDataAgainListener = showDataAgainListener;
        return outInDialog;
    }

    /**
     * Shows the dialog, then the badge on child 0 if a new message was flagged before that row
     * existed; the flag is not cleared here.
     */
    public void setShow() {
        dialog.show();

        if (hasNewMess) {
            View view = llMore.getChildAt(0);
            if (view != null) {
                ImageView ivTip = view.findViewById(R.id.iv_mess_new);
                ivTip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the badge on child 0 at once when that row exists and clears the flag; before
     * setHostData has added rows, the flag stays set for setShow.
     */
    public void setNewMess() {
        hasNewMess = true;
        View view = llMore.getChildAt(0);
        if (view != null) {
            hasNewMess = false;
            ImageView ivTip = view.findViewById(R.id.iv_mess_new);
            ivTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears both the pending flag and any visible badge.
     */
    public void setCancelNewMess() {
        hasNewMess = false;
        View view = llMore.getChildAt(0);
        if (view != null) {
            ImageView ivTip = view.findViewById(R.id.iv_mess_new);
            ivTip.setVisibility(View.GONE);
        }
    }

    /**
     * Static so the row handlers can close the dialog; cancel() also runs the cancel listener that
     * clears outInDialog.
     */
    public static void setCancel() {
        dialog.cancel();
    }
}
