// Stand-in for the OWT Android SDK (owt.base): track constraints and track kinds.
package owt.base;

public final class MediaConstraints {
    /** Asks LocalStream for a microphone track. */
    public static class AudioTrackConstraints {
        public AudioTrackConstraints() {
        }
    }

    public enum TrackKind {
        AUDIO,
        VIDEO
    }

    private MediaConstraints() {
    }
}
