/*
 * Robolectric tests that drive the Mine tab and its settings, feedback and invite screens against
 * a stub server, which is started once for the whole class and stopped after the last test. Each
 * test signs a user in, builds or launches a screen, finds views by the text they show, acts on
 * them, then checks which activity was started or which toast, dialog or log line appeared. The
 * server is shared by every test, so endTest runs after each one to destroy its screens and finish
 * its HTTP calls. The helpers at the end find views by exact shown text or content description,
 * and click climbs from a found label to the nearest clickable view.
 */
package com.alretix.vein.ui.mine;

import static com.alretix.vein.AppTestSupport.idleUntil;
import static com.alretix.vein.AppTestSupport.send;
import static com.alretix.vein.AppTestSupport.signIn;
import static com.alretix.vein.AppTestSupport.smsCode;
import static com.alretix.vein.AppTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alretix.vein.AppTestSupport;
import com.alretix.vein.R;
import com.alretix.vein.Start;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountService;
import com.alretix.vein.model.mine.invitefriends.InviteFriendsService;
import com.alretix.vein.ui.friends.list.FriendListActivity;
import com.alretix.vein.ui.mine.abilitytobeinterested.AbilityToBeInterestedActivity;
import com.alretix.vein.ui.mine.invitefriends.InviteFriendsActivity;
import com.alretix.vein.ui.mine.mypublish.MyPublishActivity;
import com.alretix.vein.ui.mine.mywallet.MyWalletActivity;
import com.alretix.vein.ui.mine.order.buy.OrderBuyActivity;
import com.alretix.vein.ui.mine.order.sell.OrderSellActivity;
import com.alretix.vein.ui.mine.privacy.PrivacyActivity;
import com.alretix.vein.ui.mine.systemsetting.SystemSettingActivity;
import com.alretix.vein.ui.mine.systemsetting.about.AboutActivity;
import com.alretix.vein.ui.mine.systemsetting.userfeedback.UserFeedbackActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Server;
import unnamed.AppUpdater;
import unnamed.GuideFactory;

/** The Mine tab's menu; jobs 73-75: settings (check for updates, about), feedback and inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Shared by every test: set in start before the first test, stopped in stop after the last,
     * and given per-test routes such as the version answer.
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
    public void mineTabOpensEachMenuRowByItsLabel() throws Exception {
        // Activities started by the row clicks are only recorded and never shown, so home stays on
        // top and the same decor view serves every row.
        signIn("13800005101", "Rowan");
        Application app = RuntimeEnvironment.getApplication();
        // The listed guide keys are marked as already shown before home is launched.
        GuideFactory.markGuidesShown(app, "simple_need_home", "simple_need", "publish_mine", "my_publish");
        View home = Start.launchToHome().getWindow().getDecorView();
        click(home, "我的");
        // A LinkedHashMap taps the rows in the order they are put in. Each key is a string
        // resource whose text is the row's label.
        Map<Integer, Class<?>> rows = new LinkedHashMap<>();
        rows.put(R.string.title_my_publish, MyPublishActivity.class);
        rows.put(R.string.mine_friend_list, FriendListActivity.class);
        rows.put(R.string.my_wallet, MyWalletActivity.class);
        rows.put(R.string.item_order_demand, OrderBuyActivity.class);
        rows.put(R.string.item_order_ability, OrderSellActivity.class);
        rows.put(R.string.settings_privacy, PrivacyActivity.class);
        rows.put(R.string.ability_to_be_interested, AbilityToBeInterestedActivity.class);
        rows.put(R.string.invite_friend, InviteFriendsActivity.class);
        rows.put(R.string.system_setting, SystemSettingActivity.class);
        // Drops the activities recorded while launching home and opening the tab, so each
        // getNextStartedActivity below returns the one started by that row's click.
        shadowOf(app).clearNextStartedActivities();
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            click(home, app.getString(row.getKey()));
            assertEquals(row.getValue().getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** 返回 in a screen's title bar closes it: a finger at its centre. */
    @Test
    public void titleBarBackClosesTheScreen() throws Exception {
        Activity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // tapAtCentre sends a touch at the view's centre rather than calling performClick, so the
        // back label must actually receive touches at its laid-out position.
        AppTestSupport.tapAtCentre(shown(settings.getWindow().getDecorView(), "返回"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsChecksForUpdatesAndOpensAbout() throws Exception {
        signIn("13800007301", "Tidy");
        Activity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // The version row is found by the version text it shows, so this lookup fails if the
        // displayed version changes.
        View version = shown(settings.getWindow().getDecorView(), "1.1.8");
        assertNotNull(version);

        // a newer build is published; the version row asks the server and offers it
        Map<String, Object> newer = new LinkedHashMap<>();
        newer.put("versionCode", "20");
        newer.put("downloadUrl", "http://127.0.0.1/vein-1.2.0.apk");
        newer.put("versionDesc", "1.2.0");
        newer.put("systemVersion", "1.2.0");
        newer.put("forcedUpdate", "0");
        // Every request to this path gets the map, whose versionCode is "20" and whose versionDesc
        // is "1.2.0".
        server.route("system/version.json", r -> newer);
        // The view just before the version text in the same parent is the one whose click starts
        // the update check.
        sibling(version, -1).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发现新版本：1.2.0") != null);
        // The string "20" from the server ends up as the int 20 in sp_version. A missing key would
        // read as the default 0 and fail.
        assertEquals(20, RuntimeEnvironment.getApplication().getSharedPreferences("sp_version", Context.MODE_PRIVATE).getInt("version_code", 0));
        // the download goes to Pgyer, which is not reachable here
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // progress, as Pgyer reports it while it downloads: its dialog goes when the download ends
        Field updater = SystemSettingActivity.class.getDeclaredField("appUpdater");
        // The private field is read by reflection so the test can call onProgress on the same
        // updater the screen uses.
        updater.setAccessible(true);
        ((AppUpdater) updater.get(settings)).onProgress(40);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        idleUntil(() -> ShadowToast.showedToast("下载失败"));
        assertFalse(progress.isShowing());

        // AboutActivity is only recorded as started, so it is built separately to show it sets up
        // without throwing.
        settings.findViewById(R.id.vAboutApp).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(AboutActivity.class).setup();
    }

    @Test
    public void feedbackIsSent() throws Exception {
        signIn("13800007401", "Critic");
        Activity feedback = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        View root = feedback.getWindow().getDecorView();
        // The first submit goes with an empty text field and must be refused with a toast. Only
        // the second submit, after text is set, reaches the server.
        click(root, "提交");
        idleUntil(() -> ShadowToast.showedToast("请输入反馈内容"));
        ((EditText) feedback.findViewById(R.id.vFeedBackText)).setText("The wallet could show points too");
        click(root, "提交");
        idleUntil(() -> ShadowToast.showedToast("提交成功"));
    }

    @Test
    public void inviteFriendsShowsTheCodeAndTheInvitedAndShares() throws Exception {
        signIn("13800007501", "Host");
        @SuppressWarnings("unchecked")
        String code = (String) ((Map<String, Object>) send(Map.class,
                InviteFriendsService.getInviteCodeData(null))[1]).get("inviteCode");
        send(null, AccountService.sendVerificationCode("13800007502", "regist"));
        // The guest registers with the host's invite code, so the host's invite screen should list
        // the guest by nickname and phone.
        assertEquals(ResultEnum.SUCCESS, send(null, AccountService.register("Guest", "13800007502", smsCode("13800007502"), "secret123", code))[0]);

        Activity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        View root = invite.getWindow().getDecorView();
        // The screen loads its data asynchronously, so the test waits until both the code and the
        // guest's nickname are shown.
        idleUntil(() -> shown(root, code) != null && shown(root, "Guest") != null);
        assertNotNull(shown(root, "13800007502"));

        // WeChat share: no share client here, so ShareSDK reports an error
        described(root, "微信").performClick();
        assertTrue(ShadowLog.getLogsForTag("ShareSDK").stream().anyMatch(l -> l.msg.contains("Wechat client is not installed")));
    }

    // ---- helpers ----

    private static void click(View root, String text) {
        View v = shown(root, text);
        // Climbing to the nearest clickable ancestor lets a label inside a row tap the row itself.
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static View sibling(View v, int offset) {
        ViewGroup parent = (ViewGroup) v.getParent();
        // An offset of -1 gives the previous child in the same parent. An index outside the
        // parent's range makes getChildAt return null.
        return parent.getChildAt(parent.indexOfChild(v) + offset);
    }

    /** The shown icon under root whose label (content description) is exactly this text. */
    private static View described(View root, String label) {
        for (View v : views(root, View.class)) {
            // contentEquals compares with the CharSequence directly, so a Spanned description
            // matches on its characters alone. The first match in the order of views wins.
            if (v.isShown() && v.getContentDescription() != null && label.contentEquals(v.getContentDescription())) return v;
        }
        throw new AssertionError("no icon labelled " + label);
    }

    /** The shown text view under root with exactly this text, or null. */
    private static View shown(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            // isShown excludes views that are hidden themselves, hidden by an ancestor or not
            // attached, so stale off-screen text in the same tree is skipped.
            if (v.isShown() && text.contentEquals(v.getText())) return v;
        }
        return null;
    }
}
