/*
 * Records the center point of views found by id and plays one combined slide-out animation on all
 * of them. The constructor that takes a context requires an Activity and reads the display size to
 * find the screen center. Call layoutView to clear the registered views, then addView for each id
 * once layout is done, then showAnimation. All state lives in the companion object, so every
 * instance shares one context, one screen size and one view map.
 */
package com.rennorix.qingtingmeeting.view

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils

import com.rennorix.qingtingmeeting.R

class AnimationOutInUtil : Animation {

    /**
     * This constructor leaves mContext unset, so addView and showAnimation throw unless another
     * instance has already set it.
     */
    constructor()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // A context that is not an Activity throws ClassCastException here.
        mContext = context as Activity
        getXYTranslate()
    }

    private fun getXYTranslate() {
        val windowManager = mContext.windowManager
        val display = windowManager.getDefaultDisplay()
        val point = Point()
        display.getSize(point)
        height = point.y
        width = point.x
        // Integer halves of the display size; for example, 1080x1920 gives 540 and 960.
        centerX = width / 2
        centerY = height / 2
    }

    fun layoutView(convertView: Int) {
        viewMap.clear()
        mConvertView = convertView
    }

    // 记录控件中心点坐标
    fun addView(id: Int) {
        // If no view has this id, the !! below throws. The bounds are relative to the view's
        // parent: left 100, right 300, top 50 and bottom 150 give the center (200, 100).
        val view = mContext.findViewById<View>(id)
        val top = view?.top
        val left = view?.left
        val right = view?.right
        val bottom = view?.bottom
        val width = right?.minus(left!!)
        val higth = bottom?.minus(top!!)
        val x = left?.plus(width!! / 2)
        val y = top?.plus(higth!! / 2)
        viewInMap.put(x!!, y!!)
        viewMap.put(view, viewInMap)
    }

    /**
     * Each recorded center y above the screen center adds slid_left_out to the set, and each one
     * below adds slid_right_out. A y exactly on the center adds nothing. With centerY 960, y 400
     * adds a left-out animation. The same set is then started on every registered view.
     */
    fun showAnimation() {
        animationSet = AnimationSet(true)
        animationList.clear()
        for (map in viewMap.iterator()) {
            val key = map.key
            for (mm in map.value.entries) {
                val value = mm.value
                if (value < centerY) {
                    animationTop()
                    continue
                }
                if (value > centerY) {
                    animationBottom()
                    continue
                }
            }
        }
        for (map in viewMap.iterator()) {
            val key = map.key
            val value = map.value

            key?.startAnimation(animationSet)

        }
    }

    private fun animationTop(){
        val mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slid_left_out)
        animationSet?.addAnimation(mAnimation)
    }

    private fun animationBottom(){
        val mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slid_right_out)
        animationSet?.addAnimation(mAnimation)
    }
    companion object {
        var width = 0
        var height = 0
        var centerX = 0
        var centerY = 0
        var mConvertView: Int? = null
        var animationSet: AnimationSet? = null
        lateinit var mContext: Activity
        /**
         * Maps center x to center y. Every entry in viewMap refers to this one map, and layoutView
         * does not clear it.
         */
        var viewInMap: HashMap<Int, Int> = hashMapOf()
        var animationList: ArrayList<Animation?> = arrayListOf()
        var viewMap: HashMap<View?, HashMap<Int, Int>> = hashMapOf()
    }

}
