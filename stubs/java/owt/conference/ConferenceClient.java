// Stand-in for the OWT Android SDK (owt.conference): the conference client, working against the
// in-process conference in Conference.java (token format documented there). No media flows.
//
// What happens, as seen by the clients of one room (all callbacks posted to the main looper):
// - join: the callback gets the room's participants (this one last) and the streams already
//   published; the others' observers get onParticipantJoined.
// - publish: the callback gets the Publication, then every client (this one too) gets
//   onStreamAdded with a RemoteStream whose id equals the Publication's id.
// - subscribe: succeeds while the stream is still published.
// - Publication.stop / leave: the others' copies of the stream get StreamObserver.onEnded and their
//   subscriptions to it SubscriptionObserver.onEnded; on leave the others' Participant gets onLeft
//   and this client's observers get onServerDisconnected.
// onMessageReceived and onStreamUpdated are never sent: the app sends no conference messages and
// never mutes a publication.
package owt.conference;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import owt.base.ActionCallback;
import owt.base.AudioCodecParameters;
import owt.base.LocalStream;
import owt.base.MediaCodecs;
import owt.base.OwtError;
import owt.base.VideoCodecParameters;
import owt.base.VideoEncodingParameters;

public final class ConferenceClient {

    public interface ConferenceClientObserver {
        void onStreamAdded(RemoteStream remoteStream);

        void onParticipantJoined(Participant participant);

        void onMessageReceived(String message, String from, String to);

        void onServerDisconnected();

        /** updateInfo: {"field": "audio.status" | "video.status", "value": "active" | "inactive"}. */
        default void onStreamUpdated(String id, JSONObject updateInfo) {
        }
    }

    /**
     * Kept but never read in this stub, so its ICE servers reach nothing; the OWT SDK builds its
     * peer connections from this configuration.
     */
    private final ConferenceClientConfiguration configuration;
    private final List<ConferenceClientObserver> observers = new ArrayList<>();

    // Guarded by Conference.LOCK.
    private Conference.Room room;
    private String selfId;
    private final Map<String, Participant> participants = new LinkedHashMap<>();
    private final Map<String, RemoteStream> remoteStreams = new LinkedHashMap<>();
    private final List<Subscription> subscriptions = new ArrayList<>();

    public ConferenceClient(ConferenceClientConfiguration configuration) {
        this.configuration = configuration;
    }

    public void addObserver(ConferenceClientObserver observer) {
        synchronized (observers) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void join(String token, final ActionCallback<ConferenceInfo> callback) {
        String roomId = Conference.roomOfToken(token);
        if (roomId == null) {
            fail(callback, "Invalid token");
            return;
        }
        final ConferenceInfo info;
        synchronized (Conference.LOCK) {
            if (room != null) {
                fail(callback, "Already joined");
                return;
            }
            room = Conference.room(roomId);
            selfId = Conference.newId("participant");
            for (ConferenceClient other : room.clients) {
                participants.put(other.selfId, new Participant(other.selfId));
                final Participant joined = new Participant(selfId);
                other.participants.put(selfId, joined);
                for (final ConferenceClientObserver observer : other.observersCopy()) {
                    Conference.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onParticipantJoined(joined);
                        }
                    });
                }
            }
            participants.put(selfId, new Participant(selfId));
            for (Conference.Published published : room.streams.values()) {
                remoteStreams.put(published.id,
                        new RemoteStream(published.id, published.attributes, published.settings));
            }
            room.clients.add(this);
            info = new ConferenceInfo(new ArrayList<>(participants.values()),
                    new ArrayList<>(remoteStreams.values()));
        }
        Conference.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(info);
            }
        });
    }

    public void publish(LocalStream localStream, ActionCallback<Publication> callback) {
        publish(localStream, null, callback);
    }

    public void publish(LocalStream localStream, PublishOptions options,
            final ActionCallback<Publication> callback) {
        if (localStream == null) {
            fail(callback, "Invalid stream");
            return;
        }
        synchronized (Conference.LOCK) {
            if (room == null) {
                fail(callback, "Not in a conference");
                return;
            }
            // The audio codec is fixed to OPUS here for any stream with audio; the OWT SDK reports
            // the codec actually negotiated for the publication.
            PublicationSettings.AudioPublicationSettings audio = localStream.hasAudio()
                    ? new PublicationSettings.AudioPublicationSettings(
                            new AudioCodecParameters(MediaCodecs.AudioCodec.OPUS))
                    : null;
            List<PublicationSettings.VideoPublicationSettings> video = new ArrayList<>();
            if (localStream.hasVideo()) {
                // Only the codec of each entry is kept and its maxBitrate is dropped, whereas the
                // OWT SDK applies the bitrate limit to the video it sends.
                if (options != null && !options.videoEncodingParameters.isEmpty()) {
                    for (VideoEncodingParameters parameters : options.videoEncodingParameters) {
                        video.add(new PublicationSettings.VideoPublicationSettings(parameters.codec, null));
                    }
                } else {
                    video.add(new PublicationSettings.VideoPublicationSettings(
                            new VideoCodecParameters(MediaCodecs.VideoCodec.VP8), null));
                }
            }
            Conference.Published published = new Conference.Published(Conference.newId("stream"), this,
                    localStream.getAttributes(), new PublicationSettings(audio, video));
            room.streams.put(published.id, published);

            final Publication publication = new Publication(published.id, this);
            Conference.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(publication);
                }
            });
            for (ConferenceClient client : room.clients) {
                final RemoteStream remoteStream =
                        new RemoteStream(published.id, published.attributes, published.settings);
                client.remoteStreams.put(published.id, remoteStream);
                for (final ConferenceClientObserver observer : client.observersCopy()) {
                    Conference.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.onStreamAdded(remoteStream);
                        }
                    });
                }
            }
        }
    }

    /**
     * options is ignored in this stub, so any codec or resolution it asks for has no effect; the
     * OWT SDK sends these to the server with the subscription request.
     */
    public void subscribe(RemoteStream remoteStream, SubscribeOptions options,
            final ActionCallback<Subscription> callback) {
        synchronized (Conference.LOCK) {
            if (room == null) {
                fail(callback, "Not in a conference");
                return;
            }
            if (remoteStream == null || !room.streams.containsKey(remoteStream.id())) {
                fail(callback, "No such stream");
                return;
            }
            final Subscription subscription =
                    new Subscription(Conference.newId("subscription"), remoteStream.id());
            subscriptions.add(subscription);
            Conference.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(subscription);
                }
            });
        }
    }

    public void leave() {
        synchronized (Conference.LOCK) {
            if (room == null) {
                return;
            }
            Conference.Room left = room;
            left.clients.remove(this);
            for (Conference.Published published : new ArrayList<>(left.streams.values())) {
                if (published.owner == this) {
                    left.endStream(published.id);
                }
            }
            for (ConferenceClient other : left.clients) {
                final Participant participant = other.participants.remove(selfId);
                if (participant != null) {
                    Conference.post(new Runnable() {
                        @Override
                        public void run() {
                            participant.left();
                        }
                    });
                }
            }
            Conference.dropIfEmpty(left);
            room = null;
            selfId = null;
            participants.clear();
            remoteStreams.clear();
            subscriptions.clear();
            for (final ConferenceClientObserver observer : observersCopy()) {
                Conference.post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onServerDisconnected();
                    }
                });
            }
        }
    }

    /** Publication.stop(). */
    void unpublish(String streamId) {
        synchronized (Conference.LOCK) {
            if (room != null) {
                room.endStream(streamId);
            }
        }
    }

    /** Called by the room with Conference.LOCK held. */
    void streamEnded(String streamId) {
        final RemoteStream remoteStream = remoteStreams.remove(streamId);
        if (remoteStream != null) {
            Conference.post(new Runnable() {
                @Override
                public void run() {
                    remoteStream.ended();
                }
            });
        }
        for (Iterator<Subscription> it = subscriptions.iterator(); it.hasNext(); ) {
            final Subscription subscription = it.next();
            if (subscription.streamId.equals(streamId)) {
                it.remove();
                Conference.post(new Runnable() {
                    @Override
                    public void run() {
                        subscription.ended();
                    }
                });
            }
        }
    }

    private List<ConferenceClientObserver> observersCopy() {
        synchronized (observers) {
            return new ArrayList<>(observers);
        }
    }

    private static <T> void fail(final ActionCallback<T> callback, final String message) {
        Conference.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new OwtError(message));
            }
        });
    }
}
