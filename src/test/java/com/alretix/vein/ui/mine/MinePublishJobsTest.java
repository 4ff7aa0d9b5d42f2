/*
 * Robolectric tests for the Mine tab, the profile form, My Publish, publishing abilities and
 * needs, and interest tags, all run against one stub server shared by the class. Tests fill forms
 * through their data-binding fields, find and tap views by shown text, and then check the server's
 * store or lists fetched directly with HttpManager. Robolectric only records the activities a
 * screen starts, so pickImage, pickCity and chooseTag take each recorded intent, build the target
 * activity, act in it, and hand its result back with callOnActivityResult or through the caller's
 * controller.newIntent. App's static user fields are global state: signIn clears them first and
 * sendListAs swaps userId for a single call.
 */
package com.alretix.vein.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alretix.android.yuri.design.app.view.CommonFragment;
import com.alretix.android.yuri.utils.image.MediaActivity;
import com.alretix.vein.AppTestSupport;
import com.alretix.vein.FakeMediaStore;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.HttpManager;
import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.LoginEntity;
import com.alretix.vein.model.chat.NotifyMessage;
import com.alretix.vein.model.mine.abilitytobeinterested.AbilityToBeInterestedListService;
import com.alretix.vein.model.mine.mypublish.AbilityTagTreeEntity;
import com.alretix.vein.model.mine.mypublish.MyPublishAbilityEntity;
import com.alretix.vein.model.mine.mypublish.MyPublishService;
import com.alretix.vein.model.mine.mypublish.RequirementEntity;
import com.alretix.vein.ui.detail.need.NeedDetailActivity;
import com.alretix.vein.ui.home.HomeActivity;
import com.alretix.vein.ui.mine.abilitytobeinterested.AbilityToBeInterestedActivity;
import com.alretix.vein.ui.mine.edit.CityPickerActivity;
import com.alretix.vein.ui.mine.edit.EditPersonalInfoActivity;
import com.alretix.vein.ui.mine.mypublish.MyPublishActivity;
import com.alretix.vein.ui.mine.mypublish.publishability.PublishAbilityActivity;
import com.alretix.vein.ui.mine.mypublish.publishabilitytagtree.PublishAbilityTagTreeActivity;
import com.alretix.vein.ui.mine.mypublish.publishabilitytagtreetwo.PublishAbilityTagTreeTwoActivity;
import com.alretix.vein.ui.mine.mypublish.publishrequirement.PublishRequirementActivity;
import com.alretix.vein.ui.mine.myshare.MyShareActivity;
import com.alretix.vein.ui.mine.quickpublishrequirement.QuickPublishRequirementActivity;
import com.alretix.vein.ui.mine.systemsetting.SystemSettingActivity;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Server;
import stubserver.User;
import unnamed.AbilityEditBinding;
import unnamed.CardItemBinding2;
import unnamed.CardItemBinding3;
import unnamed.PersonalInfoEditBinding;
import unnamed.ProfileBinding;
import unnamed.PublishAbilityBinding;

/** Jobs 51-59: the mine tab, my profile, my publish, publishing abilities and needs, interests. */
@RunWith(RobolectricTestRunner.class)
public class MinePublishJobsTest {
    /**
     * Started once before the first test and stopped after the last. Test 52 and test 53 read its
     * store to see what the app saved.
     */
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Nothing of a test runs into the next: its screens destroyed, its HTTP calls done. */
    @After
    public void endTest() throws InterruptedException {
        AppTestSupport.endTest();
    }

    /** Signs a fresh user in; the profile of an earlier test must not linger in App. */
    private static LoginEntity signIn(String phone, String nick) throws InterruptedException {
        // Without clearing, nickname, avatar and ids left in App by an earlier test could pass a
        // wait that checks App fields.
        App.clearUserInfo();
        return AppTestSupport.signIn(phone, nick);
    }

    private static ViewDataBinding binding(Activity activity) {
        // The first child of the content frame is the root inflated through data binding, and
        // getBinding returns that root's binding. Callers cast it to the binding class of the
        // screen.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Lays the screen out (so lists bind their rows) and finds the text view showing text. */
    private static View findText(Activity activity, String text) {
        // Runs 100 ms of posted main-thread work, then measures and lays out at a fixed 1080x1920.
        // Only then do RecyclerViews create the rows that fit on screen. Rows that would fall
        // below 1920 px stay unbound and are not found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return findText(root, text);
    }

    private static View findText(View view, String text) {
        // Depth-first and parent before children, returning the first view whose full text equals
        // text exactly. Partial or styled-only matches do not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the row showing text: the nearest view with a click listener above a view showing it. */
    private static void clickText(Activity activity, String text) {
        // Called here only for its idle and layout side effect; its result is dropped and click
        // searches the tree again.
        findText(activity, text);
        click(activity.getWindow().getDecorView(), text);
    }

    /** Taps what a person would for this text: the view it labels (android:labelFor), else its row. */
    private static void click(View root, String text) {
        // Tries every view showing the text, in tree order. A label that names another view with
        // labelFor is swapped for that view. The search then climbs to the first ancestor with an
        // OnClickListener; a match with none anywhere up the tree is skipped for the next one.
        // After the click the main looper is idled so work posted by the listener runs before
        // returning.
        List<View> shown = new ArrayList<>();
        findAll(root, text, shown);
        for (View view : shown) {
            if (view.getLabelFor() != View.NO_ID) view = labelled(view);
            while (view != null && !view.hasOnClickListeners())
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            if (view != null) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("nothing to tap shows " + text);
    }

    /** The view a label names with android:labelFor: the nearest one around the label. */
    private static View labelled(View label) {
        for (View v = label; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // findViewById on each ancestor in turn, from the label outwards, so a target that is
            // the label's sibling is found at the shared parent before any more distant view with
            // the same id.
            View target = v.findViewById(label.getLabelFor());
            if (target != null) return target;
        }
        return null;
    }

    /** The input of the screen showing this hint. */
    private static EditText input(View view, String hint) {
        // The hint must equal the given text exactly. A null hint is skipped, and the first match
        // in depth-first order is returned.
        if (view instanceof EditText && ((EditText) view).getHint() != null && hint.equals(((EditText) view).getHint().toString()))
            return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) return found;
            }
        return null;
    }

    private static void findAll(View view, String text, List<View> out) {
        // Collects every match, not only the first, so click can fall back to a later one when an
        // earlier match has no clickable ancestor.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findAll(((ViewGroup) view).getChildAt(i), text, out);
    }

    /** Answers the gallery request the caller just made: MediaActivity, one image checked, done. */
    private static void pickImage(Activity caller) throws Exception {
        // nanoTime keeps the file names distinct when one test picks images more than once.
        File file = new File(app().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        // Registers the file in the fake media store as a 64x64 image so the picker's grid can
        // list it.
        FakeMediaStore.put(64, 64, file.getAbsolutePath());
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MediaActivity.class.getName(), started.intent.getComponent().getClassName());
        // The recorded intent must target MediaActivity. That picker is then built from the
        // intent, exactly as the caller sent it.
        MediaActivity picker = Robolectric.buildActivity(MediaActivity.class, started.intent).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(com.example.media.R.id.rv_media_grid);
        // Waits until the grid has two items, then lays it out so the view holder at position 1
        // exists before its check box is clicked.
        AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(com.example.media.R.id.iv_media_check).performClick();
        picker.findViewById(com.example.media.R.id.tv_title_sure).performClick();
        // Hands the picker's result back to the caller with the caller's own request code, as the
        // system would after the picker finished.
        shadowOf(caller).callOnActivityResult(started.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Goes down the city picker the caller just opened, one level per name, and hands the pick back. */
    private static void pickCity(Activity caller, String... names) {
        // Each level is built from the intent the level above started for a result. Each entry of
        // levels holds that level and the intent it started, or null when tapping the name
        // finished it instead. For three names the loop builds levels 0 to 2, and level 2 records
        // null. The unwinding loop then passes level 2's result to 1, then 1's to 0, and finally
        // 0's result goes to the caller. A name that ends the tree early stops the loop, and any
        // later names are ignored.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(CityPickerActivity.class.getName(), started.intent.getComponent().getClassName());
        List<Object[]> levels = new ArrayList<>();
        Intent intent = started.intent;
        for (String name : names) {
            CityPickerActivity level = Robolectric.buildActivity(CityPickerActivity.class, intent).setup().get();
            clickText(level, name);
            ShadowActivity.IntentForResult next = shadowOf(level).getNextStartedActivityForResult();
            levels.add(new Object[]{level, next});
            if (next == null) break;
            intent = next.intent;
        }
        // The deepest screen finished with the pick; each one above adds its level and finishes.
        for (int i = levels.size() - 1; i > 0; i--) {
            CityPickerActivity below = (CityPickerActivity) levels.get(i)[0];
            CityPickerActivity level = (CityPickerActivity) levels.get(i - 1)[0];
            assertTrue(below.isFinishing());
            shadowOf(level).callOnActivityResult(((ShadowActivity.IntentForResult) levels.get(i - 1)[1]).requestCode,
                    shadowOf(below).getResultCode(), shadowOf(below).getResultIntent());
        }
        CityPickerActivity top = (CityPickerActivity) levels.get(0)[0];
        assertTrue(top.isFinishing());
        shadowOf(caller).callOnActivityResult(started.requestCode, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
    }

    /** The next started activity of the given screen, skipping ones started earlier in the test. */
    private static Intent started(Class<?> screen) {
        // Drains the application's queue of started activities until the class matches. Unmatched
        // intents are discarded and not seen by later calls. A null component, as in an implicit
        // intent, is skipped rather than failing.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; )
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return next;
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    private static ShadowActivity.IntentForResult startedForResult(Activity caller, Class<?> screen) {
        // Same draining as started, but over the for-result queue of caller only.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(caller).getNextStartedActivityForResult()) != null; )
            if (next.intent.getComponent().getClassName().equals(screen.getName())) return next;
        throw new AssertionError(screen.getSimpleName() + " not started for a result");
    }

    /** Runs the app's main thread until the check (which may ask the server) holds, at most 10 s. */
    private static void eventually(Callable<Boolean> check) throws Exception {
        // The deadline uses wall-clock time, while each round advances the main looper by 50 ms.
        // The check runs before any idling, so a condition that already holds costs no time. An
        // exception from the check propagates at once.
        for (long end = System.currentTimeMillis() + 10_000; !check.call(); ) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Sends a request as another user, as the app would for them. */
    private static <T> List<T> sendListAs(String userId, Class<T> type, HttpRequest request) throws InterruptedException {
        // App.userId is restored in finally, so a failing request still leaves later requests
        // running as the signed-in user.
        String me = App.userId;
        App.userId = userId;
        try {
            return sendList(type, request);
        } finally {
            App.userId = me;
        }
    }

    /** The binding of the list row showing text, once the list has settled. */
    private static ViewDataBinding row(Activity activity, String text) throws Exception {
        // An AtomicReference carries the binding out of the lambda. findBinding looks upward from
        // the text view to the nearest view with a binding, which is the row's.
        AtomicReference<ViewDataBinding> row = new AtomicReference<>();
        eventually(() -> {
            View view = findText(activity, text);
            row.set(view == null ? null : DataBindingUtil.findBinding(view));
            return row.get() != null;
        });
        return row.get();
    }

    /** Taps the row showing text in the dialog on top. */
    private static void clickInDialog(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // AT_MOST on the height lets the dialog take its content height, and the layout then uses
        // exactly that measured height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        click(root, text);
    }

    private static String text(int id) {
        return app().getString(id);
    }

    /** Goes through the tag tree the caller just opened: a group, then one of its tags. */
    private static Intent chooseTag(Activity caller, String group, String tag) throws InterruptedException {
        PublishAbilityTagTreeActivity tree = Robolectric.buildActivity(PublishAbilityTagTreeActivity.class,
                started(PublishAbilityTagTreeActivity.class)).setup().get();
        AppTestSupport.idleUntil(() -> findText(tree, group) != null);
        clickText(tree, group);
        // The group tap must finish the tree and start the second level for a result, which is
        // built from the tree's own for-result queue.
        assertTrue(tree.isFinishing());
        PublishAbilityTagTreeTwoActivity tags = Robolectric.buildActivity(PublishAbilityTagTreeTwoActivity.class,
                startedForResult(tree, PublishAbilityTagTreeTwoActivity.class).intent).setup().get();
        AppTestSupport.idleUntil(() -> findText(tags, tag) != null);
        clickText(tags, tag);
        assertTrue(tags.isFinishing());
        // Picking a tag finishes the second level and starts the form activity again. Callers pass
        // that intent to their controller's newIntent, and the returned value is null if nothing
        // was started.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Like AppTestSupport.send, for endpoints that answer a list; fails on an error answer. */
    private static <T> List<T> sendList(Class<T> type, HttpRequest request) throws InterruptedException {
        AtomicReference<Object[]> out = new AtomicReference<>();
        new HttpManager(app()).request(type, request).listCallback((result, data, msg) -> {
            // FINISH answers are ignored and compareAndSet keeps only the first other answer, so a
            // later callback cannot overwrite it. Element 2, the message, becomes the assertion
            // text when the result is not SUCCESS.
            if (result != ResultEnum.FINISH) out.compareAndSet(null, new Object[]{result, data, msg});
        });
        AppTestSupport.idleUntil(() -> out.get() != null);
        assertEquals(String.valueOf(out.get()[2]), ResultEnum.SUCCESS, out.get()[0]);
        @SuppressWarnings("unchecked") List<T> list = (List<T>) out.get()[1];
        // A successful answer without data is treated as an empty list, so isEmpty checks work
        // after everything is deleted.
        return list == null ? new ArrayList<>() : list;
    }

    private static List<MyPublishAbilityEntity> myAbilities() throws InterruptedException {
        // Asks as the signed-in user, with App's id and phone, so taken-down abilities still show,
        // as test 54 relies on.
        return sendList(MyPublishAbilityEntity.class, MyPublishService.postMyPublishAbility(App.userId, App.phone));
    }

    private static List<String> wanted() throws InterruptedException {
        List<String> ids = new ArrayList<>();
        for (AbilityTagTreeEntity tag : sendList(AbilityTagTreeEntity.class,
                AbilityToBeInterestedListService.postAbilityToBeInterestedList(App.userId))) ids.add(tag.getId());
        return ids;
    }

    private static List<RequirementEntity> myNeeds() throws InterruptedException {
        // Requests page 1 of size 10, so only the first ten needs are seen.
        return sendList(RequirementEntity.class, MyPublishService.postMyPublishRequirement(App.userId, 1, 10));
    }

    /** The id of a tag of the server's tag tree. */
    private static String tagId(String name) throws InterruptedException {
        List<AbilityTagTreeEntity> tree = sendList(AbilityTagTreeEntity.class, MyPublishService.getAbilityTagTree());
        // Searches the children of every group and returns the id of the first tag with the exact
        // name. It fails when no group has the tag.
        for (AbilityTagTreeEntity group : tree)
            for (AbilityTagTreeEntity.ChildrenBean tag : group.getChildren())
                if (tag.getName().equals(name)) return tag.getId();
        throw new AssertionError(name);
    }

    /** Turns the year wheel of the open date picker on by one, as a finger would, and confirms. */
    private static void pickNextYear() throws InterruptedException {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The path through the picker's content (first child, its second child, that child's first
        // child) is tied to the dialog's layout and breaks if the layout changes.
        View year = ((ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Down at y=100, move to y=170, up at y=170: a 70-pixel drag sharing one downTime, sent
        // straight to the wheel.
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 170, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 170, 0));
        // Fifty rounds of a 10 ms sleep followed by draining the main looper, so posted wheel work
        // can run before the confirm button is tapped.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        clickInDialog(text(R.string.sure));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen the last action started, which must be the only one. */
    private static String nextStarted() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        // Peeking after the take fails the test if the action started more than one activity.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        return next.getComponent().getClassName();
    }

    /** Job 51: the mine tab shows my name and opens its screens; order tips light up. */
    @Test
    public void mineTabShowsProfileAndOpensMenu() throws Exception {
        signIn("13100000051", "Mina");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = null;
        // The last CommonFragment in the manager's list provides the page.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof CommonFragment) page = f.getView();
        assertNotNull(page);
        ProfileBinding profile = DataBindingUtil.getBinding(page);
        ViewGroup card = (ViewGroup) ((ViewGroup) page).getChildAt(0);
        // Child 1 of the card shows the nickname. Children 10, 12 and 14 are used below by their
        // positions, so reordering the card's children breaks this test.
        assertEquals("Mina", ((TextView) card.getChildAt(1)).getText().toString());

        // Clears earlier starts so each nextStarted sees only the activity that its click started.
        shadowOf(app()).clearNextStartedActivities();
        profile.avatarView.performClick();
        assertEquals(EditPersonalInfoActivity.class.getName(), nextStarted());
        profile.emailText.performClick();
        assertEquals(MyPublishActivity.class.getName(), nextStarted());
        card.getChildAt(12).performClick();
        assertEquals(AbilityToBeInterestedActivity.class.getName(), nextStarted());
        card.getChildAt(14).performClick();
        assertEquals(SystemSettingActivity.class.getName(), nextStarted());

        // Posting this NotifyMessage on the default bus must make child 10 of the card visible
        // after the main looper runs.
        EventBus.getDefault().post(new NotifyMessage(2, null, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, card.getChildAt(10).getVisibility());
    }

    /** Job 52: edit the profile fields and save them; upload a new avatar and background picked from the gallery. */
    @Test
    public void editProfileSavesFieldsAndUploadsAvatar() throws Exception {
        LoginEntity me = signIn("13100000052", "Edda");
        EditPersonalInfoActivity screen = Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().get();
        PersonalInfoEditBinding form = (PersonalInfoEditBinding) binding(screen);
        // Waits for the form to load the profile: field three holds the nickname and field four
        // the phone.
        AppTestSupport.idleUntil(() -> "Edda".equals(form.editFieldThree.getText().toString()));
        assertEquals("13100000052", form.editFieldFour.getText().toString());

        form.editFieldThree.setText("Edda Lin");
        form.editFieldFive.setText("Pilot");
        form.nickNameEdit.setText("Skyways");
        form.firstCommonText.setText("1990-05-01");
        View male = AppTestSupport.shown(text(R.string.friend_gender_male));
        // requestRectangleOnScreen scrolls the form so that tapAtCentre hits the gender option
        // where it is laid out.
        male.requestRectangleOnScreen(new Rect(0, 0, male.getWidth(), male.getHeight()), true); // scrolls there, as a person would
        AppTestSupport.tapAtCentre(male);
        clickText(screen, text(R.string.save));
        // Reads the stub server's own record, so the asserts below check what the save request
        // stored, not the form's state.
        User user = server.store().userById(me.getUserId());
        AppTestSupport.idleUntil(() -> "Edda Lin".equals(user.nickName));
        assertEquals("Pilot", user.job);
        assertEquals("Skyways", user.company);
        // The stored sex is the string "MALE", not the label text that was tapped.
        assertEquals("MALE", user.sex);
        assertEquals("1990-05-01", user.birthday);
        AppTestSupport.idleUntil(() -> "Edda Lin".equals(App.nickName));

        clickText(screen, text(R.string.profile_avatar));
        pickImage(screen);
        // The new avatar must match on the server, in App.avatar and in sp_account, where
        // save_avatar mirrors it.
        AppTestSupport.idleUntil(() -> user.avatar != null && user.avatar.equals(App.avatar));
        assertEquals(user.avatar, app().getSharedPreferences("sp_account", 0).getString("save_avatar", null));
        clickText(screen, text(R.string.profile_background));
        pickImage(screen);
        AppTestSupport.idleUntil(() -> user.backgroundImage != null && user.backgroundImage.equals(
                app().getSharedPreferences("sp_account", 0).getString("save_background", null)));
    }

    /** Job 53: pick province, city and district from the profile form; the saved region follows. */
    @Test
    public void pickRegionDownTheCityTree() throws Exception {
        LoginEntity me = signIn("13100000053", "Cato");
        EditPersonalInfoActivity screen = Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().get();
        PersonalInfoEditBinding form = (PersonalInfoEditBinding) binding(screen);
        AppTestSupport.idleUntil(() -> "Cato".equals(form.editFieldThree.getText().toString()));
        clickText(screen, text(R.string.profile_region));
        // Goes down three levels. The form then shows the names joined by single spaces, and
        // saving stores the district's code as regCityCode.
        pickCity(screen, "浙江省", "杭州市", "西湖区");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("浙江省 杭州市 西湖区", form.secondCommonText.getText().toString());
        clickText(screen, text(R.string.save));
        User user = server.store().userById(me.getUserId());
        AppTestSupport.idleUntil(() -> user.regCityCode == 330106);
    }

    /** Job 54: my needs and abilities are listed; edit opens the form, take down and delete reach the server. */
    @Test
    public void myPublishListsAndManagesMyNeedsAndAbilities() throws Exception {
        LoginEntity me = signIn("13100000054", "Moe");
        // A second account is used later to check what other users see of a taken-down ability.
        LoginEntity other = AppTestSupport.register("13100000154", "Otto", "secret123");
        // The need and the ability are published directly through the service as the signed-in
        // user, so the list screen has one row of each to act on.
        assertEquals(ResultEnum.SUCCESS, AppTestSupport.send(RequirementEntity.class, MyPublishService.postPublishRequirement(
                tagId("搬家"), "330106", "Two rooms", "2099-01-01", "0", "1", "Move my flat", App.userId))[0]);
        assertEquals(ResultEnum.SUCCESS, AppTestSupport.send(MyPublishAbilityEntity.class, MyPublishService.postPublishTotalPriceAbility(
                "Any bike", tagId("保洁"), App.phone, "Bike repair", 1, "50", "80", null, "0", "1", App.userId))[0]);
        MyPublishActivity screen = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> findText(screen, "Move my flat") != null);

        ((CardItemBinding3) row(screen, "Move my flat")).container.performClick();
        clickInDialog(text(R.string.edit));
        // Edit opens the requirement form for a result with the isEdit extra set to true.
        assertTrue(startedForResult(screen, PublishRequirementActivity.class).intent.getBooleanExtra("isEdit", false));
        ((CardItemBinding3) row(screen, "Move my flat")).container.performClick();
        clickInDialog(text(R.string.delete));
        // Passes only when the server returns no needs and the screen has dropped the row.
        eventually(() -> myNeeds().isEmpty() && findText(screen, "Move my flat") == null);

        clickText(screen, text(R.string.ability));
        AppTestSupport.idleUntil(() -> findText(screen, "Bike repair") != null);
        ((CardItemBinding2) row(screen, "Bike repair")).thumbnail.performClick();
        clickInDialog(text(R.string.sold_out_ability));
        AppTestSupport.idleUntil(() -> text(R.string.sold_out_success).equals(ShadowToast.getTextOfLatestToast()));
        // Others no longer see it; I still do.
        eventually(() -> sendListAs(other.getUserId(), MyPublishAbilityEntity.class,
                MyPublishService.postMyPublishAbility(me.getUserId(), null)).isEmpty());
        assertEquals(1, myAbilities().size());
        ((CardItemBinding2) row(screen, "Bike repair")).thumbnail.performClick();
        clickInDialog(text(R.string.delete));
        eventually(() -> myAbilities().isEmpty() && findText(screen, "Bike repair") == null);

        clickText(screen, text(R.string.publish));
        clickText(screen, text(R.string.publish_requirement));
        // The publish menu starts the requirement form with request code 200.
        assertEquals(200, startedForResult(screen, PublishRequirementActivity.class).requestCode);
    }

    /** Job 55: publish an ability (tag from the tree, service mode, price range, one image), then edit it. */
    @Test
    public void publishAbilityThenEditIt() throws Exception {
        signIn("13100000055", "Abe");
        // Camera permission is granted up front so the image button goes on to the gallery.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<PublishAbilityActivity> controller = Robolectric.buildActivity(PublishAbilityActivity.class).setup();
        PublishAbilityActivity screen = controller.get();
        AbilityEditBinding form = (AbilityEditBinding) binding(screen);
        // etPriceDetail carries the ability name and etPrice the description, as the
        // getAbilityName assert shows.
        form.etPriceDetail.setText("Android apps");
        form.etPrice.setText("I build Android apps.");
        form.moneyEditTextUnitPrice.setText("100");
        form.moneyEditTextPrice.setText("300");
        clickText(screen, text(R.string.ability_type));
        // The tag screen restarts the form instead of returning a result, so its intent is
        // delivered to the same activity through newIntent.
        controller.newIntent(chooseTag(screen, "编程", "安卓开发"));
        clickText(screen, text(R.string.service_mode));
        clickInDialog(text(R.string.service_mode_online));
        clickText(screen, text(R.string.publish_add_image));
        pickImage(screen);
        clickText(screen, text(R.string.submit));
        AppTestSupport.idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        MyPublishAbilityEntity ability = myAbilities().get(0);
        assertEquals("Android apps", ability.getAbilityName());
        assertEquals("安卓开发", ability.getAbilityTagName());
        // Entered as "300", the end price comes back from the server as "300.00".
        assertEquals("300.00", ability.getTotalPriceEnd());
        assertEquals(1, ability.getImageList().size());

        PublishAbilityActivity editor = Robolectric.buildActivity(PublishAbilityActivity.class,
                PublishAbilityActivity.createEditIntent(app(), ability)).setup().get();
        AbilityEditBinding editForm = (AbilityEditBinding) binding(editor);
        assertEquals("Android apps", editForm.etPriceDetail.getText().toString());
        editForm.etPriceDetail.setText("Android and iOS");
        clickText(editor, text(R.string.submit));
        AppTestSupport.idleUntil(editor::isFinishing);
        assertEquals("Android and iOS", myAbilities().get(0).getAbilityName());
        // The image count stays at 1 after the edit, so existing images are kept when only the
        // name changes.
        assertEquals(1, myAbilities().get(0).getImageList().size());
    }

    /** Job 56: from the need form the tree opens in need mode, lists only the picked group's tags and hands the tag back. */
    @Test
    public void tagTreeHandsTheChosenTagBackToTheNeedForm() throws Exception {
        signIn("13100000056", "Tia");
        ActivityController<PublishRequirementActivity> controller = Robolectric.buildActivity(PublishRequirementActivity.class).setup();
        PublishRequirementActivity form = controller.get();
        clickText(form, text(R.string.requirement_type));
        PublishAbilityTagTreeActivity tree = Robolectric.buildActivity(PublishAbilityTagTreeActivity.class,
                started(PublishAbilityTagTreeActivity.class)).setup().get();
        AppTestSupport.idleUntil(() -> findText(tree, "教育") != null);
        // Both levels of the tree show the requirement_type title when opened from the need form.
        assertNotNull(findText(tree, text(R.string.requirement_type)));
        assertNotNull(findText(tree, "设计"));
        clickText(tree, "教育");
        PublishAbilityTagTreeTwoActivity tags = Robolectric.buildActivity(PublishAbilityTagTreeTwoActivity.class,
                startedForResult(tree, PublishAbilityTagTreeTwoActivity.class).intent).setup().get();
        AppTestSupport.idleUntil(() -> findText(tags, "英语辅导") != null);
        assertNotNull(findText(tags, text(R.string.requirement_type)));
        // The second level lists only the tags of the chosen group, so a tag from another group
        // must be absent.
        assertNull(findText(tags, "UI设计"));
        clickText(tags, "数学辅导");
        assertTrue(tags.isFinishing());
        // The tag screen restarts the form, and the form must then show the picked tag.
        controller.newIntent(started(PublishRequirementActivity.class));
        assertNotNull(findText(form, "数学辅导"));
    }

    /** Job 57: publish a need (tag, visibility, status, city, a date 3+ days away, one image), then edit it. */
    @Test
    public void publishNeedThenEditIt() throws Exception {
        signIn("13100000057", "Nia");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<PublishRequirementActivity> controller = Robolectric.buildActivity(PublishRequirementActivity.class).setup();
        PublishRequirementActivity screen = controller.get();
        PublishAbilityBinding form = (PublishAbilityBinding) binding(screen);
        form.etTitle.setText("Math tutor");
        form.etContent.setText("Grade 8 algebra, twice a week");
        clickText(screen, text(R.string.requirement_type));
        controller.newIntent(chooseTag(screen, "教育", "数学辅导"));
        clickText(screen, text(R.string.publish_visible_range));
        clickInDialog(text(R.string.visible));
        clickText(screen, text(R.string.publish_status));
        clickInDialog(text(R.string.publish));
        clickText(screen, text(R.string.friend_contact_city));
        pickCity(screen, "广东省", "深圳市", "南山区");
        clickText(screen, text(R.string.publish_validity));
        pickNextYear();
        clickText(screen, text(R.string.publish_add_image));
        pickImage(screen);
        clickText(screen, text(R.string.submit));
        AppTestSupport.idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        RequirementEntity need = myNeeds().get(0);
        assertEquals("Math tutor", need.getNeedName());
        assertEquals("数学辅导", need.getAbilityTagName());
        // Choosing visible saves isVisible as "0", and choosing publish saves status 1.
        assertEquals("0", need.getIsVisible());
        assertEquals(1, need.getStatus());
        // The city code stored is the one the form sends for the picked district.
        assertEquals("440305", need.getCityCode());
        // The expiry year is checked against the current year plus one, which pickNextYear set.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1), need.getExpiryDate().substring(0, 4));
        assertEquals(1, need.getImageList().size());

        PublishRequirementActivity editor = Robolectric.buildActivity(PublishRequirementActivity.class,
                PublishRequirementActivity.createEditIntent(app(), need)).setup().get();
        PublishAbilityBinding editForm = (PublishAbilityBinding) binding(editor);
        assertEquals("Math tutor", editForm.etTitle.getText().toString());
        editForm.etContent.setText("Grade 8 algebra, once a week");
        clickText(editor, text(R.string.submit));
        AppTestSupport.idleUntil(editor::isFinishing);
        assertEquals("Grade 8 algebra, once a week", myNeeds().get(0).getContent());
        assertEquals(1, myNeeds().get(0).getImageList().size());
    }

    /** Job 58: quick-publish a reward need, land on the share page, then close it to the need's detail. */
    @Test
    public void quickPublishRewardNeedAndShareIt() throws Exception {
        signIn("13100000058", "Quin");
        QuickPublishRequirementActivity screen = Robolectric.buildActivity(QuickPublishRequirementActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        input(root, text(R.string.publish_need_description)).setText("Walk my dog this weekend");
        // A reward of 150.5 is refused with the reward toast and nothing is published. After the
        // change to 200 the screen publishes and finishes.
        input(root, text(R.string.reward_front)).setText("150.5");
        input(root, text(R.string.publish_validity_days)).setText("5");
        clickText(screen, text(R.string.btn_home_discover_search_need));
        assertEquals(text(R.string.a_reward_of_yuan_is_offered), ShadowToast.getTextOfLatestToast());
        input(root, text(R.string.reward_front)).setText("200");
        clickText(screen, text(R.string.btn_home_discover_search_need));
        AppTestSupport.idleUntil(screen::isFinishing);
        RequirementEntity need = myNeeds().get(0);
        assertEquals("Walk my dog this weekend", need.getContent());

        // Publishing starts the share screen, which is built from that intent.
        MyShareActivity share = Robolectric.buildActivity(MyShareActivity.class, started(MyShareActivity.class)).setup().get();
        // No WeChat here: the mini-program card is built and handed to the (absent) WeChat app.
        clickText(share, text(R.string.share_wechat));
        clickText(share, text(R.string.accomplish));
        assertTrue(share.isFinishing());
        // Closing the share screen starts the need's detail, with the new need's id in need_id.
        assertEquals(need.getNeedId(), started(NeedDetailActivity.class).getStringExtra("need_id"));
    }

    /** Job 59: add an interest tag through the tree, see it listed, tap it to remove it. */
    @Test
    public void manageInterestTags() throws Exception {
        signIn("13100000059", "Ivy");
        ActivityController<AbilityToBeInterestedActivity> controller = Robolectric.buildActivity(AbilityToBeInterestedActivity.class).setup();
        AbilityToBeInterestedActivity screen = controller.get();
        clickText(screen, text(R.string.interested_add));
        controller.newIntent(chooseTag(screen, "生活服务", "摄影"));
        AppTestSupport.idleUntil(() -> findText(screen, "摄影") != null);
        // The server's interest list must be exactly the one id of the chosen tag, with no
        // duplicates.
        assertEquals(Collections.singletonList(tagId("摄影")), wanted());
        // Searching only under the row's root makes the tap hit that row's delete, not one in
        // another row.
        click(row(screen, "摄影").getRoot(), text(R.string.delete));
        eventually(() -> wanted().isEmpty() && findText(screen, "摄影") == null);
    }
}
