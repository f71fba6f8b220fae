/*
 * Second enlarge action, with the same steps as TwoVideoAdapterShowBig. It saves the current
 * adapter bounds into the old fields, leaves only this cell's map in mVideoOneRendererList, and
 * then rebuilds the view through setVideoAdapter.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import org.webrtc.SurfaceViewRenderer
import owt.conference.RemoteStream

class TwoVideoAdapterShowBigOne : () -> Unit {

    private var adapter: TwoVideoAdapter
    private var data: HashMap<SurfaceViewRenderer, RemoteStream>

    constructor(adapter: TwoVideoAdapter, data: HashMap<SurfaceViewRenderer, RemoteStream>) {
        this.adapter = adapter
        this.data = data
    }

    override fun invoke() {
        adapter.activity.oldAdapterNowPosition = adapter.activity.adapterNowPosition
        adapter.activity.oldAdapterLastPosition = adapter.activity.adapterLastPosition
        adapter.activity.mVideoOneRendererList.clear()
        adapter.activity.mVideoOneRendererList.add(data)
        adapter.activity.setVideoAdapter()
    }

}
