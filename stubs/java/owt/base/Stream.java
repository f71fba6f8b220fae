// Stand-in for the OWT Android SDK (owt.base): common part of local and remote streams. No media
// flows: a stream knows its id, attributes and which tracks it has; enabling/disabling a track and
// attaching a renderer have no visible effect.
package owt.base;

import org.webrtc.VideoSink;

import java.util.HashMap;

public abstract class Stream {
    protected String id;
    protected HashMap<String, String> attributes;
    protected boolean hasAudio;
    protected boolean hasVideo;

    public String id() {
        return id;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void enableAudio() {
    }

    public void disableAudio() {
    }

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public void attach(VideoSink sink) {
    }

    public void detach(VideoSink sink) {
    }
}
