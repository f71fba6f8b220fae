/*
 * Holds a nullable content string as a mutable event payload.
 */
package com.rennorix.qingtingmeeting.module.event

class Base64Event {
    var content: String? = null

    constructor(content: String?) {
        this.content = content
    }

}
