/*
 * Holds one person's contact details and timestamps for a meetingId; every field is nullable, so
 * readers must null-check.
 */
package com.rennorix.sourcelib.custom.bean

data class AddSignBean(
    val account: String?,
    val branch: String?,
    val create_time: Long?,
    val email: String?,
    val id: String?,
    val meetingId: String?,
    val mobile: String?,
    val name: String?,
    val sex: String?,
    val tel: String?,
    val update_time: Long?
)
