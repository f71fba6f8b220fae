/*
 * Cancels a Deferred when the lifecycle it observes reaches ON_DESTROY, so work started for a
 * screen stops with it.
 */
package com.rennorix.sourcelib.util.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import kotlinx.coroutines.Deferred

class CoroutineLifecycleListener(private val deferred: Deferred<*>) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cancelCoroutine() {
        // Skips the call when the deferred was already cancelled elsewhere.
        if (!deferred.isCancelled) {
            deferred.cancel()
        }
    }

}
