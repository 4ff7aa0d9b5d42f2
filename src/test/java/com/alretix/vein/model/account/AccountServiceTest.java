/*
 * Sends the account requests end to end against a stubserver.Server on a local port: SMS codes,
 * register, password login and SMS login. Verification codes are read back through the server's
 * debug/lastSms.json route. The server starts once for the class, and its base URL is published in
 * the vein.server.url system property before any test runs. The send helper runs each request
 * through HttpManager as a screen would, pumps the main looper until the first result other than
 * FINISH arrives, and returns {result, data, errorMessage} for the asserts.
 */
package com.alretix.vein.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpCall;
import com.alretix.vein.app.net.HttpManager;
import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.app.net.ResultEnum;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Server;

/** The account requests of the login and register screens, sent through HttpManager to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server bind any free port, and the URL below is built from the port it
        // actually took.
        server = new Server(0);
        server.start();
        // Set once before any test, with the chosen port and the /api/ prefix the request paths
        // are relative to.
        System.setProperty("vein.server.url", "http://127.0.0.1:" + server.port() + "/api/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void registerLogInAndRejectWrongPasswordOrCode() throws Exception {
        String phone = "13800000001";
        assertEquals(ResultEnum.SUCCESS, send(null, AccountService.sendVerificationCode(phone, "regist"))[0]);
        String code = smsCode(phone);
        // The wrong code is tried before the right one, so this FAILURE can come only from the
        // code and not from a phone that is already registered.
        assertEquals(ResultEnum.FAILURE, send(null, AccountService.register("Ann", phone, wrong(code), "secret123", null))[0]);
        assertEquals(ResultEnum.SUCCESS, send(null, AccountService.register("Ann", phone, code, "secret123", null))[0]);

        Object[] login = send(LoginEntity.class, AccountService.login(phone, "secret123"));
        assertEquals(ResultEnum.SUCCESS, login[0]);
        LoginEntity entity = (LoginEntity) login[1];
        assertEquals(phone, entity.getPhone());
        assertEquals("Ann", entity.getNick());
        assertNotNull(entity.getIMId());
        assertNotNull(entity.getIMToken());

        Object[] badPassword = send(LoginEntity.class, AccountService.login(phone, "secret124"));
        assertEquals(ResultEnum.FAILURE, badPassword[0]);
        assertEquals("wrong phone number or password", badPassword[2]);

        // A new code is asked for with the "login" purpose before the SMS login, so smsCode then
        // reads that newer code.
        assertEquals(ResultEnum.SUCCESS, send(null, AccountService.sendVerificationCode(phone, "login"))[0]);
        Object[] badCode = send(LoginEntity.class, AccountService.loginBySMS(phone, wrong(smsCode(phone))));
        assertEquals(ResultEnum.FAILURE, badCode[0]);
        assertEquals("wrong or expired verification code", badCode[2]);
    }

    private static String wrong(String code) {
        // Returns a six-digit code that differs from the real one: "000000", or "000001" when the
        // real code is itself "000000".
        return code.equals("000000") ? "000001" : "000000";
    }

    @SuppressWarnings("unchecked")
    private static String smsCode(String phone) throws InterruptedException {
        // Asks the debug route for the last SMS sent to this phone. Its data is parsed as a Map,
        // and the code sits under "code".
        Object[] r = send(Map.class, new HttpRequest(HttpMethodEnum.GET, "debug/lastSms.json").param("phone", phone));
        return (String) ((Map<String, Object>) r[1]).get("code");
    }

    /**
     * Sends as the view models do (requestHttp / requestHttpTyped, then one callback) and waits for the
     * first result other than FINISH: {result, data, errorMessage}.
     */
    @SuppressWarnings("unchecked")
    private static Object[] send(Class<?> type, HttpRequest request) throws InterruptedException {
        // compareAndSet(null, …) records only the first non-FINISH answer, so any later callback
        // cannot overwrite it.
        AtomicReference<Object[]> out = new AtomicReference<>();
        HttpCall<Object> call = new HttpManager(RuntimeEnvironment.getApplication()).request((Class<Object>) type, request);
        // With no type there is no body to parse into an entity, so emptyCallback records only the
        // result and the message.
        if (type == null) {
            call.emptyCallback((result, msg) -> {
                if (result != ResultEnum.FINISH) out.compareAndSet(null, new Object[]{result, null, msg});
            });
        } else {
            call.entityCallback((result, data, msg) -> {
                if (result != ResultEnum.FINISH) out.compareAndSet(null, new Object[]{result, data, msg});
            });
        }
        // Callbacks reach the test only when the main looper is idled, so the loop idles it and
        // sleeps 10 ms until an answer arrives or 10 seconds pass. After a timeout the assert
        // below fails and names the request URL.
        for (long end = System.currentTimeMillis() + 10_000; out.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer to " + request.getUrl(), out.get());
        return out.get();
    }
}
