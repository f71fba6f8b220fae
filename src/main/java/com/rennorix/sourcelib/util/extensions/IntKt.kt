/*
 * Converts integer sizes between pt and px through AdaptScreenUtils, both as extensions and as
 * JvmName-named top-level functions for Java callers.
 */
@file:JvmName("IntKt")
package com.rennorix.sourcelib.util.extensions

import com.blankj.utilcode.util.AdaptScreenUtils

fun Int.pt2px(): Int {
    return AdaptScreenUtils.pt2Px(this.toFloat())
}
fun Int.px2pt(): Int {

    return AdaptScreenUtils.px2Pt(this.toFloat())
}

@JvmName("pt2pxOf")
fun pt2px(value: Int): Int = value.pt2px()

@JvmName("px2ptOf")
fun px2pt(value: Int): Int = value.px2pt()
