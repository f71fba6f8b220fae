// Stand-in for the OWT conference server (part of the OWT Android SDK stand-in, owt.conference):
// the in-process conference that ConferenceClient talks to. Rooms live in a static registry keyed
// by the room id read from the join token; they disappear when the last client leaves.
//
// Join token format (issued by the REST stand-in server's createToken):
//   Base64 (standard alphabet, padding optional) of the UTF-8 JSON
//   {"room":"<roomId>","user":"<userId>","role":"<role>"}
//   Only "room" is read (it must be non-empty); "user" and "role" may be present and are ignored.
//   Any other token makes join fail.
//
// Callbacks and observer calls are posted to the main looper in the order the events happen, so
// a call returns before its callback runs, as with a real server.
package owt.conference;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Conference {
    static final Object LOCK = new Object();

    private static final Map<String, Room> rooms = new HashMap<>();
    private static int nextId;

    private Conference() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Called with LOCK held. */
    static String newId(String prefix) {
        nextId++;
        return prefix + "-" + nextId;
    }

    /** Returns the room id, or null when the token is not in the documented format. */
    static String roomOfToken(String token) {
        if (token == null) {
            return null;
        }
        try {
            String json = new String(Base64.decode(token.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
            JSONObject object = new JSONObject(json);
            String room = object.optString("room", "");
            return room.isEmpty() ? null : room;
        } catch (Exception e) {
            return null;
        }
    }

    /** Called with LOCK held. */
    static Room room(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room(roomId);
            rooms.put(roomId, room);
        }
        return room;
    }

    /** Called with LOCK held. */
    static void dropIfEmpty(Room room) {
        if (room.clients.isEmpty()) {
            rooms.remove(room.id);
        }
    }

    /** A published stream as the server knows it. */
    static final class Published {
        final String id;
        final ConferenceClient owner;
        final HashMap<String, String> attributes;
        final PublicationSettings settings;

        Published(String id, ConferenceClient owner, HashMap<String, String> attributes,
                PublicationSettings settings) {
            this.id = id;
            this.owner = owner;
            this.attributes = attributes;
            this.settings = settings;
        }
    }

    static final class Room {
        final String id;
        /** Joined clients, in join order; each one is a participant. */
        final List<ConferenceClient> clients = new ArrayList<>();
        final LinkedHashMap<String, Published> streams = new LinkedHashMap<>();

        Room(String id) {
            this.id = id;
        }

        /** Called with LOCK held: removes a stream and tells every client that still has it. */
        void endStream(String streamId) {
            if (streams.remove(streamId) == null) {
                return;
            }
            for (ConferenceClient client : clients) {
                client.streamEnded(streamId);
            }
        }
    }
}
