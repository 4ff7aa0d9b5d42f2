package com.alretix.vein;

import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.alretix.vein.app.App;
import com.alretix.vein.model.account.LoginEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Server;

/** Job 2: a login saved by an earlier run logs in again in the background when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class SavedLoginTest {

    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void savedLoginLogsInAgainInTheBackground() throws Exception {
        LoginEntity user = AppTestSupport.register("13900000002", "Bob", "secret123");
        // What an earlier login saved; App.onCreate reads it on the next start.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_account", 0).edit()
                .putString("save_phone", "13900000002").putString("save_token", user.getToken())
                .putString("save_im_id", user.getIMId()).putString("save_im_token", user.getIMToken()).commit();
        App.appInitializer.init2(RuntimeEnvironment.getApplication());
        Activity screen = Start.launchToHome();
        AppTestSupport.idleUntil(() -> user.getUserId().equals(App.userId));
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("sp_account", 0).getString("save_token", "");
        assertNotEquals(user.getToken(), token);
        // The mine tab shows the user once it is opened.
        ((TabLayout) screen.findViewById(R.id.tb_home)).getTabAt(2).select();
        AppTestSupport.idleUntil(() -> StartTest.tabTexts(screen).contains("Bob"));
    }
}
