// Stand-in for the OWT Android SDK (owt.conference): how a remote stream is published.
package owt.conference;

import java.util.List;

import owt.base.AudioCodecParameters;
import owt.base.VideoCodecParameters;

public final class PublicationSettings {

    public static final class AudioPublicationSettings {
        public final AudioCodecParameters codec;

        AudioPublicationSettings(AudioCodecParameters codec) {
            this.codec = codec;
        }
    }

    public static final class VideoPublicationSettings {
        public final VideoCodecParameters codec;
        /** Simulcast layer id; the stand-in publishes one layer, so it is null. */
        public final String rid;

        VideoPublicationSettings(VideoCodecParameters codec, String rid) {
            this.codec = codec;
            this.rid = rid;
        }
    }

    /** Null when the stream has no audio. */
    public final AudioPublicationSettings audioPublicationSettings;
    /** Empty when the stream has no video. */
    public final List<VideoPublicationSettings> videoPublicationSettings;

    PublicationSettings(AudioPublicationSettings audioPublicationSettings,
            List<VideoPublicationSettings> videoPublicationSettings) {
        this.audioPublicationSettings = audioPublicationSettings;
        this.videoPublicationSettings = videoPublicationSettings;
    }
}
