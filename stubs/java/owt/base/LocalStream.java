// Stand-in for the OWT Android SDK (owt.base): the stream this device publishes. With a capturer
// it has a video track, with audio constraints a microphone track (no device is opened).
package owt.base;

import java.util.HashMap;
import java.util.UUID;

public class LocalStream extends Stream {

    public LocalStream(VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioConstraints) {
        id = UUID.randomUUID().toString();
        hasVideo = videoCapturer != null;
        hasAudio = audioConstraints != null;
    }

    public LocalStream(MediaConstraints.AudioTrackConstraints audioConstraints) {
        this(null, audioConstraints);
    }

    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }

    public void dispose() {
        hasAudio = false;
        hasVideo = false;
    }
}
