/*
 * Runs an end-to-end IM check against an in-process stub server. Two accounts are registered over
 * its HTTP API; A acts only through server routes, while B logs in through the app's IM singleton
 * with observers that collect incoming messages, send statuses and revocations. Each step that
 * waits on IM events goes through await, which pumps the Robolectric main looper. The assertions
 * cover P2P delivery, the conversation list, history paging, a team invite notice and a
 * revocation.
 */
package com.alretix.android.yuri.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.Server;

/**
 * B is this device, logged in through IM; A is another client driven over the IM routes of the server
 * stand-in (one process holds one NIM client).
 */
@RunWith(RobolectricTestRunner.class)
public class IMTest {

    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 is passed, and the real port is read back from server.port() both for the
        // published URL and for every api() call.
        server = new Server(0);
        server.start();
        System.setProperty("vein.server.url", "http://127.0.0.1:" + server.port() + "/api/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void peerMessagesHistoryTeamNoticeAndRevokeReachThisAccount() throws Exception {
        // Registers A and B; each array holds the account's IM id, then its IM token, in the form
        // api() expects as its second argument.
        String[] a = account("13900000001", "Amy"), b = account("13900000002", "Ben");
        // A goes online only on the server side and never uses the client SDK here.
        api("im/login.json", a);
        IM im = IM.getInstance();
        List<OnlineStatusEnum> status = new ArrayList<>();
        // Each online-status change is collected, and the test waits for IM_LOGGED_IN before
        // registering observers.
        im.login(b[0], b[1], status::add);
        await(() -> status.contains(OnlineStatusEnum.IM_LOGGED_IN));
        List<Message> received = new ArrayList<>(), sent = new ArrayList<>();
        List<RevokeMessageInfo> revoked = new ArrayList<>();
        // Incoming messages arrive as lists, hence addAll, while send status updates arrive one
        // message at a time.
        im.observeMessage(received::addAll, true);
        im.observeMessageStatus(sent::add, true);
        im.observeRevokeMessage(revoked::add, b[0], true);

        send(a, b[0], "hello 1");
        await(() -> received.size() == 1);
        // The first message is A's text, filed under A's IM id as its conversation and marked
        // incoming.
        assertEquals(Arrays.asList("hello 1", a[0], Message.Direct.IN), Arrays.asList(received.get(0).getContent(),
                received.get(0).getConversationId(), received.get(0).getDirect()));
        // The first conversation is A's P2P chat, with one unread message and hello 1 as its last
        // content.
        Conversation recent = this.<List<Conversation>>load(im::loadConversations).get(0);
        assertEquals(Arrays.asList(a[0], Conversation.Type.P2P, 1, "hello 1"), Arrays.asList(recent.getId(),
                recent.getType(), recent.getUnreadCount(), recent.getLastMsgContent()));

        im.sendMessage(Message.createTextMessage(a[0], Conversation.Type.P2P, "reply"));
        // Waits on the latest status update, because earlier updates may report the reply before
        // it has succeeded.
        await(() -> !sent.isEmpty() && sent.get(sent.size() - 1).getStatus() == Message.Status.SUCCESS);
        send(a, b[0], "hello 2");
        // The uuid of hello 3 is kept for the revocation later.
        String last = send(a, b[0], "hello 3");
        await(() -> received.size() == 3);
        // Anchored on hello 3 with a limit of 2, the older messages come back newest first, hello
        // 2 then B's reply; anchoring on the reply then leaves only hello 1.
        List<Message> page = load(cb -> im.loadMessages(received.get(2), 2, cb));
        assertEquals(Arrays.asList("hello 2", "reply"), contents(page));
        assertEquals(Arrays.asList("hello 1"), contents(load(cb -> im.loadMessages(page.get(1), 2, cb))));

        // Creating a team with B as a member makes B receive a group invite notification as its
        // fourth message, and the team id from the response is that message's conversation id.
        String tid = api("im/team/create.json", a, "name", "Trip", "members", b[0]).getAsJsonObject().get("id").getAsString();
        await(() -> received.size() == 4);
        Message notice = received.get(3);
        assertEquals(Arrays.asList(tid, Conversation.Type.GROUP, Message.Type.NOTIFICATION, Message.NotifyType.GROUP_INVITE_MEMBER),
                Arrays.asList(notice.getConversationId(), notice.getConversationType(), notice.getType(), notice.getNotifyType()));
        // B's IM id is passed, so the notice text is worded for B as the invited member.
        assertEquals("Amy邀请 \"你\" 加入了群聊", notice.getNotifyContent(b[0]));

        // A revokes hello 3 by the uuid kept earlier.
        api("im/revoke.json", a, "uuid", last);
        await(() -> revoked.size() == 1);
        // The revocation reports the id of hello 3 and A's IM id as its sender.
        assertEquals(Arrays.asList(last, a[0]), Arrays.asList(revoked.get(0).getMessage().getId(), revoked.get(0).geyFromIMId()));
        // An empty message in A's chat anchors the history query; with a limit of 10 all four
        // messages come back, and the revocation text now stands at the head in place of hello 3.
        Message newest = Message.createEmptyMessage(a[0], Conversation.Type.P2P, 0);
        assertEquals(Arrays.asList("对方撤回了一条消息", "hello 2", "reply", "hello 1"), contents(load(cb -> im.loadMessages(newest, 10, cb))));
        // Ends B's session on the shared IM instance.
        im.logout();
    }

    private static List<String> contents(List<Message> messages) {
        List<String> out = new ArrayList<>();
        for (Message m : messages) out.add(m.getContent());
        return out;
    }

    /** Registers and logs in an account over the app's HTTP API; returns {imId, imToken}. */
    private static String[] account(String phone, String nick) throws Exception {
        api("plat/sms.json", null, "phone", phone, "method", "regist");
        String code = api("debug/lastSms.json", null, "phone", phone).getAsJsonObject().get("code").getAsString();
        api("user/registFirstV2.json", null, "phone", phone, "nickName", nick, "password", "secret123", "validateCode", code);
        JsonObject login = api("userLogin/userLogin.json", null, "phone", phone, "password", "secret123", "loginType", "1").getAsJsonObject();
        return new String[]{login.get("imId").getAsString(), login.get("imToken").getAsString()};
    }

    /** A text from account `from` to `to` over the IM routes; returns its uuid. */
    private static String send(String[] from, String to, String text) throws Exception {
        JsonObject msg = new JsonObject();
        msg.addProperty("sessionId", to);
        msg.addProperty("sessionType", "P2P");
        msg.addProperty("msgType", "text");
        msg.addProperty("content", text);
        return api("im/send.json", from, "msg", msg.toString()).getAsJsonObject().get("uuid").getAsString();
    }

    /** POSTs the form (plus accid/token of `as`, if given) and returns the envelope's data. */
    private static JsonElement api(String path, String[] as, String... kv) throws Exception {
        // kv holds alternating keys and values; the caller's accid and token are appended as two
        // more pairs.
        List<String> all = new ArrayList<>(Arrays.asList(kv));
        if (as != null) all.addAll(Arrays.asList("accid", as[0], "token", as[1]));
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < all.size(); i += 2) {
            // Values are URL-encoded as UTF-8, while keys are written as given.
            body.append(i == 0 ? "" : "&").append(all.get(i)).append('=').append(URLEncoder.encode(all.get(i + 1), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST with the form as its body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject envelope;
        try (InputStream in = c.getInputStream()) {
            envelope = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // The envelope's result must be 1, and the failure message carries the path and the whole
        // envelope.
        assertEquals(path + ": " + envelope, 1, envelope.get("result").getAsInt());
        return envelope.get("data");
    }

    /** Starts a query that answers through an IMObserver and waits for its answer. */
    private <T> T load(Consumer<IMObserver<T>> query) {
        AtomicReference<T> out = new AtomicReference<>();
        // The observer only stores the answer; because the wait is for a non-null value, a query
        // that answers null runs into await's timeout.
        query.accept(out::set);
        await(() -> out.get() != null);
        return out.get();
    }

    /** NIM results and events are posted to the main looper: run it until the condition holds (10 s at most). */
    private static void await(BooleanSupplier condition) {
        // The deadline is 10 s from now, and the condition is checked before each round, so a
        // condition that already holds returns at once.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round drains the main looper, then sleeps 10 ms so background work can post
            // more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being ignored.
                throw new AssertionError(e);
            }
        }
    }
}
