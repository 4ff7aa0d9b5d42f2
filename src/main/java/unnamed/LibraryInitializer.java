package unnamed;

import com.alretix.vein.app.App;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Start-up setup of the third-party SDKs: registers the app with WeChat, which payment and
 * sharing go through.
 */
public class LibraryInitializer {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static void init(App app) {
        WXAPIFactory.createWXAPI(app, WECHAT_APP_ID, true).registerApp(WECHAT_APP_ID);
    }
}
