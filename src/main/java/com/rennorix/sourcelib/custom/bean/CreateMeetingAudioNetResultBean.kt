/*
 * Holds one immutable meeting record with no behaviour of its own; every property is non-null, so
 * each value must be present when an instance is built.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property; itemList
 * and meetingIssue hold elements typed Any, so readers must cast them.
 */
data class CreateMeetingAudioNetResultBean(
    val attributes: Int,
    val checkInStatus: Int,
    val companyId: String,
    val create_time: Long,
    val description: String,
    val enterTime: Long,
    val `founder`: Founderr,
    val host: String,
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
    val recorder: String,
    val reserveEndTime: Long,
    val reserveStartTime: Long,
    val roomId: String,
    val sharpness: Int,
    val type: Int,
    val update_time: Long
)
