/*
 * Holds a message's sender name, avatar, text, id, time and meeting id; the constructor accepts
 * nullable values but throws a NullPointerException if any argument is null.
 */
package com.rennorix.sourcelib.db.bean

class MessTempBean(name: String?,
                   avatar: String?,
                   message: String?,
                   id: String?,
                   time: Long?,
                   meetingId: String?) {
    val avatar: String = avatar!!
    var id: String = id!!
    var message: String = message!!
    var name: String = name!!
    var time: Long = time!!
    var meetingId: String = meetingId!!
}
