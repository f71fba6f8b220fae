/*
 * Singleton string callback whose invoke ignores its argument and does nothing.
 */
package com.example.interactivelive.activity

object ChooseEventCallback2 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
