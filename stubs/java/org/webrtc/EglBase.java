// Stand-in for WebRTC (org.webrtc): the shared EGL context handed to renderers and to OWT. No GL
// is set up; the context is an opaque token.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context eglBaseContext = new Context() {
    };

    private EglBase() {
    }

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return eglBaseContext;
    }
}
