/*
 * Watches connectivity for the whole app. init registers one broadcast receiver on the
 * Application. On each matching broadcast, getNetType works out a NetType and the receiver passes
 * it to the single current listener. getDefault hands out one shared instance, so init must run
 * before any change can be reported. Until setListener supplies an observer, changes are only
 * logged.
 */
package com.example.library;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.example.library.listener.NetChangeObserver;
import com.example.library.type.NetType;
import com.example.library.utils.Constants;

/**
 * 网络监听管理，由Application初始化，最后创建的页面为监听者
 */
public class NetworkManager {

    private static volatile NetworkManager instance;

    private Application application;
    private NetChangeObserver listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !Constants.ANDROID_NET_CHANGE_ACTION.equals(intent.getAction())) {
                return;
            }
            NetType netType = getNetType(context);
            Log.d(Constants.LOG_TAG, "网络变化：" + netType);
            if (listener == null) {
                return;
            }
            // NONE covers three cases: no connectivity service, no active network, and an active
            // network that is not connected. All three reach onDisConnect.
            if (netType == NetType.NONE) {
                listener.onDisConnect();
            } else {
                listener.onConnect(netType);
            }
        }
    };

    private NetworkManager() {
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully built
     * instance. The second check inside the lock stops two threads that both saw null from each
     * creating one.
     */
    public static NetworkManager getDefault() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call registers the receiver. Later calls return at once, even with another
     * Application, so the receiver is never registered twice.
     */
    public void init(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.ANDROID_NET_CHANGE_ACTION);
        application.registerReceiver(receiver, filter);
    }

    /**
     * Replaces any earlier observer. Passing null stops notifications but leaves the receiver
     * registered.
     */
    public void setListener(NetChangeObserver listener) {
        this.listener = listener;
    }

    /** 当前网络类型 */
    private static NetType getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NetType.NONE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Wi-Fi is checked first. A mobile connection is CMNET only when its extra info equals
        // "cmnet" in any letter case. Every other mobile connection, including one with null extra
        // info, is CMWAP. Any other connected type is AUTO.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extra = info.getExtraInfo();
            if (extra != null && extra.toLowerCase().equals("cmnet")) {
                return NetType.CMNET;
            }
            return NetType.CMWAP;
        }
        return NetType.AUTO;
    }
}
