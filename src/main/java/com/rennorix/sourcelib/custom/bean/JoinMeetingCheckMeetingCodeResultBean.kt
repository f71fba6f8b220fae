/*
 * Models a two-part result as immutable data: an optional meeting and an optional user, each a
 * nested data class. The classes have no behaviour beyond the equals, hashCode, copy and toString
 * that Kotlin generates for data classes.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * Either part may be null, so callers must check both before reading their fields.
 */
data class JoinMeetingCheckMeetingCodeResultBean(
    val meeting: Meeting?,
    val user: User?
) {
    /**
     * Every field except id is nullable, so building one requires only an id string.
     */
    data class Meeting(
        val attributes: Int?,
        val companyId: String?,
        val create_time: Long?,
        val description: String?,
        val enterTime: Long?,
        val founder: String?,
        val host: String?,
        val id: String,
        val inviteCode: String?,
        val itemList: List<Any>?,
        val lockStatus: Int?,
        val meetingDate: String?,
        val meetingIssue: List<Any>?,
        val meetingStatus: Int?,
        val meetingUsers: List<String>?,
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

    /**
     * Unlike Meeting, even id is nullable here, so every field may be absent; all fields are
     * strings or numbers, with no lists.
     */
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
}
