// Stand-in for the OWT Android SDK (owt.base): codec names.
package owt.base;

public final class MediaCodecs {
    public enum AudioCodec {
        OPUS, PCMU
    }

    public enum VideoCodec {
        VP8, VP9, H264, H265
    }

    private MediaCodecs() {
    }
}
