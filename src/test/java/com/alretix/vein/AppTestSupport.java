package com.alretix.vein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.HttpCall;
import com.alretix.vein.app.net.HttpManager;
import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountService;
import com.alretix.vein.model.account.LoginEntity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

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
}
