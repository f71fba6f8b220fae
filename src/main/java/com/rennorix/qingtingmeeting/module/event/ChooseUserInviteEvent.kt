/*
 * Holds a nullable list of strings, keeping the passed list reference itself.
 */
package com.rennorix.qingtingmeeting.module.event

import java.util.ArrayList

class ChooseUserInviteEvent {
    var list: ArrayList<String>? = null

    constructor(list: ArrayList<String>?) {
        this.list = list
    }
}
