/*
 * Holds one user record tied to a meeting through meetingId, as immutable values with no behavior
 * of its own.
 */
package com.rennorix.sourcelib.custom

/**
 * Every property is nullable, so any field may be absent, and generated equality compares all
 * nineteen.
 */
data class ActualJoinUser(
    val account: String?,
    val avatar: String?,
    val branchId: String?,
    val camera: Int?,
    val company: String?,
    val companyId: String?,
    val create_time: Long?,
    val device: String?,
    val duty: String?,
    val email: String?,
    val id: String?,
    val ip: String?,
    val meetingId: String?,
    val mobile: String?,
    val mute: Int?,
    val name: String?,
    val onlineStatus: Int?,
    val update_time: Long?,
    val userId: String?
)
