/*
 * Carries no data, so only its type tells it apart from other events.
 */
package com.rennorix.qingtingmeeting.module.event

//token失效
class TokenLoseEvent {
    constructor()
}
