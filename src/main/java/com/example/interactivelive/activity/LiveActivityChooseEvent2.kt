/*
 * A (String) -> Unit callback whose invoke ignores its argument and does nothing.
 */
package com.example.interactivelive.activity

internal object LiveActivityChooseEvent2 : (String) -> Unit {
        override fun invoke(it: String) {
        }
        }
