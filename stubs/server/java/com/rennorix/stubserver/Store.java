// Stand-in for the app's REST/socket servers: the data held in memory and every action on it.
package com.rennorix.stubserver;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

public class Store {
    /** A refusal that the REST layer turns into {ret:0, msg}. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public Fail(String msg) { super(msg); }
    }

    /** Where the store sends what the socket clients must hear (SocketHub). */
    public interface Out {
        void toMeeting(String meetingId, String event, Object payload, String exceptUserId);
        void toUser(String userId, String event, Object payload);
        void toDevice(String code, String event, Object payload);
        void detach(String meetingId, String userId);
    }

    static class Company { String id, name, address, contact, email, introduction, logo, serviceVersion, packageId, register; int isVip, tryoutTimes, limitUsers; long flowAmount, create_time, update_time; }
    static class Branch { String id, companyId, name, manager; int sort; long create_time, update_time; }
    static class User { String id, account, password, name, mobile, email, avatar, duty, address, companyId, branchId, roleId, roleName, clientId; int status = 1, isRegister = 1, showData = 1; boolean guest; long create_time, update_time; }
    static class Meeting {
        String id, name, companyId, founder, host, recorder, inviteCode, description, roomId, sipServer;
        int type, attributes, sharpness, limitUsers, lockStatus, mute, checkInStatus, meetingStatus;
        long reserveStartTime, reserveEndTime, enterTime, quitTime, create_time, update_time;
        Integer startOffsetMinutes, durationMinutes;
        List<String> meetingUsers, actualJoinUsers, meetingIssue, videoUsers;
        List<Map<String, Object>> summary;
        boolean reminded, deleted;
    }
    static class Member { String userId, device, ip; int mute, camera; long since; }
    static class Vote { String id, meetingId, createId, createName, theme; int type, isAnonymous, status; long expire, create_time, update_time; List<String> options = new ArrayList<>(), voteUsers = new ArrayList<>(), giveupUsers = new ArrayList<>(); Map<String, List<String>> chosen = new LinkedHashMap<>(); }
    static class Roll { String id, meetingId, createId, createName; int expire, status; long create_time, update_time; Set<String> expected = new LinkedHashSet<>(), answered = new LinkedHashSet<>(); }
    static class CheckIn { String id, meetingId, userId, name, sex, tel, mobile, email; long create_time; }
    static class FileItem { String id, md5, ext, name, userId, meetingId, companyId, contentType; int size; long create_time; }
    static class Notice { String id, userId, meetingId, title, content; int type, readStatus, platform; long create_time; }
    static class Device { String code, deviceId, userId, meetingId, pendingMeeting; long create_time, update_time; }
    static class Sms { String code; int flag; long time; }
    static class Seed { String version; Map<String, Object> server; List<Company> companies; List<Branch> branches; List<User> users; List<Meeting> meetings; List<Notice> notices; }

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    Out out;
    String version = "1.0.0";
    Map<String, Object> server = new LinkedHashMap<>();
    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, Branch> branches = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Meeting> meetings = new LinkedHashMap<>();
    final Map<String, LinkedHashMap<String, Member>> online = new HashMap<>();
    final Map<String, Vote> votes = new LinkedHashMap<>();
    final List<Roll> rolls = new ArrayList<>();
    final List<CheckIn> checkIns = new ArrayList<>();
    final Map<String, FileItem> files = new LinkedHashMap<>();
    final Map<String, byte[]> blobs = new HashMap<>();
    final Map<String, Notice> notices = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> rooms = new HashMap<>();

    Store(String seedJson) {
        load(seedJson);
    }

    /** Drops all data and loads the seed again (the tests start each case from it). */
    synchronized void load(String seedJson) {
        for (Map<?, ?> m : List.of(companies, branches, users, meetings, online, votes, files, blobs, notices, tokens, sms, devices, rooms)) m.clear();
        rolls.clear(); checkIns.clear();
        Seed s = gson.fromJson(seedJson, Seed.class);
        long now = System.currentTimeMillis();
        if (s.version != null) version = s.version;
        if (s.server != null) server = s.server;
        for (Company c : list(s.companies)) { c.create_time = c.update_time = now; if (c.limitUsers == 0) c.limitUsers = 100; companies.put(c.id, c); }
        for (Branch b : list(s.branches)) { b.create_time = b.update_time = now; branches.put(b.id, b); }
        for (User u : list(s.users)) { u.create_time = u.update_time = now; if (u.roleId == null) u.roleId = u.roleName; users.put(u.id, u); }
        for (Meeting m : list(s.meetings)) {
            long start = m.reserveStartTime != 0 ? m.reserveStartTime : now + 60_000L * (m.startOffsetMinutes == null ? 0 : m.startOffsetMinutes);
            long end = m.reserveEndTime != 0 ? m.reserveEndTime : start + 60_000L * (m.durationMinutes == null ? 120 : m.durationMinutes);
            m.reserveStartTime = start; m.reserveEndTime = end;
            prepare(m, m.founder, now);
            meetings.put(m.id, m);
        }
        for (Notice n : list(s.notices)) { n.id = newId(); n.create_time = now; notices.put(n.id, n); }
    }

    static <T> List<T> list(List<T> l) { return l == null ? new ArrayList<>() : l; }

    // ---------- small helpers ----------
    String newId() { byte[] b = new byte[12]; random.nextBytes(b); return hex(b); }
    static String hex(byte[] b) { StringBuilder sb = new StringBuilder(); for (byte x : b) sb.append(String.format("%02x", x)); return sb.toString(); }
    static Map<String, Object> map(Object... kv) { Map<String, Object> m = new LinkedHashMap<>(); for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]); return m; }
    static String str(Map<String, ?> m, String k) { Object v = m == null ? null : m.get(k); if (v == null) return null; if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue()); return String.valueOf(v); }
    static boolean has(Map<String, ?> m, String k) { return m != null && m.get(k) != null; }
    static long num(Map<String, ?> m, String k, long def) {
        String s = str(m, k);
        if (s == null || s.trim().isEmpty()) return def;
        try { return (long) Double.parseDouble(s.trim()); } catch (NumberFormatException e) { throw new Fail("参数" + k + "格式错误"); }
    }
    static String need(Map<String, ?> m, String k, String what) { String s = str(m, k); if (s == null || s.trim().isEmpty()) throw new Fail("请输入" + what); return s.trim(); }
    @SuppressWarnings("unchecked")
    static List<String> strings(Object v) {
        List<String> r = new ArrayList<>();
        if (v instanceof Collection) for (Object o : (Collection<Object>) v) { if (o instanceof Map) { Object id = ((Map<String, Object>) o).get("id"); if (id != null) r.add(String.valueOf(id)); } else if (o != null) r.add(o instanceof Double ? String.valueOf(((Double) o).longValue()) : String.valueOf(o)); }
        else if (v instanceof String && !((String) v).isEmpty()) r.addAll(Arrays.asList(((String) v).split(",")));
        return r;
    }
    /** Times arrive as ms or as seconds, as numbers or strings. */
    static long millis(Map<String, ?> m, String k, long def) { long v = num(m, k, def); return v > 0 && v < 100_000_000_000L ? v * 1000 : v; }
    static String fmt(long t, String p) { return new SimpleDateFormat(p, Locale.CHINA).format(new Date(t)); }
    String code6(java.util.function.Predicate<String> taken) { String c; do { c = String.valueOf(100000 + random.nextInt(900000)); } while (taken.test(c)); return c; }

    User user(String id) { User u = id == null ? null : users.get(id); if (u == null) throw new Fail("用户不存在"); return u; }
    Meeting meeting(String id) { Meeting m = id == null ? null : meetings.get(id); if (m == null || m.deleted) throw new Fail("会议不存在"); return m; }
    String nameOf(String userId) { User u = userId == null ? null : users.get(userId); return u == null ? "" : u.name; }
    LinkedHashMap<String, Member> members(String meetingId) { return online.computeIfAbsent(meetingId, k -> new LinkedHashMap<>()); }
    boolean isHost(Meeting m, User me) { return me.id.equals(m.host) || (m.host == null || m.host.isEmpty()) && me.id.equals(m.founder); }
    void needHost(Meeting m, User me) { if (!isHost(m, me)) throw new Fail("只有主持人可以操作"); }
    int status(Meeting m) { return m.meetingStatus == 1 && System.currentTimeMillis() > m.reserveEndTime ? 3 : m.meetingStatus; }
    static Map<String, Object> msg(String msg, Object data) { return map("msg", msg, "data", data); }

    User byToken(String token) {
        if (token == null) return null;
        token = token.trim();
        if (token.regionMatches(true, 0, "Basic ", 0, 6)) token = token.substring(6).trim();
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String issueToken(User u) { byte[] b = new byte[16]; random.nextBytes(b); String t = hex(b); tokens.put(t, u.id); return t; }

    // ---------- views (the field names the app's beans read) ----------
    Map<String, Object> userView(User u) {
        if (u == null) return null;
        Company c = u.companyId == null ? null : companies.get(u.companyId);
        Branch b = u.branchId == null ? null : branches.get(u.branchId);
        boolean on = online.values().stream().anyMatch(ms -> ms.containsKey(u.id));
        return map("account", u.account, "address", u.address, "avatar", u.avatar, "branch", b == null ? "" : b.name, "branchId", u.branchId,
                "company", c == null ? "" : c.name, "companyId", u.companyId, "create_time", u.create_time, "device", "android", "duty", u.duty,
                "email", u.email, "id", u.id, "isOnline", on ? 1 : 0, "isRegister", u.isRegister, "mobile", u.mobile, "name", u.name,
                "onlineStatus", on ? 1 : 0, "password", "", "roleId", u.roleId, "roleName", u.roleName, "serviceVersion", c == null ? "" : c.serviceVersion,
                "showData", u.showData, "status", u.status, "subscribeTime", 0, "update_time", u.update_time);
    }

    Map<String, Object> memberView(Meeting m, Member mb) {
        Map<String, Object> v = userView(users.get(mb.userId));
        v.put("id", mb.userId); v.put("userId", mb.userId); v.put("meetingId", m.id); v.put("ip", mb.ip); v.put("device", mb.device);
        v.put("mute", mb.mute); v.put("camera", mb.camera); v.put("onlineStatus", 1); v.put("create_time", mb.since);
        return v;
    }

    Map<String, Object> meetingBrief(Meeting m, boolean founderObject) {
        return map("attributes", m.attributes, "checkInStatus", m.checkInStatus, "companyId", m.companyId, "create_time", m.create_time,
                "description", m.description, "enterTime", m.enterTime, "founder", founderObject ? userView(users.get(m.founder)) : m.founder,
                "host", m.host, "id", m.id, "inviteCode", m.inviteCode, "itemList", itemIds(m), "limitUsers", m.limitUsers, "lockStatus", m.lockStatus,
                "meetingDate", fmt(m.reserveStartTime, "yyyy-MM-dd"), "meetingIssue", m.meetingIssue, "meetingStatus", status(m),
                "meetingUsers", m.meetingUsers, "mute", m.mute, "name", m.name, "qrCode", m.id, "quitTime", m.quitTime, "recorder", m.recorder,
                "reserveEndTime", m.reserveEndTime, "reserveStartTime", m.reserveStartTime, "roomId", m.roomId, "sharpness", m.sharpness, "sipServer", m.sipServer,
                "type", m.type, "update_time", m.update_time);
    }

    List<String> itemIds(Meeting m) { return files.values().stream().filter(f -> m.id.equals(f.meetingId)).map(f -> f.id).collect(Collectors.toList()); }

    List<Map<String, Object>> usersView(Collection<String> ids) { return ids.stream().filter(users::containsKey).map(id -> userView(users.get(id))).collect(Collectors.toList()); }

    Map<String, Object> meetingFull(Meeting m) {
        Map<String, Object> v = meetingBrief(m, true);
        v.put("host", userView(users.get(m.host)));
        v.put("recorder", userView(users.get(m.recorder)));
        v.put("meetingUsers", usersView(m.meetingUsers));
        v.put("meetingTime", fmt(m.reserveStartTime, "HH:mm") + "-" + fmt(m.reserveEndTime, "HH:mm"));
        return v;
    }

    Map<String, Object> meetingDetail(Meeting m) {
        Map<String, Object> v = meetingFull(m);
        v.put("checkIn", checkIns.stream().filter(c -> m.id.equals(c.meetingId)).map(this::checkInView).collect(Collectors.toList()));
        LinkedHashMap<String, Member> ms = online.get(m.id);
        v.put("actualJoinUsers", m.actualJoinUsers.stream().filter(users::containsKey).map(id -> {
            Member mb = ms == null ? null : ms.get(id);
            if (mb == null) { mb = new Member(); mb.userId = id; mb.device = ""; mb.ip = ""; mb.camera = 1; mb.mute = 1; }
            Map<String, Object> x = memberView(m, mb); if (ms == null || !ms.containsKey(id)) x.put("onlineStatus", 0); return x;
        }).collect(Collectors.toList()));
        Roll r = lastRoll(m.id);
        v.put("rollcall", r == null ? null : rollView(r, false));
        v.put("vote", votes.values().stream().filter(x -> m.id.equals(x.meetingId)).map(x -> voteView(x, false)).collect(Collectors.toList()));
        v.put("summary", list(m.summary));
        v.put("showData", users.containsKey(m.founder) ? users.get(m.founder).showData : 1);
        v.put("server", server);
        // Below this many participants the app publishes with explicit VP8 and bitrate options.
        v.put("function", map("excellentP2pStream", 4));
        return v;
    }

    Map<String, Object> checkInView(CheckIn c) {
        User u = users.get(c.userId);
        return map("account", u == null ? null : u.account, "avatar", u == null ? null : u.avatar, "branchId", u == null ? null : u.branchId,
                "branch", u == null || u.branchId == null || !branches.containsKey(u.branchId) ? "" : branches.get(u.branchId).name,
                "create_time", c.create_time, "email", c.email, "id", c.id, "meetingId", c.meetingId, "mobile", c.mobile, "name", c.name,
                "sex", c.sex, "tel", c.tel, "update_time", c.create_time, "userId", c.userId);
    }

    Map<String, Object> voteView(Vote x, boolean giveupObjects) {
        List<Map<String, Object>> opts = new ArrayList<>();
        for (String o : x.options) opts.add(map("name", o, "users", x.isAnonymous == 1 ? new ArrayList<>() : usersView(x.chosen.getOrDefault(o, new ArrayList<>()))));
        List<String> joined = new ArrayList<>(x.voteUsers); joined.addAll(x.giveupUsers);
        return map("createId", x.createId, "createName", x.createName, "create_time", x.create_time, "expire", x.expire,
                "giveupUsers", giveupObjects ? usersView(x.giveupUsers) : new ArrayList<>(x.giveupUsers), "id", x.id, "isAnonymous", x.isAnonymous,
                "joinUsers", joined, "meetingId", x.meetingId, "options", opts, "status", x.status, "theme", x.theme, "type", x.type,
                "update_time", x.update_time, "voteUsers", new ArrayList<>(x.voteUsers));
    }

    Map<String, Object> rollView(Roll r, boolean all) {
        List<Map<String, Object>> joined = new ArrayList<>();
        Set<String> ids = new LinkedHashSet<>(all ? r.expected : r.answered);
        ids.addAll(r.answered);
        for (String id : ids) if (users.containsKey(id)) { Map<String, Object> u = userView(users.get(id)); u.put("rollcallStatus", r.answered.contains(id) ? 1 : 0); u.put("userId", id); u.put("meetingId", r.meetingId); joined.add(u); }
        Map<String, Object> v = map("createId", r.createId, "createName", r.createName, "create_time", r.create_time, "expire", r.expire, "id", r.id,
                "joinBranchs", new ArrayList<>(), "joinUsers", joined, "meetingId", r.meetingId, "status", r.status, "update_time", r.update_time);
        if (all) v.put("branchsInfo", byBranch(joined));
        return v;
    }

    /** [{name: branch name, member: [...]}] in branch order, people without a branch last. */
    List<Map<String, Object>> byBranch(List<Map<String, Object>> people) {
        Map<String, List<Map<String, Object>>> g = new LinkedHashMap<>();
        for (Map<String, Object> p : people) { String b = str(p, "branch"); g.computeIfAbsent(b == null || b.isEmpty() ? "其他" : b, k -> new ArrayList<>()).add(p); }
        return g.entrySet().stream().map(e -> map("name", e.getKey(), "member", e.getValue())).collect(Collectors.toList());
    }

    Roll lastRoll(String meetingId) { for (int i = rolls.size() - 1; i >= 0; i--) if (rolls.get(i).meetingId.equals(meetingId)) return rolls.get(i); return null; }

    // ---------- users ----------
    synchronized String sendSms(Map<String, String> q) {
        String mobile = need(q, "mobile", "手机号");
        int flag = (int) num(q, "flag", 1);
        if (flag == 1 && users.values().stream().anyMatch(u -> mobile.equals(u.mobile))) throw new Fail("该手机号已注册");
        Sms s = new Sms(); s.code = String.valueOf(100000 + random.nextInt(900000)); s.flag = flag; s.time = System.currentTimeMillis();
        sms.put(mobile, s);
        // The verification code is only printed to standard output and kept in the sms map; no
        // text message reaches the phone, so a caller has to read the code from the log or through
        // lastSms.
        System.out.println("[stub-sms] " + mobile + " code " + s.code);
        return "验证码已发送至" + mobile;
    }

    String lastSms(String mobile) { Sms s = sms.get(mobile); return s == null ? null : s.code; }

    void useSms(String mobile, String code) {
        Sms s = mobile == null ? null : sms.get(mobile);
        if (s == null || code == null || !s.code.equals(code.trim()) || System.currentTimeMillis() - s.time > 10 * 60_000L) throw new Fail("验证码错误或已过期");
        sms.remove(mobile);
    }

    synchronized Map<String, Object> register(Map<String, Object> b) {
        String account = need(b, "account", "账号"), pwd = need(b, "password", "密码"), mobile = need(b, "mobile", "手机号"), companyName = need(b, "company", "单位名称");
        if (users.values().stream().anyMatch(u -> account.equals(u.account))) throw new Fail("账号已存在");
        if (users.values().stream().anyMatch(u -> mobile.equals(u.mobile))) throw new Fail("该手机号已注册");
        useSms(mobile, str(b, "code"));
        long now = System.currentTimeMillis();
        Company c = companies.values().stream().filter(x -> companyName.equals(x.name)).findFirst().orElse(null);
        User u = new User();
        if (c == null) {
            c = new Company(); c.id = newId(); c.name = companyName; c.email = str(b, "email"); c.serviceVersion = "试用版"; c.limitUsers = 100; c.create_time = c.update_time = now;
            c.register = account; companies.put(c.id, c); u.roleName = "管理员";
        } else u.roleName = "成员";
        u.id = newId(); u.account = account; u.password = pwd; u.mobile = mobile; u.email = str(b, "email"); u.name = account; u.companyId = c.id; u.roleId = u.roleName;
        u.create_time = u.update_time = now; users.put(u.id, u);
        notice(u.id, 2, null, "欢迎注册", "账号" + account + "已注册，所属单位：" + c.name);
        return userView(u);
    }

    synchronized Map<String, Object> login(Map<String, Object> b) {
        String account = need(b, "account", "账号"), pwd = need(b, "password", "密码");
        User u = users.values().stream().filter(x -> !x.guest && (account.equals(x.account) || account.equals(x.mobile))).findFirst().orElse(null);
        if (u == null || !pwd.equals(u.password)) throw new Fail("账号或密码错误");
        if (has(b, "clientId")) u.clientId = str(b, "clientId");
        Map<String, Object> v = userView(u);
        v.put("authorization", issueToken(u));
        return v;
    }

    synchronized Map<String, Object> guest(Map<String, Object> b) {
        String name = need(b, "name", "姓名");
        User u = new User(); u.id = newId(); u.name = name; u.guest = true; u.isRegister = 0; u.roleName = "访客"; u.mobile = ""; u.password = "";
        u.create_time = u.update_time = System.currentTimeMillis(); users.put(u.id, u);
        return map("avatar", u.avatar, "create_time", u.create_time, "id", u.id, "mobile", u.mobile, "name", u.name, "password", "", "token", issueToken(u), "update_time", u.update_time);
    }

    synchronized String resetPassword(String mobile, Map<String, Object> b) {
        User u = users.values().stream().filter(x -> mobile != null && mobile.equals(x.mobile)).findFirst().orElseThrow(() -> new Fail("该手机号未注册"));
        String pwd = need(b, "password", "新密码");
        useSms(mobile, str(b, "code"));
        u.password = pwd; u.update_time = System.currentTimeMillis();
        tokens.values().removeIf(u.id::equals);
        return "密码已修改";
    }

    synchronized Map<String, Object> userDetail(User me, String id) { User u = user(id == null || id.isEmpty() ? me.id : id); return userView(u); }

    synchronized void updateUser(User me, Map<String, Object> b, String token) {
        if (b.size() == 1 && has(b, "clientId") && str(b, "clientId").isEmpty()) { me.clientId = ""; tokens.remove(token); return; }
        if (has(b, "mobile")) {
            String mobile = str(b, "mobile");
            if (users.values().stream().anyMatch(u -> u != me && mobile.equals(u.mobile))) throw new Fail("该手机号已被使用");
            useSms(mobile, str(b, "code")); me.mobile = mobile;
        }
        if (has(b, "showData")) me.showData = (int) num(b, "showData", 1);
        if (has(b, "name")) me.name = need(b, "name", "姓名");
        if (has(b, "duty")) me.duty = str(b, "duty");
        if (has(b, "address")) me.address = str(b, "address");
        if (has(b, "email")) me.email = str(b, "email");
        if (has(b, "clientId")) me.clientId = str(b, "clientId");
        me.update_time = System.currentTimeMillis();
    }

    // ---------- company and branches ----------
    Company company(User me) { Company c = me.companyId == null ? null : companies.get(me.companyId); if (c == null) throw new Fail("未加入单位"); return c; }

    synchronized Map<String, Object> companyView(User me) {
        Company c = company(me);
        return map("address", c.address, "contact", c.contact, "create_time", c.create_time, "email", c.email, "flowAmount", c.flowAmount, "id", c.id,
                "introduction", c.introduction, "isVip", c.isVip, "logo", c.logo, "name", c.name, "packageId", c.packageId, "register", c.register,
                "serviceVersion", c.serviceVersion, "tryoutTimes", c.tryoutTimes, "update_time", c.update_time);
    }

    synchronized void updateCompany(User me, Map<String, Object> b) {
        Company c = company(me);
        if (has(b, "name")) c.name = str(b, "name");
        if (has(b, "address")) c.address = str(b, "address");
        if (has(b, "contact")) c.contact = str(b, "contact");
        if (has(b, "email")) c.email = str(b, "email");
        if (has(b, "introduction")) c.introduction = str(b, "introduction");
        c.update_time = System.currentTimeMillis();
    }

    synchronized List<Map<String, Object>> branchList(User me) {
        String cid = company(me).id;
        return branches.values().stream().filter(b -> cid.equals(b.companyId)).sorted(Comparator.comparingInt(b -> b.sort)).map(b -> map(
                "companyId", b.companyId, "count", users.values().stream().filter(u -> b.id.equals(u.branchId)).count(), "create_time", b.create_time,
                "id", b.id, "manager", b.manager, "name", b.name, "sort", b.sort, "update_time", b.update_time)).collect(Collectors.toList());
    }

    synchronized List<Map<String, Object>> branchUsers(User me, Map<String, String> q) {
        String cid = company(me).id, branchId = str(q, "branchId"), key = str(q, "key");
        return users.values().stream().filter(u -> cid.equals(u.companyId) && !u.guest)
                .filter(u -> branchId == null || branchId.equals(u.branchId))
                .filter(u -> key == null || key.isEmpty() || contains(u.name, key) || contains(u.mobile, key) || contains(u.account, key) || contains(u.email, key))
                .map(this::userView).collect(Collectors.toList());
    }

    static boolean contains(String s, String k) { return s != null && s.toLowerCase(Locale.ROOT).contains(k.toLowerCase(Locale.ROOT)); }

    synchronized List<Map<String, Object>> bookList(User me) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Map<String, Object> b : branchList(me)) {
            String bid = str(b, "id");
            b.put("childs", users.values().stream().filter(u -> bid.equals(u.branchId)).map(u -> { Map<String, Object> v = userView(u); v.put("child_s", false); return v; }).collect(Collectors.toList()));
            b.put("parent_s", false);
            r.add(b);
        }
        return r;
    }

    // ---------- meetings ----------
    void prepare(Meeting m, String founderId, long now) {
        m.founder = founderId;
        if (m.host == null) m.host = founderId;
        if (m.recorder == null) m.recorder = "";
        if (m.inviteCode == null) m.inviteCode = code6(c -> meetings.values().stream().anyMatch(x -> c.equals(x.inviteCode)));
        if (m.type == 0) m.type = 1;
        if (m.sharpness == 0) m.sharpness = 2;
        if (m.attributes == 0) m.attributes = 1;
        if (m.meetingStatus == 0) m.meetingStatus = 1;
        if (m.limitUsers == 0) { User f = users.get(founderId); Company c = f == null || f.companyId == null ? null : companies.get(f.companyId); m.limitUsers = c == null ? 100 : c.limitUsers; }
        if (m.companyId == null && users.containsKey(founderId)) m.companyId = users.get(founderId).companyId;
        m.meetingUsers = new ArrayList<>(new LinkedHashSet<>(list(m.meetingUsers)));
        if (founderId != null && !m.meetingUsers.contains(founderId)) m.meetingUsers.add(0, founderId);
        m.actualJoinUsers = list(m.actualJoinUsers); m.meetingIssue = list(m.meetingIssue); m.videoUsers = list(m.videoUsers);
        if (m.description == null) m.description = "";
        m.create_time = m.update_time = now;
    }

    Meeting create(User me, Map<String, Object> b, int type, boolean now) {
        Meeting m = new Meeting();
        long t = System.currentTimeMillis();
        m.id = newId(); m.type = type;
        m.name = has(b, "name") && !str(b, "name").isEmpty() ? str(b, "name") : me.name + "的会议";
        m.description = str(b, "description");
        m.sharpness = (int) num(b, "sharpness", 2); m.attributes = (int) num(b, "attributes", 1);
        m.sipServer = str(b, "sipServer");
        m.meetingUsers = strings(b.get("meetingUsers"));
        m.meetingIssue = strings(b.get("meetingIssue"));
        if (now) { m.reserveStartTime = t; m.reserveEndTime = t + 2 * 3600_000L; }
        else {
            m.reserveStartTime = millis(b, "reserveStartTime", 0); m.reserveEndTime = millis(b, "reserveEndTime", 0);
            if (m.reserveStartTime == 0 || m.reserveEndTime == 0) throw new Fail("请选择会议时间");
            if (m.reserveEndTime <= m.reserveStartTime) throw new Fail("结束时间必须晚于开始时间");
        }
        prepare(m, me.id, t);
        meetings.put(m.id, m);
        String when = fmt(m.reserveStartTime, "yyyy-MM-dd HH:mm");
        for (String uid : m.meetingUsers) if (!uid.equals(me.id) && users.containsKey(uid)) notice(uid, 3, m.id, "会议通知", me.name + "邀请您参加会议“" + m.name + "”，时间：" + when + "，会议号：" + m.inviteCode);
        return m;
    }

    synchronized Map<String, Object> book(User me, Map<String, Object> b) { return meetingBrief(create(me, b, (int) num(b, "type", 1), false), false); }
    synchronized Map<String, Object> instant(User me, Map<String, Object> b) { return meetingBrief(create(me, b, (int) num(b, "type", 1), true), true); }
    synchronized Map<String, Object> voice(User me, Map<String, Object> b) { return meetingBrief(create(me, b, 4, true), true); }

    synchronized void editMeeting(User me, String id, Map<String, Object> b) {
        Meeting m = meeting(id);
        if (!me.id.equals(m.founder)) throw new Fail("只有会议创建人可以修改会议");
        if (status(m) == 3) throw new Fail("会议已结束");
        if (has(b, "name")) m.name = str(b, "name");
        if (has(b, "description")) m.description = str(b, "description");
        long s = millis(b, "reserveStartTime", m.reserveStartTime), e = millis(b, "reserveEndTime", m.reserveEndTime);
        if (e <= s) throw new Fail("结束时间必须晚于开始时间");
        m.reserveStartTime = s; m.reserveEndTime = e; m.reminded = false; m.update_time = System.currentTimeMillis();
        for (String uid : m.meetingUsers) if (!uid.equals(me.id)) notice(uid, 3, m.id, "会议变更", "会议“" + m.name + "”已修改，时间：" + fmt(s, "yyyy-MM-dd HH:mm"));
    }

    synchronized void deleteMeeting(User me, String id, int flag) {
        Meeting m = meeting(id);
        if (flag == 1) {
            if (!isHost(m, me) && !me.id.equals(m.founder)) throw new Fail("只有主持人可以结束会议");
            end(m, me.id, "主持人已结束会议");
        } else if (me.id.equals(m.founder)) {
            if (status(m) == 2) end(m, me.id, "会议已被创建人删除");
            m.deleted = true;
        } else {
            if (!m.meetingUsers.remove(me.id) && !m.actualJoinUsers.remove(me.id)) throw new Fail("您不在该会议中");
            m.actualJoinUsers.remove(me.id);
        }
    }

    void end(Meeting m, String byUserId, String why) {
        long now = System.currentTimeMillis();
        m.meetingStatus = 3; m.quitTime = now; m.update_time = now; m.videoUsers.clear();
        for (Vote v : votes.values()) if (m.id.equals(v.meetingId) && v.status == 0) v.status = 1;
        if (out != null) out.toMeeting(m.id, "exit_meeting", msg(why, map("meetingId", m.id, "userId", byUserId)), byUserId);
        for (String uid : new ArrayList<>(members(m.id).keySet())) if (out != null) out.detach(m.id, uid);
        online.remove(m.id);
    }

    Map<String, Object> checkable(Meeting m, User me) {
        if (status(m) == 3) throw new Fail("会议已结束");
        boolean inside = me != null && members(m.id).containsKey(me.id);
        if (m.lockStatus == 1 && !inside && (me == null || !me.id.equals(m.host) && !me.id.equals(m.founder))) throw new Fail("会议已锁定，无法加入");
        if (!inside && members(m.id).size() >= m.limitUsers) throw new Fail("会议人数已满");
        return meetingBrief(m, false);
    }

    synchronized Map<String, Object> checkById(User me, String id, Map<String, String> q) {
        Meeting m = meeting(id);
        Map<String, Object> v = checkable(m, me);
        String deviceId = str(q, "deviceId");
        if ("1".equals(str(q, "flag")) && deviceId != null && !deviceId.isEmpty()) {
            Device d = devices.values().stream().filter(x -> deviceId.equals(x.deviceId)).findFirst().orElseThrow(() -> new Fail("设备未连接"));
            if (me == null || !me.id.equals(d.userId)) throw new Fail("设备未与您的账号连接");
            d.pendingMeeting = m.id; d.update_time = System.currentTimeMillis();
            if (out != null) out.toDevice(d.code, "screen_connect", msg("请进入会议" + m.name, map("meetingId", m.id, "type", m.type == 2 ? 2 : 1, "name", m.name, "token", "")));
        }
        return v;
    }

    synchronized Map<String, Object> checkByCode(User me, Map<String, Object> b) {
        String code = need(b, "code", "会议号");
        User who = me != null ? me : byToken(str(b, "token"));
        Meeting m = meetings.values().stream().filter(x -> !x.deleted && code.equals(x.inviteCode)).findFirst().orElse(null);
        if (m == null) throw new Fail("会议不存在");
        checkable(m, who);
        Map<String, Object> u = userView(who);
        return map("meeting", meetingBrief(m, false), "user", u);
    }

    synchronized Map<String, Object> detail(User me, String id) { return meetingDetail(meeting(id)); }

    synchronized Map<String, Object> meetingList(User me, Map<String, String> q) {
        int flag = (int) num(q, "flag", 1), index = (int) Math.max(1, num(q, "index", 1)), size = (int) Math.max(1, num(q, "size", 10));
        String key = str(q, "key");
        List<Meeting> all = meetings.values().stream().filter(m -> !m.deleted && status(m) == flag)
                .filter(m -> me.id.equals(m.founder) || me.id.equals(m.host) || m.meetingUsers.contains(me.id) || m.actualJoinUsers.contains(me.id))
                .filter(m -> key == null || key.isEmpty() || contains(m.name, key) || contains(m.inviteCode, key))
                .sorted(flag == 1 ? Comparator.comparingLong((Meeting m) -> m.reserveStartTime) : Comparator.comparingLong((Meeting m) -> -m.reserveStartTime))
                .collect(Collectors.toList());
        return page(all.stream().map(this::meetingFull).collect(Collectors.toList()), index, size);
    }

    static Map<String, Object> page(List<Map<String, Object>> all, int index, int size) {
        int from = Math.min(all.size(), (index - 1) * size), to = Math.min(all.size(), from + size);
        return map("index", index, "items", new ArrayList<>(all.subList(from, to)), "pages", (all.size() + size - 1) / size, "size", size, "total", all.size());
    }

    synchronized void invite(User me, Map<String, Object> b) {
        Meeting m = meeting(need(b, "meetingId", "会议"));
        Object list = b.get("users");
        if (!(list instanceof Collection) || ((Collection<?>) list).isEmpty()) throw new Fail("请选择邀请的人员");
        String content = str(b, "content");
        for (Object o : (Collection<?>) list) {
            @SuppressWarnings("unchecked") Map<String, Object> x = o instanceof Map ? (Map<String, Object>) o : map("id", o);
            String email = str(x, "email"), id = str(x, "id");
            User u = users.values().stream().filter(y -> id != null && id.equals(y.id) || email != null && !email.isEmpty() && email.equalsIgnoreCase(y.email)).findFirst().orElse(null);
            // An invitee who matches no user, whether by id or by email, gets no email here. The
            // invitation is only printed to standard output, and nothing is stored for them.
            if (u != null) {
                if (!m.meetingUsers.contains(u.id)) m.meetingUsers.add(u.id);
                notice(u.id, 3, m.id, "会议邀请", me.name + "邀请您" + (content == null ? "参会" : content) + "：“" + m.name + "”，会议号：" + m.inviteCode);
            } else System.out.println("[stub-mail] to " + email + ": " + me.name + " invites you to meeting " + m.inviteCode);
        }
    }

    // ---------- in the meeting ----------
    /** Socket login: returns the member record, or throws. */
    synchronized Member join(String meetingId, User me, String device, String ip, int mute, int camera) {
        Meeting m = meeting(meetingId);
        if (status(m) == 3) throw new Fail("会议已结束");
        Member mb = members(m.id).get(me.id);
        boolean fresh = mb == null;
        if (fresh) {
            if (m.lockStatus == 1 && !me.id.equals(m.host) && !me.id.equals(m.founder)) throw new Fail("会议已锁定，无法加入");
            mb = new Member(); mb.userId = me.id; mb.since = System.currentTimeMillis();
            members(m.id).put(me.id, mb);
        }
        mb.device = device == null ? "android" : device; mb.ip = ip; mb.mute = m.mute == 1 && !isHost(m, me) ? 1 : mute; mb.camera = camera;
        if (m.meetingStatus == 1) { m.meetingStatus = 2; m.enterTime = System.currentTimeMillis(); }
        if (!m.actualJoinUsers.contains(me.id)) m.actualJoinUsers.add(me.id);
        return fresh ? mb : null;
    }

    /** Returns true when the user was in the meeting. */
    synchronized boolean leave(String meetingId, String userId) {
        LinkedHashMap<String, Member> ms = online.get(meetingId);
        if (ms == null || ms.remove(userId) == null) return false;
        Meeting m = meetings.get(meetingId);
        if (m != null) m.videoUsers.remove(userId);
        return true;
    }

    synchronized void outMeet(User me, String meetingId, String userId) {
        Meeting m = meeting(meetingId);
        if (userId == null || userId.isEmpty() || userId.equals(me.id)) {
            if (leave(m.id, me.id) && out != null) out.toMeeting(m.id, "leave_meeting", msg(me.name + "离开会议", map("userId", me.id, "name", me.name)), me.id);
            if (out != null) out.detach(m.id, me.id);
            return;
        }
        needHost(m, me);
        if (!leave(m.id, userId)) throw new Fail("该成员不在会议中");
        String name = nameOf(userId);
        if (out != null) {
            out.toUser(userId, "exit_meeting", msg("您已被主持人移出会议", map("meetingId", m.id, "userId", userId)));
            out.detach(m.id, userId);
            out.toMeeting(m.id, "leave_meeting", msg(name + "被移出会议", map("userId", userId, "name", name)), null);
        }
    }

    synchronized List<Map<String, Object>> onlineList(User me, String meetingId) {
        Meeting m = meeting(meetingId);
        return members(m.id).values().stream().map(mb -> memberView(m, mb)).collect(Collectors.toList());
    }

    synchronized Map<String, Object> videoList(User me, String meetingId) {
        Meeting m = meeting(meetingId);
        Map<String, Object> v = meetingBrief(m, false);
        LinkedHashMap<String, Member> ms = members(m.id);
        v.put("meetingVideoUsers", m.videoUsers.stream().filter(ms::containsKey).map(id -> memberView(m, ms.get(id))).collect(Collectors.toList()));
        v.put("presenter", m.host);
        return v;
    }

    synchronized void hostAction(User me, String id, Map<String, Object> b) {
        Meeting m = meeting(id);
        int flag = (int) num(b, "flag", 0);
        long now = System.currentTimeMillis();
        m.update_time = now;
        switch (flag) {
            case 1: {
                String target = str(b, "host");
                if (target == null || target.isEmpty()) {
                    if (!me.id.equals(m.host)) throw new Fail("您不是主持人");
                    m.host = "";
                    emit(m, "giveup_host", me.name + "放弃了主持人", map("userId", me.id, "name", me.name), null);
                } else if (target.equals(me.id) && m.host != null && !m.host.isEmpty() && !m.host.equals(me.id)) {
                    if (!members(m.id).containsKey(m.host)) { m.host = me.id; emit(m, "change_host", me.name + "成为主持人", map("userId", me.id, "name", me.name), null); }
                    else if (out != null) out.toUser(m.host, "apply_host", msg(me.name + "申请成为主持人", map("id", me.id, "userId", me.id, "name", me.name)));
                } else {
                    if (!isHost(m, me) && !target.equals(me.id) && !me.id.equals(m.founder)) throw new Fail("只有主持人可以移交主持人");
                    user(target);
                    m.host = target;
                    emit(m, "change_host", nameOf(target) + "成为主持人", map("userId", target, "name", nameOf(target)), null);
                }
                break;
            }
            case 2: {
                needHost(m, me);
                String r = str(b, "recorder"); user(r);
                m.recorder = r;
                emit(m, "change_recorder", nameOf(r) + "被设为纪要人", map("userId", r, "name", nameOf(r)), null);
                break;
            }
            case 3: {
                needHost(m, me);
                m.mute = (int) num(b, "mute", 1);
                for (Member mb : members(m.id).values()) if (!mb.userId.equals(m.host)) mb.mute = m.mute;
                emit(m, "mute", m.mute == 1 ? "主持人开启了全体静音" : "主持人解除了全体静音", map("mute", m.mute), me.id);
                break;
            }
            case 4: {
                needHost(m, me);
                m.name = need(b, "name", "会议主题");
                emit(m, "change_meetingName", "会议主题已修改为" + m.name, map("name", m.name, "meetingId", m.id), me.id);
                break;
            }
            case 5: {
                needHost(m, me);
                m.checkInStatus = 1;
                emit(m, "checkIn", "主持人发起了签到", map("meetingId", m.id), me.id);
                break;
            }
            case 6: {
                needHost(m, me);
                m.lockStatus = (int) num(b, "lockStatus", 1);
                emit(m, "lock", m.lockStatus == 1 ? "会议已锁定" : "会议已解锁", map("lockStatus", m.lockStatus), me.id);
                break;
            }
            default: throw new Fail("不支持的操作");
        }
    }

    void emit(Meeting m, String event, String text, Map<String, Object> data, String except) { if (out != null) out.toMeeting(m.id, event, msg(text, data), except); }

    synchronized void muteUser(User me, Map<String, Object> b) {
        Meeting m = meeting(need(b, "meetingId", "会议"));
        String uid = need(b, "userId", "成员");
        if (!uid.equals(me.id)) needHost(m, me);
        Member mb = members(m.id).get(uid);
        if (mb == null) throw new Fail("该成员不在会议中");
        String name = nameOf(uid);
        if (has(b, "mute")) { mb.mute = (int) num(b, "mute", 1); emit(m, "modify_mute", name + (mb.mute == 1 ? "已静音" : "已开启麦克风"), map("userId", uid, "mute", mb.mute), null); }
        if (has(b, "camera")) { mb.camera = (int) num(b, "camera", 1); emit(m, "modify_camera", name + (mb.camera == 1 ? "已关闭摄像头" : "已开启摄像头"), map("userId", uid, "camera", mb.camera), null); }
    }

    synchronized void mike(User me, Map<String, Object> b) {
        Meeting m = meeting(need(b, "meetingId", "会议"));
        int flag = (int) num(b, "flag", 0);
        String uid = need(b, "userId", "成员");
        if (!members(m.id).containsKey(uid)) throw new Fail("该成员不在会议中");
        String name = nameOf(uid);
        if (flag == 1) {
            String goal = isHost(m, me) && !uid.equals(me.id) ? uid : m.host;
            if (goal == null || goal.isEmpty() || goal.equals(me.id)) throw new Fail("当前没有主持人");
            if (m.videoUsers.contains(me.id) && goal.equals(m.host)) throw new Fail("您已在连麦中");
            emit(m, "apply_connectVideo", goal.equals(m.host) ? me.name + "申请连麦" : "主持人邀请您连麦", map("operaterId", me.id, "goalId", goal), null);
        } else if (flag == 2) {
            if (!uid.equals(me.id)) needHost(m, me);
            if (!m.videoUsers.contains(uid)) m.videoUsers.add(uid);
            emit(m, "set_connectVideo", name + "连麦成功", map("operaterId", me.id, "goalId", uid), null);
        } else if (flag == 3) {
            if (!uid.equals(me.id)) needHost(m, me);
            if (!m.videoUsers.remove(uid)) throw new Fail("该成员未在连麦中");
            emit(m, "remove_connectVideo", name + "已下麦", map("operaterId", me.id, "goalId", uid), null);
        } else throw new Fail("不支持的操作");
    }

    // ---------- sign-in ----------
    synchronized Map<String, Object> signIn(User me, Map<String, Object> b) {
        Meeting m = meeting(need(b, "meetingId", "会议"));
        if (checkIns.stream().anyMatch(c -> m.id.equals(c.meetingId) && me.id.equals(c.userId))) throw new Fail("您已签到");
        CheckIn c = new CheckIn(); c.id = newId(); c.meetingId = m.id; c.userId = me.id; c.create_time = System.currentTimeMillis();
        c.name = has(b, "name") && !str(b, "name").isEmpty() ? str(b, "name") : me.name;
        c.mobile = has(b, "mobile") ? str(b, "mobile") : me.mobile; c.sex = str(b, "sex"); c.tel = str(b, "tel"); c.email = str(b, "email");
        checkIns.add(c);
        Map<String, Object> v = checkInView(c);
        v.remove("avatar");
        return v;
    }

    synchronized List<Map<String, Object>> signList(User me, String meetingId) {
        Meeting m = meeting(meetingId);
        return byBranch(checkIns.stream().filter(c -> m.id.equals(c.meetingId)).map(c -> {
            Map<String, Object> v = userView(users.get(c.userId)); v.putAll(checkInView(c)); v.put("id", c.userId); v.put("showData", 1); v.put("rollcallStatus", 0); return v;
        }).collect(Collectors.toList()));
    }

    // ---------- roll call ----------
    synchronized Map<String, Object> postRoll(User me, Map<String, Object> b) {
        Meeting m = meeting(need(b, "meetingId", "会议"));
        needHost(m, me);
        Roll last = lastRoll(m.id);
        if (last != null && last.status == 0) throw new Fail("存在进行中的点名");
        Roll r = new Roll(); r.id = newId(); r.meetingId = m.id; r.createId = me.id; r.createName = me.name;
        r.expire = (int) num(b, "expire", 15); if (r.expire <= 0 || r.expire > 600) throw new Fail("点名时长应在1到600秒之间");
        r.create_time = r.update_time = System.currentTimeMillis();
        for (String uid : members(m.id).keySet()) if (!uid.equals(me.id)) r.expected.add(uid);
        rolls.add(r);
        emit(m, "rollcall", me.name + "发起了点名", map("id", r.id, "expire", r.expire, "meetingId", m.id), me.id);
        Map<String, Object> v = rollView(r, false);
        v.remove("joinBranchs");
        return v;
    }

    synchronized String answerRoll(User me, String meetingId) {
        Meeting m = meeting(meetingId);
        Roll r = lastRoll(m.id);
        if (r == null || r.status != 0) throw new Fail("点名已结束");
        if (!r.answered.add(me.id)) throw new Fail("您已应答");
        r.update_time = System.currentTimeMillis();
        return "已应答";
    }

    synchronized Map<String, Object> rollList(User me, String meetingId) {
        Roll r = lastRoll(meeting(meetingId).id);
        return r == null ? null : rollView(r, true);
    }

    // ---------- votes ----------
    synchronized Map<String, Object> postVote(User me, Map<String, Object> b) {
        Meeting m = meeting(need(b, "meetingId", "会议"));
        needHost(m, me);
        Vote v = new Vote(); v.id = newId(); v.meetingId = m.id; v.createId = me.id; v.createName = me.name;
        v.theme = need(b, "theme", "投票主题");
        for (String o : strings(b.get("options"))) if (!o.trim().isEmpty() && !v.options.contains(o.trim())) v.options.add(o.trim());
        if (v.options.size() < 2) throw new Fail("至少需要两个选项");
        v.expire = num(b, "expire", 5); if (v.expire <= 0) throw new Fail("请设置投票时长");
        v.type = (int) num(b, "type", 0); v.isAnonymous = (int) num(b, "isAnonymous", 0);
        v.create_time = v.update_time = System.currentTimeMillis();
        votes.put(v.id, v);
        emit(m, "vote", me.name + "发起了投票：" + v.theme, voteView(v, false), me.id);
        return voteView(v, false);
    }

    synchronized List<Map<String, Object>> voteList(User me, int status, String meetingId) {
        Meeting m = meeting(meetingId);
        return votes.values().stream().filter(v -> m.id.equals(v.meetingId) && (status == 2 || v.status == status))
                .sorted(Comparator.comparingLong(v -> -v.create_time)).map(v -> voteView(v, true)).collect(Collectors.toList());
    }

    Vote openVote(User me, Map<String, Object> b) {
        Vote v = votes.get(need(b, "voteId", "投票"));
        if (v == null) throw new Fail("投票不存在");
        if (v.status != 0) throw new Fail("投票已结束");
        if (v.voteUsers.contains(me.id) || v.giveupUsers.contains(me.id)) throw new Fail("您已参与过该投票");
        return v;
    }

    synchronized void vote(User me, Map<String, Object> b) {
        Vote v = openVote(me, b);
        List<String> picked = strings(b.get("options"));
        picked.removeIf(String::isEmpty);
        if (picked.isEmpty()) throw new Fail("请选择投票选项");
        if (v.type != 1 && picked.size() > 1) throw new Fail("单选投票只能选择一项");
        for (String o : picked) if (!v.options.contains(o)) throw new Fail("选项不存在：" + o);
        for (String o : picked) v.chosen.computeIfAbsent(o, k -> new ArrayList<>()).add(me.id);
        v.voteUsers.add(me.id); v.update_time = System.currentTimeMillis();
        finishIfAllDone(v);
    }

    synchronized void giveUp(User me, Map<String, Object> b) {
        Vote v = votes.get(need(b, "voteId", "投票"));
        if (v != null && v.status == 0 && me.id.equals(v.createId)) {
            v.status = 1; v.update_time = System.currentTimeMillis();
            Meeting m = meetings.get(v.meetingId);
            if (m != null) emit(m, "vote_cancel", "投票“" + v.theme + "”已取消", voteView(v, false), null);
            return;
        }
        v = openVote(me, b);
        v.giveupUsers.add(me.id); v.update_time = System.currentTimeMillis();
        finishIfAllDone(v);
    }

    void finishIfAllDone(Vote v) {
        Set<String> left = new HashSet<>(members(v.meetingId).keySet());
        left.remove(v.createId); left.removeAll(v.voteUsers); left.removeAll(v.giveupUsers);
        if (left.isEmpty()) finishVote(v);
    }

    void finishVote(Vote v) {
        v.status = 1; v.update_time = System.currentTimeMillis();
        Meeting m = meetings.get(v.meetingId);
        if (m != null) emit(m, "vote_finish", "投票“" + v.theme + "”已结束", voteView(v, false), null);
    }

    // ---------- files ----------
    synchronized Map<String, Object> upload(User me, Map<String, String> q, String fileName, String contentType, byte[] data) {
        if (data == null) throw new Fail("请选择文件");
        int flag = (int) num(q, "flag", 5);
        String name = q.get("originName") != null && !q.get("originName").isEmpty() ? q.get("originName") : fileName == null ? "file" : fileName;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : "";
        String md5;
        try { md5 = hex(MessageDigest.getInstance("MD5").digest(data)); } catch (Exception e) { throw new RuntimeException(e); }
        blobs.put(md5, data);
        FileItem f = new FileItem(); f.id = newId(); f.md5 = md5; f.ext = ext; f.name = dot > 0 ? name.substring(0, dot) : name; f.size = data.length;
        f.userId = me.id; f.companyId = me.companyId; f.contentType = contentType; f.create_time = System.currentTimeMillis();
        if (flag == 2) me.avatar = md5 + ext;
        else if (flag == 3) company(me).logo = md5 + ext;
        else if (flag == 5) { Meeting m = meeting(q.get("meetingId")); f.meetingId = m.id; }
        files.put(f.id, f);
        return map("md5", md5, "id", f.id, "ext", ext, "name", f.name);
    }

    Map<String, Object> fileView(FileItem f) {
        return map("companyId", f.companyId, "create_time", f.create_time, "ext", f.ext, "id", f.id, "md5", f.md5, "meetingId", f.meetingId,
                "name", f.name, "size", f.size, "update_time", f.create_time, "userId", f.userId);
    }

    synchronized List<Map<String, Object>> items(User me, String meetingId) {
        Meeting m = meeting(meetingId);
        return files.values().stream().filter(f -> m.id.equals(f.meetingId)).map(this::fileView).collect(Collectors.toList());
    }

    synchronized void deleteItem(User me, String meetingId, String id) {
        Meeting m = meeting(meetingId);
        FileItem f = files.get(id);
        if (f == null || !m.id.equals(f.meetingId)) throw new Fail("文件不存在");
        if (!me.id.equals(f.userId) && !isHost(m, me)) throw new Fail("只能删除自己上传的文件");
        files.remove(id);
    }

    /** By md5, md5+ext or item id: {bytes, content type, file name}. */
    synchronized Object[] blob(String id) {
        FileItem f = files.get(id);
        if (f == null) f = files.values().stream().filter(x -> id.equals(x.md5 + x.ext) || id.equals(x.md5)).findFirst().orElse(null);
        if (f == null) return null;
        return new Object[]{blobs.get(f.md5), f.contentType, f.name + f.ext};
    }

    // ---------- notifications ----------
    void notice(String userId, int type, String meetingId, String title, String content) {
        Notice n = new Notice(); n.id = newId(); n.userId = userId; n.type = type; n.meetingId = meetingId; n.title = title; n.content = content; n.create_time = System.currentTimeMillis();
        notices.put(n.id, n);
    }

    Map<String, Object> noticeView(Notice n) {
        return map("content", n.content, "create_time", fmt(n.create_time, "yyyy-MM-dd HH:mm"), "id", n.id, "meetingId", n.meetingId == null ? "" : n.meetingId,
                "platform", n.platform, "readStatus", n.readStatus, "title", n.title, "type", n.type, "update_time", n.create_time, "userId", n.userId);
    }

    synchronized Object notify(User me, Map<String, String> q) {
        int flag = (int) num(q, "flag", 3);
        String id = q.get("id");
        if (id != null) {
            Notice n = notices.get(id);
            if (n == null || !me.id.equals(n.userId)) throw new Fail("消息不存在");
            return noticeView(n);
        }
        List<Map<String, Object>> all = notices.values().stream().filter(n -> me.id.equals(n.userId) && n.type == flag)
                .sorted(Comparator.comparingLong(n -> -n.create_time)).map(this::noticeView).collect(Collectors.toList());
        return page(all, (int) Math.max(1, num(q, "index", 1)), (int) Math.max(1, num(q, "size", 10)));
    }

    synchronized void readNotice(User me, String id) {
        Notice n = notices.get(id);
        if (n == null || !me.id.equals(n.userId)) throw new Fail("消息不存在");
        n.readStatus = 1;
    }

    // ---------- meeting-room control (a screen device paired by its code) ----------
    synchronized Device device(String code, String deviceId) {
        Device d = devices.get(code);
        if (d == null) { d = new Device(); d.code = code; d.deviceId = deviceId != null && !deviceId.isEmpty() ? deviceId : "SCREEN-" + code; d.create_time = System.currentTimeMillis(); devices.put(code, d); }
        else if (deviceId != null && !deviceId.isEmpty()) d.deviceId = deviceId;
        d.update_time = System.currentTimeMillis();
        return d;
    }

    synchronized Map<String, Object> pair(User me, Map<String, Object> b, String token) {
        String code = need(b, "id", "设备码");
        Device d = device(code, null);
        if (d.userId != null && !d.userId.equals(me.id)) throw new Fail("设备已被其他账号连接");
        d.userId = me.id;
        return map("create_time", d.create_time, "deviceId", d.deviceId, "id", d.code, "token", token, "update_time", d.update_time);
    }

    synchronized Device pairedDevice(String userId) { return devices.values().stream().filter(d -> userId.equals(d.userId)).findFirst().orElse(null); }

    synchronized String unpair(User me) {
        Device d = pairedDevice(me.id);
        if (d == null) throw new Fail("未连接会控设备");
        d.userId = null; d.pendingMeeting = null;
        return d.code;
    }

    // ---------- OWT ----------
    synchronized Map<String, Object> createRoom(User me, Map<String, Object> b) {
        Meeting m = meeting(need(b, "name", "会议"));
        if (m.roomId == null || !rooms.containsKey(m.roomId)) {
            m.roomId = newId();
            rooms.put(m.roomId, map("_id", m.roomId, "erizoControllerId", newId(), "name", m.id, "options", b.get("options")));
        }
        Map<String, Object> r = new LinkedHashMap<>(rooms.get(m.roomId));
        r.remove("options");
        return r;
    }

    synchronized String createToken(User me, Map<String, Object> b) {
        String room = need(b, "room", "房间");
        if (!rooms.containsKey(room)) throw new Fail("房间不存在");
        String user = has(b, "username") ? str(b, "username") : me.id;
        return owtToken(room, user);
    }

    /** The OWT token format (the in-process OWT stand-in reads it): Base64 of {"room":..,"user":..}. */
    public static String owtToken(String roomId, String userId) {
        // OWT's own tokens are Base64 JSON that carry a token id, host, secure flag and signature.
        // This one holds only the room and user, unsigned, so it is accepted only by a reader that
        // expects this form.
        String json = new Gson().toJson(map("room", roomId, "user", userId));
        return Base64.getEncoder().encodeToString(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---------- timers: vote and roll-call expiry, meeting reminder ----------
    synchronized void tick() {
        long now = System.currentTimeMillis();
        for (Vote v : new ArrayList<>(votes.values())) if (v.status == 0 && now >= v.create_time + v.expire * 60_000L) finishVote(v);
        for (Roll r : rolls) if (r.status == 0 && now >= r.create_time + r.expire * 1000L) { r.status = 1; r.update_time = now; }
        for (Meeting m : meetings.values()) {
            if (m.deleted || m.meetingStatus != 2 || m.reminded) continue;
            long left = m.reserveEndTime - now;
            if (left > 0 && left <= 5 * 60_000L) {
                m.reminded = true;
                emit(m, "meeting_reminder", "会议还有" + Math.max(1, (left + 59_999) / 60_000) + "分钟结束", map("meetingId", m.id, "reserveEndTime", m.reserveEndTime), null);
            }
        }
    }
}
