// Stand-in for the OWT Android SDK (owt.base): an audio codec choice.
package owt.base;

public class AudioCodecParameters {
    public final MediaCodecs.AudioCodec name;

    public AudioCodecParameters(MediaCodecs.AudioCodec name) {
        this.name = name;
    }
}
