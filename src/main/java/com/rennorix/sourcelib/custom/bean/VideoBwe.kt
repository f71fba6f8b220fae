/*
 * Holds seven values as named: six Int fields, plus googBucketDelay kept as a String.
 */
package com.rennorix.sourcelib.custom.bean

data class VideoBwe(
    val googActualEncBitrate: Int,
    val googAvailableReceiveBandwidth: Int,
    val googAvailableSendBandwidth: Int,
    val googBucketDelay: String,
    val googRetransmitBitrate: Int,
    val googTargetEncBitrate: Int,
    val googTransmitBitrate: Int
)
