/*
 * Fragment built on BaseFragment's hooks that also registers as the adapter's group-position
 * listener; each hook body is empty.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import com.rennorix.qingtingmeeting.adapter.MyExtendableListViewAdapter
import com.rennorix.sourcelib.base.BaseFragment

class MyFileFragment : BaseFragment(),MyExtendableListViewAdapter.GroupPositionListener{
    override fun getContentView(): Int {

        return 0
    }

    override fun initData() {

    }

    override fun setListener() {

    }

    /**
     * Receives a group position and an expanded flag from the adapter callback; neither value is
     * used here.
     */
    override fun groupPositionListener(position: Int, expanded: Boolean) {

    }


}
