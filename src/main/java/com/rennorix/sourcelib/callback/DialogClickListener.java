/*
 * Single-method callback that receives a name and a mobile string together.
 */
package com.rennorix.sourcelib.callback;

/**
 * 弹窗按钮回调，签到时回传姓名和电话
 */
public interface DialogClickListener {
    void clickBack(String name, String mobile);
}
