// Stand-in for the OWT Android SDK (owt.conference): a member of the room.
package owt.conference;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries only the id, and observers cannot be removed; the SDK's Participant also has role and
 * userId fields and a removeObserver method.
 */
public final class Participant {

    public interface ParticipantObserver {
        void onLeft();
    }

    public final String id;
    private final List<ParticipantObserver> observers = new ArrayList<>();

    Participant(String id) {
        this.id = id;
    }

    public void addObserver(ParticipantObserver observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    void left() {
        List<ParticipantObserver> copy;
        synchronized (observers) {
            copy = new ArrayList<>(observers);
        }
        for (ParticipantObserver observer : copy) {
            observer.onLeft();
        }
    }
}
