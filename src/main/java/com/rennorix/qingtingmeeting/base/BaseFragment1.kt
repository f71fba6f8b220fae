/*
 * Gives fragments lazy loading: it inflates the layout whose resource id the subclass returns from
 * initView, and runs setupViews and setListener once for each view lifetime. It calls lazyLoadData
 * only when the view is set up and the fragment is marked visible to the user. Both onViewCreated
 * and setUserVisibleHint call isCanLoadData, so loading runs on whichever of the two happens last.
 * onDestroyView clears both flags, so a recreated view is set up and loaded again.
 */
package com.rennorix.qingtingmeeting.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.rennorix.sourcelib.util.extensions.inflate

abstract class BaseFragment1 : Fragment(){
    var mactivity: Activity? = null

    /**
     * 第一次初始化UI
     */
    private var isViewInitiated:Boolean = false

    /**
     * 数据是否已加载
     */
    private var isDataInitiated:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mactivity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null container no view is inflated and null is returned.
        return container?.inflate(initView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isViewInitiated){
            setupViews()
            setListener()
            isViewInitiated = true
        }
        isCanLoadData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isCanLoadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewInitiated = false
        isDataInitiated = false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun isCanLoadData(){
        // The isDataInitiated flag keeps repeated visibility changes from loading twice until the
        // view is destroyed.
        if(isViewInitiated && userVisibleHint && !isDataInitiated){
            lazyLoadData()
            isDataInitiated = true
        }
    }

    abstract fun initView(): Int

    open fun setupViews(){}

    open fun setListener(){}

    open fun lazyLoadData(){}
}
