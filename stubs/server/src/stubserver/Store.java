// Part of the backend stand-in for the app's server, which can't be had: all state, in memory
// (api.md §4), plus the relation rules (friends, levels, relation privacy, blocks) and money moves.
//
// Methods the IM part may use (all synchronized on this Store, safe from any thread):
//   User userById(String userId), userByImId(String imId), userByPhone(String phone)  -> null if unknown
//   List<User> users()                                  all accounts, oldest first
//   boolean areFriends(String userIdA, String userIdB)   friendship (always mutual)
//   List<User> friendsOf(String userId)                  the user's friends
//   String remarkName(String ownerId, String friendId)   owner's remark for a friend, or null
//   boolean isBlocked(String ownerId, String targetId)   owner has put target on the blacklist
//   List<FriendRequest> friendRequestsTo(String userId)  pending friend requests (friend/friendRequest.json)
//   Team team(String teamId), List<Team> teamsOf(String imId)  teams made by user/create*Team.json
//   void addListener(Listener l)  events, fired after the API call that caused them, outside the lock:
//     "friendRequest" (from requester to target, data {descn}), "friendAdded" (accepter -> requester),
//     "friendDeleted", "teamCreated" (owner -> null, data {teamId}),
//     "order" (actor -> counterpart, data {orderNo, orderStatus, orderUserType}), "wallet" (null -> user).
// User fields are public; treat them as read-only.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Store {
    public interface Listener { void onEvent(String type, String fromUserId, String toUserId, Map<String, Object> data); }

    public static final class FriendRequest {
        public final String fromId, toId, descn;
        public final long createdAt;
        FriendRequest(String fromId, String toId, String descn, long createdAt) {
            this.fromId = fromId; this.toId = toId; this.descn = descn; this.createdAt = createdAt;
        }
    }

    /** A chat team; type 0 normal, 1 referral (status, progress and the three roles per api.md §4.5). */
    public static final class Team {
        public String teamId, ownerImId, demanderImId, brokerImId, supplierImId;
        public int type, status;
        public final Set<String> memberImIds = new LinkedHashSet<>();
        final List<String> progress = new ArrayList<>();
    }

    /** My side of a friendship with one friend. */
    static final class Rel { int friendType, privacy; String remarkName; List<String> privacyPhones = new ArrayList<>(); long createdAt, modifiedAt; }
    static final class Card { final Map<String, String> fields = new HashMap<>(); long createdAt, modifiedAt; }
    static final class Tag { String id, ownerId, name; final Set<String> phones = new LinkedHashSet<>(); }
    static final class Image { String id, ownerId, modelId, url; int type; long createdAt; }
    static final class Comment { String targetId, authorId, content; int kind, starLevel, anonymous; long createdAt; }
    static final class Sms { String phone, method, code; long expiresAt; }
    static final class PointRecord { String userId, title; int points; long createdAt; }
    static final class Ability {
        String id, ownerId, name, content, tagId, perPrice, perPriceUnit, totalPriceStart, totalPriceEnd, cityCode, type;
        int priceType, modeCode, status = 1; // status 1 on sale, 2 sold out, 0 deleted
        long createdAt;
        final List<String> imageIds = new ArrayList<>();
    }
    static final class Need {
        String id, ownerId, name, content, tagId, expiryDate, isVisible = "0", reward;
        int cityCode = 100101, status = 1;
        boolean deleted;
        long createdAt;
        final List<String> imageIds = new ArrayList<>();
    }
    static final class Order {
        String orderNo, abilityId, title, icon, sellerId, buyerId, description, targetDate, status, paymentType;
        BigDecimal amount, refunded = BigDecimal.ZERO;
        long createdAt, receivingAt, fulfilledAt, payDeadline, confirmDeadline;
        int payQueryCount;
        boolean settled;
        final List<Object[]> progress = new ArrayList<>(); // {content, createdAt}, newest first
        final List<Map<String, Object>> refunds = new ArrayList<>();
        final Map<Integer, Map<String, Object>> feedback = new HashMap<>(); // userType -> feedback
    }
    static final class Bill {
        String id, userId, title, tradeType, tradeTypeDisplay, amount, balance, orderNo, paymentMode, counterpartId, remarks;
        int inOrOut;
        long createdAt;
    }

    // ---- state ----
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();          // login token -> userId
    final Map<String, String> deviceSecrets = new HashMap<>();   // deviceId -> accessToken
    final Map<String, Sms> sms = new HashMap<>();                // phone|method -> code
    final Map<String, Sms> lastSms = new HashMap<>();            // phone -> last code sent
    final Map<String, Map<String, Rel>> rels = new HashMap<>();  // owner -> friend -> my side
    final Map<String, Map<String, Long>> tombstones = new HashMap<>(); // owner -> ex-friend -> time
    final Map<String, Card> cards = new HashMap<>();             // owner|contactPhone
    final Map<String, FriendRequest> requests = new LinkedHashMap<>(); // from|to
    final Map<String, Tag> tags = new LinkedHashMap<>();
    final Map<String, Integer> blocks = new HashMap<>();         // owner|targetPhone -> block type
    final Map<String, Set<String>> wanted = new HashMap<>();     // userId -> wanted ability tag ids
    final Map<String, Ability> abilities = new LinkedHashMap<>();
    final Map<String, Need> needs = new LinkedHashMap<>();
    final Map<String, Image> images = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Bill> bills = new ArrayList<>();
    final List<PointRecord> pointRecords = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>();           // {userId, content, time}
    final Map<String, Integer> searchCounts = new HashMap<>();
    final Map<String, Team> teams = new LinkedHashMap<>();

    // ---- seed data (api.md §4.7) ----
    final Map<String, String> tagNames = new LinkedHashMap<>();
    final Map<String, List<String>> tagTree = new LinkedHashMap<>(); // parent id -> leaf ids
    final Map<String, String> hotWords = new LinkedHashMap<>();      // id -> words
    final String hotWordsUpdateTime = "1";
    final Map<String, Object> appVersion = m("versionCode", "19", "downloadUrl", "", "versionDesc", "1.1.8",
            "systemVersion", "1.1.8", "forcedUpdate", "0");
    final Map<Integer, String> cancelReasons = new LinkedHashMap<>();
    final long seededAt = System.currentTimeMillis();
    final String searchHint = "搜索技能、需求";
    final Map<Integer, String> cityNames = new HashMap<>();
    static final BigDecimal START_BALANCE = new BigDecimal("1000.00");

    private long clock, seq = 10000;
    private final SecureRandom random = new SecureRandom();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<Object[]> pendingEvents = new ArrayList<>();

    Store() {
        String[][] tree = {{"设计", "UI设计", "平面设计", "Logo设计"}, {"编程", "安卓开发", "后端开发", "网站开发"},
                {"教育", "英语辅导", "数学辅导", "钢琴教学"}, {"生活服务", "搬家", "保洁", "摄影"}};
        for (String[] group : tree) {
            String parent = nextId();
            tagNames.put(parent, group[0]);
            List<String> leaves = new ArrayList<>();
            for (int i = 1; i < group.length; i++) { String id = nextId(); tagNames.put(id, group[i]); leaves.add(id); }
            tagTree.put(parent, leaves);
        }
        for (String w : new String[]{"设计", "开发", "辅导", "摄影", "英语"}) hotWords.put(nextId(), w);
        String[] reasons = {"不想要了", "订单信息填写错误", "卖家无法提供服务", "已找到其他服务者", "其他原因"};
        for (int i = 0; i < reasons.length; i++) cancelReasons.put(i + 1, reasons[i]);
        String[][] cities = {{"110100", "北京市"}, {"310100", "上海市"}, {"440100", "广州市"}, {"440300", "深圳市"},
                {"330100", "杭州市"}, {"510100", "成都市"}, {"610100", "西安市"}, {"420100", "武汉市"}};
        for (String[] c : cities) cityNames.put(Integer.parseInt(c[0]), c[1]);
    }

    // ---- API for the IM part ----
    public synchronized User userById(String id) { return id == null ? null : users.get(id); }
    public synchronized User userByImId(String imId) {
        for (User u : users.values()) if (u.imId.equals(imId)) return u;
        return null;
    }
    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }
    public synchronized List<User> users() { return new ArrayList<>(users.values()); }
    public synchronized boolean areFriends(String a, String b) { return rel(a, b) != null; }
    public synchronized List<User> friendsOf(String userId) {
        List<User> out = new ArrayList<>();
        for (String id : rels.getOrDefault(userId, Map.of()).keySet()) out.add(users.get(id));
        return out;
    }
    public synchronized String remarkName(String ownerId, String friendId) {
        Rel r = rel(ownerId, friendId);
        return r == null ? null : r.remarkName;
    }
    public synchronized boolean isBlocked(String ownerId, String targetId) {
        User t = users.get(targetId);
        return t != null && blocks.containsKey(ownerId + "|" + t.phone);
    }
    public synchronized List<FriendRequest> friendRequestsTo(String userId) {
        List<FriendRequest> out = new ArrayList<>();
        for (FriendRequest r : requests.values()) if (r.toId.equals(userId)) out.add(r);
        return out;
    }
    public synchronized Team team(String teamId) { return teamId == null ? null : teams.get(teamId); }
    public synchronized List<Team> teamsOf(String imId) {
        List<Team> out = new ArrayList<>();
        for (Team t : teams.values()) if (t.memberImIds.contains(imId)) out.add(t);
        return out;
    }
    public void addListener(Listener l) { listeners.add(l); }

    // ---- events ----
    synchronized void emit(String type, String from, String to, Map<String, Object> data) {
        pendingEvents.add(new Object[]{type, from, to, data});
    }

    @SuppressWarnings("unchecked")
    void flushEvents() {
        List<Object[]> events;
        synchronized (this) { events = new ArrayList<>(pendingEvents); pendingEvents.clear(); }
        for (Object[] e : events)
            for (Listener l : listeners) {
                try { l.onEvent((String) e[0], (String) e[1], (String) e[2], (Map<String, Object>) e[3]); }
                catch (RuntimeException ex) { ex.printStackTrace(); }
            }
    }

    // ---- ids, clock, formats ----
    synchronized String nextId() { return String.valueOf(++seq); }
    /** Strictly increasing milliseconds, so "changed since" comparisons never miss an update. */
    synchronized long tick() { clock = Math.max(System.currentTimeMillis(), clock + 1); return clock; }
    String randomHex(int bytes) { byte[] b = new byte[bytes]; random.nextBytes(b); return HexFormat.of().formatHex(b); }
    int randomInt(int bound) { return random.nextInt(bound); }

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZONE);
    static String time(long ms) { return ms == 0 ? null : TIME.format(Instant.ofEpochMilli(ms)); }
    static LocalDate today() { return LocalDate.now(ZONE); }
    static String money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** A JSON object from key/value pairs, in order. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    String cityName(int code) {
        if (code == 0 || code == 100101) return "";
        String n = cityNames.get(code);
        return n != null ? n : cityNames.getOrDefault(code / 100 * 100, String.valueOf(code));
    }

    // ---- relations ----
    Rel rel(String owner, String friend) { return rels.getOrDefault(owner, Map.of()).get(friend); }
    boolean blocked(String ownerId, String phone) { return blocks.containsKey(ownerId + "|" + phone); }
    /** Either user has blocked the other. */
    boolean blockedEither(User a, User b) { return blocked(a.userId, b.phone) || blocked(b.userId, a.phone); }

    /** Whether viewer may see that owner and friend are friends (relation privacy, api.md §4.3). */
    boolean relationVisible(String owner, String friend, User viewer) {
        if (viewer.userId.equals(owner) || viewer.userId.equals(friend)) return true;
        return sideVisible(rel(owner, friend), viewer) && sideVisible(rel(friend, owner), viewer);
    }

    private static boolean sideVisible(Rel r, User viewer) {
        if (r == null) return false;
        switch (r.privacy) {
            case 1: return false;
            case 2: return !r.privacyPhones.contains(viewer.phone);
            case 3: return r.privacyPhones.contains(viewer.phone);
            default: return true;
        }
    }

    /** Friends of both me and t whose relation with t I may see. */
    List<User> commonFriends(User me, User t) {
        List<User> out = new ArrayList<>();
        for (String c : rels.getOrDefault(me.userId, Map.of()).keySet()) {
            User cu = users.get(c);
            if (!c.equals(t.userId) && rel(c, t.userId) != null && relationVisible(c, t.userId, me) && !blockedEither(me, cu)) out.add(cu);
        }
        return out;
    }

    /** 1 friend, 2 friend of a friend (through a visible relation), 0 otherwise. */
    int level(User me, User t) {
        if (me == null || me == t) return 0;
        if (rel(me.userId, t.userId) != null) return 1;
        return commonFriends(me, t).isEmpty() ? 0 : 2;
    }

    void befriend(User a, User b) {
        long now = tick();
        for (User[] p : new User[][]{{a, b}, {b, a}}) {
            if (rel(p[0].userId, p[1].userId) == null) {
                Rel r = new Rel();
                r.createdAt = r.modifiedAt = now;
                rels.computeIfAbsent(p[0].userId, k -> new LinkedHashMap<>()).put(p[1].userId, r);
            }
            tombstones.getOrDefault(p[0].userId, new HashMap<>()).remove(p[1].userId);
            requests.remove(p[0].userId + "|" + p[1].userId);
        }
    }

    void unfriend(User a, User b) {
        long now = tick();
        for (User[] p : new User[][]{{a, b}, {b, a}}) {
            rels.getOrDefault(p[0].userId, new HashMap<>()).remove(p[1].userId);
            tombstones.computeIfAbsent(p[0].userId, k -> new HashMap<>()).put(p[1].userId, now);
            for (Tag t : tags.values()) if (t.ownerId.equals(p[0].userId)) t.phones.remove(p[1].phone);
        }
    }

    // ---- money and points ----
    /** Records a bill for u; the balance after it is u's available balance at that moment. */
    Bill bill(User u, int inOrOut, String tradeType, String display, String title, BigDecimal amount, String orderNo,
              String paymentMode, String counterpartId, String remarks) {
        Bill b = new Bill();
        b.id = nextId(); b.userId = u.userId; b.inOrOut = inOrOut; b.tradeType = tradeType; b.tradeTypeDisplay = display;
        b.title = title; b.amount = money(amount); b.balance = money(u.available); b.orderNo = orderNo;
        b.paymentMode = paymentMode; b.counterpartId = counterpartId; b.remarks = remarks; b.createdAt = tick();
        bills.add(b);
        emit("wallet", null, u.userId, m("tradeType", tradeType, "amount", b.amount));
        return b;
    }

    void addPoints(User u, int points, String title) {
        u.points += points;
        PointRecord r = new PointRecord();
        r.userId = u.userId; r.title = title; r.points = points; r.createdAt = tick();
        pointRecords.add(r);
    }

    static <T> List<T> reversed(List<T> list) { List<T> out = new ArrayList<>(list); Collections.reverse(out); return out; }
}
