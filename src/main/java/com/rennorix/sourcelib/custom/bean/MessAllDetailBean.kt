/*
 * Holds one record of text fields, numeric codes and two timestamps, create_time as a String and
 * update_time as a Long; only readStatus is var, so it can change in place.
 */
package com.rennorix.sourcelib.custom.bean

data class MessAllDetailBean(
    val content: String,
    val create_time: String,
    val id: String,
    val meetingId: String,
    val platform: Int,
    var readStatus: Int,
    val title: String,
    val type: Int,
    val update_time: Long,
    val userId: String
)
