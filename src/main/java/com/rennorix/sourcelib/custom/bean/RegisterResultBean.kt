/*
 * Holds a registration result's account, organisation, role, status and timestamp fields as one
 * immutable value, with every property nullable.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * No property has a default, so each argument must be passed, even as null.
 */
data class RegisterResultBean(
   val account: String?,
   val address: String?,
   val avatar: String?,
   val branch: String?,
   val branchId:String?,
   val company: String?,
   val companyId: String?,
   val create_time: Long?,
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
   val update_time: Long?
)
