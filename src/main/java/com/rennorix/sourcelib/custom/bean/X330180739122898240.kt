package com.rennorix.sourcelib.custom.bean

/**
 * One element of the list that publishBean holds under its numeric key.
 */
data class X330180739122898240(
    val VideoBwe: VideoBwe,
    val googCandidatePair: GoogCandidatePair,
    val ssrc: Ssrc
)
