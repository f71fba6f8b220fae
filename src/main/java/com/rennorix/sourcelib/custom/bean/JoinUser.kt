/*
 * Holds a user's id, name and integer status; equal when all three match.
 */
package com.rennorix.sourcelib.custom.bean

data class JoinUser(
    val id: String,
    val name: String,
    val status: Int
)
