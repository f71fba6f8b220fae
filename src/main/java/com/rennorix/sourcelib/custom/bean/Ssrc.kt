/*
 * Holds one immutable record of sending statistics for a single stream, mixing audio fields such
 * as audioInputLevel with video fields such as frame sizes and rates.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * Every one of the thirty properties is non-null with no default, so each must be supplied;
 * equality, hashCode, toString and copy cover them all, while bytesSent, googRtt and ssrc stay
 * strings.
 */
data class Ssrc(
    val audioInputLevel: Int,
    val bytesSent: String,
    val codecImplementationName: String,
    val framesEncoded: Int,
    val googAdaptationChanges: Int,
    val googAvgEncodeMs: Int,
    val googBandwidthLimitedResolution: Boolean,
    val googCodecName: String,
    val googContentType: String,
    val googCpuLimitedResolution: Boolean,
    val googEncodeUsagePercent: Int,
    val googFirsReceived: Int,
    val googFrameHeightSent: Int,
    val googFrameRateInput: Int,
    val googFrameRateSent: Int,
    val googFrameWidthSent: Int,
    val googHasEnteredLowResolution: Boolean,
    val googNacksReceived: Int,
    val googPlisReceived: Int,
    val googRtt: String,
    val googTrackId: String,
    val googTypingNoiseState: Boolean,
    val hugeFramesSent: Int,
    val mediaType: String,
    val packetsLost: Int,
    val packetsSent: Int,
    val ssrc: String,
    val totalAudioEnergy: Int,
    val totalSamplesDuration: Int,
    val transportId: String
)
