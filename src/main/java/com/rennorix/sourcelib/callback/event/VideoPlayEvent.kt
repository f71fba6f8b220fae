/*
 * Pairs two mutable strings, text and name, in one object.
 */
package com.rennorix.sourcelib.callback.event

class VideoPlayEvent(var text: String, var name: String)
