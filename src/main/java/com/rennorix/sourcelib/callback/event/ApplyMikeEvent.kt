/*
 * Carries type, tip, id and targetId together as one mutable object.
 */
package com.rennorix.sourcelib.callback.event

class ApplyMikeEvent(
    var type: String,
    var tip: String,
    var id: String,
    var targetId: String
)
