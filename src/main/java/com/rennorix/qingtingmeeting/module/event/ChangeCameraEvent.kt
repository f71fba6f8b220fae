/*
 * Holds one boolean status flag as a mutable event payload.
 */
package com.rennorix.qingtingmeeting.module.event

class ChangeCameraEvent {
    var status: Boolean = false

    constructor(status: Boolean) {
        this.status = status
    }
}
