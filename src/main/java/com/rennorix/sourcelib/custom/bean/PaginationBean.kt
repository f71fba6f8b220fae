/*
 * Generic page holder in which page must be passed but may be null, and list defaults to an empty
 * list when omitted.
 */
package com.rennorix.sourcelib.custom.bean

data class PaginationBean<T> (
    var page: Int?,
    var list:  List<T>? = emptyList()
)
