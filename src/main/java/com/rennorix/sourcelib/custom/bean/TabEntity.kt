/*
 * Holds one tab's title plus selected and unselected icon values, returning them through the three
 * getters that CustomTabEntity requires.
 */
package com.rennorix.sourcelib.custom.bean

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity : CustomTabEntity {
    var title: String
    var selectedIcon: Int
    var unSelectedIcon: Int

    /**
     * The fields are mutable vars, so later assignments change what the getters return.
     */
    constructor(title: String, selectedIcon: Int, unSelectedIcon: Int) : super() {
        this.title = title
        this.selectedIcon = selectedIcon
        this.unSelectedIcon = unSelectedIcon
    }

    override fun getTabTitle(): String {
        return this.title
    }

    override fun getTabSelectedIcon(): Int {
        return this.selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return this.unSelectedIcon
    }
}
