/*
 * Converts a Date to whole seconds since the epoch and drops the milliseconds, so 1500 ms gives 1.
 */
package com.rennorix.sourcelib.util.extensions

import java.util.Date

fun Date.second(): Long {
    val dateStr = this.time.toString()
    return this.time / 1000
}
