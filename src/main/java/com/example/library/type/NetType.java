/*
 * Network kinds passed to NetChangeObserver.onConnect, with NONE as its own value.
 */
package com.example.library.type;

/**
 * 网络类型描述
 */
public enum NetType {
    AUTO,
    WIFI,
    CMNET,
    CMWAP,
    NONE
}
