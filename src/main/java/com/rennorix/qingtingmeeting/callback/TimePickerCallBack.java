/*
 * Callback for a date-time picker. It reports date and time changes as strings, and passes the
 * dialog itself to the positive and negative button methods.
 */
package com.rennorix.qingtingmeeting.callback;

import android.content.DialogInterface;

/**
 * 日期时间选择回调（DateTimePickerView）
 */
public interface TimePickerCallBack {

    /**
     * 日期变化，格式 yyyy-MM-dd
     */
    void OnDataChangedListener(String currentData);

    /**
     * 时间变化，格式 HH:mm
     */
    void OnTimeChangedListener(String currentTime);

    void OnPositiveButton(DialogInterface dialogInterface);

    void OnNegativeButton(DialogInterface dialogInterface);
}
