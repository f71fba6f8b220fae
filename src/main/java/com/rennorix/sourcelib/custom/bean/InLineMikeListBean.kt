/*
 * Holds one flat record of values as an immutable Kotlin data class, so its generated equals,
 * hashCode, copy and toString all cover all 29 constructor properties.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * No property has a default or a nullable type, so every value must be passed at construction, and
 * the elements of itemList and meetingIssue (List<Any>) must be type-checked by callers.
 */
data class InLineMikeListBean(
    val attributes: Int,
    val checkInStatus: Int,
    val companyId: String,
    val create_time: Long,
    val description: String,
    val enterTime: Long,
    val founder: String,
    val host: String,
    val id: String,
    val inviteCode: String,
    val itemList: List<Any>,
    val lockStatus: Int,
    val meetingDate: String,
    val meetingIssue: List<Any>,
    val meetingStatus: Int,
    val meetingUsers: List<String>,
    val meetingVideoUsers: List<MeetingVideoUser>,
    val mute: Int,
    val name: String,
    val presenter: String,
    val qrCode: String,
    val quitTime: Long,
    val recorder: String,
    val reserveEndTime: Long,
    val reserveStartTime: Long,
    val roomId: String,
    val sharpness: Int,
    val type: Int,
    val update_time: Long
)
