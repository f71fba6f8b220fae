/*
 * Forwards a click to onLazyClick only for a non-null view that clickEnable accepts.
 */
package com.rennorix.sourcelib.util.extensions

import android.view.View

interface OnLazyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        v?.let {
            if (clickEnable(v)) {
                onLazyClick(v)
            }
        }
    }

    fun onLazyClick(v: View)
}
