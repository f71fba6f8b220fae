package com.rennorix.sourcelib.util.extensions

import com.blankj.utilcode.util.AdaptScreenUtils

/**
 * Converts through AdaptScreenUtils, so the result depends on its screen adaptation settings.
 */
fun Int.pt2px(): Int {
    return AdaptScreenUtils.pt2Px(this)
}
fun Int.px2pt(): Int {

    return AdaptScreenUtils.px2Pt(this)
}
