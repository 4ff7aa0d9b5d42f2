/*
 * Robolectric tests that drive the ability, need, gallery and user-homepage screens against a stub
 * HTTP server shared by the whole class. Each test registers or signs in users and publishes
 * content through the app's own model and service calls. It then opens activities from their
 * intents and uses idleUntil to wait for server responses to render. The private helpers reach
 * views by shown text, or by reflecting into generated binding fields and pager fragments, and
 * click them. The tests then check the intents that were started, the activity results, toasts and
 * log lines. endTest runs after every test so that no screen or call leaks into the next one.
 */
package com.alretix.vein.ui.detail;

import static com.alretix.vein.AppTestSupport.as;
import static com.alretix.vein.AppTestSupport.befriend;
import static com.alretix.vein.AppTestSupport.idleUntil;
import static com.alretix.vein.AppTestSupport.leafTag;
import static com.alretix.vein.AppTestSupport.publishNeed;
import static com.alretix.vein.AppTestSupport.send;
import static com.alretix.vein.AppTestSupport.shown;
import static com.alretix.vein.AppTestSupport.signIn;
import static com.alretix.vein.AppTestSupport.tapAtCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.AppTestSupport;
import com.alretix.vein.R;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.LoginEntity;
import com.alretix.vein.model.common.AbilityModel;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.NeedModel;
import com.alretix.vein.model.mine.edit.EditPersonalInfoService;
import com.alretix.vein.model.mine.mypublish.MyPublishService;
import com.alretix.vein.ui.chat.p2p.ChatP2PActivity;
import com.alretix.vein.ui.detail.ability.AbilityDetailActivity;
import com.alretix.vein.ui.detail.ability.LeaveMessageActivity;
import com.alretix.vein.ui.detail.friend.AddFriendActivity;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;
import com.alretix.vein.ui.detail.gallery.SimpleGalleryActivity;
import com.alretix.vein.ui.detail.need.NeedDetailActivity;
import com.alretix.vein.ui.mine.mypublish.publishability.PublishAbilityActivity;
import com.alretix.vein.ui.mine.mypublish.publishrequirement.PublishRequirementActivity;
import com.alretix.vein.ui.mine.order.buy.OrderPlaceActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Server;
import unnamed.ImageButtonsBinding;

/** Jobs 43-50: ability and need details, messages, sharing, contact, owner actions, user homepage, gallery. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /**
     * Static so that the class-level hooks can start it once and stop it once; every test in the
     * class talks to this one server, so data published in one test stays on it for the later
     * ones.
     */
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test, so register, signIn and every publish or message call below has
        // a backend to reach.
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Stopped only after every test has run and endTest has drained its calls.
        server.stop();
    }

    /** Nothing of a test runs into the next: its screens destroyed, its HTTP calls done. */
    @After
    public void endTest() throws InterruptedException {
        AppTestSupport.endTest();
    }

    /** Publishes an ability as owner (AppTestSupport.publishAbility), with one uploaded image if asked; returns its id. */
    private static String publishAbility(LoginEntity owner, String name, String content, boolean image) throws Exception {
        // The ability is published first because the image upload needs the id the server returns
        // for it.
        String id = AppTestSupport.publishAbility(owner, name, content);
        if (image) {
            // A temporary file holding only a few bytes is enough here; it is uploaded as is and
            // is never decoded on this path.
            File png = File.createTempFile("ability", ".png");
            Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            // Runs the upload as the owner and expects a List back; the returned list is not used,
            // only the side effect that the ability now has one image.
            as(owner, List.class, MyPublishService.postRequirementImage(png.getPath(), "10", id, "10", owner.getUserId(), owner.getIMId(), "2", "2"));
        }
        return id;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist and its first loads have begun before the caller starts waiting.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ViewDataBinding binding(Activity activity) {
        // The first child of the content frame is the root of the inflated layout; getBinding
        // returns the binding attached to that root, or null when the layout was not bound.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** A view field of a generated binding (the reconstructed layouts carry no ids). */
    private static View view(Object binding, String name) {
        // Fails with a ClassCastException if the named field holds something other than a View.
        return (View) field(binding, name);
    }

    private static Object field(Object binding, String name) {
        try {
            // getDeclaredField looks only at the binding's own class, so a field declared in a
            // superclass would not be found and would end up as an AssertionError.
            Field f = binding.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(binding);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a misspelled field name, becomes an AssertionError
            // so the test fails with its cause attached.
            throw new AssertionError(e);
        }
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // Buttons and EditTexts are TextViews too, so their labels and typed text also match.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shows(Activity activity, String text) {
        // The search starts from the decor view, so it covers the whole activity window; views in
        // a dialog's separate window are not reached.
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Clicks what a person would tap for this text: the shown view it labels (android:labelFor), or
     * the shown view showing it, or its nearest clickable parent.
     */
    private static void clickText(View root, String text) {
        // Unlike shows, this lookup needs the text to be equal, not just contained, so a longer
        // label with the same prefix is not tapped by mistake.
        View v = tappable(root, text);
        assertNotNull("no view shows " + text, v);
        // Climbs from the found view to the nearest ancestor with a click listener. If none has
        // one, the loop stops at the topmost View and performClick runs there and does nothing.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        // The boolean from performClick is ignored; a click that reaches no listener is only
        // noticed later, when the expected intent or toast does not appear.
        v.performClick();
    }

    /**
     * Returns the first match in depth-first order, so if two visible views carry the same exact
     * text, the earlier one in the tree wins.
     */
    private static View tappable(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            // A label that names another view with labelFor yields that view instead of itself. A
            // label without labelFor is its own target.
            View target = view.getLabelFor() == View.NO_ID ? view : labelled(view);
            // If the labelled view cannot be found or is not shown, because isShown also checks
            // every ancestor, this branch yields nothing and the search goes on through the
            // remaining views.
            if (target != null && target.isShown()) {
                return target;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappable(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view a label names with android:labelFor: the nearest one around the label. */
    private static View labelled(View label) {
        // Walks up from the label and searches each ancestor's subtree for the id. The first hit
        // is therefore the closest one in the tree, and a repeated row id elsewhere on screen is
        // not picked. The label itself is searched first.
        for (View v = label; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View target = v.findViewById(label.getLabelFor());
            if (target != null) {
                return target;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Unlike tappable, this ignores visibility and matches the exact text. It is used for
        // dialog windows, and it returns the matching view itself, not a clickable parent.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent nextStarted() {
        // Each call takes the oldest start that has not yet been read and removes it from the
        // queue, so every test reads starts in the order they happened. A null result would make
        // the callers' getComponent calls throw.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View page(Activity activity, String pagerField, int index) {
        ViewPager pager = (ViewPager) view(binding(activity), pagerField);
        // Asks the pager's adapter for the fragment at the given index and takes its root view;
        // the checks on that page can only pass once the fragment has a view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static String tabTitle(Activity activity, String pagerField, int index) {
        ViewPager pager = (ViewPager) view(binding(activity), pagerField);
        // String.valueOf turns a null title into the text "null", so a comparison fails cleanly
        // instead of throwing.
        return String.valueOf(pager.getAdapter().getPageTitle(index));
    }

    @Test
    public void abilityDetailShowsInfoImagesMessagesAndEvaluations() throws Exception {
        // The owner is registered but not signed in, so the screens below run as the visitor who
        // signs in next.
        LoginEntity owner = AppTestSupport.register("13800430001", "Owner43", "secret123");
        LoginEntity visitor = signIn("13800430002", "Visitor43");
        String id = publishAbility(owner, "Logo design", "I draw logos for small shops", true);
        // Posts the message as the visitor and expects no typed result; it exists before the
        // screen opens, so the first load already includes it.
        as(visitor, null, AbilityModel.addAbilityMessage(id, "Can you do a banner too?"));

        AbilityDetailActivity detail = open(AbilityDetailActivity.class, AbilityDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), id));
        // Waits until both the header and the first pager page have loaded, because they come from
        // separate responses.
        idleUntil(() -> shows(detail, "Logo design") && shows(page(detail, "pager", 0), "Can you do a banner too?"));
        assertTrue(shows(detail, "Owner43"));
        assertTrue(shows(detail, "I draw logos"));
        // No evaluations were posted, so the second page shows its empty-state text.
        assertTrue(shows(page(detail, "pager", 1), "暂无评价"));
        // The first tab's title carries the message count: exactly one message was posted, so it
        // reads 留言 1.
        idleUntil(() -> "留言 1".equals(tabTitle(detail, "pager", 0)) && "评价".equals(tabTitle(detail, "pager", 1)));

        view(binding(detail), "llSecond").performClick();
        Intent gallery = nextStarted();
        assertEquals(SimpleGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // One image was uploaded with the ability, so the gallery gets exactly one URL.
        assertEquals(1, gallery.getStringArrayExtra("key_img_urls").length);
    }

    @Test
    public void leaveMessageOnAbilityAndNeed() throws Exception {
        LoginEntity owner = AppTestSupport.register("13800440001", "Owner44", "secret123");
        signIn("13800440002", "Visitor44");
        String id = publishAbility(owner, "Piano lessons", "Weekly piano lessons", false);
        AbilityDetailActivity detail = open(AbilityDetailActivity.class, AbilityDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), id));
        idleUntil(() -> shows(detail, "Piano lessons"));

        tapAtCentre(shown("写留言"));
        Intent leave = nextStarted();
        assertEquals(LeaveMessageActivity.class.getName(), leave.getComponent().getClassName());
        // Kept as a controller so the screen can be torn down by hand, as when the user backs out.
        ActivityController<LeaveMessageActivity> backedOut = Robolectric.buildActivity(LeaveMessageActivity.class, leave).setup();
        ((EditText) view(binding(backedOut.get()), "mboundView1")).setText("Do you teach children?");
        backedOut.pause().stop().destroy(); // the typed text stays as a draft
        // The same intent is opened again; the assertion on the next line holds only if the
        // earlier text was stored and restored.
        LeaveMessageActivity screen = open(LeaveMessageActivity.class, leave);
        assertEquals("Do you teach children?", ((EditText) view(binding(screen), "mboundView1")).getText().toString());
        clickText(screen, "保存");
        idleUntil(screen::isFinishing);
        // shadowOf(screen) records what the screen passed to setResult before it finished.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Each built activity is separate, so the result is handed to the detail screen by hand,
        // with the same intent and data the message screen produced.
        shadowOf(detail).receiveResult(leave, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        idleUntil(() -> shows(page(detail, "pager", 0), "Do you teach children?"));

        String needId = publishNeed(owner, leafTag(), "Need a tutor", "Maths for grade 5");
        NeedDetailActivity need = open(NeedDetailActivity.class, NeedDetailActivity.newIntent(RuntimeEnvironment.getApplication(), needId));
        idleUntil(() -> shows(need, "Need a tutor"));
        tapAtCentre(shown("咨询"));
        Intent consult = nextStarted();
        assertEquals(ChatP2PActivity.class.getName(), consult.getComponent().getClassName());
        // The chat opens on the owner's IM id, not on their user id.
        assertEquals(owner.getIMId(), consult.getStringExtra("conversationId"));
        clickText(need, "帮朋友问问");
        Intent leaveOnNeed = nextStarted();
        // -1 is only a default that cannot match, so the check fails if the type extra is absent.
        assertEquals(LeaveMessageActivity.leaveTypeAlt, leaveOnNeed.getIntExtra("type", -1));
        LeaveMessageActivity needScreen = open(LeaveMessageActivity.class, leaveOnNeed);
        ((EditText) view(binding(needScreen), "mboundView1")).setText("I can help on weekends");
        clickText(needScreen, "保存");
        idleUntil(needScreen::isFinishing);
        shadowOf(need).receiveResult(leaveOnNeed, Activity.RESULT_OK, shadowOf(needScreen).getResultIntent());
        // The need screen names its pager field viewPager, unlike the ability screen's pager.
        idleUntil(() -> shows(page(need, "viewPager", 0), "I can help on weekends"));
    }

    /** The binding of the given type inside the latest dialog. */
    private static <T> T dialogBinding(Class<T> type) {
        // Searches the window of the most recent dialog, so it must run after that dialog has been
        // shown.
        return type.cast(findBinding(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type));
    }

    private static Object findBinding(View view, Class<?> type) {
        ViewDataBinding b = DataBindingUtil.getBinding(view);
        // getBinding returns null for views that are not the root of a binding, and
        // isInstance(null) is false, so the search simply goes on into the children.
        if (type.isInstance(b)) {
            return b;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Object found = findBinding(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickInDialog(String text) throws Exception {
        // The latest dialog is looked up again on each poll and again for the click, so after a
        // confirmation dialog replaces the menu, the text is found in the new dialog.
        idleUntil(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        // Clicks the matched view itself, without climbing to a parent, so the text must sit on
        // the clickable view.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** Taps a button of the share sheet and returns what the share reported (ShareSDK stand-in: no client). */
    private static String share(String button) throws Exception {
        // Clearing first means entry 0 below is the message from this tap, not from an earlier
        // button.
        ShadowLog.clear();
        idleUntil(() -> dialogBinding(ImageButtonsBinding.class) != null);
        view(dialogBinding(ImageButtonsBinding.class), button).performClick();
        // Waits until the share reports an outcome under the ErrorLogger tag, which is where the
        // message that the client is missing appears.
        idleUntil(() -> !ShadowLog.getLogsForTag("ErrorLogger").isEmpty());
        return ShadowLog.getLogsForTag("ErrorLogger").get(0).msg;
    }

    @Test
    public void shareAbilityNeedAndUser() throws Exception {
        LoginEntity owner = AppTestSupport.register("13800450001", "Owner45", "secret123");
        signIn("13800450002", "Visitor45");
        String id = publishAbility(owner, "Tax advice", "Small business tax returns", false);
        AbilityDetailActivity detail = open(AbilityDetailActivity.class, AbilityDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), id));
        idleUntil(() -> shows(detail, "Tax advice"));
        clickText(detail, "分享");
        // Each call to share taps the next button on the share sheet and checks that the message
        // names the client that is missing.
        assertTrue(share("buttonOne").contains("WechatMoments client is not installed"));
        assertTrue(share("buttonTwo").contains("Wechat client is not installed"));
        assertTrue(share("buttonThree").contains("QQ client is not installed"));

        String needId = publishNeed(owner, leafTag(), "Need a lawyer", "Lease contract review");
        NeedDetailActivity need = open(NeedDetailActivity.class, NeedDetailActivity.newIntent(RuntimeEnvironment.getApplication(), needId));
        idleUntil(() -> shows(need, "Need a lawyer"));
        clickText(need, "分享");
        assertTrue(share("buttonThree").contains("QQ client is not installed"));
        // Cleared by hand here because share() is not used: this button logs under another tag,
        // and it must leave ErrorLogger empty.
        ShadowLog.clear();
        view(dialogBinding(ImageButtonsBinding.class), "buttonTwo").performClick();
        // The WeChat button of a need sends a mini-program card through the WeChat SDK, which finds no WeChat here.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertTrue(ShadowLog.getLogsForTag("ErrorLogger").isEmpty());

        // The homepage is opened by user id, phone and IM id; its share path is checked like the
        // other two.
        FriendDetailActivity user = open(FriendDetailActivity.class, FriendDetailActivity.createIntent(RuntimeEnvironment.getApplication(), owner.getUserId(), owner.getPhone(), owner.getIMId()));
        idleUntil(() -> shows(user, "Owner45"));
        clickText(user, "分享");
        assertTrue(share("buttonTwo").contains("Wechat client is not installed"));
    }

    @Test
    public void contactThePublisher() throws Exception {
        LoginEntity owner = AppTestSupport.register("13800460001", "Owner46", "secret123");
        LoginEntity me = signIn("13800460002", "Visitor46");
        String id = publishAbility(owner, "Dog walking", "Walks in the park", true);
        AbilityDetailActivity stranger = open(AbilityDetailActivity.class, AbilityDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), id));
        idleUntil(() -> shows(stranger, "Dog walking"));
        clickText(stranger, "临时会话");
        // Tapping the label shows a toast instead of opening a chat; idleUntil waits for that
        // toast.
        idleUntil(() -> "对方不接受临时会话".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        clickText(stranger, "加好友");
        Intent add = nextStarted();
        assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
        // The friend is passed as a Serializable FriendEntity, and its user id must be the
        // owner's.
        assertEquals(owner.getUserId(), ((FriendEntity) add.getSerializableExtra("friend_entity")).getUserId());
        tapAtCentre(shown("提交订单"));
        Intent order = nextStarted();
        assertEquals(OrderPlaceActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(id, order.getStringExtra("key_ability_id"));
        // ivFirst is the first image in the header; tapping it opens the owner's profile.
        view(binding(stranger), "ivFirst").performClick();
        Intent profile = nextStarted();
        assertEquals(FriendDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(owner.getUserId(), profile.getStringExtra("key_query_user_id"));

        // a friend's friend: the header grows by the common friends, the action row is still drawn on top
        LoginEntity common = AppTestSupport.register("13800460003", "Common46", "secret123");
        // Making both users friends of the same third user gives exactly one friend in common,
        // which the header reports as 1位共同好友.
        befriend(common, owner);
        befriend(common, me);
        // A new screen is opened so that it loads the new relation; the earlier screen keeps the
        // data it loaded at first.
        AbilityDetailActivity friendOfFriend = open(AbilityDetailActivity.class, AbilityDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), id));
        idleUntil(() -> shows(friendOfFriend, "1位共同好友"));
        tapAtCentre(shown("求引荐"));
        assertEquals(CommonFriendsActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Once they are direct friends, the action row offers 聊一聊, which opens a chat with the
        // owner.
        befriend(me, owner);
        AbilityDetailActivity friend = open(AbilityDetailActivity.class, AbilityDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), id));
        idleUntil(() -> shows(friend, "聊一聊"));
        clickText(friend, "聊一聊");
        Intent chat = nextStarted();
        assertEquals(ChatP2PActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(owner.getIMId(), chat.getStringExtra("conversationId"));
    }

    @Test
    public void ownerEditsTakesDownAndDeletesAbility() throws Exception {
        LoginEntity owner = signIn("13800470001", "Owner47");
        String down = publishAbility(owner, "Guitar repair", "Strings and frets", false);
        String gone = publishAbility(owner, "Bike repair", "Brakes and gears", false);

        AbilityDetailActivity detail = open(AbilityDetailActivity.class, AbilityDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), down));
        idleUntil(() -> shows(detail, "Guitar repair"));
        clickText(detail, "更多");
        clickInDialog("编辑能力");
        // The edit screen is started for a result, so it appears in the for-result queue with its
        // request code, which is 300 here.
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PublishAbilityActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertTrue(edit.intent.getBooleanExtra("isEdit", false));
        assertEquals(300, edit.requestCode);
        // The more menu is opened again because choosing the first option closed it.
        clickText(detail, "更多");
        clickInDialog("下架能力");
        clickInDialog("确定");
        // The detail screen finishes with RESULT_OK once the server accepts the change.
        idleUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The status must equal the Double 2.0, because assertEquals compares the boxed values; an
        // Integer 2 would not match.
        assertEquals(2.0, ((Map<?, ?>) as(owner, Map.class, AbilityModel.getAbilityDetail(down, false))).get("status"));

        AbilityDetailActivity other = open(AbilityDetailActivity.class, AbilityDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), gone));
        idleUntil(() -> shows(other, "Bike repair"));
        clickText(other, "更多");
        clickInDialog("删除能力");
        clickInDialog("确定");
        idleUntil(other::isFinishing);
        // After the delete, fetching the detail reports FAILURE in the first slot that send
        // returns.
        assertEquals(ResultEnum.FAILURE, send(Map.class, AbilityModel.getAbilityDetail(gone, false))[0]);
    }

    @Test
    public void needDetailAndOwnerEditDelete() throws Exception {
        LoginEntity owner = signIn("13800480001", "Owner48");
        LoginEntity visitor = AppTestSupport.register("13800480002", "Visitor48", "secret123");
        String id = publishNeed(owner, leafTag(), "Move a sofa", "Third floor, no lift");
        as(visitor, null, NeedModel.addNeedMessage(id, "I have a van"));

        // Opened through newSelfIntent with false, while the visitor's earlier message is already
        // on the server.
        NeedDetailActivity detail = open(NeedDetailActivity.class, NeedDetailActivity.newSelfIntent(RuntimeEnvironment.getApplication(), id, false));
        idleUntil(() -> shows(detail, "Move a sofa") && shows(page(detail, "viewPager", 0), "I have a van"));
        assertTrue(shows(detail, "Third floor, no lift"));
        // Like the ability screen, the first tab counts the messages, so one message gives 留言 1.
        idleUntil(() -> "留言 1".equals(tabTitle(detail, "viewPager", 0)));

        clickText(detail, "更多");
        clickInDialog("编辑需求");
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(PublishRequirementActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(300, edit.requestCode);
        clickText(detail, "更多");
        clickInDialog("删除需求");
        clickInDialog("确定");
        idleUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // A deleted need can no longer be fetched, so the lookup reports FAILURE.
        assertEquals(ResultEnum.FAILURE, send(Map.class, NeedModel.getNeedDetail(id, false))[0]);
    }

    /** The URL Glide was last asked to load into this image view. */
    private static Object loadedUrl(View image) throws Exception {
        // Reads the declared field named model on the class of the tag the image loader set on the
        // view; the lookup fails if the view has no tag.
        Field model = image.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(image.getTag());
    }

    @Test
    public void viewImagesFullScreen() throws Exception {
        String[] urls = {"http://127.0.0.1/img/style/resize/a.png", "http://127.0.0.1/img/style/resize/b.png"};
        // Made again as after a rotation: the pages come back with their pictures.
        SimpleGalleryActivity gallery = Robolectric.buildActivity(SimpleGalleryActivity.class, SimpleGalleryActivity.createIntent(RuntimeEnvironment.getApplication(), urls)).setup().recreate().get();
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The first page shows the first URL exactly as it was passed in.
        View image = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.iv);
        assertEquals(urls[0], loadedUrl(image));

        pager.setCurrentItem(1);
        // The button that loads the original image appears only once the second page is current,
        // so the test waits for it before clicking.
        idleUntil(() -> gallery.findViewById(R.id.tv_origin).getVisibility() == View.VISIBLE);
        gallery.findViewById(R.id.tv_origin).performClick();
        idleUntil(() -> gallery.findViewById(R.id.tv_origin).getVisibility() == View.GONE);
        View second = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.iv);
        // After the tap, the second page loads the same file with resize swapped for original in
        // the path, so .../resize/b.png becomes .../original/b.png.
        assertEquals("http://127.0.0.1/img/style/original/b.png", loadedUrl(second));

        second.performClick();
        // Tapping the image closes the viewer at once, with no wait needed.
        assertTrue(gallery.isFinishing());
    }

    /** Job 50, save: the picture shown first goes to the public Pictures folder, named by the time. */
    @Test
    @SuppressWarnings("unchecked")
    public void savePictureFromFullScreenViewer() throws Exception {
        LoginEntity owner = signIn("13800500001", "Saver50");
        File png = File.createTempFile("avatar", ".png");
        // Any small bytes will do; the check below only compares them with the saved copy.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 5, 0});
        List<Map<String, Object>> uploaded = (List<Map<String, Object>>) as(owner, List.class, EditPersonalInfoService.uploadAvatar(owner.getIMId(), png.getPath()));
        // The uploaded image's URL is taken from the imageUrl key of the first entry in the list
        // the upload returns.
        String url = (String) uploaded.get(0).get("imageUrl");

        SimpleGalleryActivity gallery = open(SimpleGalleryActivity.class, SimpleGalleryActivity.createIntent(RuntimeEnvironment.getApplication(), new String[]{url}));
        gallery.findViewById(R.id.iv_download).performClick();
        idleUntil(() -> ShadowToast.showedToast("已保存到相册"));
        // listFiles returns null if the folder does not exist, which would make the next line
        // throw. The filter keeps only .jpg files.
        File[] saved = new File(ImageUtils.saveDir).listFiles((dir, name) -> name.endsWith(".jpg"));
        // Exactly one .jpg file must exist, so the first image is saved only once.
        assertEquals(1, saved.length);
        // The saved file holds exactly the uploaded bytes, so the picture is copied as is and not
        // encoded again, even though it is named .jpg.
        assertTrue(Arrays.equals(Files.readAllBytes(png.toPath()), Files.readAllBytes(saved[0].toPath())));
    }

    @Test
    public void userHomepage() throws Exception {
        LoginEntity owner = AppTestSupport.register("13800490001", "Owner49", "secret123");
        LoginEntity me = signIn("13800490002", "Visitor49");
        String abilityId = publishAbility(owner, "Wedding photos", "Full day coverage", false);
        String needId = publishNeed(owner, leafTag(), "Need a drummer", "For a Saturday gig");

        // Made again as after a rotation: the homepage builds its pages anew.
        FriendDetailActivity home = Robolectric.buildActivity(FriendDetailActivity.class, FriendDetailActivity.createIntent(RuntimeEnvironment.getApplication(), owner.getUserId(), owner.getPhone(), owner.getIMId())).setup().recreate().get();
        // The homepage shows three pages in order: the user's abilities, their needs, and a page
        // that shows their phone.
        idleUntil(() -> shows(home, "Owner49") && shows(page(home, "viewPager", 0), "Wedding photos")
                && shows(page(home, "viewPager", 1), "Need a drummer") && shows(page(home, "viewPager", 2), owner.getPhone()));
        // Tapping a row opens its detail; the extras carry the ability's id under ability_id and
        // the need's id under need_id.
        clickText(page(home, "viewPager", 0), "Wedding photos");
        assertEquals(abilityId, nextStarted().getStringExtra("ability_id"));
        clickText(page(home, "viewPager", 1), "Need a drummer");
        assertEquals(needId, nextStarted().getStringExtra("need_id"));

        tapAtCentre(shown("临时会话"));
        Intent chat = nextStarted();
        assertEquals(ChatP2PActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(owner.getIMId(), chat.getStringExtra("conversationId"));
        clickText(home, "加好友");
        // Adding a friend from the homepage is started for a result with request code 100, unlike
        // the ability screen, which uses a plain start.
        ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AddFriendActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(100, add.requestCode);

        // With a friend in common the homepage offers the common friends, who can refer us.
        LoginEntity common = AppTestSupport.register("13800490003", "Common49", "secret123");
        // As before, one friend in common makes the header offer the common friends.
        befriend(common, owner);
        befriend(common, me);
        FriendDetailActivity again = open(FriendDetailActivity.class, FriendDetailActivity.createIntent(RuntimeEnvironment.getApplication(), owner.getUserId(), owner.getPhone(), owner.getIMId()));
        idleUntil(() -> shows(again, "1位共同好友"));
        tapAtCentre(shown("共同好友"));
        Intent referral = nextStarted();
        assertEquals(CommonFriendsActivity.class.getName(), referral.getComponent().getClassName());
        // The common-friends screen is given the owner's IM id under friendImId.
        assertEquals(owner.getIMId(), referral.getStringExtra("friendImId"));
    }
}
