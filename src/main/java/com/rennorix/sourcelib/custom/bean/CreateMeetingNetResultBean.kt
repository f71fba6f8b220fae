/*
 * Holds a meeting's fields as an immutable value with no logic of its own; every property is
 * non-null, so whatever builds it must supply each one.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * As a data class, equals, hashCode and toString cover every listed property, and copy can replace
 * one field, such as meetingStatus, while keeping the rest.
 */
data class CreateMeetingNetResultBean(
    val attributes: Int,
    val checkInStatus: Int,
    val companyId: String,
    val create_time: Long,
    val description: String,
    val enterTime: Long,
    val founder: Founderr,
    val host: String,//主持者
    val id: String,
    val inviteCode: String,
    val itemList: List<Any>,
    val lockStatus: Int,
    val meetingDate: String,
    val meetingIssue: List<Any>,
    val meetingStatus: Int,
    val meetingUsers: List<String>,
    val mute: Int,
    val name: String,
    val qrCode: String,
    val quitTime: Long,
    val recorder: String,//记录者
    val reserveEndTime: Long,
    val reserveStartTime: Long,
    val roomId: String,
    val sharpness: Int,
    val type: Int,
    val update_time: Long
)
