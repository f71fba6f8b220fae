// Stand-in for the OWT Android SDK (owt.conference): settings of a ConferenceClient.
package owt.conference;

import org.webrtc.PeerConnection;

/**
 * Only the RTC configuration is kept; the SDK's builder also takes an SSL context and a hostname
 * verifier.
 */
public final class ConferenceClientConfiguration {
    final PeerConnection.RTCConfiguration rtcConfiguration;

    private ConferenceClientConfiguration(PeerConnection.RTCConfiguration rtcConfiguration) {
        this.rtcConfiguration = rtcConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private PeerConnection.RTCConfiguration rtcConfiguration;

        private Builder() {
        }

        public Builder setRTCConfiguration(PeerConnection.RTCConfiguration rtcConfiguration) {
            this.rtcConfiguration = rtcConfiguration;
            return this;
        }

        public ConferenceClientConfiguration build() {
            return new ConferenceClientConfiguration(rtcConfiguration);
        }
    }
}
