/*
 * Immutable value grouping a bitrate, a frame rate and a resolution kept as text.
 */
package com.rennorix.sourcelib.custom

data class SD(
    val bitrate: Int,
    val frameRate: Int,
    val resolution: String
)
