/*
 * Subclasses the igexin push SDK's PushService with no overrides.
 */
package com.rennorix.qingtingmeeting.owt.intent

import com.igexin.sdk.PushService

class GTPushService : PushService()
