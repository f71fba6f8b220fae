// Stand-in for the OWT Android SDK (owt.conference): what to receive of a RemoteStream. The
// stand-in carries no media, so the choices are only recorded.
package owt.conference;

import java.util.ArrayList;
import java.util.List;

import owt.base.AudioCodecParameters;
import owt.base.VideoCodecParameters;

public final class SubscribeOptions {
    final boolean audio;
    final boolean video;
    final AudioSubscriptionConstraints audioOption;
    final VideoSubscriptionConstraints videoOption;

    private SubscribeOptions(boolean audio, boolean video, AudioSubscriptionConstraints audioOption,
            VideoSubscriptionConstraints videoOption) {
        this.audio = audio;
        this.video = video;
        this.audioOption = audioOption;
        this.videoOption = videoOption;
    }

    public static Builder builder(boolean subscribeAudio, boolean subscribeVideo) {
        return new Builder(subscribeAudio, subscribeVideo);
    }

    public static final class Builder {
        private final boolean audio;
        private final boolean video;
        private AudioSubscriptionConstraints audioOption;
        private VideoSubscriptionConstraints videoOption;

        private Builder(boolean audio, boolean video) {
            this.audio = audio;
            this.video = video;
        }

        public Builder setAudioOption(AudioSubscriptionConstraints audioOption) {
            this.audioOption = audioOption;
            return this;
        }

        public Builder setVideoOption(VideoSubscriptionConstraints videoOption) {
            this.videoOption = videoOption;
            return this;
        }

        public SubscribeOptions build() {
            return new SubscribeOptions(audio, video, audioOption, videoOption);
        }
    }

    public static final class AudioSubscriptionConstraints {
        final List<AudioCodecParameters> codecs;

        private AudioSubscriptionConstraints(List<AudioCodecParameters> codecs) {
            this.codecs = codecs;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private final List<AudioCodecParameters> codecs = new ArrayList<>();

            private Builder() {
            }

            public Builder addCodec(AudioCodecParameters codec) {
                codecs.add(codec);
                return this;
            }

            public AudioSubscriptionConstraints build() {
                return new AudioSubscriptionConstraints(new ArrayList<>(codecs));
            }
        }
    }

    /**
     * Keeps only codecs and rid; the SDK's builder also sets resolution, frame rate, bitrate
     * multiplier and key frame interval.
     */
    public static final class VideoSubscriptionConstraints {
        final List<VideoCodecParameters> codecs;
        final String rid;

        private VideoSubscriptionConstraints(List<VideoCodecParameters> codecs, String rid) {
            this.codecs = codecs;
            this.rid = rid;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private final List<VideoCodecParameters> codecs = new ArrayList<>();
            private String rid;

            private Builder() {
            }

            public Builder addCodec(VideoCodecParameters codec) {
                codecs.add(codec);
                return this;
            }

            public Builder setRid(String rid) {
                this.rid = rid;
                return this;
            }

            public VideoSubscriptionConstraints build() {
                return new VideoSubscriptionConstraints(new ArrayList<>(codecs), rid);
            }
        }
    }
}
