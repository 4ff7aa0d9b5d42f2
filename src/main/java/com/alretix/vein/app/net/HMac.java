package com.alretix.vein.app.net;

import com.alretix.vein.app.App;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request's parameters for the appSecret parameter: HmacSHA256 over the parameters
 * sorted by name and joined as name=value&..., written as lower-case hex.
 */
public class HMac {

    private static final String ALGORITHM = "HmacSHA256";

    /**
     * Key of mode 0, used while the app has no access token yet.
     */
    private static final String APP_KEY = "vein-android";

    /**
     * Mode 1 is keyed by App.accessToken and mode 0 by the app key; mode 1 without a token falls
     * back to the app key. An appSecret already in the map is left out, so signing the same
     * parameters again gives the same value.
     */
    public static String getEncryptString(Map<String, String> params, int mode) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (HttpRequest.APP_SECRET.equals(entry.getKey())) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        String key = mode == 1 && App.accessToken != null && !App.accessToken.isEmpty() ? App.accessToken : APP_KEY;
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
