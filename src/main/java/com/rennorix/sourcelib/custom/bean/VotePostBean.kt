/*
 * Holds the same vote fields as VoteListBeanItem except giveupUsers, with OptionPost options,
 * untyped voteUsers entries, and no Serializable marker.
 */
package com.rennorix.sourcelib.custom.bean

data class VotePostBean(
    val createId: String,
    val createName: String,
    val create_time: Long,
    val expire: Long,
    val id: String,
    val isAnonymous: Int,
    val joinUsers: List<String>,
    val meetingId: String,
    val options: List<OptionPost>,
    val status: Int,
    val theme: String,
    val type: Int,
    val update_time: Long,
    val voteUsers: List<Any>
)
