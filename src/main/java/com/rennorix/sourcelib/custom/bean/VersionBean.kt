/*
 * Wraps one version string; instances compare equal when the strings match.
 */
package com.rennorix.sourcelib.custom.bean

data class VersionBean(
    val version: String
)
