/*
 * Holds one vote's creator, times, options and user lists; Serializable lets Java serialization
 * write it whole, which also requires each list element to be serializable.
 */
package com.rennorix.sourcelib.custom.bean

import java.io.Serializable

data class VoteListBeanItem(
    val createId: String,
    val createName: String,
    val create_time: Long,
    val expire: Long,
    val id: String,
    val isAnonymous: Int,
    val joinUsers: List<String>,
    val giveupUsers: List<GiveupUser>,
    val meetingId: String,
    val options: List<Option>,
    val status: Int,
    val theme: String,
    val type: Int,
    val update_time: Long,
    val voteUsers: List<String>
): Serializable
