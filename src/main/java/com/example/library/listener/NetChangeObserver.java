/*
 * Callback pair for network connects, which report a NetType, and disconnects.
 */
package com.example.library.listener;

import com.example.library.type.NetType;

/**
 * 网络改变观察者
 */
public interface NetChangeObserver {

    void onConnect(NetType type);

    void onDisConnect();
}
