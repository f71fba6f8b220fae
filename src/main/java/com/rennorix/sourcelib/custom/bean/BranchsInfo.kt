/*
 * Pairs a name with its member list; both are non-null.
 */
package com.rennorix.sourcelib.custom.bean

data class BranchsInfo(
    val member: List<Member>,
    val name: String
)
