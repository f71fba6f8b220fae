/*
 * Models a paged list of meetings as immutable data classes whose fields are all nullable, so any
 * property may be absent and every read needs a null check. MeetingListBean carries paging
 * counters and a list of Item, and each Item refers to people through the nested Founder, Host,
 * Recorder and MeetingUser types. The classes hold no logic beyond what data classes generate:
 * equals, hashCode, toString, copy and componentN over all constructor fields.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * items may be null as well as empty, so treat both as no meetings before iterating. index, pages,
 * size and total are independent values, and none is computed from the others here.
 */
data class MeetingListBean(
    val index: Int?,
    val items: List<Item>?,
    val pages: Int?,
    val size: Int?,
    val total: Int?
) {
    /**
     * Two Items are equal only if every field matches, including the nested people and lists.
     * itemList is typed List<Any?>, so its elements carry no static type and must be checked or
     * cast where they are used. meetingUsers may also hold null entries.
     */
    data class Item(
        val attributes: Int?,
        val companyId: String?,
        val create_time: Long?,
        val description: String?,
        val enterTime: Long?,
        val founder: Founder?,
        val host: Host?,
        val id: String?,
        val inviteCode: String?,
        val itemList: List<Any?>?,
        val lockStatus: Int?,
        val meetingDate: String?,
        val meetingIssue: List<String?>?,
        val meetingStatus: Int?,
        val meetingTime: String?,
        val meetingUsers: List<MeetingUser?>?,
        val mute: Int?,
        val name: String?,
        val qrCode: String?,
        val quitTime: Long?,
        val recorder: Recorder?,
        val reserveEndTime: Long?,
        val reserveStartTime: Long?,
        val roomId: String?,
        val sharpness: Int?,
        val type: Int?,
        val update_time: Long?
    )

    /**
     * Founder, Host, MeetingUser and Recorder declare the same 24 fields but are distinct types. A
     * Founder can't be passed where a Host is expected unless a new object is built field by
     * field.
     */
    data class Founder(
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

    /**
     * Equality also compares class, so a Host and a Founder with identical values are still
     * unequal.
     */
    data class Host(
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

    /**
     * Only this class gives name a default. Omitting name in a constructor call yields an empty
     * string, while passing null explicitly still stores null.
     */
    data class MeetingUser(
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
        val name: String?="",
        val onlineStatus: Int?,
        val password: String?,
        val roleId: String?,
        val roleName: String?,
        val serviceVersion: String?,
        val status: Int?,
        val subscribeTime: Int?,
        val update_time: Long?
    )

    /**
     * A field added to any one of these four people types does not appear in the other three.
     */
    data class Recorder(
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
