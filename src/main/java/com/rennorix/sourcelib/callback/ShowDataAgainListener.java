/*
 * Single-method callback carrying an operation type string and a user id.
 */
package com.rennorix.sourcelib.callback;

/**
 * 弹窗选择后的回调，type为操作类型
 */
public interface ShowDataAgainListener {
    void showDataAgain(String type, String userId);
}
