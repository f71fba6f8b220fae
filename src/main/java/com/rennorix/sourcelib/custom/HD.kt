package com.rennorix.sourcelib.custom

/**
 * 高清标准
 */
data class HD(
        val bitrate:Int,
        val frameRate:Int,
        val resolution:String
)
