// Stand-in for the app's REST server: every ApiService path, answered as {ret, msg, data} from the Store.
package com.rennorix.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static com.rennorix.stubserver.Store.map;
import static com.rennorix.stubserver.Store.str;

public class Rest implements HttpHandler {
    static final String PREFIX = "/api/v1/";
    final Store store;
    final Gson gson = new Gson();

    Rest(Store store) { this.store = store; }

    /** One request, as the routes need it. */
    static class Req {
        String method, path, token, fileName, fileType;
        Map<String, String> q = new LinkedHashMap<>();
        Map<String, Object> body = new LinkedHashMap<>();
        byte[] file;
        Store.User me;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getRawPath();
            r.path = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.replaceFirst("^/", "");
            r.path = URLDecoder.decode(r.path, "UTF-8");
            query(ex.getRequestURI().getRawQuery(), r.q);
            byte[] raw = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) multipart(raw, type, r);
            else if (raw.length > 0) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) r.body = gson.fromJson(text, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
                else if (type != null && type.contains("x-www-form-urlencoded")) { Map<String, String> f = new LinkedHashMap<>(); query(text, f); r.body.putAll(f); }
            }
            r.token = ex.getRequestHeaders().getFirst("Authorization");
            if (r.token == null || r.token.trim().isEmpty() || r.token.trim().equalsIgnoreCase("Basic")) r.token = str(r.body, "token");
            if (r.token != null) r.token = r.token.trim().replaceFirst("(?i)^Basic\\s*", "");
            r.me = store.byToken(r.token);
            if (r.method.equals("GET") && (r.path.startsWith("image/") || r.path.startsWith("download/"))) { blob(ex, r.path.substring(r.path.indexOf('/') + 1), r.path.startsWith("download/")); return; }
            Object data;
            try {
                data = route(r);
                send(ex, 200, map("ret", 1, "msg", "操作成功", "data", data));
            } catch (Store.Fail f) {
                send(ex, 200, map("ret", 0, "msg", f.getMessage(), "data", null));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, map("ret", 0, "msg", "服务器错误：" + e, "data", null));
        } finally {
            ex.close();
        }
    }

    Store.User auth(Req r) { if (r.me == null) throw new Store.Fail("登录已失效，请重新登录"); return r.me; }

    /** Path segment after a prefix, e.g. "meeting/detail/" + id. */
    static String after(String path, String prefix) { return path.startsWith(prefix) && path.length() > prefix.length() && path.indexOf('/', prefix.length()) < 0 ? path.substring(prefix.length()) : null; }

    Object route(Req r) {
        String m = r.method, p = r.path, id;
        Map<String, Object> b = r.body;
        Map<String, String> q = r.q;
        switch (m + " " + p) {
            case "POST user/login": return store.login(b);
            case "POST user/register": return store.register(b);
            case "GET user/code": return store.sendSms(q);
            case "PUT password": return store.resetPassword(q.get("id"), b);
            case "POST user/simple": return store.guest(b);
            case "GET user/version": return map("version", store.version);
            case "POST meeting/code": return store.checkByCode(r.me, b);
            case "POST user/login/code": return store.pair(auth(r), b, "Basic " + r.token);
            case "POST user/control/out": { String code = store.unpair(auth(r)); store.out.toDevice(code, "leave_control_res", Store.msg("已断开会控", map("userId", r.me.id))); return null; }
            case "GET company/detail": return store.companyView(auth(r));
            case "PUT company": store.updateCompany(auth(r), b); return null;
            case "GET user/detail": return store.userDetail(auth(r), q.get("id"));
            case "PUT user": store.updateUser(auth(r), b, r.token); return null;
            case "GET branch": return store.branchList(auth(r));
            case "GET branch/users": return store.branchUsers(auth(r), q);
            case "GET branch/user/list": return store.bookList(auth(r));
            case "POST meeting": return store.book(auth(r), b);
            case "POST meeting/voice": return store.voice(auth(r), b);
            case "POST meeting/immediate": return store.instant(auth(r), b);
            case "POST owt/createRoom": return store.createRoom(auth(r), b);
            case "POST owt/createToken": return store.createToken(auth(r), b);
            case "GET notify": return store.notify(auth(r), q);
            case "GET meeting/status": return store.meetingList(auth(r), q);
            case "GET meeting/connect/user": return store.videoList(auth(r), q.get("meetingId"));
            case "GET meeting/user": return store.onlineList(auth(r), q.get("meetingId"));
            case "POST meeting/video/connect": store.mike(auth(r), b); return null;
            case "POST checkIn": return store.signIn(auth(r), b);
            case "GET checkIn": return store.signList(auth(r), q.get("meetingId"));
            case "DELETE meeting/user/out": store.outMeet(auth(r), q.get("meetingId"), q.get("userId")); return null;
            case "PUT meeting/mute/user": store.muteUser(auth(r), b); return null;
            case "POST vote/user/giveup": store.giveUp(auth(r), b); return null;
            case "POST vote": return store.postVote(auth(r), b);
            case "GET vote": return store.voteList(auth(r), (int) Store.num(q, "status", 2), q.get("meetingId"));
            case "POST vote/user": store.vote(auth(r), b); return null;
            case "POST rollcall": return store.postRoll(auth(r), b);
            case "GET rollcall/user": return store.answerRoll(auth(r), q.get("id"));
            case "GET rollcall": return store.rollList(auth(r), q.get("meetingId"));
            case "POST upload": return store.upload(auth(r), q, r.fileName, r.fileType, r.file);
            case "DELETE meetingItem": store.deleteItem(auth(r), q.get("meetingId"), q.get("id")); return null;
            case "GET meetingItem": return store.items(auth(r), q.get("meetingId"));
            case "POST user/invite": store.invite(auth(r), b); return null;
            default:
        }
        if (m.equals("GET") && (id = after(p, "meeting/check/")) != null) return store.checkById(r.me, id, q);
        if (m.equals("GET") && (id = after(p, "meeting/detail/")) != null) return store.detail(auth(r), id);
        if (m.equals("PUT") && (id = after(p, "meeting/host/")) != null) { store.hostAction(auth(r), id, b); return null; }
        if (m.equals("PUT") && (id = after(p, "notify/")) != null) { store.readNotice(auth(r), id); return null; }
        if (m.equals("PUT") && (id = after(p, "meeting/")) != null) { store.editMeeting(auth(r), id, b); return store.detail(r.me, id); }
        if (m.equals("DELETE") && (id = after(p, "meeting/")) != null) { store.deleteMeeting(auth(r), id, (int) Store.num(q, "flag", 2)); return null; }
        throw new Store.Fail("接口不存在：" + m + " " + p);
    }

    void blob(HttpExchange ex, String id, boolean download) throws IOException {
        Object[] f = store.blob(id);
        if (f == null || f[0] == null) { send(ex, 404, map("ret", 0, "msg", "文件不存在", "data", null)); return; }
        byte[] data = (byte[]) f[0];
        String type = f[1] == null || ((String) f[1]).startsWith("multipart") ? guess((String) f[2]) : (String) f[1];
        ex.getResponseHeaders().set("Content-Type", type);
        if (download) ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + f[2] + "\"");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(data); }
    }

    static String guess(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(out); }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    static void query(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
        }
    }

    /** multipart/form-data: the part with a filename becomes the upload, the others become body fields. */
    static void multipart(byte[] raw, String type, Req r) {
        String boundary = null;
        for (String part : type.split(";")) { part = part.trim(); if (part.startsWith("boundary=")) boundary = part.substring(9).replace("\"", ""); }
        if (boundary == null) return;
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, sep, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                r.file = content; r.fileName = file;
                for (String line : head.split("\r\n")) if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) r.fileType = line.substring(13).trim();
            } else if (name != null) r.body.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    static String attr(String head, String key) {
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return mt.find() ? mt.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
