// Part of the backend stand-in for the app's server, which can't be had: ability tags, abilities,
// needs, their messages, discovery, search and hot words (api.md §3.6-3.8).
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static stubserver.Store.m;

final class MarketApi {
    private MarketApi() { }

    static Store.Ability myAbility(Store s, User me, String id) throws ApiException {
        Store.Ability a = s.abilities.get(id);
        if (a == null || a.status == 0) throw new ApiException("ability not found");
        if (!a.ownerId.equals(me.userId)) throw new ApiException("not your ability");
        return a;
    }

    static Store.Need myNeed(Store s, User me, String id) throws ApiException {
        Store.Need n = s.needs.get(id);
        if (n == null || n.deleted) throw new ApiException("need not found");
        if (!n.ownerId.equals(me.userId)) throw new ApiException("not your need");
        return n;
    }

    /** The viewer: userId, else userPhone (discovery is also asked before login), else null. */
    private static User viewer(Store s, Request r) {
        User me = r.userOrNull();
        return me != null || r.opt("userPhone") == null ? me : s.userByPhone(r.opt("userPhone"));
    }

    private static List<Object> images(Store s, List<String> ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) out.add(m("id", id, "url", s.images.get(id).url, "imageUrl", s.images.get(id).url));
        return out;
    }

    private static List<String> icons(Store s, List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) out.add(s.images.get(id).url);
        return out;
    }

    private static Map<String, Object> tag(Store s, String id) { return id == null ? null : m("id", id, "name", s.tagNames.get(id)); }

    private static int count(Store s, String targetId, int kind) {
        int n = 0;
        for (Store.Comment c : s.comments) if (c.targetId.equals(targetId) && c.kind == kind) n++;
        return n;
    }

    /** AbilityEntity and MyPublishAbilityEntity fields in one object. */
    static Map<String, Object> ability(Store s, User me, Store.Ability a, boolean full) {
        User o = s.users.get(a.ownerId);
        int city = parseInt(a.cityCode, 100101);
        return m("id", a.id, "abilityId", a.id, "userId", o.userId, "phone", o.phone, "abilityName", a.name,
                "abilityContent", a.content, "abilityIconList", icons(s, a.imageIds), "imageList", images(s, a.imageIds),
                "abilityTag", tag(s, a.tagId), "abilityTagName", s.tagNames.get(a.tagId), "serviceModeCode", a.modeCode,
                "serviceCityCode", a.cityCode, "serviceMode", m("code", a.modeCode, "cityCode", a.cityCode, "cityName", s.cityName(city)),
                "type", parseInt(a.type, 1), "status", a.status,
                "abilityOwner", full ? FriendApi.detail(s, me, o) : FriendApi.user(s, me, o), "createTime", Store.time(a.createdAt),
                "messageCount", String.valueOf(count(s, a.id, 0)), "evaluationCount", String.valueOf(count(s, a.id, 1)),
                "priceType", a.priceType, "perPrice", a.perPrice, "perPriceUnit", a.perPriceUnit,
                "totalPriceStart", a.totalPriceStart, "totalPriceEnd", a.totalPriceEnd);
    }

    /** NeedEntity and RequirementEntity fields in one object. */
    static Map<String, Object> need(Store s, User me, Store.Need n, boolean full) {
        User o = s.users.get(n.ownerId);
        String city = String.valueOf(n.cityCode);
        return m("needId", n.id, "id", n.id, "needName", n.name, "content", n.content, "isVisible", n.isVisible,
                "status", n.status, "reward", n.reward, "expiryDate", n.expiryDate, "serviceCityCode", n.cityCode, "cityCode", city,
                "serviceMode", m("code", n.cityCode == 100101 ? 0 : 1, "cityCode", city, "cityName", s.cityName(n.cityCode)),
                "abilityTagId", n.tagId, "abilityTagName", n.tagId == null ? null : s.tagNames.get(n.tagId), "abilityTag", tag(s, n.tagId),
                "needIconList", icons(s, n.imageIds), "imageList", images(s, n.imageIds),
                "needOwner", full ? FriendApi.detail(s, me, o) : FriendApi.user(s, me, o), "createTime", Store.time(n.createdAt),
                "messageCount", String.valueOf(count(s, n.id, 0)));
    }

    static int parseInt(String v, int def) {
        try { return Integer.parseInt(v); } catch (NumberFormatException | NullPointerException e) { return def; }
    }

    private static boolean onSale(Store s, User me, Store.Ability a) {
        return a.status == 1 && (me == null || !s.blockedEither(me, s.users.get(a.ownerId)));
    }

    private static boolean canSee(Store s, User me, Store.Need n) {
        if (n.deleted) return false;
        if (me != null && me.userId.equals(n.ownerId)) return true;
        User o = s.users.get(n.ownerId);
        return (n.isVisible.equals("0") || me != null && s.rel(me.userId, o.userId) != null) && (me == null || !s.blockedEither(me, o));
    }

    /** Visible, open (status 1) and not expired. */
    private static boolean listed(Store s, User me, Store.Need n) {
        return canSee(s, me, n) && n.status == 1 && !LocalDate.parse(n.expiryDate).isBefore(Store.today());
    }

    private static List<Object> abilities(Store s, User me, Predicate<Store.Ability> p) {
        List<Object> out = new ArrayList<>();
        for (Store.Ability a : Store.reversed(new ArrayList<>(s.abilities.values()))) if (p.test(a)) out.add(ability(s, me, a, false));
        return out;
    }

    private static List<Object> needs(Store s, User me, Predicate<Store.Need> p) {
        List<Object> out = new ArrayList<>();
        for (Store.Need n : Store.reversed(new ArrayList<>(s.needs.values()))) if (p.test(n)) out.add(need(s, me, n, false));
        return out;
    }

    private static boolean matches(Store s, Store.Ability a, String word) {
        String w = word.toLowerCase(), tag = s.tagNames.getOrDefault(a.tagId, "");
        return a.name.toLowerCase().contains(w) || a.content.toLowerCase().contains(w) || tag.toLowerCase().contains(w);
    }

    private static String hotWord(Store s, Request r) throws ApiException {
        String w = s.hotWords.get(r.req("hotWordsId"));
        if (w == null) throw new ApiException("hot word not found");
        return w;
    }

    private static Object comments(Store s, Request r, String targetId, int kind) throws ApiException {
        List<Object> list = new ArrayList<>();
        for (Store.Comment c : Store.reversed(s.comments)) {
            if (!c.targetId.equals(targetId) || c.kind != kind) continue;
            User u = s.users.get(c.authorId);
            boolean anon = c.anonymous == 1;
            list.add(m("userId", anon ? null : u.userId, "avatar", anon ? null : u.avatar, "nickName", anon ? "Anonymous" : u.nickName,
                    "content", c.content, "createTime", Store.time(c.createdAt), "isAnonymous", c.anonymous,
                    "starLevel", kind == 1 ? c.starLevel : null, "phone", anon ? null : u.phone));
        }
        return m("hotComment", new ArrayList<>(), "latestComment", r.page(list), "count", String.valueOf(list.size()));
    }

    static void addComment(Store s, String targetId, int kind, User author, String content, int star, int anonymous) {
        Store.Comment c = new Store.Comment();
        c.targetId = targetId; c.kind = kind; c.authorId = author.userId; c.content = content; c.starLevel = star;
        c.anonymous = anonymous; c.createdAt = s.tick();
        s.comments.add(c);
    }

    private static String message(Request r) throws ApiException {
        String c = r.req("content");
        if (c.length() > 200) throw new ApiException("message too long (max 200)");
        return c;
    }

    private static String price(Request r, String name) throws ApiException {
        try {
            BigDecimal v = new BigDecimal(r.req(name));
            if (v.signum() < 0 || v.compareTo(new BigDecimal("99999999.99")) > 0) throw new ApiException("bad price " + name);
            return Store.money(v);
        } catch (NumberFormatException e) { throw new ApiException("bad price " + name); }
    }

    /** Reads the publish form of abilityDetail add/update into a. */
    private static void fill(Store s, Request r, Store.Ability a) throws ApiException {
        String name = r.req("abilityName"), content = r.req("abilityContent"), tagId = r.req("abilityTagId");
        if (name.length() > 30 || content.length() > 500) throw new ApiException("title or description too long");
        if (!s.tagNames.containsKey(tagId)) throw new ApiException("unknown ability tag");
        int type = r.intParam("priceType", 0), mode = r.intParam("serviceModeCode", 0);
        if (mode < 0 || mode > 2) throw new ApiException("bad serviceModeCode");
        String city = r.opt("serviceCityCode");
        if (mode != 0 && (city == null || city.equals("100101"))) throw new ApiException("please choose a service city");
        if (type == 1) {
            a.totalPriceStart = price(r, "totalPriceStart"); a.totalPriceEnd = price(r, "totalPriceEnd");
            if (new BigDecimal(a.totalPriceStart).compareTo(new BigDecimal(a.totalPriceEnd)) > 0) throw new ApiException("price range is reversed");
            a.perPrice = a.perPriceUnit = null;
        } else if (type == 2) {
            a.perPrice = price(r, "perPrice"); a.perPriceUnit = r.opt("perPriceUnit");
            a.totalPriceStart = a.totalPriceEnd = null;
        } else throw new ApiException("bad priceType");
        a.name = name; a.content = content; a.tagId = tagId; a.priceType = type; a.modeCode = mode;
        a.cityCode = city == null ? "100101" : city; a.type = r.opt("type") == null ? "1" : r.opt("type");
    }

    /** Reads the publish form of addNeed/updateNeed into n. */
    private static void fill(Store s, Request r, Store.Need n) throws ApiException {
        String name = r.req("needName"), content = r.req("content"), tagId = r.opt("abilityTagId"), vis = r.req("isVisible");
        if (name.length() > 30 || content.length() > 500) throw new ApiException("title or description too long");
        if (tagId != null && !s.tagNames.containsKey(tagId)) throw new ApiException("unknown ability tag");
        if (!vis.equals("0") && !vis.equals("1")) throw new ApiException("bad isVisible");
        int status = r.intParam("status", 1);
        if (status != 1 && status != 2) throw new ApiException("bad status");
        try {
            if (LocalDate.parse(r.req("expiryDate")).isBefore(Store.today())) throw new ApiException("the expiry date has passed");
        } catch (java.time.format.DateTimeParseException e) { throw new ApiException("bad expiryDate"); }
        n.name = name; n.content = content; n.tagId = tagId; n.isVisible = vis; n.status = status;
        n.expiryDate = r.req("expiryDate"); n.cityCode = r.intParam("cityCode", 100101);
    }

    static void register(Server srv) {
        Store s = srv.store();

        // ---- tags and interests ----
        srv.api("vein/ability/getAbilityTagTree.json", r -> {
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : s.tagTree.entrySet()) {
                List<Object> children = new ArrayList<>();
                for (String c : e.getValue()) children.add(m("id", c, "name", s.tagNames.get(c), "abilityTagName", s.tagNames.get(c)));
                out.add(m("id", e.getKey(), "name", s.tagNames.get(e.getKey()), "abilityTagName", s.tagNames.get(e.getKey()), "children", children));
            }
            return out;
        });
        srv.api("vein/ability/getAbilityWanted.json", r -> {
            List<Object> out = new ArrayList<>();
            for (String id : s.wanted.getOrDefault(r.user().userId, Set.of())) out.add(m("id", id, "name", s.tagNames.get(id), "abilityTagName", s.tagNames.get(id)));
            return out;
        });
        srv.api("vein/ability/addAbilityWanted.json", r -> {
            User me = r.user();
            String id = r.req("abilityTagId");
            if (!s.tagNames.containsKey(id)) throw new ApiException("unknown ability tag");
            s.wanted.computeIfAbsent(me.userId, k -> new LinkedHashSet<>()).add(id);
            return null;
        });
        srv.api("vein/ability/deleteAbilityWanted.json", r -> {
            s.wanted.getOrDefault(r.user().userId, new HashSet<>()).remove(r.req("abilityTagId"));
            return null;
        });

        // ---- abilities ----
        srv.api("vein/ability/addAbilityDetail.json", r -> {
            User me = r.user();
            Store.Ability a = new Store.Ability();
            fill(s, r, a);
            a.id = s.nextId(); a.ownerId = me.userId; a.createdAt = s.tick();
            s.abilities.put(a.id, a);
            return ability(s, me, a, false);
        });
        srv.api("vein/ability/updateAbilityDetail.json", r -> { User me = r.user(); fill(s, r, myAbility(s, me, r.req("id"))); return null; });
        srv.api("vein/ability/getAbilityList.json", r -> {
            User me = r.user();
            User t = s.userById(r.opt("queryUserId"));
            if (t == null && r.opt("queryPhone") != null) t = s.userByPhone(r.opt("queryPhone"));
            if (t == null && r.opt("queryImId") != null) t = s.userByImId(r.opt("queryImId"));
            if (t == null) throw new ApiException("user not found");
            String owner = t.userId;
            boolean mine = t == me;
            return abilities(s, me, a -> a.ownerId.equals(owner) && (mine ? a.status != 0 : onSale(s, me, a)));
        });
        srv.api("vein/ability/underCarriageAbility.json", r -> { myAbility(s, r.user(), r.req("abilityId")).status = 2; return null; });
        srv.api("vein/ability/deleteAbilityDetail.json", r -> { myAbility(s, r.user(), r.req("abilityId")).status = 0; return null; });
        srv.api("vein/ability/getAbilityDetail.json", r -> {
            User me = r.user();
            Store.Ability a = s.abilities.get(r.req("abilityId"));
            if (a == null || a.status == 0 || !a.ownerId.equals(me.userId) && s.blockedEither(me, s.users.get(a.ownerId)))
                throw new ApiException("ability not found");
            return ability(s, me, a, true);
        });
        srv.api("vein/ability/getAbilityComment.json", r -> {
            Store.Ability a = s.abilities.get(r.req("abilityId"));
            if (a == null) throw new ApiException("ability not found");
            return comments(s, r, a.id, r.intParam("type", 0) == 1 ? 1 : 0);
        });
        srv.api("vein/ability/addAbilityComment.json", r -> {
            User me = r.user();
            Store.Ability a = s.abilities.get(r.req("abilityId"));
            if (a == null || a.status == 0) throw new ApiException("ability not found");
            addComment(s, a.id, 0, me, message(r), 0, 0);
            return null;
        });

        // ---- needs ----
        srv.api("vein/need/addNeed.json", r -> {
            User me = r.user();
            Store.Need n = new Store.Need();
            fill(s, r, n);
            n.id = s.nextId(); n.ownerId = me.userId; n.createdAt = s.tick();
            s.needs.put(n.id, n);
            return need(s, me, n, false);
        });
        srv.api("vein/need/updateNeed.json", r -> { User me = r.user(); fill(s, r, myNeed(s, me, r.req("id"))); return null; });
        srv.api("vein/need/getNeedList.json", r -> {
            User me = r.user();
            User t = s.userById(r.opt("queryUserId"));
            if (t == null && r.opt("queryImId") != null) t = s.userByImId(r.opt("queryImId"));
            if (t == null) throw new ApiException("user not found");
            String owner = t.userId;
            boolean mine = t == me;
            return r.page(needs(s, me, n -> n.ownerId.equals(owner) && (mine ? !n.deleted : listed(s, me, n))));
        });
        srv.api("vein/need/deleteNeed.json", r -> { myNeed(s, r.user(), r.req("needId")).deleted = true; return null; });
        srv.api("vein/need/addSimpleNeed.json", r -> {
            User me = r.user();
            String content = r.req("content");
            int reward = r.intParam("reward", 0), days = r.intParam("validity", 0);
            if (content.length() > 500) throw new ApiException("description too long");
            if (reward < 100 || reward > 99999) throw new ApiException("the reward must be 100 to 99999");
            if (days < 3 || days > 99) throw new ApiException("the validity must be 3 to 99 days");
            Store.Need n = new Store.Need();
            n.id = s.nextId(); n.ownerId = me.userId; n.createdAt = s.tick(); n.content = content;
            n.name = content.length() > 20 ? content.substring(0, 20) : content;
            n.reward = String.valueOf(reward); n.expiryDate = Store.today().plusDays(days).toString();
            s.needs.put(n.id, n);
            return m("wxMiniObject", m("id", n.id, "title", n.name, "description", content));
        });
        srv.api("vein/need/getNeedDetail.json", r -> {
            User me = r.user();
            Store.Need n = s.needs.get(r.req("needId"));
            if (n == null || !canSee(s, me, n)) throw new ApiException("need not found");
            return need(s, me, n, true);
        });
        srv.api("vein/need/getNeedComment.json", r -> {
            Store.Need n = s.needs.get(r.req("needId"));
            if (n == null) throw new ApiException("need not found");
            return comments(s, r, n.id, 0);
        });
        srv.api("vein/need/addNeedComment.json", r -> {
            User me = r.user();
            Store.Need n = s.needs.get(r.req("needId"));
            if (n == null || !canSee(s, me, n)) throw new ApiException("need not found");
            addComment(s, n.id, 0, me, message(r), 0, 0);
            return null;
        });

        // ---- discover and search ----
        srv.api("vein/ability/getPlatformRecommendList.json", r -> {
            User me = viewer(s, r);
            List<Object> all = abilities(s, me, a -> onSale(s, me, a) && (me == null || !a.ownerId.equals(me.userId)));
            return m("abilityCount", all.size(), "abilityList", new ArrayList<>(all.subList(0, Math.min(10, all.size()))));
        });
        srv.api("vein/ability/getExclusiveRecommendList.json", r -> {
            User me = viewer(s, r);
            if (me == null) return new ArrayList<>();
            Set<String> wanted = s.wanted.getOrDefault(me.userId, Set.of());
            return r.page(abilities(s, me, a -> onSale(s, me, a) && !a.ownerId.equals(me.userId)
                    && (wanted.contains(a.tagId) || s.level(me, s.users.get(a.ownerId)) > 0)));
        });
        srv.api("vein/ability/getPlatformRecommendMore.json", r -> {
            User me = viewer(s, r);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, String> e : s.hotWords.entrySet()) {
                List<Object> list = abilities(s, me, a -> onSale(s, me, a) && matches(s, a, e.getValue()));
                out.add(m("hotWordsName", e.getValue(), "hotWordsId", e.getKey(), "abilityCount", list.size(),
                        "abilityList", new ArrayList<>(list.subList(0, Math.min(6, list.size())))));
            }
            return r.page(out);
        });
        for (String path : new String[]{"vein/ability/getHotWordsDetail.json", "vein/ability/getHotWordsDetailAll.json"})
            srv.api(path, r -> {
                User me = viewer(s, r);
                String w = hotWord(s, r);
                return r.page(abilities(s, me, a -> onSale(s, me, a) && matches(s, a, w)));
            });
        srv.api("vein/need/getUrgencyNeedList.json", r -> {
            User me = viewer(s, r);
            List<Object> list = needs(s, me, n -> listed(s, me, n) && (me == null || !n.ownerId.equals(me.userId)));
            return m("needCount", list.size(), "needList", new ArrayList<>(list.subList(0, Math.min(10, list.size()))));
        });
        srv.api("vein/need/relatedTome.json", r -> {
            User me = viewer(s, r);
            if (me == null) return new ArrayList<>();
            Set<String> tags = new HashSet<>(s.wanted.getOrDefault(me.userId, Set.of()));
            for (Store.Ability a : s.abilities.values()) if (a.ownerId.equals(me.userId) && a.status != 0) tags.add(a.tagId);
            return r.page(needs(s, me, n -> listed(s, me, n) && !n.ownerId.equals(me.userId)
                    && (tags.contains(n.tagId) || s.level(me, s.users.get(n.ownerId)) > 0)));
        });
        srv.api("vein/ability/searchAbilityByWord.json", r -> {
            User me = viewer(s, r);
            String w = r.req("word");
            s.searchCounts.merge(w, 1, Integer::sum);
            return r.page(abilities(s, me, a -> onSale(s, me, a) && matches(s, a, w)));
        });
        srv.api("search/getTopSearchWordList.json", r -> topWords(s));
        srv.api("search/getSearchHint.json", r -> {
            List<String> top = topWords(s);
            return m("keyword", top.isEmpty() ? "" : top.get(0), "searchHint", s.searchHint);
        });
    }

    /** Most searched words first, then the hot words; at most 10. */
    private static List<String> topWords(Store s) {
        List<Map.Entry<String, Integer>> counts = new ArrayList<>(s.searchCounts.entrySet());
        counts.sort(Map.Entry.<String, Integer>comparingByValue(Comparator.reverseOrder()).thenComparing(Map.Entry.comparingByKey()));
        Set<String> out = new LinkedHashSet<>();
        for (Map.Entry<String, Integer> e : counts) out.add(e.getKey());
        out.addAll(s.hotWords.values());
        return new ArrayList<>(out).subList(0, Math.min(10, out.size()));
    }
}
