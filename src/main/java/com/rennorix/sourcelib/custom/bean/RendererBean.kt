/*
 * Groups WebRTC renderers, remote conference streams, a renderer-to-stream map and two optional
 * callbacks into one mutable holder.
 */
package com.rennorix.sourcelib.custom.bean

import java.util.ArrayList
import java.util.HashMap

import org.webrtc.SurfaceViewRenderer

import owt.conference.RemoteStream

/**
 * Only remoteName is non-null, starting as an empty map; the rest start null.
 */
data class RendererBean(
    var name: SurfaceViewRenderer? = null,
    var name1: ArrayList<SurfaceViewRenderer>? = null,
    var remoteName1: ArrayList<RemoteStream>?= null,
    var remoteName: HashMap<SurfaceViewRenderer, RemoteStream> = HashMap(),
    var nameBack: (() -> Unit)? = null,
    var nameBack1: (() -> Unit)? = null
)
