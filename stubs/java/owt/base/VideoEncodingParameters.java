// Stand-in for the OWT Android SDK (owt.base): video codec plus maximum bitrate (kbps) to publish with.
package owt.base;

public class VideoEncodingParameters {
    public final VideoCodecParameters codec;
    public final int maxBitrate;

    public VideoEncodingParameters(VideoCodecParameters codec, int maxBitrate) {
        this.codec = codec;
        this.maxBitrate = maxBitrate;
    }
}
