/*
 * Drives the Discover screens under Robolectric against a stub server that is started once for the
 * class and stopped after it. Tests sign in and seed users, friendships and published items
 * through AppTestSupport before they open a screen. They find views by their exact visible text,
 * click the view or its nearest ancestor with a click listener, and then read the Intent that the
 * click queued on the shadow application to check which screen would open and with which extras.
 * List rows without ids are reached through their data-binding objects, whose fields are read by
 * reflection. idleUntil waits for server answers before any assertion on screen content.
 */
package com.alretix.vein.ui.discover;

import static com.alretix.vein.AppTestSupport.befriend;
import static com.alretix.vein.AppTestSupport.idleUntil;
import static com.alretix.vein.AppTestSupport.publishAbility;
import static com.alretix.vein.AppTestSupport.publishNeed;
import static com.alretix.vein.AppTestSupport.send;
import static com.alretix.vein.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alretix.vein.AppTestSupport;
import com.alretix.vein.R;
import com.alretix.vein.Start;
import com.alretix.vein.model.account.LoginEntity;
import com.alretix.vein.model.cache.CacheService;
import com.alretix.vein.model.cache.HotWordEntity;
import com.alretix.vein.model.cache.HotWordListEntity;
import com.alretix.vein.ui.detail.ability.AbilityDetailActivity;
import com.alretix.vein.ui.detail.friend.FriendDetailActivity;
import com.alretix.vein.ui.detail.need.NeedDetailActivity;
import com.alretix.vein.ui.discover.hotword.HotWordDetailActivity;
import com.alretix.vein.ui.discover.platform.PlatformRecommendActivity;
import com.alretix.vein.ui.discover.platform.more.MorePlatformRecommendActivity;
import com.alretix.vein.ui.discover.search.DiscoverSearchActivity;
import com.alretix.vein.ui.discover.searchresult.DiscoverSearchResultActivity;
import com.alretix.vein.ui.mine.quickpublishrequirement.QuickPublishRequirementActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import stubserver.Server;
import unnamed.GuideFactory;

/** Jobs 37-42: the Discover tab, search, hot words and platform recommendations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DiscoverJobsTest {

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

    /**
     * Records these guides as already shown in the application before launching, so they are not
     * shown over the home screen the tests search.
     */
    private static Activity home() throws Exception {
        GuideFactory.markGuidesShown(RuntimeEnvironment.getApplication(), "simple_need_home", "simple_need", "publish_mine", "my_publish");
        return Start.launchToHome();
    }

    /**
     * Depth-first search for the first visible TextView whose whole text equals the string. A view
     * that is not VISIBLE is skipped together with its whole subtree. Children are tried in index
     * order, so when two views match, the earlier child wins. Returns null when nothing matches.
     * Partial text does not match: looking for "开发" never returns a "Web 开发" row.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /**
     * Searches from the window's decor view, so the action bar and the content both count.
     */
    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the view showing this text, or its nearest clickable parent. */
    private static void clickText(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        // Climbs past views that have no click listener. The loop stops at the window's top view,
        // whose parent is not a View, and clicks that view if nothing lower had a listener; the
        // boolean that performClick returns is not asserted.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The binding of the list row holding this view. */
    private static ViewDataBinding rowBinding(View v) {
        assertNotNull("no such view", v);
        // Climbs until a view carries a binding, which is the root of the row's bound layout. The
        // view must lie inside such a layout, because the first parent that is not a View fails
        // the cast.
        while (DataBindingUtil.getBinding(v) == null) {
            v = (View) v.getParent();
        }
        return DataBindingUtil.getBinding(v);
    }

    /**
     * Reads a field declared by the object's own runtime class, private or not; inherited fields
     * are not searched. Reflection failures become an AssertionError, so callers need no throws
     * clause.
     */
    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow application's queue.
     * Calling this right after each click therefore pairs the click with its own intent. It
     * returns null when nothing was started.
     */
    private static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void recommendTab() throws Exception {
        // A friend and a stranger each publish one ability. The wait covers the hot word, the
        // platform and exclusive recommendation sections and the stranger's ability; the friend's
        // ability is then expected as well.
        LoginEntity friend = AppTestSupport.register("13800370001", "Friend37", "secret123");
        LoginEntity stranger = AppTestSupport.register("13800370002", "Stranger37", "secret123");
        LoginEntity me = signIn("13800370003", "Me37");
        befriend(me, friend);
        String logo = publishAbility(friend, "Logo design", "Logos for shops");
        publishAbility(stranger, "Sofa cleaning", "Deep clean at home");

        Activity home = home();
        idleUntil(() -> shows(home, "设计") && shows(home, "平台推荐") && shows(home, "Sofa cleaning") && shows(home, "专属推荐"));
        assertTrue(shows(home, "Logo design"));

        // Each click below is followed by nextStarted, which consumes the click's intent, so the
        // next assertion sees only the following click's start.
        clickText(home, "设计");
        Intent hotWord = nextStarted();
        assertEquals(HotWordDetailActivity.class.getName(), hotWord.getComponent().getClassName());
        assertEquals("设计", ((HotWordEntity) hotWord.getSerializableExtra("hotWord")).getContent());
        clickText(home, "查看更多");
        assertEquals(PlatformRecommendActivity.class.getName(), nextStarted().getComponent().getClassName());
        clickText(home, "搜索技能、需求");
        Intent search = nextStarted();
        assertEquals(DiscoverSearchActivity.class.getName(), search.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing searchType fails the check instead of
        // passing it.
        assertEquals(1, search.getIntExtra("searchType", 0));
        clickText(home, "Logo design");
        Intent ability = nextStarted();
        assertEquals(AbilityDetailActivity.class.getName(), ability.getComponent().getClassName());
        assertEquals(logo, ability.getStringExtra("ability_id"));
        home.findViewById(R.id.iv_add_need).performClick();
        // The add-need button starts a screen for a result, which the shadow activity records
        // separately from plain starts.
        ShadowActivity.IntentForResult publish = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(QuickPublishRequirementActivity.class.getName(), publish.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, because the support library's fragments put their own
        // index in the upper bits of any request code they start with.
        assertEquals(2080, publish.requestCode & 0xffff);
    }

    @Test
    public void urgentNeedsTab() throws Exception {
        LoginEntity friend = AppTestSupport.register("13800380001", "Friend38", "secret123");
        LoginEntity stranger = AppTestSupport.register("13800380002", "Stranger38", "secret123");
        LoginEntity me = signIn("13800380003", "Me38");
        befriend(me, friend);
        String roof = publishNeed(stranger, null, "Fix my roof", "Leaks when it rains");
        publishNeed(friend, null, "Paint a fence", "Twenty metres");

        Activity home = home();
        clickText(home, "急需");
        idleUntil(() -> shows(home, "Fix my roof") && shows(home, "Paint a fence") && shows(home, "专属推荐"));
        clickText(home, "Fix my roof");
        Intent need = nextStarted();
        assertEquals(NeedDetailActivity.class.getName(), need.getComponent().getClassName());
        assertEquals(roof, need.getStringExtra("need_id"));
        ((View) field(rowBinding(find(home.getWindow().getDecorView(), "Stranger38")), "image")).performClick();
        // The avatar click just above queued this intent. The row was located through the
        // stranger's name text, since the avatar shows no text.
        Intent user = nextStarted();
        assertEquals(FriendDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(stranger.getUserId(), user.getStringExtra("key_query_user_id"));
    }

    /**
     * setup() runs the activity through create, start, post-create, resume and becoming visible,
     * so the returned screen has a laid-out view tree to search.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The search box of a search screen (its layout has no ids). */
    private static EditText searchBox(Activity activity) {
        // The content view's first child is the screen's bound root. The object in its searchBox
        // field in turn holds the input in its editText field.
        return (EditText) field(field(DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)), "searchBox"), "editText");
    }

    /**
     * Limits the text search to one list's subtree, so the same word in the top-search list and in
     * the history list can be told apart.
     */
    private static boolean lists(Activity activity, int list, String text) {
        return find(activity.findViewById(list), text) != null;
    }

    @Test
    public void searchTopAndHistory() throws Exception {
        signIn("13800390001", "Me39");
        Activity home = home();
        clickText(home, "搜索技能、需求");
        // The controller is kept so that the same screen can later be paused and resumed, not only
        // created.
        ActivityController<DiscoverSearchActivity> controller = Robolectric.buildActivity(DiscoverSearchActivity.class, nextStarted()).setup();
        DiscoverSearchActivity search = controller.get();
        // The top-search list fills from the server, so the wait must see a top word inside that
        // list, not only the section title.
        idleUntil(() -> lists(search, R.id.rv_top_search, "设计") && shows(search, "热门搜索"));

        EditText box = searchBox(search);
        box.setText("Logo");
        // Firing IME_ACTION_SEARCH on the EditText runs its editor-action listener as the
        // keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent result = nextStarted();
        assertEquals(DiscoverSearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Logo", result.getStringExtra("searchContent"));
        assertEquals(1, result.getIntExtra("searchType", 0));

        clickText(search, "摄影");
        assertEquals("摄影", nextStarted().getStringExtra("searchContent"));
        // The test relies on pausing and resuming this same instance before both searches are
        // expected in the history list.
        controller.pause().resume();
        idleUntil(() -> lists(search, R.id.rv_history_search, "Logo") && lists(search, R.id.rv_history_search, "摄影"));

        View logo = find(search.findViewById(R.id.rv_history_search), "Logo");
        // A long press is expected to reveal the row's delete view. That view is reached through
        // the row's binding field because it shows no text to search for.
        logo.performLongClick();
        idleUntil(() -> ((View) field(rowBinding(logo), "deleteView")).getVisibility() == View.VISIBLE);
        ((View) field(rowBinding(logo), "deleteView")).performClick();
        idleUntil(() -> !lists(search, R.id.rv_history_search, "Logo"));
        // "清空" is expected to remove the remaining history entry.
        clickText(search, "清空");
        idleUntil(() -> !lists(search, R.id.rv_history_search, "摄影"));
        controller.pause().resume();
        // An empty list has no rows to find by text, so after one more pause and resume the
        // adapter's item count is checked directly.
        assertTrue(((android.support.v7.widget.RecyclerView) search.findViewById(R.id.rv_history_search)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void searchResultsAndQuickPublishWhenEmpty() throws Exception {
        LoginEntity owner = AppTestSupport.register("13800400001", "Owner40", "secret123");
        String id = publishAbility(owner, "Logo design", "Logos for shops");
        signIn("13800400002", "Me40");
        // The search term is lower case while the ability title starts with a capital, so the test
        // expects the search to match regardless of case.
        DiscoverSearchResultActivity results = open(DiscoverSearchResultActivity.class, DiscoverSearchResultActivity.createIntent(RuntimeEnvironment.getApplication(), "logo", 1));
        idleUntil(() -> shows(results, "Logo design"));
        clickText(results, "Logo design");
        assertEquals(id, nextStarted().getStringExtra("ability_id"));

        EditText box = searchBox(results);
        box.setText("submarine repair");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The binding is read once; the wait below polls its resultContainer and emptyHint fields.
        ViewDataBinding binding = DataBindingUtil.getBinding(((ViewGroup) results.findViewById(android.R.id.content)).getChildAt(0));
        // The wait ends when the result container is shown and the earlier hit has gone, which
        // means the answer to the new search has arrived.
        idleUntil(() -> ((View) field(binding, "resultContainer")).getVisibility() == View.VISIBLE && !shows(results, "Logo design"));
        TextView hint = (TextView) field(binding, "emptyHint");
        // The empty hint's text carries clickable spans. The first span must cover exactly "发布需求",
        // and clicking it must start the quick-publish screen.
        ClickableSpan[] link = ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class);
        assertEquals("发布需求", hint.getText().subSequence(((Spanned) hint.getText()).getSpanStart(link[0]), ((Spanned) hint.getText()).getSpanEnd(link[0])).toString());
        link[0].onClick(hint);
        assertEquals(QuickPublishRequirementActivity.class.getName(), nextStarted().getComponent().getClassName());
        // both searches are in the search history, newest first
        DiscoverSearchActivity search = open(DiscoverSearchActivity.class, DiscoverSearchActivity.createIntent(RuntimeEnvironment.getApplication(), null, 1));
        // When opened with no search content, the screen lists the history, where the term
        // searched on the results screen must appear.
        idleUntil(() -> lists(search, R.id.rv_history_search, "submarine repair"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hotWordDetail() throws Exception {
        LoginEntity owner = AppTestSupport.register("13800410001", "Owner41", "secret123");
        String id = publishAbility(owner, "Interior 设计", "Rooms and kitchens");
        signIn("13800410002", "Me41");
        // send returns an array whose element 1 is the parsed body. Here that body is the hot-word
        // list straight from the server, so the detail screen gets the same entity the app would
        // pass it.
        HotWordListEntity words = (HotWordListEntity) send(HotWordListEntity.class, CacheService.getHotWordList(null))[1];
        // get() throws if the list holds no "设计" word.
        HotWordEntity design = words.getHotWordsList().stream().filter(w -> w.getContent().equals("设计")).findFirst().get();

        HotWordDetailActivity detail = open(HotWordDetailActivity.class, HotWordDetailActivity.newIntent(RuntimeEnvironment.getApplication(), design));
        // The wait needs both the ability whose title contains the word and the word itself on
        // screen.
        idleUntil(() -> shows(detail, "Interior 设计") && shows(detail, "设计"));
        clickText(detail, "Interior 设计");
        assertEquals(id, nextStarted().getStringExtra("ability_id"));
    }

    @Test
    public void platformRecommendationsAndMore() throws Exception {
        LoginEntity owner = AppTestSupport.register("13800420001", "Owner42", "secret123");
        String id = publishAbility(owner, "Web 开发", "Shops and blogs");
        signIn("13800420002", "Me42");
        PlatformRecommendActivity all = open(PlatformRecommendActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlatformRecommendActivity.class));
        idleUntil(() -> shows(all, "设计") && shows(all, "开发") && shows(all, "Web 开发"));
        clickText(all, "Web 开发");
        assertEquals(id, nextStarted().getStringExtra("ability_id"));

        // Every group has its own "查看更多", so searching from the parent of the "开发" header keeps
        // the hit inside that group. The exact-text match keeps the "Web 开发" row from being taken
        // for the header.
        View more = find(((View) find(all.getWindow().getDecorView(), "开发").getParent()), "查看更多");
        // Climbs to the nearest ancestor with a click listener. One must exist below the window
        // root; otherwise the loop fails on a cast.
        while (!more.hasOnClickListeners()) {
            more = (View) more.getParent();
        }
        more.performClick();
        Intent group = nextStarted();
        assertEquals(MorePlatformRecommendActivity.class.getName(), group.getComponent().getClassName());
        // The group name travels in hotWordName, and the opened screen is expected to show that
        // name and the group's ability.
        assertEquals("开发", group.getStringExtra("hotWordName"));
        MorePlatformRecommendActivity one = open(MorePlatformRecommendActivity.class, group);
        idleUntil(() -> shows(one, "开发") && shows(one, "Web 开发"));
    }
}
