/*
 * Looks up the title bar views once at construction and offers chainable setters for the title,
 * the back button and the right-side text. The activity's content view must already contain these
 * ids, because findViewById runs in the property initializers.
 */
package com.rennorix.sourcelib.view

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rennorix.sourcelib.R

/**
 * 标题栏，绑定activity_base里的标题控件，自身不保存状态
 */
class TitleBar(activity: Activity) {

    private val llBack: LinearLayout = activity.findViewById(R.id.ll_back)
    private val ivBack: ImageView = activity.findViewById(R.id.iv_back)
    private val tvTitle: TextView = activity.findViewById(R.id.title_text)
    private val llTextRight: LinearLayout = activity.findViewById(R.id.ll_text_right)
    private val tvRightText: TextView = activity.findViewById(R.id.tv_right_text)

    /** 标题，可写作 titleBar.titleText = "..." */
    var titleText: String
        get() = tvTitle.text.toString()
        set(value) {
            tvTitle.text = value
        }

    /** 设置标题，可链式调用 */
    @JvmName("setTitleTextChain")
    fun setTitleText(text: String): TitleBar {
        // @JvmName renames this chainable setter on the JVM, because the property setter for
        // titleText already takes the name setTitleText with the same String parameter.
        titleText = text
        return this
    }

    /** 左侧返回点击 */
    fun setLeftImageListening(listener: View.OnClickListener): TitleBar {
        llBack.setOnClickListener(listener)
        return this
    }

    /** 左侧图片，0为不显示 */
    fun setLeftImage(resId: Int): TitleBar {
        if (resId == 0) {
            ivBack.visibility = View.GONE
        } else {
            ivBack.visibility = View.VISIBLE
            ivBack.setImageResource(resId)
        }
        return this
    }

    /** 右侧文字，空字符串为不显示 */
    fun setRightText(text: String): TitleBar {
        // An empty string hides the whole right-side container, but the text is still set.
        llTextRight.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        tvRightText.text = text
        return this
    }

    /** 右侧文字点击 */
    fun setRightTextListening(listener: View.OnClickListener): TitleBar {
        llTextRight.setOnClickListener(listener)
        return this
    }
}
