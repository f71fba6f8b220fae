/*
 * Holds the user record fields, including token and timestamps, as one value.
 */
package com.rennorix.sourcelib.custom.bean

data class addUserBean(
    val avatar: String,
    val create_time: Long,
    val id: String,
    val mobile: String,
    val name: String,
    val password: String,
    val token: String,
    val update_time: Long
)
