/*
 * Holds one record of account, contact, company, role and status fields; child_s is the only
 * property that can change after construction.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * Generated equals, hashCode and copy include the mutable child_s, so changing it changes
 * equality.
 */
data class Child(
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
    val mobile: String,
    val name: String,
    val onlineStatus: Int,
    val password: String,
    val roleId: String,
    val roleName: String,
    val serviceVersion: String,
    val status: Int,
    val subscribeTime: Int,
    val update_time: Long,
    var child_s: Boolean,
)
