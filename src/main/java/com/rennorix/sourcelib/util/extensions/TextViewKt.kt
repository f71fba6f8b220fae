/*
 * Reads and writes TextView text through a nullable receiver, putting a placeholder in place of
 * missing text, and sets text color from a resource id.
 */
package com.rennorix.sourcelib.util.extensions

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * 设置/获取内容
 */
var TextView?.content: String?
    get() {
        // With a null receiver, Any?.toString() yields the string "null"; otherwise the text is
        // returned trimmed.
        val u = this?.text.toString()
        return u.trim()
    }
    set(value) {
        // Only null or zero-length values get the placeholder; whitespace-only strings are written
        // as they are.
        if (value==null || value.isEmpty()){
            this?.text = "无"
        }else{
            this?.text = value
        }
    }

/**
 * 同content的设置，可写作 tv.setContent(value) 或 setContent(tv, value)
 */
@JvmName("setContentText")
fun TextView?.setContent(value: String?) {
    content = value
}

/**
 * Both setContent forms compile to a static method taking (TextView, String), so distinct JVM
 * names avoid a signature clash.
 */
@JvmName("setContentOf")
fun setContent(textView: TextView?, value: String?) = textView.setContent(value)

/**
 * 设置颜色
 */
fun TextView.setTextColorById(@ColorRes colorId:Int){
    this.setTextColor(ContextCompat.getColor(context,colorId))
}
