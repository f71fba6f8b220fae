// Stand-in for the OWT Android SDK (owt.conference): how to publish a LocalStream.
package owt.conference;

import java.util.ArrayList;
import java.util.List;

import owt.base.VideoEncodingParameters;

/**
 * Only video encoding parameters are kept; the SDK's builder also takes audio parameters through
 * addAudioParameter.
 */
public final class PublishOptions {
    final List<VideoEncodingParameters> videoEncodingParameters;

    private PublishOptions(List<VideoEncodingParameters> videoEncodingParameters) {
        this.videoEncodingParameters = videoEncodingParameters;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<VideoEncodingParameters> videoEncodingParameters = new ArrayList<>();

        private Builder() {
        }

        public Builder addVideoParameter(VideoEncodingParameters parameter) {
            videoEncodingParameters.add(parameter);
            return this;
        }

        public PublishOptions build() {
            return new PublishOptions(new ArrayList<>(videoEncodingParameters));
        }
    }
}
