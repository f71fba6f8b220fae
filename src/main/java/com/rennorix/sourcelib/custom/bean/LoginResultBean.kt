/*
 * Carries the login result fields as one immutable value; every property is nullable, so readers
 * must handle null, and data-class equality compares all twenty-one fields.
 */
package com.rennorix.sourcelib.custom.bean

data class LoginResultBean(
    val account: String?,
    val address: String?,
    val authorization: String?,
    val avatar: String?,
    val branch: String?,
    val branchId: String?,
    val company: String?,
    val companyId: String?,
    val create_time: Double?,
    val duty: String?,
    val email: String?,
    val id: String?,
    val isRegister: Int?,
    val mobile: String?,
    val name: String?,
    val password: String?,
    val roleId: String?,
    val roleName: String?,
    val serviceVersion: String?,
    val status: Int?,
    val update_time: Double?
)
