/*
 * Click action that shows one cell alone. It copies the activity's current page bounds into the
 * old-position fields, then replaces mVideoOneRendererList with only this cell's
 * renderer-to-stream map. Last, it calls setVideoAdapter, the same steps MoreVideoAdapter's
 * enlarge icons take.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import org.webrtc.SurfaceViewRenderer
import owt.conference.RemoteStream

class TwoVideoAdapterShowBig : () -> Unit{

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
