package com.alretix.vein;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alretix.vein.ui.home.HomeActivity;
import com.alretix.vein.ui.start.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.Server;

/**
 * The start (README): runs the server stand-in on a free local port, then the real app under
 * Robolectric, its host here: App, the launcher WelcomeActivity and each screen it starts, until
 * HomeActivity shows. Prints the visible texts of that screen and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) throws Exception {
        Server server = new Server(0);
        server.start();
        // Set before JUnitCore runs, so the URL is already in place when the app under test
        // starts.
        System.setProperty("vein.server.url", "http://127.0.0.1:" + server.port() + "/api/");
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The server stops only after every test has run, and before System.exit ends the JVM.
        server.stop();
        // Exit status 0 means every test passed; 1 means at least one failed, with each failure's
        // trace already printed to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity screen = launchToHome();
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the root's laid-out size; a root with zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output path comes from the start.png system property and defaults to
        // target/start.png.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("start.png", "target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Grants what the app asks for, as a person would, then follows each started activity. */
    public static Activity launchToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Grants every permission the manifest requests, so no permission request holds up the way
        // to the home screen.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // setup() drives the activity through create, start and resume and makes it visible.
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // After 30 s of wall time the loop gives up and returns the current screen without
        // failing; callers check for HomeActivity themselves.
        long end = System.currentTimeMillis() + 30_000;
        while (!(screen instanceof HomeActivity) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // Each round sleeps so background threads such as HTTP calls can progress, then
            // advances the main looper's clock 100 ms and runs what is due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only one started intent is taken per round; an intent with no component is dropped.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The new screen is built from the started intent, so its extras reach it; the
                // screen it replaces is not destroyed here.
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        // Twenty more rounds, about 1 s of wall time and 2 s of looper time, let the home screen
        // finish its own loading before it is returned.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return screen;
    }

    private static void printTexts(View view) {
        // GONE and INVISIBLE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button and EditText are TextViews too, so their texts are printed; empty texts are not,
        // and the order is depth-first, parent before children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
