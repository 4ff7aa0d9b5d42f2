/*
 * Drives the privacy screens under Robolectric against a local server that is started once for the
 * class, and checks each change both on screen and by reading it back from the server. Each test
 * builds an activity and clicks views by their shown text. It then takes the Intent that the
 * activity started from shadowOf(...).getNextStartedActivity() and builds the next screen from it,
 * so a screen exists only once the test builds it. Server round trips finish off the main thread,
 * so results are awaited with idleUntil instead of being asserted right after a click.
 */
package com.alretix.vein.ui.mine.privacy;

import static com.alretix.vein.AppTestSupport.befriend;
import static com.alretix.vein.AppTestSupport.idleUntil;
import static com.alretix.vein.AppTestSupport.register;
import static com.alretix.vein.AppTestSupport.send;
import static com.alretix.vein.AppTestSupport.shown;
import static com.alretix.vein.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alretix.vein.AppTestSupport;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountService;
import com.alretix.vein.model.account.LoginEntity;
import com.alretix.vein.model.mine.privacy.BlackListModel;
import com.alretix.vein.model.mine.privacy.RelationPrivacyService;
import com.alretix.vein.ui.mine.privacy.personal.PersonalPrivacyActivity;
import com.alretix.vein.ui.mine.privacy.personal.blacklist.BlackListActivity;
import com.alretix.vein.ui.mine.privacy.relation.ChooseFriendActivity;
import com.alretix.vein.ui.mine.privacy.relation.RelationPrivacyActivity;
import com.alretix.vein.ui.mine.privacy.relation.RelationPrivacyDetailActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.Server;
import unnamed.FriendSyncHelper;

/** Jobs 70-72: personal privacy, the blacklist and relationship-display privacy per friend. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyJobsTest {
    /**
     * Shared by every test in the class: it is created once in start and stopped once in stop.
     * Each test uses its own phone numbers (7001, 7101, 72xx), which keeps their accounts apart on
     * the one server.
     */
    private static Server server;

    @BeforeClass
    public static void start() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Nothing of a test runs into the next: its screens destroyed, its HTTP calls done. */
    @After
    public void endTest() throws InterruptedException {
        AppTestSupport.endTest();
    }

    @Test
    public void personalPrivacyChangesWhoSeesMeAndWhoMayChat() throws Exception {
        signIn("13800007001", "Private");
        // Clicking the personal entry only records the started Intent. The test checks that Intent
        // and uses it to build the next screen.
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        click("个人隐私");
        Intent personal = shadowOf(privacy).getNextStartedActivity();
        assertEquals(PersonalPrivacyActivity.class.getName(), personal.getComponent().getClassName());

        Activity settings = Robolectric.buildActivity(PersonalPrivacyActivity.class, personal).setup().get();
        idleUntil(() -> App.currentUser != null);   // the settings are read from the user's profile
        click("个人信息可见范围");
        click("所有人不可见");
        // Waits until the label shows and the server profile holds scope 4, the value this option
        // is stored as; the server accepts only 1, 2 or 4.
        idleUntil(() -> shown("所有人不可见") != null && 4 == ((Number) me().get("personalInfoScope")).intValue());
        click("临时会话");
        click("需要他人引荐");
        // The same pattern applies to temporary chat: this choice is stored as tempChatLevel 2,
        // out of the 1 or 2 the server accepts.
        idleUntil(() -> shown("需要他人引荐") != null && 2 == ((Number) me().get("tempChatLevel")).intValue());

        click("黑名单");
        assertEquals(BlackListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blacklistShowsBlockedUsersAndUnblocks() throws Exception {
        signIn("13800007101", "Blocker");
        register("13800007102", "Pest", "secret123");
        // The block is set through the model, not the UI. Element 0 of send's result is the
        // ResultEnum and element 1 is the payload, as used again below.
        assertEquals(ResultEnum.SUCCESS, send(null, BlackListModel.setBlackStatus("13800007102", BlackListModel.STATUS_BLACK_USER))[0]);

        Robolectric.buildActivity(BlackListActivity.class).setup();
        idleUntil(() -> shown("Pest") != null);
        click("移出黑名单");
        idleUntil(() -> shown("Pest") == null);
        // After the row leaves the screen, the server list is read back to prove that the unblock
        // reached the server.
        assertEquals(0, ((List<?>) send(List.class, BlackListModel.getBlackList())[1]).size());
    }

    @Test
    public void relationPrivacyShowsAFriendshipToChosenFriendsOnly() throws Exception {
        LoginEntity hub = signIn("13800007201", "Hub");
        LoginEntity bob = register("13800007202", "Bob", "secret123");
        LoginEntity cat = register("13800007203", "Cat", "secret123");
        befriend(hub, bob);
        befriend(hub, cat);

        ActivityController<RelationPrivacyActivity> list = Robolectric.buildActivity(RelationPrivacyActivity.class).setup();
        FriendSyncHelper.syncFriends(list.get(), null);   // as the background sync (job 2) does
        // Also waiting for syncing to clear keeps the later clicks from racing the sync while it
        // is still filling the friend list.
        idleUntil(() -> shown("Bob") != null && !App.appInitializer.syncing);
        click("Bob");
        Intent detailIntent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(RelationPrivacyDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        ActivityController<RelationPrivacyDetailActivity> detail = Robolectric.buildActivity(RelationPrivacyDetailActivity.class, detailIntent).setup();
        idleUntil(() -> shown("对所有人显示") != null);
        click("对所有人显示");
        click("仅对部分人显示");
        // Choosing the partial mode starts ChooseFriendActivity instead of saving at once.
        Intent chooseIntent = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(ChooseFriendActivity.class.getName(), chooseIntent.getComponent().getClassName());

        Activity choose = Robolectric.buildActivity(ChooseFriendActivity.class, chooseIntent).setup().get();
        assertNull("the friend being set is not offered", shown("Bob"));
        click("Cat");
        click("保存");
        // The chooser finishes itself after saving, and the test waits for that before reading its
        // result.
        idleUntil(choose::isFinishing);
        // Robolectric does not pass results between activities by itself, so the chooser's result
        // code and Intent are handed to the detail screen's onActivityResult here.
        shadowOf(detail.get()).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        idleUntil(() -> shown("仅对部分人显示") != null && shown("Cat") != null);

        @SuppressWarnings("unchecked")
        Map<String, Object> saved = (Map<String, Object>) send(Map.class, RelationPrivacyService.getPrivacyFriendList("13800007202"))[1];
        // In the read-back for Bob's phone, privacy 3 is the partial mode. The allowed list holds
        // only Cat's phone, so both the single pick and Bob's absence from the chooser reached the
        // server.
        assertEquals(3, ((Number) saved.get("privacy")).intValue());
        assertEquals(Collections.singletonList("13800007203"), saved.get("friendPhoneList"));
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> me() {
        // Reads the signed-in user's profile from the server on every call, so each idleUntil poll
        // sees the latest stored values; element 1 of send's result is the decoded map.
        try {
            return (Map<String, Object>) send(Map.class, AccountService.getUserBasicInfo())[1];
        } catch (InterruptedException e) {
            // An interruption is rethrown unchecked, so callers need not declare
            // InterruptedException.
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the shown view with exactly this text (or its nearest clickable parent), topmost window first. */
    private static void click(String text) {
        // Idling first lets pending layout and posted work finish, so a view created by the
        // previous step can be found.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The loop below climbs to the nearest ancestor that has a click listener, since the
        // matched label may have none itself.
        View v = shown(text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // Idling after the click records any started activity or posted request before the caller
        // checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
