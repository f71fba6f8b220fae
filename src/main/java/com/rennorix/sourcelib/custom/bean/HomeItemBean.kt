/*
 * Immutable record of an int image id, title and num text.
 */
package com.rennorix.sourcelib.custom.bean

data class HomeItemBean(val imgId: Int, val title: String, val num: String)
