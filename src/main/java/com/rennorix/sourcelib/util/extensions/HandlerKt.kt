/*
 * Posts a function to the main thread's queue; it runs later even when called from the main
 * thread.
 */
package com.rennorix.sourcelib.util.extensions

import android.os.Handler
import android.os.Looper

fun runUIHandler(function: () -> Unit) {
    Handler(Looper.getMainLooper()).post { function() }
}
