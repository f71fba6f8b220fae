/*
 * Pairs a nullable name with a nullable list of User entries.
 */
package com.rennorix.sourcelib.custom

data class Option(
    val name: String?,
    val users: List<User>?
)
