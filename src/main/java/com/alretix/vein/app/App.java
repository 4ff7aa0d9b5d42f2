/*
 * Sets up process-wide services when the app starts and holds the signed-in user's details as
 * static fields. onCreate registers the crash listener first, then initialises libraries and opens
 * the database with the helper from DBManager. It then builds the shared HttpClient, loads city
 * data, registers the network receiver and the remaining initializers, and finally starts counting
 * visible activities. setUserInfo, setLoginInfo and clearUserInfo write the static user fields,
 * and HttpRequest.getParams reads some of them, such as userId and versionName, into every
 * request.
 */
package com.alretix.vein.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

import com.alretix.android.yuri.db.Database;
import com.alretix.android.yuri.design.ui.widget.picker.city.util.CityListLoader;
import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.net.HttpClient;
import com.alretix.android.yuri.net.NetStateChangeReceiver;
import com.alretix.vein.R;
import com.alretix.vein.app.db.DBManager;
import com.alretix.vein.model.account.LoginEntity;
import com.alretix.vein.model.common.UserEntity;

import unnamed.ActivityStack2;
import unnamed.CrashReporter;
import unnamed.ErrorLogger;
import unnamed.LibraryInitializer;
import unnamed.LogUtil;
import unnamed.ServiceInitializer;
import unnamed.UserSession;

public class App extends MultiDexApplication{

    private static final String TAG = App.class.getSimpleName();
    public static int versionCode = 19;
    /**
     * Sent as the version parameter of every HttpRequest.
     */
    public static String versionName = "1.1.8";
    public static String imId;
    /**
     * Read by HttpRequest.getParams as the userId parameter at the moment the parameters are
     * built; null while no user info is set.
     */
    public static String userId;
    public static String phone;
    public static String avatar;
    public static String nickName;
    public static UserEntity currentUser;
    public static String deviceId;
    public static String accessToken;
    /**
     * The crash listener uses it to finish every tracked activity before the process exits.
     */
    public static final ActivityStack2 cacheCleaner = ActivityStack2.getInstance();
    public static final UserSession appInitializer = new UserSession();
    /**
     * Number of activities that are started but not yet stopped; it is 0 when none is visible.
     */
    private int activityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the other setup steps so that a crash inside any of them still goes
        // through the crash listener.
        setCrashHandler();
        LibraryInitializer.init(this);
        // A failed open is only logged, and startup continues.
        if (!Database.getInstance().openDatabase(this, DBManager.getHelper())) {
            LogUtil.e(TAG, "Option database failed!");
        }
        // Builds the shared client that HttpManager takes its calls from, so it must be built
        // before any request is made.
        HttpClient.getInstance()
                // The system property vein.server.url points the app at another server.
                .setBaseUrl(System.getProperty("vein.server.url", "https://api.service.example/api/"))
                .setHostnameVerifier()
                .setSSLSocketFactory(this)
                .build();
        CityListLoader.getInstance().loadProData(this);
        NetStateChangeReceiver.registerReceiver(this);
        appInitializer.init2(this);
        ServiceInitializer.init(this);
        registerActivityCallbacks();

        Log.d(TAG, "application initialized");
    }

    @Override
    public void onTerminate() {
        // Releases what onCreate opened: the database and the network receiver.
        super.onTerminate();
        Database.getInstance().closeDatabase();
        NetStateChangeReceiver.unregisterReceiver(this);
    }

    //region user
    public static void setUserInfo(UserEntity entity) {
        imId = entity.getIMId();
        userId = entity.getId();
        phone = entity.getPhone();
        avatar = entity.getAvatar();
        nickName = entity.getName();
        currentUser = entity;
    }

    /**
     * Unlike setUserInfo, this leaves currentUser unchanged.
     */
    public static void setLoginInfo(LoginEntity entity) {
        imId = entity.getIMId();
        userId = entity.getUserId();
        phone = entity.getPhone();
        avatar = entity.getAvatar();
        nickName = entity.getNick();
    }

    /**
     * deviceId and accessToken are not reset here.
     */
    public static void clearUserInfo() {
        imId = null;
        userId = null;
        phone = null;
        avatar = null;
        nickName = null;
        currentUser = null;
    }
    //end region

    // catch exception
    private void setCrashHandler() {
        // On an uncaught crash it shows a toast, waits 1.5 s, finishes all activities and ends the
        // process with status 0.
        CrashReporter.registerCrashListener((thread, ex) -> {
            // The toast is shown from a new thread that prepares and runs its own Looper, because
            // Toast needs a looper on the calling thread.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(App.this, getString(R.string.toast_crash),
                            Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }.start();
            try {
                // Gives the toast thread 1500 ms before the process ends; an interruption only
                // shortens the wait.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            }
            cacheCleaner.finishAll();
            System.exit(0);
        });
    }

    //activity counter
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {
                // Example: A starts (1), B starts (2), A stops (1), B stops (0), and only then is
                // the IM account flag set, once no activity is visible.
                activityCount--;
                if (activityCount == 0) {
                    IM.getInstance().setChattingAccount(true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }
}
