/*
 * Holds one meeting's details in a single data class; nearly every field is nullable, so readers
 * must handle absent values, while id, reserveStartTime, reserveEndTime and server must always be
 * supplied.
 */
package com.rennorix.sourcelib.custom

/**
 * equals, hashCode and copy cover every constructor field, and checkInStatus and showData are var,
 * so changing either after construction changes equality and hashCode for an instance already
 * stored in a hash-based collection.
 */
data class MeetingDetailBean(
    val attributes: Int?,
    val checkIn: List<CheckIn>?,
    val companyId: String?,
    val create_time: Long?,
    val description: String?,
    val enterTime: Long?,
    val founder: Founder?,
    val host: Host?,
    var checkInStatus: Int?,
    val id: String,
    val inviteCode: String?,
    val itemList: List<Any>?,
    val limitUsers: Int?,
    val lockStatus: Int?,
    val meetingDate: String?,
    val meetingIssue: List<Any>?,
    val meetingStatus: Int?,
    val meetingUsers: ArrayList<MeetingUser>?,
    val actualJoinUsers: ArrayList<ActualJoinUser>?,
    val mute: Int?,
    val name: String?,
    val qrCode: String?,
    val quitTime: Long?,
    val recorder: Recorder?,
    val reserveEndTime: Long,
    val reserveStartTime: Long,
    val rollcall: Rollcall?,
    val roomId: String?,
    var showData: Int?,
    val sharpness: Int?,
    val summary: List<Summary>?,
    val type: Int?,
    val update_time: Long?,
    val vote: List<Vote>?,
    val server: Server,
    val function: MeetFunction?,

    )
