// Stand-in for the OWT Android SDK (owt.base): a stream published by somebody else, with its
// observers.
package owt.base;

import java.util.ArrayList;
import java.util.List;

public abstract class RemoteStream extends Stream {

    public interface StreamObserver {
        void onEnded();

        void onUpdated();
    }

    protected final List<StreamObserver> observers = new ArrayList<>();

    public void addObserver(StreamObserver observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    protected List<StreamObserver> observersCopy() {
        synchronized (observers) {
            return new ArrayList<>(observers);
        }
    }
}
