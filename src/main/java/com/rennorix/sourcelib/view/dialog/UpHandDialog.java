/*
 * Shows a roll-call dialog whose sign button calls a SignListener, and closes it after a fixed
 * timeout or at the end of a countdown shown in the dialog. The views, Dialog, Handler and Timer
 * are all static. getInstance builds them for a context, and the setters configure them or
 * schedule the timer. setCancel tears everything down and clears the instance, so the next
 * getInstance rebuilds it. Each timer setter cancels the previous Timer, so only one runs at a
 * time.
 */
package com.rennorix.sourcelib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.rennorix.sourcelib.R;

import java.util.Timer;
import java.util.TimerTask;

public class UpHandDialog {
    private static MyHandler handler;
    private static Context mContext;
    public static UpHandDialog upHandDialog;
    private static Dialog dialog;
    private static TextView tvUpName, tvDownCount;
    private static Button btnSignD;
    private static ImageView ivSign;
    private static Timer timer;
    private static Group signGroup1;

    private static SignListener signListener;

    public static UpHandDialog getInstance(Context context) {
        synchronized (UpHandDialog.class) {
            if (null == upHandDialog || mContext != context) {
                upHandDialog = new UpHandDialog();
                mContext = context;
                // The Handler binds to the looper of the thread that calls getInstance. Timer
                // ticks run on the Timer thread and update the countdown text by sending messages
                // through this Handler.
                handler = new MyHandler();
                init(context);
            }
        }
        return upHandDialog;
    }

    public static void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_sure_up_hand, null);
        tvUpName = root.findViewById(R.id.tv_up_name);
        tvDownCount = root.findViewById(R.id.tv_downCount);
        btnSignD = root.findViewById(R.id.btn_sign_d);
        ivSign = root.findViewById(R.id.iv_sign);
        signGroup1 = root.findViewById(R.id.sign_group1);

        dialog = new Dialog(context);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // setSignListener must be called before the button is pressed, because the listener is
        // read only at click time.
        btnSignD.setOnClickListener(v -> {
            signListener.signListener();
        });

    }

    public UpHandDialog setTimeOut(){
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Dialog current = dialog;
                if (current != null) {
                    current.dismiss();
                }
                setCancel();
            }
        };
        // Fires once after 5000 ms, dismisses the dialog, and then tears down the whole instance
        // through setCancel.
        timer.schedule(timerTask, 1000 * 5);
        return upHandDialog;
    }



    public UpHandDialog setDownTime(int downCount) {
        final int[] countDown = {downCount};
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The first tick comes after 100 ms, then one each second. A start of 3 shows 3, 2
                // and 1, and the fourth tick, about 3.1 s in, closes the dialog. A start of 0
                // closes it on the first tick.
                if (countDown[0] == 0) {
                    Dialog current = dialog;
                    if (current != null) {
                        current.dismiss();
                    }
                    setCancel();
                } else {
                    //发消息
                    Message message = new Message();
                    message.what = 1;
                    message.obj = countDown[0];
                    handler.sendMessage(message);
                    countDown[0]--;
                }
            }
        };
        timer.schedule(timerTask, 100, 1000);
        return upHandDialog;
    }


    public void setShow(String sign) {
        // An empty string shows the sign group, hides the icon and uses the default roll-call
        // title. Any other text becomes the title and hides the group, but leaves the icon's
        // visibility unchanged.
        if (sign.equals("")) {
            signGroup1.setVisibility(View.VISIBLE);
            ivSign.setVisibility(View.GONE);
            tvUpName.setText("会议点名");
        } else {
            signGroup1.setVisibility(View.GONE);
            tvUpName.setText(sign);
        }
        dialog.show();
    }

    public static void setCancel() {
        if (dialog!=null) {
            dialog.dismiss();
            dialog.cancel();
        }
        if (timer!=null) {
            timer.cancel();
            timer = null;
        }
        // Clearing the instance makes the next getInstance rebuild, even for the same context.
        upHandDialog = null;
        dialog = null;
    }

    public UpHandDialog setSignListener(SignListener listener) {
        signListener = listener;
        return upHandDialog;
    }

    static class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tvDownCount.setText("倒计时：" + msg.obj + "s");
            }
        }
    }


    public interface SignListener {
        void signListener();
    }
}
