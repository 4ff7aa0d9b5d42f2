package com.alretix.vein.app;

import static com.alretix.vein.AppTestSupport.idleUntil;
import static com.alretix.vein.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alretix.vein.AppTestSupport;
import com.alretix.vein.ui.friends.list.FriendListActivity;
import com.alretix.vein.ui.mine.systemsetting.about.AboutActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import stubserver.Server;
import unnamed.GuideFactory;

/** Jobs 76-77: first-use guided tours and crash reporting. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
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
        // JUnit runs @After even when a test fails, so screens and calls left over from a failed
        // test are cleared too.
        AppTestSupport.endTest();
    }

    /** The friend list's tour shows on the first visit only, and again after the tours are reset. */
    @Test
    public void guidedTourShowsOncePerLabel() throws Exception {
        // The friend list is opened by an account that is signed in, with IM logged in, before the
        // screen is built.
        signIn("13800007601", "Newcomer");
        Activity first = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        // The tour appears through main-looper work after setup, so the looper is idled until its
        // text is shown.
        idleUntil(() -> text(first, "知道了") != null);
        // One showing is counted as 1 under this label; 0 is the default when the label has never
        // been stored.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).getInt("friend_perhaps", 0));
        // performClick skips AppTestSupport.tapAtCentre's check that nothing covers the view.
        text(first, "知道了").performClick();
        // find matches only shown views, so this passes whether the tour view was removed or only
        // hidden.
        assertNull(text(first, "知道了"));

        Activity again = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        // The label is already counted, so a new friend-list screen shows no tour right after
        // setup.
        assertNull(text(again, "知道了"));

        // Clears the stored counts, so the same label counts as not shown again.
        GuideFactory.resetGuides(RuntimeEnvironment.getApplication());
        Activity reset = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        idleUntil(() -> text(reset, "知道了") != null);
    }

    /** The crash handler path: a toast, then every screen is closed and the process exits (the exit is stopped here). */
    @Test
    public void crashShowsAToastClosesTheScreensAndExits() throws Exception {
        // An open screen for the crash handler to close.
        Activity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        SecurityManager previous = System.getSecurityManager();
        // checkPermission allows everything, so the later restore and all other checks go through;
        // checkExit throws instead, so System.exit comes back to this test as a SecurityException
        // carrying the status. Newer JDKs reject setSecurityManager unless
        // java.security.manager=allow is set.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The handler is called on the test thread, so the exit happens inside this call; fail
            // is reached only if the handler returns.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("test crash"));
            fail("the crash handler did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Runs even when an assertion above fails, so later tests run under the JVM's previous
            // security manager.
            System.setSecurityManager(previous);
        }
        // The screen is finishing but not destroyed; endTest leaves such a screen alone.
        assertTrue(screen.isFinishing());
        // The toast is recorded through main-looper work, so the looper is idled until it shows.
        idleUntil(() -> ShadowToast.showedToast("程序出现异常，即将退出"));
    }

    private static View text(Activity activity, String text) {
        // Only the activity's own decor view is searched, not the windows of dialogs opened from
        // it.
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        // contentEquals compares the characters of any CharSequence, including styled text;
        // isShown needs this view and all its ancestors visible and attached. The search is
        // depth-first, and the first match wins.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
