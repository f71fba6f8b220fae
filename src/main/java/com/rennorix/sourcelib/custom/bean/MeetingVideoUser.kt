/*
 * Holds one meeting participant's profile and call state as a read-only value; camera, mute and
 * online status are plain integers.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * As a data class, equality compares every field, so two entries differ if only a timestamp
 * differs.
 */
data class MeetingVideoUser (
    val account: String,
    val avatar: String,
    val branchId: String,
    val camera: Int,
    val company: String,
    val companyId: String,
    val create_time: Long,
    val device: String,
    val duty: String,
    val email: String,
    val id: String,
    val ip: String,
    val meetingId: String,
    val mobile: String,
    val mute: Int,
    val name: String,
    val onlineStatus: Int,
    val update_time: Long,
    val userId: String
)
