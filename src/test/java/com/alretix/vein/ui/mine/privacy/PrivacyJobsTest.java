package com.alretix.vein.ui.mine.privacy;

import static com.alretix.vein.AppTestSupport.idleUntil;
import static com.alretix.vein.AppTestSupport.register;
import static com.alretix.vein.AppTestSupport.send;
import static com.alretix.vein.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alretix.vein.AppTestSupport;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountService;
import com.alretix.vein.model.account.LoginEntity;
import com.alretix.vein.model.common.FriendService;
import com.alretix.vein.model.mine.privacy.BlackListModel;
import com.alretix.vein.model.mine.privacy.RelationPrivacyService;
import com.alretix.vein.ui.mine.privacy.personal.PersonalPrivacyActivity;
import com.alretix.vein.ui.mine.privacy.personal.blacklist.BlackListActivity;
import com.alretix.vein.ui.mine.privacy.relation.ChooseFriendActivity;
import com.alretix.vein.ui.mine.privacy.relation.RelationPrivacyActivity;
import com.alretix.vein.ui.mine.privacy.relation.RelationPrivacyDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.Server;
import unnamed.FriendSyncHelper;

/** Jobs 70-72: personal privacy, the blacklist and relationship-display privacy per friend. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyJobsTest {
    private static Server server;

    @BeforeClass
    public static void start() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void personalPrivacyChangesWhoSeesMeAndWhoMayChat() throws Exception {
        signIn("13800007001", "Private");
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        click("个人隐私");
        Intent personal = shadowOf(privacy).getNextStartedActivity();
        assertEquals(PersonalPrivacyActivity.class.getName(), personal.getComponent().getClassName());

        Activity settings = Robolectric.buildActivity(PersonalPrivacyActivity.class, personal).setup().get();
        idleUntil(() -> App.currentUser != null);   // the settings are read from the user's profile
        click("个人信息可见范围");
        click("所有人不可见");
        idleUntil(() -> shown("所有人不可见") != null && 4 == ((Number) me().get("personalInfoScope")).intValue());
        click("临时会话");
        click("需要他人引荐");
        idleUntil(() -> shown("需要他人引荐") != null && 2 == ((Number) me().get("tempChatLevel")).intValue());

        click("黑名单");
        assertEquals(BlackListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blacklistShowsBlockedUsersAndUnblocks() throws Exception {
        signIn("13800007101", "Blocker");
        register("13800007102", "Pest", "secret123");
        assertEquals(ResultEnum.SUCCESS, send(null, BlackListModel.setBlackStatus("13800007102", BlackListModel.STATUS_BLACK_USER))[0]);

        Robolectric.buildActivity(BlackListActivity.class).setup();
        idleUntil(() -> shown("Pest") != null);
        click("移出黑名单");
        idleUntil(() -> shown("Pest") == null);
        assertEquals(0, ((List<?>) send(List.class, BlackListModel.getBlackList())[1]).size());
    }

    @Test
    public void relationPrivacyShowsAFriendshipToChosenFriendsOnly() throws Exception {
        signIn("13800007201", "Hub");
        LoginEntity bob = register("13800007202", "Bob", "secret123");
        LoginEntity cat = register("13800007203", "Cat", "secret123");
        befriend(bob);
        befriend(cat);

        ActivityController<RelationPrivacyActivity> list = Robolectric.buildActivity(RelationPrivacyActivity.class).setup();
        FriendSyncHelper.syncFriends(list.get(), null);   // as the background sync (job 2) does
        idleUntil(() -> shown("Bob") != null && !App.appInitializer.syncing);
        click("Bob");
        Intent detailIntent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(RelationPrivacyDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        ActivityController<RelationPrivacyDetailActivity> detail = Robolectric.buildActivity(RelationPrivacyDetailActivity.class, detailIntent).setup();
        idleUntil(() -> shown("对所有人显示") != null);
        click("对所有人显示");
        click("仅对部分人显示");
        Intent chooseIntent = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(ChooseFriendActivity.class.getName(), chooseIntent.getComponent().getClassName());

        Activity choose = Robolectric.buildActivity(ChooseFriendActivity.class, chooseIntent).setup().get();
        assertNull("the friend being set is not offered", shown("Bob"));
        click("Cat");
        click("保存");
        idleUntil(choose::isFinishing);
        shadowOf(detail.get()).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        idleUntil(() -> shown("仅对部分人显示") != null && shown("Cat") != null);

        @SuppressWarnings("unchecked")
        Map<String, Object> saved = (Map<String, Object>) send(Map.class, RelationPrivacyService.getPrivacyFriendList("13800007202"))[1];
        assertEquals(3, ((Number) saved.get("privacy")).intValue());
        assertEquals(Collections.singletonList("13800007203"), saved.get("friendPhoneList"));
    }

    // ---- helpers ----

    /** The app's user asks the other user to be friends; the other user accepts. */
    private static void befriend(LoginEntity other) throws Exception {
        assertEquals(ResultEnum.SUCCESS, send(null, FriendService.addFriend(App.imId, other.getUserId(), other.getIMId(), null, "hi"))[0]);
        String myImId = App.imId;
        assertEquals(ResultEnum.SUCCESS, as(other, FriendService.acceptFriendRequest(myImId))[0]);
    }

    private static Object[] as(LoginEntity user, HttpRequest request) throws Exception {
        String me = App.userId;
        App.userId = user.getUserId();
        try {
            return send(null, request);
        } finally {
            App.userId = me;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> me() {
        try {
            return (Map<String, Object>) send(Map.class, AccountService.getUserBasicInfo())[1];
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the shown view with exactly this text (or its nearest clickable parent), topmost window first. */
    private static void click(String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View v = shown(text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View shown(String text) {
        return find(x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    /** The first shown view matching the test in the top activity's windows (its own and its dialogs), topmost first. */
    private static View find(Predicate<View> test) {
        List<View> roots = roots();
        Collections.reverse(roots);
        Activity top = null;
        for (View root : roots) {
            Activity owner = owner(root);
            if (owner != null && !owner.isFinishing() && owner.getWindow().getDecorView() == root) {
                top = owner;
                break;
            }
        }
        for (View root : roots) {
            if (owner(root) != top) continue;
            for (View v : views(root, View.class)) {
                if (v.isShown() && test.test(v)) return v;
            }
        }
        return null;
    }

    /** The activity a window belongs to (its own or the one a dialog was opened from). */
    private static Activity owner(View root) {
        View content = root.findViewById(android.R.id.content);
        Context c = (content != null ? content : root).getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The root views of all windows (activities, dialogs, popups), oldest first. */
    @SuppressWarnings("unchecked")
    private static List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }
}
