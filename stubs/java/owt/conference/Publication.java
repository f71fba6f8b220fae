// Stand-in for the OWT Android SDK (owt.conference): this client's published stream. Its id is the
// id the room's clients (this one included) see on the matching RemoteStream.
package owt.conference;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

import java.util.HashMap;

import owt.base.ActionCallback;

public final class Publication {
    private final String id;
    private final ConferenceClient client;

    Publication(String id, ConferenceClient client) {
        this.id = id;
        this.client = client;
    }

    public String id() {
        return id;
    }

    /** Ends the stream for everybody in the room. */
    public void stop() {
        client.unpublish(id);
    }

    /** No media flows, so the report has no entries. */
    public void getStats(final ActionCallback<RTCStatsReport> callback) {
        Conference.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new RTCStatsReport(new HashMap<String, RTCStats>()));
            }
        });
    }
}
