/*
 * Holds one roll tied to a meetingId, with creator, timestamps, expire, status and JoinUser
 * entries.
 */
package com.rennorix.sourcelib.custom.bean

data class RollBean(
    val createId: String,
    val createName: String,
    val create_time: Long,
    val expire: Int,
    val id: String,
    val joinUsers: List<JoinUser>,
    val meetingId: String,
    val status: Int,
    val update_time: Long
)
