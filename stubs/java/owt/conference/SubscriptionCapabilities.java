// Stand-in for the OWT Android SDK (owt.conference): extra formats a stream can be subscribed in
// (server transcoding). The stand-in does not transcode, so the lists are empty.
package owt.conference;

import java.util.List;

import owt.base.VideoCodecParameters;

public final class SubscriptionCapabilities {

    public static final class VideoSubscriptionCapabilities {
        public final List<VideoCodecParameters> videoCodecs;

        VideoSubscriptionCapabilities(List<VideoCodecParameters> videoCodecs) {
            this.videoCodecs = videoCodecs;
        }
    }

    public final VideoSubscriptionCapabilities videoSubscriptionCapabilities;

    SubscriptionCapabilities(VideoSubscriptionCapabilities videoSubscriptionCapabilities) {
        this.videoSubscriptionCapabilities = videoSubscriptionCapabilities;
    }
}
