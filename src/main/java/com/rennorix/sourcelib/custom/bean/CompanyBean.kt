/*
 * Holds one company's record as plain data; every property is nullable, so readers must handle
 * null for each.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * As a data class, equality, hashing and copy use all fifteen properties.
 */
data class CompanyBean(
    val address: String?,
    val contact: String?,
    val create_time: Long?,
    val email: String?,
    val flowAmount: Long?,
    val id: String?,
    val introduction: String?,
    val isVip: Int?,
    val logo: String?,
    val name: String?,
    val packageId: String?,
    val register: String?,
    val serviceVersion: String?,
    val tryoutTimes: Int?,
    val update_time: Long?
)
