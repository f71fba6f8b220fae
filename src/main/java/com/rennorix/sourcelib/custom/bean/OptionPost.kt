/*
 * Same shape as Option, but users may hold any type and the class is not Serializable.
 */
package com.rennorix.sourcelib.custom.bean

data class OptionPost(
    val name: String,
    val users: List<Any>
)
