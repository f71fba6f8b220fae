/*
 * Holds a check-in record linking a user to a meeting through userId and meetingId.
 */
package com.rennorix.sourcelib.custom

/**
 * All thirteen properties are nullable.
 */
data class CheckIn(
    val account: String?,
    val branchId: String?,
    val create_time: Long?,
    val email: String?,
    val id: String?,
    val meetingId: String?,
    val mobile: String?,
    val name: String?,
    val sex: String?,
    val tel: String?,
    val update_time: Long?,
    val userId: String?,
    val avatar:String?
)
