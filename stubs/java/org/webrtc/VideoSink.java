// Stand-in for WebRTC (org.webrtc): something a stream's video can be attached to. No frames are
// produced in the stand-in, so it has no methods.
package org.webrtc;

public interface VideoSink {
}
