package com.rennorix.sourcelib.custom.bean

data class publishBean(
    val `330180739122898240`: List<X330180739122898240>,
    val isPublisher: Boolean
)
