/*
 * Backs a FragmentPagerAdapter with two parallel collections. The page count comes from fragments
 * alone, so titles needs at least as many entries, or getPageTitle throws for the extra pages.
 */
package com.rennorix.qingtingmeeting.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager 的 Fragment 适配器，fragments 与 titles 按下标一一对应
 */
class ViewPagerAdapter(
    fm: FragmentManager,
    private val fragments: ArrayList<Fragment>,
    private val titles: Array<String>
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles[position]
}
