/*
 * Pairs a name with its members; equality compares both fields.
 */
package com.rennorix.sourcelib.custom.bean

data class MeetInSignBeanItem(
    val member: List<Member>,
    val name: String
)
