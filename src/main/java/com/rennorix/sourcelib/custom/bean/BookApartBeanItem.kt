/*
 * One named entry holding a childs list; parent_s is its only mutable field.
 */
package com.rennorix.sourcelib.custom.bean

data class BookApartBeanItem(
    val childs: List<Child>,
    val companyId: String,
    val create_time: Long,
    val id: String,
    val manager: String,
    val name: String,
    val sort: Int,
    val update_time: Long,
    var parent_s: Boolean
)
