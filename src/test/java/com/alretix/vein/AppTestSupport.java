package com.alretix.vein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.net.HttpClient;
import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.HttpCall;
import com.alretix.vein.app.net.HttpManager;
import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountService;
import com.alretix.vein.model.account.LoginEntity;
import com.alretix.vein.model.common.FriendService;
import com.alretix.vein.model.mine.mypublish.MyPublishService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.Predicate;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.Server;

/** What the job tests share: the server stand-in, requests sent as the view models send them, a signed-in user. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the server on a free local port and points the app at it; call from @BeforeClass. */
    public static Server startServer() throws Exception {
        Server server = new Server(0);
        server.start();
        System.setProperty("vein.server.url", "http://127.0.0.1:" + server.port() + "/api/");
        return server;
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * Ends a job test so that nothing of it runs into the next (call from @After): destroys the screens
     * still open, newest first (one the app has finished is left, as after the crash handler's exit),
     * then awaits the app's HTTP calls (awaitCalls). A result applied on OkHttp's thread asks the main
     * Choreographer for a frame. Asked for while Robolectric resets the loopers around a test
     * (choreographers first, then the main queue), the frame stays scheduled with its message gone,
     * and the next test's main looper runs no frame or post.
     */
    public static void endTest() throws InterruptedException {
        List<View> windows = roots();
        Collections.reverse(windows);
        for (View root : windows) {
            Activity screen = owner(root);
            if (screen == null || screen.isFinishing() || screen.isDestroyed() || screen.getWindow().getDecorView() != root) continue;
            ActivityController<?> controller = ReflectionHelpers.getField(Shadow.extract(screen), "controller");
            if (ReflectionHelpers.<Boolean>getField(screen, "mResumed")) controller.pause();
            if (!ReflectionHelpers.<Boolean>getField(screen, "mStopped")) controller.stop();
            controller.destroy();
        }
        awaitCalls();
    }

    /**
     * Waits until the app's OkHttp client has no running or queued call, then idles the main looper,
     * again while that started another (HttpManager starts each call through a main-thread post).
     * The main looper stays still while calls run: their callbacks may start requests on the same
     * HttpManager, whose call list the main thread also changes.
     */
    public static void awaitCalls() throws InterruptedException {
        Dispatcher dispatcher = ReflectionHelpers.<OkHttpClient>getField(HttpClient.getInstance(), "mOkClient").dispatcher();
        IntSupplier calls = () -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        do {
            for (long end = System.currentTimeMillis() + 10_000; calls.getAsInt() > 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
            }
            assertEquals("HTTP calls still running", 0, calls.getAsInt());
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.getAsInt() > 0);
    }

    /** Sends as requestHttp / requestHttpTyped do and waits for the first result: {result, data, errorMessage}. */
    @SuppressWarnings("unchecked")
    public static Object[] send(Class<?> type, HttpRequest request) throws InterruptedException {
        AtomicReference<Object[]> out = new AtomicReference<>();
        HttpCall<Object> call = new HttpManager(RuntimeEnvironment.getApplication()).request((Class<Object>) type, request);
        if (type == null) {
            call.emptyCallback((result, msg) -> {
                if (result != ResultEnum.FINISH) out.compareAndSet(null, new Object[]{result, null, msg});
            });
        } else {
            call.entityCallback((result, data, msg) -> {
                if (result != ResultEnum.FINISH) out.compareAndSet(null, new Object[]{result, data, msg});
            });
        }
        idleUntil(() -> out.get() != null);
        return out.get();
    }

    /** The code the server logged for the last SMS to this phone. */
    @SuppressWarnings("unchecked")
    public static String smsCode(String phone) throws InterruptedException {
        Object[] r = send(Map.class, new HttpRequest(HttpMethodEnum.GET, "debug/lastSms.json").param("phone", phone));
        return (String) ((Map<String, Object>) r[1]).get("code");
    }

    /** Registers an account (SMS code, register) and logs it in with its password. */
    public static LoginEntity register(String phone, String nick, String password) throws InterruptedException {
        assertEquals(ResultEnum.SUCCESS, send(null, AccountService.sendVerificationCode(phone, "regist"))[0]);
        assertEquals(ResultEnum.SUCCESS, send(null, AccountService.register(nick, phone, smsCode(phone), password, null))[0]);
        Object[] login = send(LoginEntity.class, AccountService.login(phone, password));
        assertEquals(ResultEnum.SUCCESS, login[0]);
        return (LoginEntity) login[1];
    }

    /**
     * Registers and signs the app in as LoginActivity does after a password login: IM login, then
     * the saved credentials and the user of App.
     */
    public static LoginEntity signIn(String phone, String nick) throws InterruptedException {
        LoginEntity user = register(phone, nick, "secret123");
        AtomicBoolean imLoggedIn = new AtomicBoolean();
        IM.getInstance().login(user.getIMId(), user.getIMToken(), status -> imLoggedIn.set(status.isIMLoggedIn()));
        idleUntil(imLoggedIn::get);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("sp_account", 0).edit()
                .putString("save_user_id", user.getUserId())
                .putString("save_phone", phone)
                .putString("save_token", user.getToken())
                .putString("save_im_id", user.getIMId())
                .putString("save_im_token", user.getIMToken())
                .commit();
        App.setLoginInfo(user);
        App.appInitializer.notifyLoggedIn();
        assertNotNull(App.userId);
        return user;
    }

    public interface Action<T> {
        T run() throws Exception;
    }

    public interface VoidAction {
        void run() throws Exception;
    }

    /** Runs requests as another user (the app's requests carry App.userId and App.imId), then switches back. */
    public static <T> T actAs(LoginEntity who, Action<T> action) throws Exception {
        String userId = App.userId, imId = App.imId;
        App.userId = who.getUserId();
        App.imId = who.getIMId();
        try {
            return action.run();
        } finally {
            App.userId = userId;
            App.imId = imId;
        }
    }

    public static void actAs(LoginEntity who, VoidAction action) throws Exception {
        actAs(who, () -> {
            action.run();
            return null;
        });
    }

    /** Sends as the given user (App.userId switched around the request); null means the app's user. */
    public static Object[] sendAs(LoginEntity user, Class<?> type, HttpRequest request) throws Exception {
        String me = App.userId;
        if (user != null) App.userId = user.getUserId();
        try {
            return send(type, request);
        } finally {
            App.userId = me;
        }
    }

    /** Sends as the given user, asserts success and returns the data. */
    public static Object as(LoginEntity user, Class<?> type, HttpRequest request) throws Exception {
        Object[] r = sendAs(user, type, request);
        assertEquals(String.valueOf(r[2]), ResultEnum.SUCCESS, r[0]);
        return r[1];
    }

    /** `asker` asks `accepter` for friendship and is accepted, each through the app's own requests. */
    public static void befriend(LoginEntity asker, LoginEntity accepter) throws Exception {
        actAs(asker, () -> assertEquals(ResultEnum.SUCCESS, send(null,
                FriendService.addFriend(asker.getIMId(), accepter.getUserId(), accepter.getIMId(), accepter.getPhone(), "hi"))[0]));
        actAs(accepter, () -> assertEquals(ResultEnum.SUCCESS, send(null, FriendService.acceptFriendRequest(asker.getIMId()))[0]));
    }

    /** The first leaf of the server's ability tag tree. */
    @SuppressWarnings("unchecked")
    public static String leafTag() throws Exception {
        List<Map<String, Object>> tree = (List<Map<String, Object>>) send(List.class, MyPublishService.getAbilityTagTree())[1];
        return (String) ((List<Map<String, Object>>) tree.get(0).get("children")).get(0).get("id");
    }

    /** Publishes an ability (first leaf tag, total price 100-200, online) as owner; returns its id. */
    @SuppressWarnings("unchecked")
    public static String publishAbility(LoginEntity owner, String name, String content) throws Exception {
        Map<String, Object> a = (Map<String, Object>) as(owner, Map.class, MyPublishService.postPublishTotalPriceAbility(
                content, leafTag(), owner.getPhone(), name, 1, "100", "200", "100101", "0", "1", owner.getUserId()));
        return (String) a.get("id");
    }

    /** Publishes a visible need (expires in 30 days, with the given tag or none) as owner; returns its id. */
    @SuppressWarnings("unchecked")
    public static String publishNeed(LoginEntity owner, String tag, String name, String content) throws Exception {
        String expiry = LocalDate.now().plusDays(30).toString();
        Map<String, Object> n = (Map<String, Object>) as(owner, Map.class, MyPublishService.postPublishRequirement(
                tag, "100101", content, expiry, "0", "1", name, owner.getUserId()));
        return (String) n.get("id");
    }

    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The root views of all windows (activities, dialogs, popups), oldest first. */
    @SuppressWarnings("unchecked")
    public static List<View> roots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity a window belongs to (its own or the one a dialog was opened from). */
    public static Activity owner(View root) {
        View content = root.findViewById(android.R.id.content);
        Context c = (content != null ? content : root).getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The first view on screen matching the test in the top activity's windows (its own and its dialogs), topmost first. */
    public static View find(Predicate<View> test) {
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
                if (v.isShown() && onScreen(v) && test.test(v)) return v;
            }
        }
        return null;
    }

    /**
     * A finger's tap at the view's centre, dispatched to its window (what is on top there gets it). The
     * view must be drawn there: no view drawn after it (higher, or later at the same height) covers it.
     */
    public static void tapAtCentre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        for (View c = v; c.getParent() instanceof ViewGroup; c = (View) c.getParent()) {
            ViewGroup parent = (ViewGroup) c.getParent();
            for (int i = 0, own = parent.indexOfChild(c); i < parent.getChildCount(); i++) {
                View o = parent.getChildAt(i);
                boolean after = o.getZ() > c.getZ() || o.getZ() == c.getZ() && i > own;
                o.getLocationInWindow(at);
                assertTrue(v + " is covered by " + o, !after || o.getVisibility() != View.VISIBLE
                        || x < at[0] || y < at[1] || x >= at[0] + o.getWidth() || y >= at[1] + o.getHeight());
            }
        }
        long down = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view on screen (see find) with exactly this text, or null. */
    public static View shown(String text) {
        return find(x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    /** Not on a page scrolled aside (a tab not selected); below the fold counts, as a person scrolls there. */
    private static boolean onScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0] + v.getWidth() > 0 && at[0] < v.getRootView().getWidth();
    }
}
