// Stand-in for the OWT Android SDK (owt.base): one-time SDK setup. The stand-in has no media
// engine to set up, so every setting is accepted and initialize() has nothing to start.
package owt.base;

import android.content.Context;

import org.webrtc.EglBase;

public class ContextInitialization {
    public enum NetworkType {
        LOOPBACK
    }

    private ContextInitialization() {
    }

    public static ContextInitialization create() {
        return new ContextInitialization();
    }

    public ContextInitialization setApplicationContext(Context context) {
        return this;
    }

    public ContextInitialization addIgnoreNetworkType(NetworkType type) {
        return this;
    }

    public ContextInitialization setVideoHardwareAccelerationOptions(EglBase.Context encoderContext,
            EglBase.Context decoderContext) {
        return this;
    }

    public void initialize() {
    }
}
