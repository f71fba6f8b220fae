/*
 * Shows one shared dropdown popup with delete and load labels, keeping the popup, its inflated
 * view and the wrapper in companion fields. Callers get the wrapper from getPopupInstance, which
 * creates the PopupWindow before constructing PoWindow, so the init block can attach the inflated
 * view to it. show and setClick then work on that shared state and return the same instance for
 * chaining, and cancel dismisses it.
 */
package com.rennorix.sourcelib.custom

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.rennorix.sourcelib.R
import com.rennorix.sourcelib.util.extensions.pt2px

class PoWindow(context: Context?) {

    init {
        view = LayoutInflater.from(context).inflate(R.layout.popup_view, null)
        // When popupWindow is still null, the safe call skips this and the view stays unattached.
        popupWindow?.contentView = view
    }

    fun show(id: View): PoWindow? {
        val rect = Rect()
        id.getGlobalVisibleRect(rect)
        popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Height follows the content, while width is set from 500 converted by pt2px.
        popupWindow?.width = pt2px(500)
        popupWindow?.showAsDropDown(id, -551, 0)
        return instance
    }

    fun setClick(back: (label: String) -> Unit): PoWindow? {
        view?.run {
            // Each tap passes its label to the callback first and only then dismisses the popup.
            findViewById<TextView>(R.id.tv_label_delete)?.setOnClickListener {
                back("delete")
                cancel()
            }
        }
        view?.run {
            findViewById<TextView>(R.id.tv_label_load)?.setOnClickListener {
                back("load")
                cancel()
            }
        }
        return instance
    }

    fun cancel(){
        popupWindow?.dismiss()
    }

    companion object {
        var popupWindow: PopupWindow? = null
        var view: View? = null
        var instance: PoWindow? = null

        // The shared popup and its instance are created on the first call and again for a new context.
        fun getPopupInstance(context: Context?): PoWindow? {
            // A call with another context rebuilds the popup, so the view is inflated from that context.
            if (view?.context !== context) {
                popupWindow?.dismiss()
                popupWindow = null
                view = null
                instance = null
            }
            // Runs only when no popup exists, either on the first call or after the reset above.
            popupWindow ?: kotlin.run {
                popupWindow = PopupWindow()
                instance = PoWindow(context)
                popupWindow?.isOutsideTouchable = true
                popupWindow?.setBackgroundDrawable(BitmapDrawable())
            }
            return instance
        }
    }
}
