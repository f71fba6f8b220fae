/*
 * Debounces clicks by keeping each view's last accepted click time and its interval in view tags.
 * The state travels with the View itself, so no map of views is kept.
 */
package com.rennorix.sourcelib.util.extensions

import android.view.View
import com.rennorix.sourcelib.R

/**
 * 防重复点击：delay毫秒内的再次点击被忽略，block收到被点击的View
 */
fun <T : View> T.clickWithTrigger(delay: Long = 600, block: (T) -> Unit) {
    // The interval is stored on the view so clickEnable, which receives only the View, can read
    // it.
    triggerDelay = delay
    setOnClickListener {
        if (clickEnable(this)) {
            block(this)
        }
    }
}

/**
 * 同上，参数名为timeout
 */
fun <T : View> T.clickWithTrigger(timeout: Int, block: (T) -> Unit) = clickWithTrigger(timeout.toLong(), block)

/**
 * 距上次有效点击超过设定间隔时返回true，并记下本次点击时间
 */
fun clickEnable(v: View): Boolean {
    val now = System.currentTimeMillis()
    // The stored last time starts at 0, so the first click passes; with a delay of 600 and a last
    // click at 1000, a click at 1500 is dropped and one at 1600 passes.
    if (now - v.triggerLastTime >= v.triggerDelay) {
        v.triggerLastTime = now
        return true
    }
    return false
}

private var View.triggerLastTime: Long
    get() = getTag(R.id.trigger_last_time) as? Long ?: 0L
    set(value) = setTag(R.id.trigger_last_time, value)

private var View.triggerDelay: Long
    get() = getTag(R.id.trigger_delay) as? Long ?: 600L
    set(value) = setTag(R.id.trigger_delay, value)
