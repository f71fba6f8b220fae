/*
 * Immutable value of three strings, all non-null, so each must be supplied.
 */
package com.rennorix.sourcelib.custom.bean

data class CreateRoomBean(
    val _id: String,
    val erizoControllerId: String,
    val name: String
)
