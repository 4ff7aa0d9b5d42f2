// The IM part of the server stand-in: stands in for the NetEase NIM cloud behind the app's NIM SDK stand-in.
//
// Accounts are the Store's users: account = User.imId, token = User.imToken (both returned by
// userLogin/userLogin.json). Every call below is POST or GET /api/<path> with form/query parameters
// accid=<imId>&token=<imToken> (the acting account) plus the listed ones; the answer is the usual
// envelope, data as listed. NIM error codes come back as {"result":0,"errorMessage":"<code> <text>"}
// (302 bad account/token, 404 unknown peer/message, 414 bad parameter, 508 revoke too late, 7101 peer
// blacklisted you, 802 no permission, 803 no such team, 804 not in the team).
//   im/login.json                                  -> {seq, friends:[{account, alias}]}
//   im/poll.json     after=<seq>                   -> {seq, events:[{seq, t, ...}]}  t = msg{msg} | recent{recents}
//        | recentDeleted{recent} | sysmsg{sysmsg} | custom{custom} | revoke{revoke:{message}} | friend{friend:
//        {addedOrUpdated, deleted}} | user{users} | member{members} | online{status}
//   im/send.json     msg=<message JSON>            -> the stored message (sender copy)
//        message JSON: {uuid, sessionId, sessionType: P2P|Team, msgType: text|image|audio|video|tip,
//        content, attach: "<attachment JSON>", remoteExt: {...}, noUnread}
//   im/save.json     msg, notify=true|false        -> message (own history only, e.g. tips)
//   im/upload.json   multipart file "files"        -> {url}
//   im/history.json  sessionId, sessionType, anchorUuid, anchorTime (0 = newest), direction=QUERY_OLD|QUERY_NEW,
//                    limit, asc, types (e.g. image,video), toTime, seq  -> [message]   (anchor excluded)
//   im/get.json      uuids=a,b                     -> [message]
//   im/msg/status.json uuid, status | im/msg/delete.json uuid | im/history/clear.json sessionId, sessionType
//   im/recent.json                                 -> [recent contact], newest first
//   im/recent/delete.json | im/recent/read.json | im/chatting.json  sessionId, sessionType
//        (chatting: sessionId absent = none, "all" = all)
//   im/revoke.json   uuid                          -> null (others get a revoke event); 508 after 2 minutes
//   im/sysmsg.json   offset, limit, seq            -> [system message], newest first (only those whose
//                    sysmsg event seq is at most seq: what the client has received; the same for history)
//   im/sysmsg/status.json id, status | im/sysmsg/read.json
//   im/user.json     accounts=a,b                  -> [{account, name, avatar}]
//   im/team/create.json name, members=a,b, ext     -> team      (teams of user/create*Team.json are made here too)
//   im/team/get.json tid -> team | null;  im/team/members.json tid -> [member];  im/team/member.json tid, account
//   im/team/add.json tid, accounts -> [added] | im/team/remove.json tid, accounts | im/team/quit.json tid
//   im/team/transfer.json tid, account, quit -> [member] | im/team/dismiss.json tid | im/team/update.json tid, name
//   im/team/mute.json tid, notifyType=All|Manager|Mute | im/team/nick.json tid, nick
// Server side (no token): im/notify.json to=<imId>, content=<JSON> (custom notification);
//   im/kick.json accid, status=KICKOUT|KICK_BY_OTHER_CLIENT|FORBIDDEN.
// Store events become IM traffic: friendRequest / friendAdded -> AddFriend system messages, teamCreated -> a
// team, order / wallet -> custom notifications (type 100 / 101); friend lists, remarks and profiles are
// compared on each poll (friend / user events); referral teams follow their Store status (tips + notifications).
// Example, account B (imId im10002) writing to A:
//   curl -d accid=im10002 -d token=<imToken> --data-urlencode \
//     'msg={"uuid":"u1","sessionId":"im10001","sessionType":"P2P","msgType":"text","content":"hi"}' \
//     http://127.0.0.1:8080/api/im/send.json
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Serves the IM routes from in-memory state kept per account. Each account has a Box holding its
 * message history, recent contacts, system messages and an event queue, while teams live in one
 * shared map. Every change a client should learn about appends an event stamped with one global,
 * ever-rising seq, and poll returns the caller's events above the given seq, after first
 * refreshing referral teams from the Store and comparing the caller's friends and profiles with
 * what its login or previous poll recorded. Sending stores the sender's copy and hands each
 * recipient its own incoming copy; Store events arrive through a listener and become system
 * messages, teams or custom notifications. Handlers registered through on run, and have their
 * answers turned into JSON, while holding this object's lock, so boxes, teams, seq and the clock
 * are changed by one request at a time; upload takes that lock only to authenticate.
 */
public final class ImApi {
    static final long REVOKE_LIMIT_MS = 120_000;
    private static final int KEEP_EVENTS = 1000;
    private static final Gson GSON = new Gson();

    /** One message as one account holds it (field names = the client's message JSON). */
    static final class Msg {
        String uuid, sessionId, sessionType, fromAccount, fromNick, msgType, content, attach, status, direct;
        long time;
        JsonObject remoteExt;
        boolean noUnread;
        transient long seq; // of its msg event, if it came in as one from elsewhere

        Msg copy() { return GSON.fromJson(GSON.toJson(this), Msg.class); }
        String key() { return sessionType + "|" + sessionId; }
    }

    static final class Recent {
        String contactId, sessionType, fromAccount, fromNick, recentMessageId, msgType, msgStatus, content;
        int unreadCount;
        long time;
    }

    static final class SysMsg {
        long messageId, time;
        String type = "AddFriend", status = "init", content, fromAccount, targetId;
        boolean unread = true;
        Map<String, Object> attach;
        transient long seq; // of its sysmsg event
    }

    static final class Member {
        String tid, account, teamNick, type = "Normal", notify = "All";
        boolean active = true;
    }

    static final class Team {
        String id, name, owner, ext;
        boolean valid = true;
        int refStatus = Integer.MIN_VALUE;
        final Map<String, Member> members = new LinkedHashMap<>();

        List<String> active() {
            List<String> out = new ArrayList<>();
            for (Member m : members.values()) if (m.active) out.add(m.account);
            return out;
        }
    }

    /** What one account's devices would hold locally, plus its queue of events. */
    static final class Box {
        final String acc;
        final List<Msg> msgs = new ArrayList<>();
        final Map<String, Recent> recents = new LinkedHashMap<>();
        final List<SysMsg> sysmsgs = new ArrayList<>();
        final List<Map<String, Object>> events = new ArrayList<>();
        String chatting;
        Map<String, String> friends, profiles;

        Box(String acc) { this.acc = acc; }
    }

    private final Server server;
    private final Store store;
    /**
     * Boxes and teams live only in memory for the life of the process, unlike the NIM cloud, which
     * keeps accounts' messages and teams across restarts.
     */
    private final Map<String, Box> boxes = new HashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private long seq, clock, ids;

    private ImApi(Server server) {
        this.server = server;
        this.store = server.store();
    }

    public static void register(Server server) { new ImApi(server).routes(); }

    // ------------------------------------------------------------------ helpers

    private static ApiException err(int code, String text) { return new ApiException(code + " " + text); }

    private void on(String path, Server.Handler h) {
        // answers are turned into JSON under the lock: they refer to live state
        server.route(path, r -> { synchronized (this) { return GSON.toJsonTree(h.handle(r)); } });
    }

    private long tick() { return clock = Math.max(System.currentTimeMillis(), clock + 1); }

    private Box box(String acc) { return boxes.computeIfAbsent(acc, Box::new); }

    /** The acting account, checked against the Store's imId / imToken. */
    private Box auth(Request r) throws ApiException {
        User u = store.userByImId(r.param("accid"));
        if (u == null || !Objects.equals(u.imToken, r.param("token"))) throw err(302, "wrong account or token");
        return box(u.imId);
    }

    private static String req(Request r, String name) throws ApiException {
        String v = r.param(name);
        if (v == null || v.isEmpty()) throw err(414, "missing " + name);
        return v;
    }

    private static List<String> list(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private String name(String acc) {
        User u = store.userByImId(acc);
        return u == null ? acc : u.nickName;
    }

    private void event(Box b, String type, Object... kv) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("seq", ++seq);
        e.put("t", type);
        for (int i = 0; i < kv.length; i += 2) e.put((String) kv[i], GSON.toJsonTree(kv[i + 1])); // as of now
        b.events.add(e);
        if (b.events.size() > KEEP_EVENTS) b.events.remove(0);
    }

    private static String digest(Msg m) {
        switch (m.msgType) {
            case "image": return "[图片]";
            case "audio": return "[语音]";
            case "video": return "[视频]";
            case "tip":
                if (m.remoteExt != null && m.remoteExt.has("tipContent")) return m.remoteExt.get("tipContent").getAsString();
                return m.content != null ? m.content : m.attach;
            default: return m.content != null ? m.content : "";
        }
    }

    /** Stores m in b's history and recent contacts; receive = also a msg event (observeReceiveMessage). */
    private void deliver(Box b, Msg m, boolean receive) {
        b.msgs.removeIf(x -> x.uuid.equals(m.uuid));
        b.msgs.add(m);
        Recent r = b.recents.remove(m.key());
        if (r == null) r = new Recent();
        r.contactId = m.sessionId;
        r.sessionType = m.sessionType;
        r.fromAccount = m.fromAccount;
        r.fromNick = m.fromNick;
        r.recentMessageId = m.uuid;
        r.msgType = m.msgType;
        r.msgStatus = m.status;
        r.content = digest(m);
        r.time = m.time;
        if ("In".equals(m.direct) && !m.noUnread && !"notification".equals(m.msgType) && !m.key().equals(b.chatting)) r.unreadCount++;
        b.recents.put(m.key(), r);
        if (receive) {
            event(b, "msg", "msg", m);
            m.seq = seq;
        }
        event(b, "recent", "recents", List.of(r));
    }

    /** The copy the account `to` receives: its own session id, direction In, no sender file paths. */
    private Msg incoming(Msg m, String to) {
        Msg c = m.copy();
        if ("P2P".equals(m.sessionType)) c.sessionId = m.fromAccount;
        c.direct = "In";
        if (c.attach != null && List.of("image", "audio", "video").contains(c.msgType)) {
            JsonObject a = JsonParser.parseString(c.attach).getAsJsonObject();
            a.remove("path");
            a.remove("thumbPath");
            c.attach = a.toString();
        }
        return c;
    }

    private Msg parse(Request r, Box sender, boolean send) throws ApiException {
        Msg m;
        try {
            m = GSON.fromJson(req(r, "msg"), Msg.class);
        } catch (RuntimeException e) {
            throw err(414, "bad msg JSON");
        }
        if (m == null || m.sessionId == null || !("P2P".equals(m.sessionType) || "Team".equals(m.sessionType)))
            throw err(414, "msg needs sessionId and sessionType P2P or Team");
        if (m.uuid == null || m.uuid.isEmpty()) m.uuid = UUID.randomUUID().toString().replace("-", "");
        if (m.msgType == null) m.msgType = "text";
        if (send || m.fromAccount == null) m.fromAccount = sender.acc;
        m.fromNick = name(m.fromAccount);
        if (send || m.direct == null) m.direct = sender.acc.equals(m.fromAccount) ? "Out" : "In";
        if (m.status == null || send) m.status = "success";
        if (send || m.time == 0) m.time = tick();
        return m;
    }

    private Team team(String tid) throws ApiException {
        Team t = teams.get(tid);
        if (t == null) throw err(803, "no such team");
        return t;
    }

    private Team myTeam(String tid, Box b, boolean ownerOnly) throws ApiException {
        Team t = team(tid);
        Member m = t.members.get(b.acc);
        if (!t.valid || m == null || !m.active) throw err(804, "not in the team");
        if (ownerOnly && !b.acc.equals(t.owner)) throw err(802, "only the owner can do this");
        return t;
    }

    private Map<String, Object> view(Team t, String acc) {
        Member m = t.members.get(acc);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", t.id);
        v.put("name", t.name);
        v.put("creator", t.owner);
        v.put("memberCount", t.active().size());
        v.put("memberLimit", 200);
        v.put("myTeam", t.valid && m != null && m.active);
        v.put("extServer", t.ext);
        v.put("messageNotifyType", m == null ? "All" : m.notify);
        return v;
    }

    private List<Member> members(Team t, List<String> accs) {
        List<Member> out = new ArrayList<>();
        for (String a : accs) if (t.members.containsKey(a)) out.add(t.members.get(a));
        return out;
    }

    /** A team notification message from actor to the given accounts (attach {type, targets | fields}). */
    private void notice(Team t, String actor, List<String> to, String type, List<String> targets, Map<String, Object> fields) {
        Msg m = new Msg();
        m.uuid = UUID.randomUUID().toString().replace("-", "");
        m.sessionId = t.id;
        m.sessionType = "Team";
        m.msgType = "notification";
        m.fromAccount = actor;
        m.fromNick = name(actor);
        m.status = "success";
        m.noUnread = true;
        m.time = tick();
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        if (targets != null) a.add("targets", GSON.toJsonTree(targets));
        if (fields != null) a.add("fields", GSON.toJsonTree(fields));
        m.attach = a.toString();
        for (String acc : to) {
            Msg c = m.copy();
            c.direct = acc.equals(actor) ? "Out" : "In";
            deliver(box(acc), c, true);
        }
    }

    private void memberEvent(Team t, List<String> to, List<Member> changed) {
        for (String acc : to) event(box(acc), "member", "members", changed);
    }

    private Team createTeam(String id, String owner, String name, List<String> others, String ext) {
        Team t = new Team();
        t.id = id != null ? id : "t" + ++ids;
        t.owner = owner;
        t.ext = ext;
        List<String> all = new ArrayList<>();
        all.add(owner);
        for (String o : others) if (!all.contains(o)) all.add(o);
        for (String a : all) {
            Member m = new Member();
            m.tid = t.id;
            m.account = a;
            m.type = a.equals(owner) ? "Owner" : "Normal";
            t.members.put(a, m);
        }
        if (name == null || name.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (String a : all.subList(0, Math.min(3, all.size()))) names.add(name(a));
            name = String.join("、", names);
        }
        t.name = name;
        teams.put(t.id, t);
        if (all.size() > 1) notice(t, owner, all, "InviteMember", all.subList(1, all.size()), null);
        return t;
    }

    private void leave(Team t, String acc, List<String> notifyAlso) {
        List<String> to = t.active();
        for (String a : notifyAlso) if (!to.contains(a)) to.add(a);
        notice(t, acc, to, "LeaveTeam", List.of(acc), null);
        t.members.get(acc).active = false;
    }

    private void dismiss(Team t, String actor) {
        List<String> all = t.active();
        List<String> targets = new ArrayList<>(all);
        targets.remove(actor);
        notice(t, actor, all, "DismissTeam", targets.isEmpty() ? all : targets, null);
        t.valid = false;
        for (Member m : t.members.values()) m.active = false;
    }

    private SysMsg sysmsg(String from, String to, String content, String event) {
        SysMsg s = new SysMsg();
        s.messageId = ++ids;
        s.time = tick();
        s.fromAccount = from;
        s.targetId = to;
        s.content = content;
        s.attach = Map.of("account", from, "event", event);
        Box b = box(to);
        b.sysmsgs.add(s);
        event(b, "sysmsg", "sysmsg", s);
        s.seq = seq;
        return s;
    }

    private void custom(String to, Map<String, Object> content) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("sessionId", to);
        n.put("time", tick());
        n.put("content", GSON.toJson(content));
        event(box(to), "custom", "custom", n);
    }

    private static Integer intOrNull(Object o) {
        try { return o == null ? null : Integer.valueOf(String.valueOf(o)); } catch (NumberFormatException e) { return null; }
    }

    // ------------------------------------------------------------------ state derived from the Store

    private Map<String, String> friendsOf(String acc) {
        Map<String, String> out = new LinkedHashMap<>();
        User u = store.userByImId(acc);
        if (u != null) for (User f : store.friendsOf(u.userId)) {
            String alias = store.remarkName(u.userId, f.userId);
            out.put(f.imId, alias == null ? "" : alias);
        }
        return out;
    }

    private Map<String, String> profiles() {
        Map<String, String> out = new HashMap<>();
        for (User u : store.users()) out.put(u.imId, u.nickName + "\n" + u.avatar);
        return out;
    }

    private static List<Map<String, String>> friendList(Map<String, String> friends, List<String> only) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, String> e : friends.entrySet())
            if (only == null || only.contains(e.getKey())) out.add(Map.of("account", e.getKey(), "alias", e.getValue()));
        return out;
    }

    /** Friend and profile changes since the last poll of b become friend / user events. */
    private void diff(Box b) {
        Map<String, String> now = friendsOf(b.acc);
        if (b.friends != null && !now.equals(b.friends)) {
            List<String> changed = new ArrayList<>(), deleted = new ArrayList<>();
            for (Map.Entry<String, String> e : now.entrySet()) if (!e.getValue().equals(b.friends.get(e.getKey()))) changed.add(e.getKey());
            for (String f : b.friends.keySet()) if (!now.containsKey(f)) deleted.add(f);
            event(b, "friend", "friend", Map.of("addedOrUpdated", friendList(now, changed), "deleted", deleted));
        }
        b.friends = now;
        Map<String, String> p = profiles();
        if (b.profiles != null && !p.equals(b.profiles)) {
            List<Object> users = new ArrayList<>();
            for (Map.Entry<String, String> e : p.entrySet())
                if (!e.getValue().equals(b.profiles.get(e.getKey()))) users.add(userInfo(e.getKey()));
            event(b, "user", "users", users);
        }
        b.profiles = p;
    }

    private Map<String, Object> userInfo(String acc) {
        User u = store.userByImId(acc);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("account", acc);
        m.put("name", u.nickName);
        m.put("avatar", u.avatar);
        return m;
    }

    /** Referral teams follow the Store: status changes become tips, members joining/leaving notifications. */
    private void syncReferrals() {
        List<Object[]> changes = new ArrayList<>();
        synchronized (store) {
            for (Store.Team st : store.teams.values()) {
                Team t = teams.get(st.teamId);
                if (st.type == 1 && t != null && t.valid)
                    changes.add(new Object[]{t, st.status, new ArrayList<>(st.memberImIds), st.demanderImId, st.brokerImId, st.supplierImId});
            }
        }
        for (Object[] c : changes) {
            Team t = (Team) c[0];
            int status = (Integer) c[1];
            @SuppressWarnings("unchecked") List<String> want = (List<String>) c[2];
            String demander = (String) c[3], broker = (String) c[4], supplier = (String) c[5];
            List<String> added = new ArrayList<>();
            for (String a : want) if (t.members.get(a) == null || !t.members.get(a).active) added.add(a);
            for (String a : added) {
                Member m = t.members.computeIfAbsent(a, k -> new Member());
                m.tid = t.id;
                m.account = a;
                m.active = true;
            }
            if (!added.isEmpty()) notice(t, broker, t.active(), "InviteMember", added, null);
            for (String a : t.active()) if (!want.contains(a)) leave(t, a, List.of());
            int shown = status == 0 ? 1 : status;
            if (shown == t.refStatus) continue;
            t.refStatus = shown;
            Msg m = new Msg();
            m.uuid = UUID.randomUUID().toString().replace("-", "");
            m.sessionId = t.id;
            m.sessionType = "Team";
            m.msgType = "tip";
            m.fromAccount = demander;
            m.fromNick = name(demander);
            m.status = "success";
            m.time = tick();
            m.remoteExt = new JsonObject();
            m.remoteExt.addProperty("referralStatus", shown);
            String[][] roles = {{"demanderImId", "demanderNickname", demander}, {"brokerImId", "brolerNickname", broker},
                    {"supplierImId", "supplierNickname", supplier}};
            for (String[] role : roles) {
                m.remoteExt.addProperty(role[0], role[2]);
                m.remoteExt.addProperty(role[1], name(role[2]));
            }
            List<String> to = t.active();
            for (String a : List.of(demander, broker, supplier)) if (t.members.containsKey(a) && !to.contains(a)) to.add(a);
            for (String a : to) {
                Msg x = m.copy();
                x.direct = a.equals(demander) ? "Out" : "In";
                deliver(box(a), x, true);
            }
            if (status == -1) dismiss(t, demander);
        }
    }

    /** Store events (fired after the API call that caused them). */
    private synchronized void onStoreEvent(String type, String fromId, String toId, Map<String, Object> data) {
        User from = store.userById(fromId), to = store.userById(toId);
        switch (type) {
            case "friendRequest":
                sysmsg(from.imId, to.imId, String.valueOf(data.get("descn")), "RECV_ADD_FRIEND_VERIFY_REQUEST");
                break;
            case "friendAdded":
                sysmsg(from.imId, to.imId, "", "RECV_AGREE_ADD_FRIEND");
                break;
            case "teamCreated":
                Store.Team st;
                synchronized (store) {
                    st = store.team(String.valueOf(data.get("teamId")));
                    if (st == null || teams.containsKey(st.teamId)) return;
                    st = copyOf(st);
                }
                Map<String, Object> ext = new LinkedHashMap<>();
                ext.put("groupType", st.type);
                if (st.type == 1) {
                    ext.put("demanderImId", st.demanderImId);
                    ext.put("brokerImId", st.brokerImId);
                    ext.put("supplierImId", st.supplierImId);
                }
                List<String> others = new ArrayList<>(st.memberImIds);
                others.remove(st.ownerImId);
                createTeam(st.teamId, st.ownerImId, null, others, GSON.toJson(ext));
                break;
            case "order":
                custom(to.imId, Map.of("time", tick(), "type", 100, "orderUserType", data.get("orderUserType"),
                        "orderEventType", Objects.requireNonNullElse(intOrNull(data.get("orderStatus")), 0)));
                break;
            case "wallet":
                custom(to.imId, Map.of("time", tick(), "type", 101,
                        "balanceType", Objects.requireNonNullElse(intOrNull(data.get("tradeType")), 0)));
                break;
            default:
        }
    }

    private static Store.Team copyOf(Store.Team s) {
        Store.Team c = new Store.Team();
        c.teamId = s.teamId;
        c.ownerImId = s.ownerImId;
        c.demanderImId = s.demanderImId;
        c.brokerImId = s.brokerImId;
        c.supplierImId = s.supplierImId;
        c.type = s.type;
        c.status = s.status;
        c.memberImIds.addAll(s.memberImIds);
        return c;
    }

    // ------------------------------------------------------------------ routes

    private void routes() {
        store.addListener(this::onStoreEvent);

        on("im/login.json", r -> {
            Box b = auth(r);
            b.friends = friendsOf(b.acc);
            b.profiles = profiles();
            return Map.of("seq", seq, "friends", friendList(b.friends, null));
        });
        // Delivery here is pulled: the client asks for the events above the last seq it saw,
        // whereas the NIM SDK has them pushed over its long connection.
        on("im/poll.json", r -> {
            Box b = auth(r);
            syncReferrals();
            diff(b);
            long after = Long.parseLong(Objects.requireNonNullElse(r.param("after"), "0"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : b.events) if ((Long) e.get("seq") > after) out.add(e);
            return Map.of("seq", seq, "events", out);
        });
        on("im/send.json", r -> {
            Box b = auth(r);
            Msg m = parse(r, b, true);
            List<String> to = new ArrayList<>();
            if ("P2P".equals(m.sessionType)) {
                User peer = store.userByImId(m.sessionId), me = store.userByImId(b.acc);
                if (peer == null) throw err(404, "no such account");
                if (store.isBlocked(peer.userId, me.userId)) {
                    deliver(b, m.copy(), false);
                    throw err(7101, "the peer has blacklisted you");
                }
                if (!peer.imId.equals(b.acc)) to.add(peer.imId);
            } else {
                Team t = myTeam(m.sessionId, b, false);
                for (String a : t.active()) if (!a.equals(b.acc)) to.add(a);
            }
            deliver(b, m.copy(), false);
            for (String a : to) deliver(box(a), incoming(m, a), true);
            return m;
        });
        on("im/save.json", r -> {
            Box b = auth(r);
            Msg m = parse(r, b, false);
            deliver(b, m, "true".equals(r.param("notify")));
            m.seq = 0; // saved by this device: its history has it at once
            return m;
        });
        server.route("im/upload.json", r -> {
            synchronized (this) { auth(r); }
            if (r.fileBytes() == null) throw err(414, "no file");
            String n = r.fileName() == null ? "" : r.fileName();
            String ext = n.contains(".") ? n.substring(n.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "") : "";
            return Map.of("url", server.saveFile(r, "im" + UUID.randomUUID().toString().replace("-", "") + ext, r.fileBytes()));
        });
        on("im/history.json", r -> {
            Box b = auth(r);
            String key = req(r, "sessionType") + "|" + req(r, "sessionId"), anchor = r.param("anchorUuid");
            List<String> types = list(r.param("types"));
            long anchorTime = Long.parseLong(Objects.requireNonNullElse(r.param("anchorTime"), "0"));
            long toTime = Long.parseLong(Objects.requireNonNullElse(r.param("toTime"), "0"));
            int limit = Integer.parseInt(Objects.requireNonNullElse(r.param("limit"), "100"));
            boolean old = !"QUERY_NEW".equals(r.param("direction"));
            List<Msg> all = new ArrayList<>();
            long upTo = Long.parseLong(Objects.requireNonNullElse(r.param("seq"), String.valueOf(seq)));
            for (Msg m : b.msgs) if (m.key().equals(key) && m.seq <= upTo) all.add(m);
            all.sort(Comparator.comparingLong(m -> m.time));
            int pos = -1;
            for (int i = 0; i < all.size(); i++) if (all.get(i).uuid.equals(anchor)) pos = i;
            List<Msg> out = new ArrayList<>();
            for (int i = 0; i < all.size(); i++) {
                Msg m = all.get(i);
                boolean side = pos >= 0 ? (old ? i < pos : i > pos) : old ? anchorTime == 0 || m.time < anchorTime : m.time > anchorTime;
                boolean bound = toTime == 0 || (old ? m.time >= toTime : m.time <= toTime);
                if (side && bound && (types.isEmpty() || types.contains(m.msgType))) out.add(m);
            }
            out = old ? out.subList(Math.max(0, out.size() - limit), out.size()) : out.subList(0, Math.min(limit, out.size()));
            out = new ArrayList<>(out);
            if (!"true".equals(r.param("asc"))) Collections.reverse(out);
            return out;
        });
        on("im/get.json", r -> {
            Box b = auth(r);
            List<Msg> out = new ArrayList<>();
            for (String u : list(r.param("uuids"))) for (Msg m : b.msgs) if (m.uuid.equals(u)) out.add(m);
            return out;
        });
        on("im/msg/status.json", r -> {
            Box b = auth(r);
            for (Msg m : b.msgs) if (m.uuid.equals(req(r, "uuid"))) m.status = req(r, "status");
            return null;
        });
        on("im/msg/delete.json", r -> {
            Box b = auth(r);
            String uuid = req(r, "uuid");
            b.msgs.removeIf(m -> m.uuid.equals(uuid));
            return null;
        });
        on("im/history/clear.json", r -> {
            Box b = auth(r);
            String key = req(r, "sessionType") + "|" + req(r, "sessionId");
            b.msgs.removeIf(m -> m.key().equals(key));
            return null;
        });
        on("im/recent.json", r -> {
            List<Recent> out = new ArrayList<>(auth(r).recents.values());
            out.sort((x, y) -> Long.compare(y.time, x.time));
            return out;
        });
        on("im/recent/delete.json", r -> {
            Box b = auth(r);
            Recent x = b.recents.remove(req(r, "sessionType") + "|" + req(r, "sessionId"));
            if (x != null) event(b, "recentDeleted", "recent", x);
            return null;
        });
        on("im/recent/read.json", r -> {
            Box b = auth(r);
            Recent x = b.recents.get(req(r, "sessionType") + "|" + req(r, "sessionId"));
            if (x != null && x.unreadCount > 0) {
                x.unreadCount = 0;
                event(b, "recent", "recents", List.of(x));
            }
            return null;
        });
        on("im/chatting.json", r -> {
            Box b = auth(r);
            String id = r.param("sessionId");
            b.chatting = id == null || id.isEmpty() ? null : "all".equals(id) ? "all" : r.param("sessionType") + "|" + id;
            Recent x = b.chatting == null ? null : b.recents.get(b.chatting);
            if (x != null && x.unreadCount > 0) {
                x.unreadCount = 0;
                event(b, "recent", "recents", List.of(x));
            }
            return null;
        });
        on("im/revoke.json", r -> {
            Box b = auth(r);
            String uuid = req(r, "uuid");
            Msg m = b.msgs.stream().filter(x -> x.uuid.equals(uuid)).findFirst().orElseThrow(() -> err(404, "no such message"));
            if (!b.acc.equals(m.fromAccount) || !"Out".equals(m.direct)) throw err(414, "only own sent messages can be revoked");
            if (tick() - m.time > REVOKE_LIMIT_MS) throw err(508, "revoke time limit exceeded");
            for (Box o : boxes.values()) {
                Msg c = o.msgs.stream().filter(x -> x.uuid.equals(uuid)).findFirst().orElse(null);
                if (c == null) continue;
                o.msgs.remove(c);
                if (o != b) event(o, "revoke", "revoke", Map.of("message", c));
            }
            return null;
        });
        on("im/sysmsg.json", r -> {
            Box b = auth(r);
            int offset = Integer.parseInt(Objects.requireNonNullElse(r.param("offset"), "0"));
            int limit = Integer.parseInt(Objects.requireNonNullElse(r.param("limit"), "100"));
            long upTo = Long.parseLong(Objects.requireNonNullElse(r.param("seq"), String.valueOf(seq)));
            List<SysMsg> all = new ArrayList<>();
            for (SysMsg s : b.sysmsgs) if (s.seq <= upTo) all.add(s);
            Collections.reverse(all);
            return new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit)));
        });
        on("im/sysmsg/status.json", r -> {
            Box b = auth(r);
            for (SysMsg s : b.sysmsgs) if (String.valueOf(s.messageId).equals(req(r, "id"))) s.status = req(r, "status");
            return null;
        });
        on("im/sysmsg/read.json", r -> {
            for (SysMsg s : auth(r).sysmsgs) s.unread = false;
            return null;
        });
        on("im/user.json", r -> {
            auth(r);
            List<Object> out = new ArrayList<>();
            for (String a : list(r.param("accounts"))) if (store.userByImId(a) != null) out.add(userInfo(a));
            return out;
        });
        on("im/notify.json", r -> {
            String to = req(r, "to");
            if (store.userByImId(to) == null) throw err(404, "no such account");
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("sessionId", to);
            n.put("time", tick());
            n.put("content", req(r, "content"));
            event(box(to), "custom", "custom", n);
            return null;
        });
        on("im/kick.json", r -> {
            String acc = req(r, "accid"), status = req(r, "status");
            if (!List.of("KICKOUT", "KICK_BY_OTHER_CLIENT", "FORBIDDEN").contains(status)) throw err(414, "bad status");
            event(box(acc), "online", "status", status);
            return null;
        });
        teamRoutes();
    }

    private void teamRoutes() {
        on("im/team/create.json", r -> {
            Box b = auth(r);
            List<String> others = list(r.param("members"));
            for (String a : others) if (store.userByImId(a) == null) throw err(404, "no such account " + a);
            return view(createTeam(null, b.acc, r.param("name"), others, r.param("ext")), b.acc);
        });
        on("im/team/get.json", r -> {
            Box b = auth(r);
            Team t = teams.get(req(r, "tid"));
            return t == null ? null : view(t, b.acc);
        });
        on("im/team/members.json", r -> {
            auth(r);
            Team t = team(req(r, "tid"));
            return members(t, t.active());
        });
        on("im/team/member.json", r -> {
            auth(r);
            return team(req(r, "tid")).members.get(req(r, "account"));
        });
        on("im/team/add.json", r -> {
            Box b = auth(r);
            Team t = myTeam(req(r, "tid"), b, false);
            List<String> added = new ArrayList<>();
            for (String a : list(req(r, "accounts"))) {
                if (store.userByImId(a) == null) throw err(404, "no such account " + a);
                Member m = t.members.computeIfAbsent(a, k -> new Member());
                if (m.account != null && m.active) continue;
                m.tid = t.id;
                m.account = a;
                m.type = "Normal";
                m.active = true;
                added.add(a);
            }
            if (!added.isEmpty()) {
                notice(t, b.acc, t.active(), "InviteMember", added, null);
                memberEvent(t, t.active(), members(t, added));
            }
            return added;
        });
        on("im/team/remove.json", r -> {
            Box b = auth(r);
            Team t = myTeam(req(r, "tid"), b, true);
            List<String> gone = new ArrayList<>();
            for (String a : list(req(r, "accounts"))) if (t.active().contains(a) && !a.equals(b.acc)) gone.add(a);
            if (gone.isEmpty()) throw err(414, "nobody to remove");
            notice(t, b.acc, t.active(), "KickMember", gone, null);
            for (String a : gone) t.members.get(a).active = false;
            memberEvent(t, t.active(), members(t, gone));
            return null;
        });
        on("im/team/quit.json", r -> {
            Box b = auth(r);
            Team t = myTeam(req(r, "tid"), b, false);
            if (b.acc.equals(t.owner)) throw err(802, "the owner must transfer or dismiss the team");
            leave(t, b.acc, List.of());
            return null;
        });
        on("im/team/transfer.json", r -> {
            Box b = auth(r);
            Team t = myTeam(req(r, "tid"), b, true);
            String to = req(r, "account");
            Member n = t.members.get(to);
            if (n == null || !n.active || to.equals(b.acc)) throw err(414, "the new owner must be another member");
            t.owner = to;
            n.type = "Owner";
            t.members.get(b.acc).type = "Normal";
            notice(t, b.acc, t.active(), "TransferOwner", List.of(to), null);
            memberEvent(t, t.active(), members(t, List.of(b.acc, to)));
            if ("true".equals(r.param("quit"))) leave(t, b.acc, List.of());
            return members(t, t.active());
        });
        on("im/team/dismiss.json", r -> {
            Box b = auth(r);
            dismiss(myTeam(req(r, "tid"), b, true), b.acc);
            return null;
        });
        on("im/team/update.json", r -> {
            Box b = auth(r);
            Team t = myTeam(req(r, "tid"), b, false);
            t.name = req(r, "name");
            notice(t, b.acc, t.active(), "UpdateTeam", null, Map.of("Name", t.name));
            return null;
        });
        on("im/team/mute.json", r -> {
            Box b = auth(r);
            String type = req(r, "notifyType");
            if (!List.of("All", "Manager", "Mute").contains(type)) throw err(414, "bad notifyType");
            myTeam(req(r, "tid"), b, false).members.get(b.acc).notify = type;
            return null;
        });
        on("im/team/nick.json", r -> {
            Box b = auth(r);
            Team t = myTeam(req(r, "tid"), b, false);
            t.members.get(b.acc).teamNick = r.param("nick");
            memberEvent(t, t.active(), members(t, List.of(b.acc)));
            return null;
        });
    }
}
