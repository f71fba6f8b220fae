/*
 * Immutable login record whose every field is nullable, so absent values stay null.
 */
package com.rennorix.sourcelib.custom.bean

data class HKLoginBean(
    val create_time: Long?,
    val deviceId: String?,
    val id: String?,
    val token: String?,
    val update_time: Long?
)
