/*
 * Groups a bitrate, frame rate and resolution string, none of which may be null.
 */
package com.rennorix.sourcelib.custom

data class Fluent(
    val bitrate: Int,
    val frameRate: Int,
    val resolution: String
)
