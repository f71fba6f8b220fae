/*
 * Pairs a list of PublishStats entries with a flag marking the publisher.
 */
package com.rennorix.sourcelib.custom.bean

data class publishBean(
    val `330180739122898240`: List<PublishStats>,
    val isPublisher: Boolean
)
