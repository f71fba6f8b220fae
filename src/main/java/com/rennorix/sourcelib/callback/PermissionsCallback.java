/*
 * Two no-argument callbacks, one for a granted permission request and one for a denied one.
 */
package com.rennorix.sourcelib.callback;

/**
 * 权限申请结果回调
 */
public interface PermissionsCallback {
    void onAccept();

    void onDenied();
}
