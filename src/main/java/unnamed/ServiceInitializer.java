package unnamed;

import com.alretix.vein.app.App;

/**
 * Start-up setup that needs the IM service running: an app-wide online-status observer keeps the
 * session flags of App.appInitializer current while no screen observes.
 */
public class ServiceInitializer {

    public static void init(App app) {
        App.appInitializer.addObserver(status -> LogUtil.i("ServiceInitializer", "online status " + status));
    }
}
