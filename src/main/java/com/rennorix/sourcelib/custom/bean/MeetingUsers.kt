/*
 * Holds one meeting user's account, organization, role and status fields as an immutable value
 * with no behavior of its own.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * As a data class, equals and hashCode compare every constructor property, so two entries with the
 * same id but a different isSelect or onlineStatus are unequal, and changing one field means
 * calling copy.
 */
data class MeetingUsers(
    val account: String,
    val address: String,
    val avatar: String,
    val branch: String,
    val branchId: String,
    val company: String,
    val companyId: String,
    val create_time: Long,
    val device: String,
    val duty: String,
    val email: String,
    val id: String,
    val isOnline: Int,
    val isRegister: Int,
    val isSelect: Boolean,
    val mobile: String,
    val name: String,
    val onlineStatus: Int,
    val password: String,
    val roleId: String,
    val roleName: String,
    val serviceVersion: String,
    val showData: Int,
    val status: Int,
    val subscribeTime: Int,
    val update_time: Long
)
