// Part of the backend stand-in for the app's server, which can't be had: startup, SMS codes,
// registration, login, passwords, profile, uploads and personal privacy (api.md §3.1-3.2).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.m;

final class AccountApi {
    private AccountApi() { }

    static final int INVITE_POINTS = 50;
    static final String SEED_PHONE = "13700000000", SEED_PASSWORD = "vein123456";

    private static String phone(Request r) throws ApiException {
        String p = r.req("phone");
        if (!p.matches("\\+?\\d{5,20}")) throw new ApiException("invalid phone number");
        return p;
    }

    private static void checkCode(Store s, String phone, String method, String code) throws ApiException {
        Store.Sms c = s.sms.get(phone + "|" + method);
        if (c == null || c.expiresAt < System.currentTimeMillis() || !c.code.equals(code))
            throw new ApiException("wrong or expired verification code");
        s.sms.remove(phone + "|" + method);
    }

    private static String password(Request r) throws ApiException {
        String p = r.req("password");
        if (p.length() < 6 || p.length() > 20) throw new ApiException("the password needs 6 to 20 characters");
        return p;
    }

    /** A new account with a fresh six-digit invitation code and the starting balance. */
    private static User newUser(Store s, String phone, String nick, String pwd) {
        User u = new User();
        u.userId = s.nextId(); u.imId = "im" + u.userId; u.imToken = s.randomHex(16);
        u.phone = phone; u.nickName = nick; u.passwordHash = Store.hash(u.userId, pwd);
        String chars = "0123456789";  // the register form takes six digits (InputValidator.isValidCaptcha)
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append(chars.charAt(s.randomInt(chars.length())));
            u.inviteCode = b.toString();
        } while (s.users.values().stream().anyMatch(x -> x.inviteCode.equals(u.inviteCode)));
        u.createdAt = u.modifiedAt = s.tick();
        s.users.put(u.userId, u);
        u.available = Store.START_BALANCE;
        s.bill(u, 1, "5", "Starting balance", "Starting balance for new accounts", Store.START_BALANCE, null, null, null, null);
        return u;
    }

    static void register(Server srv) {
        Store s = srv.store();

        // The app's register form needs an invitation code, so the server starts with one account and
        // prints its phone, password and code, as it prints the SMS codes.
        User seed = newUser(s, SEED_PHONE, "Vein", SEED_PASSWORD);
        System.out.println("Seeded account: phone " + seed.phone + ", password " + SEED_PASSWORD + ", invitation code " + seed.inviteCode);

        srv.api("userLogin/getToken.json", r -> {
            String device = r.opt("deviceId");
            String token = device == null ? s.randomHex(16) : s.deviceSecrets.computeIfAbsent(device, k -> s.randomHex(16));
            return m("accessToken", token);
        });
        srv.api("system/version.json", r -> new java.util.LinkedHashMap<>(s.appVersion));
        srv.api("vein/user/getHotWordsList.json", r -> {
            List<Object> words = null;
            if (!s.hotWordsUpdateTime.equals(r.param("updateTime"))) {
                words = new ArrayList<>();
                for (Map.Entry<String, String> e : s.hotWords.entrySet()) words.add(m("id", e.getKey(), "words", e.getValue()));
            }
            return m("hotWordsList", words, "updateTime", s.hotWordsUpdateTime);
        });
        srv.api("plat/sms.json", r -> {
            String phone = phone(r), method = r.req("method");
            if (!Set.of("login", "regist", "updatePwd").contains(method)) throw new ApiException("unknown method");
            User u = s.userByPhone(phone);
            if (method.equals("regist") && u != null) throw new ApiException("this phone number is already registered");
            if (!method.equals("regist") && u == null) throw new ApiException("this phone number is not registered");
            Store.Sms c = new Store.Sms();
            c.phone = phone; c.method = method; c.code = String.format("%06d", s.randomInt(1_000_000));
            c.expiresAt = System.currentTimeMillis() + 10 * 60_000;
            s.sms.put(phone + "|" + method, c);
            s.lastSms.put(phone, c);
            System.out.println("SMS code for " + phone + ": " + c.code);
            return null;
        });
        srv.api("debug/lastSms.json", r -> {
            Store.Sms c = s.lastSms.get(r.req("phone"));
            if (c == null) throw new ApiException("no code sent to this phone");
            return m("phone", c.phone, "method", c.method, "code", c.code);
        });
        srv.api("user/registFirstV2.json", r -> {
            String phone = phone(r), nick = r.req("nickName"), pwd = password(r), invite = r.opt("invitationCode");
            if (nick.length() > 20) throw new ApiException("nickname too long");
            if (s.userByPhone(phone) != null) throw new ApiException("this phone number is already registered");
            User inviter = null;
            if (invite != null) {
                for (User u : s.users.values()) if (u.inviteCode.equalsIgnoreCase(invite)) inviter = u;
                if (inviter == null) throw new ApiException("unknown invitation code");
            }
            checkCode(s, phone, "regist", r.req("validateCode"));
            User u = newUser(s, phone, nick, pwd);
            if (inviter != null) {
                u.invitedBy = inviter.userId;
                s.addPoints(inviter, INVITE_POINTS, "Invited " + nick);
            }
            return null;
        });
        srv.api("userLogin/userLogin.json", r -> {
            String phone = r.req("phone");
            User u = s.userByPhone(phone);
            switch (r.intParam("loginType", 1)) {
                case 1:
                    if (u == null || !u.passwordHash.equals(Store.hash(u.userId, r.req("password"))))
                        throw new ApiException("wrong phone number or password");
                    break;
                case 2:
                    if (u == null) throw new ApiException("this phone number is not registered");
                    checkCode(s, phone, "login", r.req("verificationCode"));
                    break;
                case 3:
                    String old = r.opt("token");
                    if (u == null || old == null || !u.userId.equals(s.tokens.get(old))) throw new ApiException("login expired, please log in again");
                    s.tokens.remove(old);
                    break;
                default:
                    throw new ApiException("unknown loginType");
            }
            String token = s.randomHex(24);
            s.tokens.put(token, u.userId);
            return m("avatar", u.avatar, "nickName", u.nickName, "userId", u.userId, "phone", u.phone, "token", token,
                    "imId", u.imId, "imToken", u.imToken);
        });
        srv.api("user/updatePassword.json", r -> {
            User me = r.user();
            String pwd = password(r);
            if (!me.phone.equals(r.req("phone"))) throw new ApiException("this is not your phone number");
            checkCode(s, me.phone, "updatePwd", r.req("validateCode"));
            me.passwordHash = Store.hash(me.userId, pwd);
            return null;
        });
        srv.api("user/forgetPassword.json", r -> {
            User u = s.userByPhone(r.req("phone"));
            String pwd = password(r);
            if (u == null) throw new ApiException("this phone number is not registered");
            checkCode(s, u.phone, "updatePwd", r.req("validateCode"));
            u.passwordHash = Store.hash(u.userId, pwd);
            s.tokens.values().removeIf(u.userId::equals);
            return null;
        });
        srv.api("user/getUserBasicInfo.json", r -> { User me = r.user(); return FriendApi.user(s, me, me); });
        srv.api("system/feedback.json", r -> {
            User me = r.user();
            String content = r.req("content");
            s.feedback.add(new String[]{me.userId, content, Store.time(s.tick())});
            System.out.println("Feedback from " + me.userId + ": " + content);
            return null;
        });
        srv.api("user/getInviteCode.json", r -> {
            User me = r.user();
            List<Object> invited = new ArrayList<>();
            for (User u : s.users.values())
                if (me.userId.equals(u.invitedBy)) invited.add(m("gold", String.valueOf(INVITE_POINTS), "phone", u.phone, "avatar", u.avatar, "nickName", u.nickName));
            return m("inviteCode", me.inviteCode, "invitedFriend", invited);
        });

        // ---- profile, uploads, personal privacy ----
        srv.api("user/updatePersonInfo.json", r -> {
            User me = r.user();
            String sex = r.opt("sex"), birthday = r.opt("birthday"), nick = r.param("nickName");
            if (sex != null && !sex.equals("MALE") && !sex.equals("FEMALE")) throw new ApiException("bad sex value");
            if (birthday != null && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) throw new ApiException("bad birthday");
            if (nick != null && (nick.trim().isEmpty() || nick.length() > 20)) throw new ApiException("bad nickname");
            int city = r.intParam("regCityCode", me.regCityCode);
            if (nick != null) me.nickName = nick.trim();
            if (sex != null) me.sex = sex;
            if (r.param("birthday") != null) me.birthday = birthday;
            if (r.param("company") != null) me.company = r.opt("company");
            if (r.param("email") != null) me.email = r.opt("email");
            if (r.param("job") != null) me.job = r.opt("job");
            if (r.param("phone2") != null) me.phone2 = r.opt("phone2");
            me.regCityCode = city;
            me.modifiedAt = s.tick();
            return null;
        });
        srv.api("user/addSrc.json", r -> {
            User me = r.user();
            byte[] data = r.fileBytes();
            if (data == null || data.length == 0) throw new ApiException("no file uploaded");
            int type = r.intParam("imgType", 0);
            if (type < 1 || type > 5) throw new ApiException("bad imgType");
            String modelId = me.userId;
            List<String> target = null;
            if (type == 2 || type == 3) {
                modelId = r.req("id");
                target = type == 2 ? MarketApi.myAbility(s, me, modelId).imageIds : MarketApi.myNeed(s, me, modelId).imageIds;
                if (target.size() >= 5) throw new ApiException("at most 5 images");
            }
            Store.Image img = new Store.Image();
            img.id = s.nextId(); img.ownerId = me.userId; img.modelId = modelId; img.type = type; img.createdAt = s.tick();
            String name = r.fileName() == null ? "" : r.fileName(), ext = ".png";
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && name.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) ext = name.substring(dot).toLowerCase();
            img.url = srv.saveFile(r, img.id + ext, data);
            s.images.put(img.id, img);
            if (type == 1) { me.avatar = img.url; me.modifiedAt = s.tick(); }
            if (type == 5) { me.backgroundImage = img.url; me.modifiedAt = s.tick(); }
            if (target != null) target.add(img.id);
            return List.of(m("id", img.id, "createTime", Store.time(img.createdAt), "imageType", type, "thumbnailUrl", img.url,
                    "imageUrl", img.url, "creator", Long.parseLong(me.userId), "modelId", Long.parseLong(modelId)));
        });
        srv.api("user/rmImage.json", r -> {
            User me = r.user();
            Store.Image img = s.images.get(r.req("id"));
            int type = r.intParam("type", 0);
            if (img == null || !img.ownerId.equals(me.userId) || img.type != type || (type != 2 && type != 3)) throw new ApiException("image not found");
            (type == 2 ? MarketApi.myAbility(s, me, img.modelId).imageIds : MarketApi.myNeed(s, me, img.modelId).imageIds).remove(img.id);
            s.images.remove(img.id);
            return null;
        });
        srv.api("user/updatePersonInfoScope.json", r -> {
            User me = r.user();
            int v = r.intParam("personalInfoScope", 0);
            if (v != 1 && v != 2 && v != 4) throw new ApiException("bad personalInfoScope");
            me.personalInfoScope = v;
            me.modifiedAt = s.tick();
            return null;
        });
        srv.api("user/updateTempChatLevel.json", r -> {
            User me = r.user();
            int v = r.intParam("tempChatLevel", 0);
            if (v != 1 && v != 2) throw new ApiException("bad tempChatLevel");
            me.tempChatLevel = v;
            me.modifiedAt = s.tick();
            return null;
        });
    }
}
