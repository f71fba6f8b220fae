/*
 * Holds one user's account, organization, contact and status fields as an immutable Kotlin data
 * class, so equality, hashing, copy and toString are generated from every property.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * Every property is non-null, so each value must be supplied when an instance is built.
 */
data class JoinUserList(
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
    val isOnline: Int,// 0  不在线. 1 在线
    val isRegister: Int,//0待注册,1已注册
    val mobile: String,
    val name: String,
    val onlineStatus: Int,//0.离线 1 在线 2 忙碌 3 请假  4 请勿打扰 5隐身
    val password: String,
    val roleId: String,
    val roleName: String,
    val rollcallStatus: Int,//0 未点到 1 已点到
    val serviceVersion: String,
    val status: Int,
    val subscribeTime: Int,
    val update_time: Long
)
