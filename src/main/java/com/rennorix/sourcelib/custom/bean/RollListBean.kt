/*
 * Carries the same fields as RollBean plus branchsInfo, but expire is a Long and joinUsers holds
 * JoinUserList items.
 */
package com.rennorix.sourcelib.custom.bean

data class RollListBean(
    val branchsInfo: List<BranchsInfo>,
    val createId: String,
    val createName: String,
    val create_time: Long,
    val expire: Long,
    val id: String,
    val joinUsers: List<JoinUserList>,
    val meetingId: String,
    val status: Int,
    val update_time: Long
)
