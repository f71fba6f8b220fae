/*
 * Tap action that calls startDownTimer and then showContentShow, but only while the activity's
 * isShow is false.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

class TwoVideoAdapterShowContent : () -> Unit {

    private var adapter: TwoVideoAdapter

    constructor(adapter: TwoVideoAdapter) {
        this.adapter = adapter
    }

    override fun invoke() {
        if (!adapter.activity.isShow) {
            adapter.activity.startDownTimer()
            adapter.activity.showContentShow()
        }
    }

}
