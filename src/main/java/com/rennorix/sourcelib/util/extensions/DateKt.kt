package com.rennorix.sourcelib.util.extensions

import java.util.Date

fun Date.second(): Long {
    val dateStr = this.time.toString()
    // Drops the last three digits of the millisecond time. For example, 12345 ms gives 12 seconds.
    return dateStr.substring(0, dateStr.length - 3).toLong()
}
