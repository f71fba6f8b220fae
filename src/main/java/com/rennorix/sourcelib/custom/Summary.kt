/*
 * Every field is nullable, so any value may be missing; both timestamps are Long.
 */
package com.rennorix.sourcelib.custom

data class Summary(
    val content: String?,
    val create_time: Long?,
    val id: String?,
    val meetingId: String?,
    val recorder: String?,
    val update_time: Long?
)
