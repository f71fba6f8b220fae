/*
 * Holds a rollcall's fields as immutable values; every property is nullable, and joinBranchs
 * elements are untyped.
 */
package com.rennorix.sourcelib.custom

data class Rollcall(
    val createId: String?,
    val createName: String?,
    val create_time: Long?,
    val expire: Int?,
    val id: String?,
    val joinBranchs: List<Any>?,
    val joinUsers: List<JoinUser>?,
    val meetingId: String?,
    val status: Int?,
    val update_time: Long?
)
