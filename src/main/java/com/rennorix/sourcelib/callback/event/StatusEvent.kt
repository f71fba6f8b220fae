/*
 * Declares no fields or methods, so every instance holds no data.
 */
package com.rennorix.sourcelib.callback.event

class StatusEvent
