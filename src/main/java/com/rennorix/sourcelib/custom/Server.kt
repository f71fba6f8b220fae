/*
 * Bundles HD, SD and Fluent values with a list of ICE server strings.
 */
package com.rennorix.sourcelib.custom

data class Server(
    val HD: HD,
    val SD: SD,
    val fluent: Fluent,
    val iceServers: List<String>
)
