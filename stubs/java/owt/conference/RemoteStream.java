// Stand-in for the OWT Android SDK (owt.conference): a stream published in the room, as one client
// sees it. Each client has its own object (own observers) for the same stream id.
package owt.conference;

import java.util.Collections;
import java.util.HashMap;

import owt.base.VideoCodecParameters;

public final class RemoteStream extends owt.base.RemoteStream {
    public final PublicationSettings publicationSettings;
    public final SubscriptionCapabilities extraSubscriptionCapability;

    RemoteStream(String id, HashMap<String, String> attributes, PublicationSettings publicationSettings) {
        this.id = id;
        this.attributes = attributes == null ? null : new HashMap<>(attributes);
        this.publicationSettings = publicationSettings;
        this.extraSubscriptionCapability = new SubscriptionCapabilities(
                new SubscriptionCapabilities.VideoSubscriptionCapabilities(
                        Collections.<VideoCodecParameters>emptyList()));
        this.hasAudio = publicationSettings.audioPublicationSettings != null;
        this.hasVideo = !publicationSettings.videoPublicationSettings.isEmpty();
    }

    void ended() {
        for (StreamObserver observer : observersCopy()) {
            observer.onEnded();
        }
    }
}
