/*
 * Carries only a file md5 string, compared by value as a data class.
 */
package com.rennorix.sourcelib.custom.bean

data class UpFileBean(
    val md5: String,
)
