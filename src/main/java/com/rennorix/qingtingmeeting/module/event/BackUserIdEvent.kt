/*
 * Holds a nullable user id string as a mutable event payload.
 */
package com.rennorix.qingtingmeeting.module.event

class BackUserIdEvent {
    var userId: String? = null

    constructor(userId: String?) {
        this.userId = userId
    }
}
