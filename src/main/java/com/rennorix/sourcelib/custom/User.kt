package com.rennorix.sourcelib.custom

//用户信息
data class User(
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
    val id: String?,
    val isOnline: Int?,
    val isRegister: Int?,
    val mobile: String?,
    val name: String?,
    val onlineStatus: Int?,
    val password: String?,
    val roleId: String?,
    val roleName: String?,
    val serviceVersion: String?,
    val status: Int?,
    val subscribeTime: Int?,
    val update_time: Long?
)
