/*
 * Inflates menu and layout resources from a Context or a ViewGroup.
 */
package com.rennorix.sourcelib.util.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder

/**
 * 根据menu id 转成menu
 */
@SuppressLint("RestrictedApi")
fun Context.inflate(@MenuRes menuRes: Int): Menu {
    // MenuBuilder is a restricted AppCompat class, hence the lint suppression; it is also the Menu
    // that gets filled and returned.
    val menuBuilder = MenuBuilder(this)
    SupportMenuInflater(this).inflate(menuRes, menuBuilder)
    return menuBuilder
}

/**
 * 根据LayoutId inflate
 */
fun ViewGroup.inflate(@LayoutRes resource: Int, attachToRoot: Boolean = false): View {
    // The parent supplies the layout params; when attachToRoot is true, LayoutInflater returns
    // this group rather than the new view.
    return LayoutInflater.from(context).inflate(resource, this, attachToRoot)
}
