/*
 * Immutable value holder for one candidate-pair statistics record, with counts, addresses and ids
 * kept as strings and the active, readable and writable flags as booleans.
 */
package com.rennorix.sourcelib.custom.bean

/**
 * Being a data class, equals, hashCode, toString and copy cover all constructor fields, and none
 * is nullable, so every value must be supplied.
 */
data class GoogCandidatePair(
    val bytesReceived: String,
    val bytesSent: String,
    val consentRequestsSent: String,
    val googActiveConnection: Boolean,
    val googChannelId: String,
    val googLocalAddress: String,
    val googLocalCandidateType: String,
    val googReadable: Boolean,
    val googRemoteAddress: String,
    val googRemoteCandidateType: String,
    val googRtt: String,
    val googTransportType: String,
    val googWritable: Boolean,
    val localCandidateId: String,
    val packetsDiscardedOnSend: String,
    val packetsSent: String,
    val remoteCandidateId: String,
    val requestsReceived: String,
    val requestsSent: String,
    val responsesReceived: String,
    val responsesSent: String
)
