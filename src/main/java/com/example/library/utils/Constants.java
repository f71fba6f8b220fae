/*
 * Shared constants: a log tag, the connectivity-change broadcast action string and a settings
 * request code.
 */
package com.example.library.utils;

/**
 * 常量类
 */
public class Constants {
    public static final String LOG_TAG = "QTMeeting";
    public static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String SETTING_REQUEST_CODE ="666";
}
