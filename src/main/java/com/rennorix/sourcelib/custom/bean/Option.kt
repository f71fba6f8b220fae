/*
 * Implements Serializable, so writing it out succeeds only if the users list and each User in it
 * are serializable too.
 */
package com.rennorix.sourcelib.custom.bean

import java.io.Serializable

data class Option(
    val name: String,
    val users: List<User>
) : Serializable
