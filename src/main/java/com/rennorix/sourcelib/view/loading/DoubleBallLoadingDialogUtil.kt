/*
 * Keeps one shared DoubleBallLoadingDialog, reached through a lazily created singleton, and
 * replaces it when a caller asks with a different context or dim flag.
 */
package com.rennorix.sourcelib.view.loading

import android.content.Context

class DoubleBallLoadingDialogUtil {
    companion object {
        private var doubleBallLoadingDialogUtil: DoubleBallLoadingDialogUtil? = null
            get() {
                // The getter creates the holder on first read, so getInstance's non-null assertion
                // cannot fail.
                if (field == null)
                    field = DoubleBallLoadingDialogUtil()
                return field
            }

        fun getInstance(): DoubleBallLoadingDialogUtil {
            return doubleBallLoadingDialogUtil!!
        }
    }

    var mDoubleBallLoadingDialog: DoubleBallLoadingDialog? = null
    private var mDimen: Boolean? = null

    // Reuses the cached dialog only while it belongs to the same context and dim setting
    fun createLoadingDialog(context: Context, dimen: Boolean): DoubleBallLoadingDialog {
        var doubleBallLoadingDialog: DoubleBallLoadingDialog? = null
        doubleBallLoadingDialog = if (mDoubleBallLoadingDialog == null) DoubleBallLoadingDialog(
            context,
            dimen
        ) else mDoubleBallLoadingDialog

        // On the first call both cached values are null, so this check is true and a fresh dialog
        // replaces the one chosen above.
        if (mDoubleBallLoadingDialog?.getmContext() != context || mDimen != dimen) {
            doubleBallLoadingDialog = DoubleBallLoadingDialog(context, dimen)
        }
        // Stores the flag so the next call compares against it.
        mDimen = dimen
        mDoubleBallLoadingDialog = doubleBallLoadingDialog
        return mDoubleBallLoadingDialog!!
    }
}
