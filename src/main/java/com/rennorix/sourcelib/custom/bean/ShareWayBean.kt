/*
 * Pairs an Int drawableId with a title; data-class equality compares both values.
 */
package com.rennorix.sourcelib.custom.bean

data class ShareWayBean(
    val drawableId: Int,
    val title: String
)
