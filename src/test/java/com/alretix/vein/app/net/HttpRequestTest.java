/*
 * Checks how HttpRequest builds its parameter map from the session fields on App, running under
 * Robolectric. The session user id replaces a userId the caller passed, and fixed fields such as
 * deviceType and lang are added. The map also carries an HMAC-SHA256 hex signature under
 * HttpRequest.APP_SECRET, computed over the other parameters joined in key order. Each test sets
 * the static session fields it needs, and clearSession resets them after every test.
 */
package com.alretix.vein.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestTest {

    /**
     * App's session fields are static, so without this reset a later test would start with this
     * test's user, device and token.
     */
    @After
    public void clearSession() {
        App.userId = null;
        App.deviceId = null;
        App.accessToken = null;
    }

    @Test
    public void sharedParamsOverrideCallerAndSecretSignsTheSortedParams() throws Exception {
        // The caller passes userId "999" below, but the session's "10001" is the value expected in
        // the map.
        App.userId = "10001";
        App.deviceId = "dev";
        App.accessToken = "token-a";
        HttpRequest request = new HttpRequest(HttpMethodEnum.GET, "user/getMyPoints.json")
                .param("userId", "999").param("page", 2);

        Map<String, String> params = request.getParams();
        assertEquals("10001", params.get("userId"));
        assertEquals("2", params.get("page"));
        assertEquals("0", params.get("deviceType"));
        assertEquals("zh_CN", params.get("lang"));
        // The expected signature takes the six keys in alphabetical order, deviceId, deviceType,
        // lang, page, userId and version, as key=value pairs joined by &, and uses the access
        // token as the HMAC key.
        String expected = hmacHex("token-a", "deviceId=dev&deviceType=0&lang=zh_CN&page=2&userId=10001&version="
                + App.versionName);
        assertEquals(expected, params.get(HttpRequest.APP_SECRET));
        // Asking again signs the same parameters, not the secret added last time.
        assertEquals(expected, request.getParams().get(HttpRequest.APP_SECRET));
    }

    @Test
    public void tokenRequestHasNoUserIdAndIsSignedWithTheAppKey() {
        App.userId = "10001";
        App.accessToken = "token-a";
        HttpRequest request = new HttpRequest(HttpMethodEnum.GET, "userLogin/getToken.json")
                .setGetSecret().setEmptyUserId();

        // With setGetSecret the signature stays the same when the access token changes below. A
        // request built without it gets a different signature under "token-b", so the token feeds
        // only that one.
        String secret = request.getParams().get(HttpRequest.APP_SECRET);
        assertFalse(request.getParams().containsKey("userId"));
        App.accessToken = "token-b";
        assertEquals(secret, request.getParams().get(HttpRequest.APP_SECRET));
        assertNotEquals(secret, new HttpRequest(HttpMethodEnum.GET, "userLogin/getToken.json")
                .setEmptyUserId().getParams().get(HttpRequest.APP_SECRET));
    }

    /**
     * Computes HMAC-SHA256 of text under key, both taken as UTF-8, and writes each byte as two
     * lowercase hex digits. The mask b & 0xff stops negative bytes from formatting as
     * sign-extended ints.
     */
    private static String hmacHex(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
