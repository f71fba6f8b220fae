// Stand-in for WebRTC (org.webrtc): renderer types.
package org.webrtc;

public class RendererCommon {
    /** Callbacks of a renderer; the stand-in renders no frames, so it never calls any. */
    public interface RendererEvents {
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT
    }
}
