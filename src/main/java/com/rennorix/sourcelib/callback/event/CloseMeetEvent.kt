/*
 * Carries a single mutable Boolean named type and nothing else.
 */
package com.rennorix.sourcelib.callback.event

class CloseMeetEvent(var type: Boolean)
