/*
 * Kotlin extensions on View that set a background drawable or read a color through ContextCompat,
 * and map visibility to and from nullable Boolean values.
 */
package com.rennorix.sourcelib.util.extensions

import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun View.setBackground(@ColorRes @DrawableRes drawableResId: Int) {
    this.background = ContextCompat.getDrawable(context, drawableResId)
}

/**
 * Returns true only for VISIBLE and null otherwise, never false, so callers should test the result
 * with == true.
 */
fun View?.isGone(): Boolean? = if (this?.visibility == View.VISIBLE) true else null

fun View?.setGone(value: Boolean?) {
    this?.let {
        it.visibility = if (value == true) View.VISIBLE else View.GONE
    }
}

fun View?.isVisibility(): Boolean? = if (this?.visibility == View.VISIBLE) true else null

fun View?.setVisibility(value: Boolean?) {
    this?.let {
        it.visibility = if (value == true) View.VISIBLE else View.INVISIBLE
    }
}

fun View.getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)
