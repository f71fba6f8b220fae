// Stand-in for the OWT Android SDK (owt.conference): what join() reports about the room.
package owt.conference;

import java.util.List;

public final class ConferenceInfo {
    private final List<Participant> participants;
    private final List<RemoteStream> remoteStreams;

    ConferenceInfo(List<Participant> participants, List<RemoteStream> remoteStreams) {
        this.participants = participants;
        this.remoteStreams = remoteStreams;
    }

    /** Everybody in the room, this client included (last). */
    public List<Participant> getParticipants() {
        return participants;
    }

    /** Streams already published in the room when this client joined. */
    public List<RemoteStream> getRemoteStreams() {
        return remoteStreams;
    }
}
