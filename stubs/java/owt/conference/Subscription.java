// Stand-in for the OWT Android SDK (owt.conference): this client's subscription to a remote
// stream. It ends when the stream ends.
package owt.conference;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;
import owt.base.OwtError;

/**
 * Offers only observers and stats; the SDK's Subscription can also be stopped, muted and unmuted
 * by the client, and observers removed.
 */
public final class Subscription {

    public interface SubscriptionObserver {
        void onEnded();

        void onMute(MediaConstraints.TrackKind trackKind);

        void onUnmute(MediaConstraints.TrackKind trackKind);

        default void onError(OwtError error) {
        }
    }

    public final String id;
    final String streamId;
    private final List<SubscriptionObserver> observers = new ArrayList<>();

    Subscription(String id, String streamId) {
        this.id = id;
        this.streamId = streamId;
    }

    public void addObserver(SubscriptionObserver observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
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

    void ended() {
        List<SubscriptionObserver> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        for (SubscriptionObserver observer : copy) {
            observer.onEnded();
        }
    }
}
