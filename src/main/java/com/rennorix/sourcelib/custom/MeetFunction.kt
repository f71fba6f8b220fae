package com.rennorix.sourcelib.custom

/**
 * 会议功能设置：参会人数少于excellentP2pStream时推流使用指定编码参数
 */
data class MeetFunction(
    val excellentP2pStream: Int?
)
