package com.alretix.vein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alretix.android.yuri.db.Database;
import com.alretix.vein.model.cache.HotWordDao;
import com.alretix.vein.model.cache.HotWordEntity;
import com.alretix.vein.ui.home.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Server;

/** The start, job by job: WelcomeActivity through to HomeActivity and its tabs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test of the class, so data one test stores stays visible to the
        // next.
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launchReachesHomeWithHotWordsStoredAndGuestTabs() throws Exception {
        Activity screen = Start.launchToHome();
        assertTrue(screen instanceof HomeActivity);
        List<HotWordEntity> words = Database.getInstance().queryByHelper(HotWordEntity.class, HotWordDao.getList());
        // Expects exactly five stored rows; a startup that stored none would fail here before any
        // text is checked.
        assertEquals(5, words.size());
        List<String> texts = tabTexts(screen);
        // texts.toString() is the failure message, so a failing run shows everything that was
        // collected.
        assertTrue(texts.toString(), texts.contains(words.get(0).getContent()));
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.register_or_login)));
    }

    /** Visible texts of each tab's fragment. */
    static List<String> tabTexts(Activity home) {
        // Takes every fragment the support manager holds, including the fragments of tabs that are
        // not selected; a fragment without a view adds nothing.
        List<String> texts = new ArrayList<>();
        for (Fragment fragment : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            collect(fragment.getView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible subtrees are skipped, but unlike Start.printTexts empty texts are added, so
        // the list may contain "".
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
