/*
 * Declares one top-level Boolean property with custom accessors.
 */
package com.rennorix.sourcelib.custom.bean

var dateBean: Boolean
    get() = TODO()
    set(value) {}
