/*
 * Holds one vote's data as a plain value; every field is nullable, so readers must handle absent
 * values.
 */
package com.rennorix.sourcelib.custom

/**
 * As a data class, its equality and hashCode compare all fifteen constructor fields.
 */
data class Vote(
    val createId: String?,
    val createName: String?,
    val create_time: Long?,
    val expire: Long?,
    val giveupUsers: List<String>?,
    val id: String?,
    val isAnonymous: Int?,
    val joinUsers: List<String>?,
    val meetingId: String?,
    val options: List<Option>?,
    val status: Int?,
    val theme: String?,
    val type: Int?,
    val update_time: Long?,
    val voteUsers: List<String>?
)
