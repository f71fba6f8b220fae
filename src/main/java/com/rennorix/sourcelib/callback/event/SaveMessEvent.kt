/*
 * Holds a state string and a code string, both mutable.
 */
package com.rennorix.sourcelib.callback.event

class SaveMessEvent(var state:String,var code:String)
