/*
 * Groups bandwidth, candidate-pair and ssrc statistics for one published stream.
 */
package com.rennorix.sourcelib.custom.bean

data class PublishStats(
    val VideoBwe: VideoBwe,
    val googCandidatePair: GoogCandidatePair,
    val ssrc: Ssrc
)
