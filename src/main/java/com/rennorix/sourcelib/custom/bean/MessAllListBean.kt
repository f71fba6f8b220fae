/*
 * Wraps one page of MessAllDetailBean items with index, page count, size and total counters.
 */
package com.rennorix.sourcelib.custom.bean

data class MessAllListBean(
    val index: Int,
    val items: List<MessAllDetailBean>,
    val pages: Int,
    val size: Int,
    val total: Int
)
