/*
 * Holds one meeting record as an immutable value; every property is nullable, so an absent field
 * becomes null and each read needs a null check.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * Generated equals, hashCode and copy cover all properties; itemList and meetingIssue hold untyped
 * elements that callers must cast.
 */
data class CreateMeetingResultBean(
    val attributes: Int?,
    val checkInStatus: Int?,
    val companyId: String?,
    val create_time: Long?,
    val description: String?,
    val enterTime: Long?,
    val founder: String?,
    val host: String?,
    val id: String?,
    val inviteCode: String?,
    val itemList: List<Any>?,
    val lockStatus: Int?,
    val meetingDate: String?,
    val meetingIssue: List<Any>?,
    val meetingStatus: Int?,
    val meetingUsers: List<String>?,
    val mute: Int?,
    val name: String?,
    val qrCode: String?,
    val quitTime: Long?,
    val recorder: String?,
    val reserveEndTime: Long?,
    val reserveStartTime: Long?,
    val roomId: String?,
    val sharpness: Int?,
    val type: Int?,
    val update_time: Long?
)
