/*
 * Wraps a single private SharedPreferences file named config, opened through
 * CommonModule.appContext. The typed getters fall back to a default, and the setters write
 * asynchronously with apply.
 */
package com.rennorix.sourcelib.util

import android.content.Context
import android.content.SharedPreferences
import com.rennorix.sourcelib.CommonModule

/**
 * 本地存储，基于CommonModule的应用上下文
 */
object PrefUtils {

    private const val PREF_NAME = "config"

    /**
     * Looked up again on every access, so CommonModule.appContext must be set before the first
     * call or the !! throws.
     */
    private val sp: SharedPreferences
        get() = CommonModule.appContext!!.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun getString(key: String, def: String): String {
        // The elvis keeps the Kotlin result non-null when the platform returns null.
        return sp.getString(key, def) ?: def
    }

    fun putString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun getInt(key: String, def: Int): Int {
        return sp.getInt(key, def)
    }

    fun putInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getBoolean(key: String, def: Boolean): Boolean {
        return sp.getBoolean(key, def)
    }

    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }
}
