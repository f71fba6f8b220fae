package com.rennorix.sourcelib.custom.bean

/**
 * 人员信息
 */
data class Member(val account: String,
                  val address: String,
                  val avatar: String,
                  val branch: String, //部门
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
                  val rollcallStatus: Int,
                  val serviceVersion: String,
                  val status: Int,
                  val subscribeTime: Int,
                  val update_time: Long,
                  val meetingId: String,
                  val userId: String,
                  val sex : String,
                  val tel: String,
                  val showData : Int
)
