/*
 * Holds one member record in which every field except id may be null, plus a mutable isCheck flag
 * that starts as false.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * As a data class, equals and hashCode cover every constructor property, isCheck included, so
 * toggling isCheck changes equality between otherwise identical members.
 */
data class DepartmentMemberBean(
    val account: String?,
    val address: String?,
    val avatar: String?,
    val branch: String?,
    val branchId: String?,
    val company: String?,
    val companyId: String?,
    val create_time: Long?,
    val device: String?,
    val duty: String?,
    val email: String?,
    val id: String,
    val isOnline: Int?,
    val isRegister: Int?,
    val mobile: String?,
    val name: String?,
    val onlineStatus: Int?,
    val showData: Int?,
    val password: String?,
    val roleId: String?,
    val roleName: String?,
    val serviceVersion: String?,
    val status: Int?,
    val subscribeTime: Int?,
    val update_time: Long?,
    var isCheck: Boolean = false
)
