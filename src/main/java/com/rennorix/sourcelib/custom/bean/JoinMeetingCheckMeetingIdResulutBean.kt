package com.rennorix.sourcelib.custom.bean

//会议室校验
data class JoinMeetingCheckMeetingIdResulutBean(
    val attributes: Int?,
    val companyId: String?,
    val create_time: Long?,
    val description: String?,
    val enterTime: Long?,
    val founder: String?,
    val host: String?,
    val id: String?,
    val inviteCode: String?,
    val itemList: List<Any?>?,
    val lockStatus: Int?,
    val meetingDate: String?,
    val meetingIssue: List<Any?>?,
    val meetingStatus: Int?,
    val meetingUsers: List<String?>?,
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
