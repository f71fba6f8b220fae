/*
 * A plain class, not a data class, so instances compare by identity and get no generated copy or
 * toString; only avatar is read-only.
 */
package com.rennorix.sourcelib.custom.bean

class MessListBean(
    val avatar: String,
    var id: String,
    var message: String,
    var name: String,
    var time: Long
)
