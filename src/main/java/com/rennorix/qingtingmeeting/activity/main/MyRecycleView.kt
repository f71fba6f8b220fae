/*
 * A RecyclerView that logs each touch event it dispatches and handles. After a cancel event, it
 * clears the request that parent views not intercept touches. This lets ancestors take over later
 * gestures again.
 */
package com.rennorix.qingtingmeeting.activity.main

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class MyRecycleView(context: Context, attrs:AttributeSet?): RecyclerView(context,attrs)
{

    private var isAllowFollow = true
    private var isNo = true
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean
    {

        Log.d("xtf-->",("dispatchTouchEvent:"+ev))
        val result = super.dispatchTouchEvent(ev)
        Log.d("xtf-->",("dispatchTouchEvent result:"+result))

        // This check runs after super, so the base class handles the cancel first; passing false
        // also passes the request up to the parent views.
        if (ev?.getAction() == MotionEvent.ACTION_CANCEL)
        {
            requestDisallowInterceptTouchEvent(false)
        }
        return result
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean
    {
        Log.d("xtf-->",("onTouchEvent:"+e))
        return super.onTouchEvent(e)
    }
}
