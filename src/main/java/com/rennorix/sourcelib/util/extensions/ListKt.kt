/*
 * Appends a nullable list to an ArrayList, skipping null or empty input.
 */
package com.rennorix.sourcelib.util.extensions

/**
 * 安全addAll，不必再判空
 */
fun<T> ArrayList<T>.safeAddAll(list: List<T>?) {
    if (list.isNullOrEmpty()) return
    this.addAll(list)
}

@JvmName("safeAddAllOf")
fun <T> safeAddAll(target: ArrayList<T>, list: List<T>?) = target.safeAddAll(list)
