/*
 * Holds one person's account record as an immutable value: identity, contact details, company and
 * branch links, role, online and registration flags, and create and update timestamps.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * Every property is non-null and has no default, so all 24 values must be supplied; as a data
 * class it gets value-based equals, hashCode, copy and componentN functions built from all of
 * them.
 */
data class Founderr(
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
    val update_time: Long
)
