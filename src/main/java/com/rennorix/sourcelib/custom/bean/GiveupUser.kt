/*
 * Holds one user's account, organisation, role, contact and status values as an immutable record
 * that Java object serialization can write and read.
 */
package com.rennorix.sourcelib.custom.bean

import java.io.Serializable

/**
 * Every property is non-null with no default, so each value must be supplied at construction;
 * equals, hashCode and copy cover all of them.
 */
data class GiveupUser(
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
    val showData: Int,
    val status: Int,
    val subscribeTime: Int,
    val update_time: Long
) : Serializable
