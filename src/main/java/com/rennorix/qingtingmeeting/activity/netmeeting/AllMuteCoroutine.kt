package com.rennorix.qingtingmeeting.activity.netmeeting

import kotlinx.coroutines.CoroutineScope

// Coroutine body used by allMute; it does no work of its own.
internal val allMuteCoroutine: suspend CoroutineScope.() -> Unit = {
}
