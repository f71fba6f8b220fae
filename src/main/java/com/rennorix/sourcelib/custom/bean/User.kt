/*
 * Immutable record of one user's account, organisation, role and status fields; implementing
 * Serializable lets it be written through Java object serialization.
 */
package com.rennorix.sourcelib.custom.bean

import java.io.Serializable

/**
 * All 24 properties are non-null and take part in the generated equals, hashCode and copy.
 */
data class User(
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
    val isOnline: Int,  //是否上线
    val isRegister: Int,  //是否注册
    val mobile: String,
    val name: String,
    val onlineStatus: Int,  //是否上线
    val password: String,
    val roleId: String,
    val roleName: String,
    val serviceVersion: String,
    val status: Int,
    val subscribeTime: Int,
    val update_time: Long
) :Serializable
