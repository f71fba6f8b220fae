/*
 * Static helpers that read from a Context. One gets the app's version name through the package
 * manager; the other gets the display width in pixels from the current resources.
 */
package com.rennorix.qingtingmeeting.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * 应用信息、屏幕尺寸
 */
public class AppUtils {

    /**
     * 当前应用的版本名，取不到时返回空串
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName may be null in the package info. It becomes an empty string, matching
            // the not-found path below.
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }
}
