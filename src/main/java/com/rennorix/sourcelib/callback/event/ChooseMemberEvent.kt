/*
 * Bundles type and useId strings with integer state and position.
 */
package com.rennorix.sourcelib.callback.event

class ChooseMemberEvent(
    var type: String,
    var useId: String,
    var state: Int,
    var position: Int
)
