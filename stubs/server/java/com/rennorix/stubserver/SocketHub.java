// Stand-in for the app's socket.io server: who is connected to which meeting, and every event the app listens for.
package com.rennorix.stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.handler.ClientHead;
import com.corundumstudio.socketio.protocol.Packet;
import com.corundumstudio.socketio.protocol.PacketType;
import com.corundumstudio.socketio.transport.NamespaceClient;

import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static com.rennorix.stubserver.Store.map;
import static com.rennorix.stubserver.Store.msg;
import static com.rennorix.stubserver.Store.str;

public class SocketHub implements Store.Out {
    /** One socket connection: whose it is and which meeting it sits in. */
    static class Conn { SocketIOClient client; String userId, meetingId, code; boolean control, external; }

    final Store store;
    final SocketIOServer server;
    final ScheduledExecutorService timer;
    final Map<UUID, Conn> conns = new ConcurrentHashMap<>();
    /** Socket events from other clients (screen, PC) that are passed on to the meeting as <name>_res. */
    static final String[] FORWARDED = {"open_whiteboard", "close_whiteboard", "use_whiteboard", "imageForward", "fileClose", "videoOpen", "videoClose"};

    SocketHub(Store store, int port, ScheduledExecutorService timer) {
        this.store = store;
        this.timer = timer;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setContext("/socket.io");
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        // The app's socket starts on polling and then probes websocket. netty-socketio answers the probe with one noop on
        // polling; when that noop ends a poll before the client has read the probe's answer, the client's next poll waits
        // for data that never comes, its upgrade never ends and it holds every event it sends. As engine.io's own server
        // does, send the noop again while the client is still on polling, until the upgrade is done.
        server.addPingListener(c -> noopWhileUpgrading(((NamespaceClient) c).getBaseClient(), System.currentTimeMillis() + config.getUpgradeTimeout()));
        server.addConnectListener(this::conn);
        server.addDisconnectListener(c -> { Conn k = conns.remove(c.getSessionId()); if (k != null) synchronized (store) { leaveMeeting(k); } });
        on("login", this::login);
        on("login_external", this::loginExternal);
        on("leave_meeting", (k, d) -> leaveMeeting(k));
        on("chat_room", this::chat);
        on("handsup", (k, d) -> { String n = store.nameOf(k.userId); toMeeting(k.meetingId, "handsup_res", msg(n + "举手发言", map("userId", k.userId, "name", n, "meetingId", k.meetingId)), k.userId); });
        on("turnPage", this::turnPage);
        on("refuse_connect", this::refuse);
        on("leave_control", this::leaveControl);
        on("heartbeat", (k, d) -> k.client.sendEvent("user_alive", msg("alive", map("userId", k.userId, "time", System.currentTimeMillis()))));
        for (String e : FORWARDED) on(e, (k, d) -> { if (k.meetingId != null) toMeeting(k.meetingId, e + "_res", msg(forwardText(e, k), d), k.userId); });
    }

    void noopWhileUpgrading(ClientHead c, long until) {
        if (c.getCurrentTransport() != Transport.POLLING || !c.isConnected() || System.currentTimeMillis() > until) return;
        if (c.getPacketsQueue(Transport.POLLING).isEmpty()) c.send(new Packet(PacketType.NOOP, c.getEngineIOVersion()), Transport.POLLING);
        timer.schedule(() -> noopWhileUpgrading(c, until), 100, TimeUnit.MILLISECONDS);
    }

    Conn conn(SocketIOClient c) { return conns.computeIfAbsent(c.getSessionId(), id -> { Conn k = new Conn(); k.client = c; return k; }); }

    interface Handler { void handle(Conn k, Map<String, Object> data); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void on(String event, Handler h) {
        server.addEventListener(event, Map.class, (client, data, ack) -> {
            Conn k = conn(client); // an event may arrive before the connect listener has run
            try { synchronized (store) { h.handle(k, data == null ? new LinkedHashMap<>() : (Map<String, Object>) data); } }
            catch (Store.Fail f) { client.sendEvent("error_res", map("ret", 0, "msg", f.getMessage())); }
            catch (RuntimeException e) { e.printStackTrace(); }
        });
    }

    String forwardText(String e, Conn k) {
        String n = store.nameOf(k.userId);
        switch (e) {
            case "open_whiteboard": return n + "开启了白板";
            case "close_whiteboard": return n + "关闭了白板";
            case "use_whiteboard": return n + "正在使用白板";
            case "imageForward": return n + "打开了文件";
            case "fileClose": return n + "关闭了文件";
            case "videoOpen": return n + "播放了视频";
            default: return n + "关闭了视频";
        }
    }

    void login(Conn k, Map<String, Object> d) {
        String meetingId = str(d, "meetingId");
        Store.User u = store.byToken(str(d, "token"));
        if (u == null && k.code != null) { Store.Device dev = store.devices.get(k.code); if (dev != null && dev.userId != null) u = store.users.get(dev.userId); }
        if (u == null) { k.client.sendEvent("login_response", map("ret", 0, "msg", "登录已失效，请重新登录", "data", null)); return; }
        if (meetingId == null || meetingId.isEmpty()) { k.client.sendEvent("login_response", map("ret", 0, "msg", "会议不存在", "data", null)); return; }
        if (k.meetingId != null && !k.meetingId.equals(meetingId)) leaveMeeting(k);
        k.userId = u.id;
        k.control = "1".equals(str(d, "type"));
        Store.Member fresh = null;
        try {
            if (k.control) store.meeting(meetingId);
            else fresh = store.join(meetingId, u, str(d, "device"), address(k), (int) Store.num(d, "mute", 0), (int) Store.num(d, "camera", 0));
        } catch (Store.Fail f) {
            k.client.sendEvent("login_response", map("ret", 0, "msg", f.getMessage(), "data", null));
            return;
        }
        k.meetingId = meetingId;
        Store.Meeting m = store.meetings.get(meetingId);
        k.client.sendEvent("login_response", map("ret", 1, "msg", "登录成功", "data", map("userId", u.id, "name", u.name, "meetingId", meetingId,
                "host", m.host, "recorder", m.recorder, "lockStatus", m.lockStatus, "mute", m.mute, "control", k.control ? 1 : 0)));
        if (fresh != null) {
            Store.Member mb = store.members(meetingId).get(u.id);
            toMeeting(meetingId, "join_meeting", msg(u.name + "加入会议", map("userId", u.id, "name", u.name, "avatar", u.avatar,
                    "device", mb == null ? "" : mb.device, "mute", mb == null ? 0 : mb.mute, "camera", mb == null ? 0 : mb.camera)), u.id);
        }
        if (k.code != null) {
            Store.Device dev = store.devices.get(k.code);
            if (dev != null) {
                boolean asked = meetingId.equals(dev.pendingMeeting);
                dev.meetingId = meetingId; dev.pendingMeeting = null;
                if (!asked && dev.userId != null) toExternal(dev.userId, "screen_connect", screenConnect(m));
            }
        }
    }

    Map<String, Object> screenConnect(Store.Meeting m) { return msg("会议室设备已进入会议" + m.name, map("meetingId", m.id, "type", m.type == 2 ? 2 : 1, "name", m.name)); }

    /** The phone (token) after a device login, or a screen device announcing its control code. */
    void loginExternal(Conn k, Map<String, Object> d) {
        String code = str(d, "code");
        if (code != null && !code.isEmpty()) {
            k.code = code;
            Store.Device dev = store.device(code, str(d, "deviceId"));
            String meetingId = str(d, "meetingId");
            if (meetingId != null && !meetingId.isEmpty() && store.meetings.containsKey(meetingId)) {
                dev.meetingId = meetingId;
                if (dev.userId != null) toExternal(dev.userId, "screen_connect", screenConnect(store.meetings.get(meetingId)));
            }
            return;
        }
        Store.User u = store.byToken(str(d, "token"));
        if (u == null) return;
        k.userId = u.id;
        k.external = true;
        Store.Device dev = store.pairedDevice(u.id);
        if (dev != null && dev.meetingId != null && conns.values().stream().anyMatch(c -> dev.code.equals(c.code) && dev.meetingId.equals(c.meetingId))) {
            Store.Meeting m = store.meetings.get(dev.meetingId);
            if (m != null && store.status(m) != 3) k.client.sendEvent("screen_connect", screenConnect(m));
        }
    }

    void leaveMeeting(Conn k) {
        String meetingId = k.meetingId, userId = k.userId;
        if (meetingId == null || userId == null) return;
        k.meetingId = null;
        if (k.control) return;
        boolean stillThere = conns.values().stream().anyMatch(c -> c != k && userId.equals(c.userId) && meetingId.equals(c.meetingId) && !c.control);
        if (!stillThere && store.leave(meetingId, userId)) {
            String n = store.nameOf(userId);
            toMeeting(meetingId, "leave_meeting", msg(n + "离开会议", map("userId", userId, "name", n)), userId);
        }
    }

    void chat(Conn k, Map<String, Object> d) {
        String meetingId = k.meetingId != null ? k.meetingId : str(d, "meetingId");
        String text = str(d, "message");
        if (meetingId == null || k.userId == null || text == null || text.isEmpty()) return;
        Store.User u = store.users.get(k.userId);
        toMeeting(meetingId, "chat_room_res", msg(u.name + "：" + text, map("id", u.id, "name", u.name, "avatar", u.avatar == null ? "" : u.avatar,
                "message", text, "time", System.currentTimeMillis(), "meetingId", meetingId)), null);
    }

    void turnPage(Conn k, Map<String, Object> d) {
        if (k.userId == null) return;
        Map<String, Object> p = msg(store.nameOf(k.userId) + (Store.num(d, "status", 1) == 0 ? "翻到上一页" : "翻到下一页"), map("userId", k.userId, "status", Store.num(d, "status", 1)));
        if (k.meetingId != null) toMeeting(k.meetingId, "turnPage", p, k.userId);
        Store.Device dev = store.pairedDevice(k.userId);
        if (dev != null) for (Conn c : conns.values()) if (dev.code.equals(c.code) && c != k) c.client.sendEvent("turnPage", p); // the paired room screen shares the user id toMeeting leaves out
    }

    void refuse(Conn k, Map<String, Object> d) {
        String goal = str(d, "goalId"), op = k.userId != null ? k.userId : str(d, "operaterId");
        if (goal == null) return;
        Map<String, Object> p = msg(store.nameOf(op) + "拒绝了连麦", map("goalId", goal, "operaterId", op));
        for (Conn c : conns.values()) if (goal.equals(c.userId) && (k.meetingId == null || k.meetingId.equals(c.meetingId))) c.client.sendEvent("refuse_connect_res", p);
    }

    void leaveControl(Conn k, Map<String, Object> d) {
        String userId = k.userId != null ? k.userId : str(d, "userId");
        if (userId == null) return;
        Store.Device dev = store.pairedDevice(userId);
        Map<String, Object> p = msg("已断开会控", map("userId", userId, "deviceId", dev == null ? "" : dev.deviceId));
        for (Conn c : conns.values()) if (c != k && (c.external && userId.equals(c.userId) || dev != null && dev.code.equals(c.code))) c.client.sendEvent("leave_control_res", p);
        k.client.sendEvent("leave_control_res", p);
        if (dev != null) { dev.userId = null; dev.pendingMeeting = null; }
    }

    String address(Conn k) { return k.client.getRemoteAddress() instanceof InetSocketAddress ? ((InetSocketAddress) k.client.getRemoteAddress()).getAddress().getHostAddress() : ""; }

    void toExternal(String userId, String event, Object payload) { for (Conn c : conns.values()) if (userId.equals(c.userId) && c.external) c.client.sendEvent(event, payload); }

    // ---------- Store.Out ----------
    @Override public void toMeeting(String meetingId, String event, Object payload, String exceptUserId) {
        for (Conn c : conns.values()) if (meetingId.equals(c.meetingId) && (exceptUserId == null || !exceptUserId.equals(c.userId))) c.client.sendEvent(event, payload);
    }

    @Override public void toUser(String userId, String event, Object payload) { for (Conn c : conns.values()) if (userId.equals(c.userId)) c.client.sendEvent(event, payload); }

    @Override public void toDevice(String code, String event, Object payload) { for (Conn c : conns.values()) if (code.equals(c.code)) c.client.sendEvent(event, payload); }

    @Override public void detach(String meetingId, String userId) { for (Conn c : conns.values()) if (meetingId.equals(c.meetingId) && userId.equals(c.userId)) c.meetingId = null; }
}
