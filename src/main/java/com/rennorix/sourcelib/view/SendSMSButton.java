/*
 * A button that, once startTickWork is called, disables itself and shows the seconds left each
 * second for 60 seconds using the sms_count_down string. When the countdown ends it restores the
 * enabled color and the get-code label. Separate colors are kept for the enabled and disabled
 * states.
 */
package com.rennorix.sourcelib.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.rennorix.sourcelib.R;

/**
 * 获取验证码按钮，点击发送后倒计时，倒计时中不可点击
 */
public class SendSMSButton extends AppCompatButton {

    private static final long TOTAL_TIME = 60 * 1000;

    private int mEnableColor;
    private int mDisableColor;
    private CountDownTimer timer;

    public SendSMSButton(Context context) {
        this(context, null);
    }

    public SendSMSButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SendSMSButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both colors start as the button's current text color until the setters change them.
        mEnableColor = getCurrentTextColor();
        mDisableColor = getCurrentTextColor();
        // Text set in XML is kept; only a button with empty text gets the default label.
        if (getText().length() == 0) {
            setText(R.string.sms_get_code);
        }
    }

    public void setmEnableColor(int color) {
        mEnableColor = color;
        // The new color is applied at once only if it matches the current state; otherwise it is
        // used at the next state change.
        if (isEnabled()) {
            setTextColor(color);
        }
    }

    public void setmDisableColor(int color) {
        mDisableColor = color;
        if (!isEnabled()) {
            setTextColor(color);
        }
    }

    /** 开始倒计时 */
    public void startTickWork() {
        // A running countdown is cancelled so repeated calls restart from 60 seconds instead of
        // stacking timers.
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        setTextColor(mDisableColor);
        timer = new CountDownTimer(TOTAL_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are truncated, so 59,900 ms left shows as 59.
                setText(getContext().getString(R.string.sms_count_down, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                stopTickWork();
            }
        };
        timer.start();
    }

    private void stopTickWork() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setEnabled(true);
        setTextColor(mEnableColor);
        setText(R.string.sms_get_code);
    }
}
