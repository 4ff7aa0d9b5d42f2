// Part of the backend stand-in for the app's server, which can't be had: friends, contact cards,
// friend tags, relation privacy, blacklist, chat teams and referrals (api.md §3.3-3.5, §3.11).
package stubserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.m;

final class FriendApi {
    private FriendApi() { }

    /** UserEntity + FriendEntity of t as seen by viewer (null = anonymous); private fields per personalInfoScope. */
    static Map<String, Object> user(Store s, User viewer, User t) {
        boolean self = viewer == t;
        int level = s.level(viewer, t);
        boolean byFriend = viewer != null && !self && s.blocked(t.userId, viewer.phone);
        boolean byMe = viewer != null && !self && s.blocked(viewer.userId, t.phone);
        boolean info = self || !byFriend && (t.personalInfoScope == 1 || t.personalInfoScope == 2 && level == 1);
        Store.Rel rel = viewer == null ? null : s.rel(viewer.userId, t.userId);
        int temp = self ? t.tempChatLevel : !byFriend && !byMe && (level == 1 || t.tempChatLevel == 1) ? 1 : 2;
        return m("userId", t.userId, "imId", t.imId, "imToken", self ? t.imToken : null, "phone", t.phone,
                "nickName", t.nickName, "avatar", t.avatar, "sex", t.sex, "birthday", info ? t.birthday : null,
                "regCityCode", t.regCityCode, "regCityName", s.cityName(t.regCityCode), "email", info ? t.email : null,
                "job", info ? t.job : null, "company", info ? t.company : null, "personalInfoScope", t.personalInfoScope,
                "tempChatLevel", temp, "points", self ? String.valueOf(t.points) : null, "phone2", info ? t.phone2 : null,
                "backgroundImage", t.backgroundImage, "remarkName", rel == null ? null : rel.remarkName, "level", level,
                "analyType", 2, "friendType", rel == null ? 0 : rel.friendType, "privacy", rel == null ? 0 : rel.privacy,
                "isBlockedByFriend", byFriend ? 1 : 0, "isBlockedByMe", byMe ? 1 : 0,
                "requestedFlag", viewer != null && s.requests.containsKey(viewer.userId + "|" + t.userId) ? 1 : null);
    }

    /** user() plus the common friends the viewer may see. */
    static Map<String, Object> detail(Store s, User me, User t) {
        Map<String, Object> out = user(s, me, t);
        List<Object> common = new ArrayList<>();
        if (me != null && me != t) for (User c : s.commonFriends(me, t)) common.add(user(s, me, c));
        out.put("commonFriendCount", common.size());
        out.put("commonFriends", common);
        return out;
    }

    /** A phone contact that is not a registered user, with my contact card values if any. */
    static Map<String, Object> contact(Store s, User me, String phone) {
        Store.Card c = s.cards.get(me.userId + "|" + phone);
        Map<String, String> f = c == null ? Map.of() : c.fields;
        int city = 0;
        try { city = Integer.parseInt(f.getOrDefault("regCityCode", "0")); } catch (NumberFormatException ignored) { }
        return m("phone", phone, "nickName", f.get("nickName"), "sex", f.get("sex"), "birthday", f.get("birthday"),
                "company", f.get("company"), "job", f.get("job"), "email", f.get("email"), "phone2", f.get("phone2"),
                "regCityCode", city, "regCityName", s.cityName(city), "level", 0, "analyType", 1,
                "isBlockedByMe", s.blocked(me.userId, phone) ? 1 : 0, "isBlockedByFriend", 0, "privacy", 0);
    }

    static User friendByPhone(Store s, User me, String phone) throws ApiException {
        User f = s.userByPhone(phone);
        if (f == null || s.rel(me.userId, f.userId) == null) throw new ApiException("not your friend: " + phone);
        return f;
    }

    private static User first(Store s, String userId, String imId, String phone) {
        User u = s.userById(userId);
        if (u == null && imId != null) u = s.userByImId(imId);
        if (u == null && phone != null) u = s.userByPhone(phone);
        return u;
    }

    private static Store.Tag myTag(Store s, User me, String tagId) throws ApiException {
        Store.Tag t = s.tags.get(tagId);
        if (t == null || !t.ownerId.equals(me.userId)) throw new ApiException("tag not found");
        return t;
    }

    private static Store.Team referral(Store s, String teamId, String imId) throws ApiException {
        Store.Team t = s.teams.get(teamId);
        if (t == null || t.type != 1) throw new ApiException("referral not found");
        if (imId != null && !t.memberImIds.contains(imId)) throw new ApiException("not a member of this referral");
        return t;
    }

    private static void progress(Store s, Store.Team t, String text) { t.progress.add(Store.time(s.tick()) + " " + text); }

    private static String nick(Store s, String imId) { User u = s.userByImId(imId); return u == null ? imId : u.nickName; }

    static void register(Server srv) {
        Store s = srv.store();

        // ---- friends ----
        srv.api("friend/syncFriendsInfo.json", r -> {
            User me = r.user();
            long since;
            try { since = Long.parseLong(r.opt("lastMdfDate")); } catch (NumberFormatException | NullPointerException e) { since = 0; }
            List<Object> data = new ArrayList<>();
            Set<String> friendPhones = new HashSet<>();
            for (Map.Entry<String, Store.Rel> e : s.rels.getOrDefault(me.userId, Map.of()).entrySet()) {
                User f = s.users.get(e.getKey());
                friendPhones.add(f.phone);
                if (Math.max(e.getValue().modifiedAt, f.modifiedAt) <= since) continue;
                Map<String, Object> x = user(s, me, f);
                x.put("action", e.getValue().createdAt > since ? "C" : "U");
                data.add(x);
            }
            if (since > 0) for (Map.Entry<String, Long> e : s.tombstones.getOrDefault(me.userId, Map.of()).entrySet()) {
                User f = s.users.get(e.getKey());
                if (e.getValue() > since) data.add(m("action", "D", "userId", f.userId, "imId", f.imId, "phone", f.phone));
            }
            for (Map.Entry<String, Store.Card> e : s.cards.entrySet()) {
                String phone = e.getKey().substring(e.getKey().indexOf('|') + 1);
                if (!e.getKey().startsWith(me.userId + "|") || friendPhones.contains(phone) || e.getValue().modifiedAt <= since) continue;
                Map<String, Object> x = contact(s, me, phone);
                x.put("action", e.getValue().createdAt > since ? "C" : "U");
                data.add(x);
            }
            return m("updateData", data, "updateTime", String.valueOf(s.tick()));
        });
        srv.api("friend/getFriendDetails.json", r -> {
            User me = r.user();
            User t = first(s, r.opt("friendId"), null, r.opt("phone"));
            if (t == null && r.opt("memberImId") != null) t = s.userByImId(r.opt("memberImId"));
            if (t != null) return detail(s, me, t);
            if (r.opt("phone") != null) return contact(s, me, r.opt("phone"));
            throw new ApiException("user not found");
        });
        srv.api("friend/getCommonFriends.json", r -> {
            User me = r.user();
            User t = first(s, null, r.opt("friendImId"), r.opt("friendPhone"));
            if (t == null) throw new ApiException("user not found");
            List<Object> out = new ArrayList<>();
            for (User c : s.commonFriends(me, t)) {
                Store.Team active = null;
                List<String> dismissed = new ArrayList<>();
                for (Store.Team tm : s.teams.values())
                    if (tm.type == 1 && me.imId.equals(tm.demanderImId) && c.imId.equals(tm.brokerImId) && t.imId.equals(tm.supplierImId)) {
                        if (tm.status < 0) dismissed.add(tm.teamId); else active = tm;
                    }
                int can = s.blockedEither(c, t) || s.blockedEither(me, t) ? 0 : s.rel(me.userId, t.userId) != null ? 1 : active != null ? 3 : 2;
                out.add(m("userId", c.userId, "imId", c.imId, "avatar", c.avatar, "nickName", c.nickName,
                        "remarkName", s.rel(me.userId, c.userId).remarkName, "company", c.personalInfoScope == 4 ? null : c.company,
                        "credibility", null, "referralId", can == 3 ? active.teamId : null, "canDoReferral", can,
                        "dismissReferralTeams", dismissed));
            }
            return r.page(out);
        });
        srv.api("vein/user/updateContactInfo.json", r -> {
            User me = r.user();
            String phone = r.req("contactPhone");
            Store.Card c = s.cards.computeIfAbsent(me.userId + "|" + phone, k -> new Store.Card());
            for (String f : new String[]{"phone2", "nickName", "sex", "birthday", "company", "job", "email", "regCityCode"})
                if (r.param(f) != null) c.fields.put(f, r.param(f).trim());
            c.modifiedAt = s.tick();
            if (c.createdAt == 0) c.createdAt = c.modifiedAt;
            return null;
        });
        srv.api("friend/modifyRemark.json", r -> {
            User me = r.user();
            User f = first(s, r.opt("friendId"), null, r.opt("friendPhone"));
            Store.Rel rel = f == null ? null : s.rel(me.userId, f.userId);
            if (rel == null) throw new ApiException("not your friend");
            String remark = r.opt("remark");
            if (remark != null && remark.length() > 30) throw new ApiException("remark too long");
            rel.remarkName = remark;
            rel.modifiedAt = s.tick();
            return null;
        });
        srv.api("friend/friendRequest.json", r -> {
            User me = r.user();
            User t = first(s, r.opt("friendId"), r.opt("friendImId"), r.opt("friendPhone"));
            if (t == null) throw new ApiException("user not found");
            if (t == me) throw new ApiException("you cannot add yourself");
            if (s.rel(me.userId, t.userId) != null) throw new ApiException("already friends");
            if (s.blockedEither(me, t)) throw new ApiException("this user cannot be added");
            String descn = r.param("descn") == null ? "" : r.param("descn");
            if (descn.length() > 30) throw new ApiException("message too long (max 30)");
            s.requests.put(me.userId + "|" + t.userId, new Store.FriendRequest(me.userId, t.userId, descn, s.tick()));
            s.emit("friendRequest", me.userId, t.userId, m("descn", descn));
            return null;
        });
        srv.api("friend/confirmFriend.json", r -> {
            User me = r.user();
            User from = s.userByImId(r.req("friendImId"));
            if (from == null || from == me) throw new ApiException("user not found");
            List<Object> data = new ArrayList<>();
            if ("1".equals(r.opt("state"))) {
                if (s.blockedEither(me, from)) throw new ApiException("this user cannot be added");
                s.befriend(me, from);
                Map<String, Object> x = user(s, me, from);
                x.put("action", "C");
                data.add(x);
                s.emit("friendAdded", me.userId, from.userId, m());
            } else s.requests.remove(from.userId + "|" + me.userId);
            return m("updateData", data, "updateTime", String.valueOf(s.tick()));
        });
        srv.api("friend/deleteFriends.json", r -> {
            User me = r.user();
            User f = friendByPhone(s, me, r.req("friendPhone"));
            s.unfriend(me, f);
            s.emit("friendDeleted", me.userId, f.userId, m());
            return null;
        });
        srv.api("friend/updateFriendsType.json", r -> {
            User me = r.user();
            int type = r.intParam("friendType", 0);
            if (type != 0 && type != 1 && type != 3) throw new ApiException("bad friendType");
            List<User> fs = new ArrayList<>();
            for (String p : r.list("friendPhoneList")) fs.add(friendByPhone(s, me, p));
            for (User f : fs) { Store.Rel rel = s.rel(me.userId, f.userId); rel.friendType = type; rel.modifiedAt = s.tick(); }
            return null;
        });
        srv.api("friend/findFriend.json", r -> {
            User me = r.user();
            User t = s.userByPhone(r.req("keyword"));
            return t == null || s.blocked(t.userId, me.phone) ? null : detail(s, me, t);
        });
        srv.api("user/maybeknow.json", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (String p : r.list("contactPhones")) {
                User t = s.userByPhone(p.replaceAll("[\\s-]", ""));
                if (t == null || t == me || s.rel(me.userId, t.userId) != null || s.blockedEither(me, t)) continue;
                Map<String, Object> x = user(s, me, t);
                x.put("phone", p);
                x.put("analyType", 1);
                out.add(x);
            }
            return out;
        });

        // ---- friend tags ----
        srv.api("friend/getFriendTagList.json", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (Store.Tag t : s.tags.values()) if (t.ownerId.equals(me.userId)) out.add(m("tagId", t.id, "tagName", t.name, "total", t.phones.size()));
            return out;
        });
        srv.api("friend/getFriendListByTag.json", r -> {
            User me = r.user();
            return m("phoneList", new ArrayList<>(myTag(s, me, r.req("tagId")).phones));
        });
        srv.api("friend/addFriendTag.json", r -> {
            User me = r.user();
            String name = r.req("tagName");
            for (Store.Tag t : s.tags.values()) if (t.ownerId.equals(me.userId) && t.name.equals(name)) throw new ApiException("tag already exists");
            Store.Tag t = new Store.Tag();
            t.id = s.nextId(); t.ownerId = me.userId; t.name = name;
            for (String p : r.list("friendPhoneList")) { User f = s.userByPhone(p); if (f != null && s.rel(me.userId, f.userId) != null) t.phones.add(p); }
            s.tags.put(t.id, t);
            return null;
        });
        srv.api("friend/updateFriendsTag.json", r -> {
            User me = r.user();
            Store.Tag t = myTag(s, me, r.req("tagId"));
            for (String p : r.list("friendPhoneList")) t.phones.add(friendByPhone(s, me, p).phone);
            return null;
        });
        srv.api("friend/removeFriendFromTag.json", r -> {
            Store.Tag t = myTag(s, r.user(), r.req("tagId"));
            t.phones.removeAll(r.list("friendPhoneList"));
            return null;
        });
        srv.api("friend/renameFriendTag.json", r -> { myTag(s, r.user(), r.req("tagId")).name = r.req("newTagName"); return null; });
        srv.api("friend/deleteFriendTag.json", r -> { s.tags.remove(myTag(s, r.user(), r.req("tagId")).id); return null; });

        // ---- relation privacy and blacklist ----
        srv.api("friend/getRelationshipPrivacyFriendList.json", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (User f : s.friendsOf(me.userId)) out.add(user(s, me, f));
            return out;
        });
        srv.api("vein/ability/getRelationshipPrivacyList.json", r -> {
            User me = r.user();
            Store.Rel rel = s.rel(me.userId, friendByPhone(s, me, r.req("phone")).userId);
            return m("privacy", rel.privacy, "friendPhoneList", new ArrayList<>(rel.privacyPhones));
        });
        srv.api("vein/ability/updateRelationshipPrivacy.json", r -> {
            User me = r.user();
            Store.Rel rel = s.rel(me.userId, friendByPhone(s, me, r.req("friendPhone")).userId);
            int p = r.intParam("privacy", 0);
            if (p < 0 || p > 3) throw new ApiException("bad privacy value");
            rel.privacy = p;
            rel.privacyPhones = p >= 2 ? r.list("contactPhones") : new ArrayList<>();
            rel.modifiedAt = s.tick();
            return null;
        });
        srv.api("friend/getBlockList.json", r -> {
            User me = r.user();
            List<Object> out = new ArrayList<>();
            for (String key : s.blocks.keySet()) {
                if (!key.startsWith(me.userId + "|")) continue;
                String phone = key.substring(key.indexOf('|') + 1);
                User t = s.userByPhone(phone);
                out.add(t == null ? contact(s, me, phone) : user(s, me, t));
            }
            return out;
        });
        srv.api("system/blackWhite.json", r -> {
            User me = r.user();
            String phone = r.req("friendPhone");
            int type = r.intParam("type", 0);
            if (phone.equals(me.phone)) throw new ApiException("you cannot block yourself");
            if (type == 0) s.blocks.remove(me.userId + "|" + phone);
            else if (type == 1 || type == 2) s.blocks.put(me.userId + "|" + phone, type);
            else throw new ApiException("bad type");
            User t = s.userByPhone(phone);
            if (t != null) { s.requests.remove(t.userId + "|" + me.userId); Store.Rel rel = s.rel(me.userId, t.userId); if (rel != null) rel.modifiedAt = s.tick(); }
            return null;
        });

        // ---- chat teams and referrals (the teams themselves live in the IM part) ----
        srv.api("user/createOrdinaryTeam.json", r -> {
            User me = r.user();
            Store.Team t = new Store.Team();
            t.teamId = s.nextId(); t.ownerImId = me.imId;
            t.memberImIds.add(me.imId);
            for (String im : r.list("imIds")) { if (s.userByImId(im) == null) throw new ApiException("unknown member " + im); t.memberImIds.add(im); }
            if (t.memberImIds.size() < 2) throw new ApiException("a team needs at least one other member");
            s.teams.put(t.teamId, t);
            s.emit("teamCreated", me.userId, null, m("teamId", t.teamId));
            return m("teamId", t.teamId, "referralId", null);
        });
        srv.api("user/createReferralTeam.json", r -> {
            User me = r.user();
            User broker = s.userByImId(r.req("brokerImId")), supplier = s.userByImId(r.req("supplierImId"));
            if (broker == null || supplier == null || supplier == me) throw new ApiException("user not found");
            if (s.rel(me.userId, broker.userId) == null || s.rel(broker.userId, supplier.userId) == null)
                throw new ApiException("the broker must be a friend of both of you");
            if (s.blockedEither(me, supplier) || s.blockedEither(broker, supplier)) throw new ApiException("referral not possible");
            for (Store.Team t : s.teams.values())
                if (t.type == 1 && t.status >= 0 && me.imId.equals(t.demanderImId) && broker.imId.equals(t.brokerImId) && supplier.imId.equals(t.supplierImId))
                    return m("teamId", t.teamId, "referralId", t.teamId);
            Store.Team t = new Store.Team();
            t.teamId = s.nextId(); t.type = 1; t.ownerImId = t.demanderImId = me.imId; t.brokerImId = broker.imId; t.supplierImId = supplier.imId;
            t.memberImIds.add(me.imId);
            t.memberImIds.add(broker.imId);
            s.teams.put(t.teamId, t);
            progress(s, t, me.nickName + " asked " + broker.nickName + " to introduce " + supplier.nickName);
            s.emit("teamCreated", me.userId, null, m("teamId", t.teamId));
            return m("teamId", t.teamId, "referralId", t.teamId);
        });
        // The broker is in from the start (the team is made with him): 0 reads as 1, as the tips show it.
        srv.api("user/getReferralStatus.json", r -> {
            int status = referral(s, r.req("teamId"), null).status;
            return m("status", status == 0 ? 1 : status);
        });
        srv.api("user/getReferralProgress.json", r -> new ArrayList<>(referral(s, r.req("teamId"), null).progress));
        srv.api("user/updateRtIdStatus.json", r -> {
            String im = r.user().imId;
            Store.Team t = referral(s, r.req("teamId"), im);
            int st = r.intParam("status", -100);
            Map<Integer, String> texts = Map.of(1, " joined as broker", 2, " accepted to introduce", 3, " refused");
            if (!texts.containsKey(st)) throw new ApiException("bad status");
            if (st != 3 && !im.equals(t.brokerImId)) throw new ApiException("only the broker can do this");
            if (t.status < 0) throw new ApiException("this referral has ended");
            t.status = st;
            progress(s, t, nick(s, im) + texts.get(st));
            return null;
        });
        srv.api("user/inviteSupplierInRT.json", r -> {
            String im = r.user().imId;
            Store.Team t = referral(s, r.req("teamId"), im);
            if (!im.equals(t.brokerImId)) throw new ApiException("only the broker can invite");
            if (t.status < 0) throw new ApiException("this referral has ended");
            String supplier = r.opt("supplierId");
            if (supplier != null && !supplier.equals(t.supplierImId)) throw new ApiException("wrong supplier");
            t.memberImIds.add(t.supplierImId);
            t.status = 4;
            progress(s, t, nick(s, im) + " invited " + nick(s, t.supplierImId));
            return null;
        });
        srv.api("user/leaveOrFinishReferral.json", r -> {
            String im = r.user().imId;
            Store.Team t = referral(s, r.req("teamId"), im);
            int st = r.intParam("status", 0);
            if (st == -1 && im.equals(t.demanderImId)) progress(s, t, nick(s, im) + " finished the referral");
            else if (st == 5 && im.equals(t.brokerImId) || st == 6 && im.equals(t.supplierImId)) {
                t.memberImIds.remove(im);
                progress(s, t, nick(s, im) + " left");
            } else throw new ApiException("not allowed");
            t.status = st;
            return null;
        });
    }
}
