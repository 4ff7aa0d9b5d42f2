/*
 * Request type used with HttpManager; it adds chainable setters and common parameters to the base
 * Request. On every call, getParams writes the device id, device type 0, app version, user id and
 * language, taking App's static fields as they are at that moment. It then computes appSecret from
 * the resulting map through HMac and stores it as a parameter.
 */
package com.alretix.vein.app.net;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.android.yuri.net.MediaTypeEnum;
import com.alretix.android.yuri.net.Request;
import com.alretix.vein.app.App;

import java.io.File;
import java.util.Map;

public class HttpRequest extends Request {

    private static final String VERSION = "version";

    private static final String LANG = "lang";

    private static final String USER_ID = "userId";

    private static final String DEVICE_ID = "deviceId";

    private static final String DEVICE_TYPE = "deviceType";

    public static final String APP_SECRET = "appSecret";

    private static final String DEVICE_TYPE_ANDROID = "0";

    private boolean isGetSecret;

    /**
     * When set, userId is written as null instead of App.userId.
     */
    private boolean isEmptyUserId;

    public HttpRequest(@NonNull HttpMethodEnum method, @NonNull String url) {
        super(method, url);
    }

    public HttpRequest(@NonNull HttpMethodEnum method, @NonNull String url,
                       @NonNull MediaTypeEnum type, @NonNull String fileName, @NonNull File file) {
        super(method, url, type, fileName, file);
    }

    public HttpRequest setGetSecret() {
        isGetSecret = true;
        return this;
    }

    public HttpRequest requestId(int id) {
        setRequestId(id);
        return this;
    }

    public HttpRequest responseId(int id) {
        setResponseId(id);
        return this;
    }

    public HttpRequest setEmptyUserId() {
        isEmptyUserId = true;
        return this;
    }

    public HttpRequest param(String name, Object value) {
        setParam(name, value);
        return this;
    }

    public HttpRequest ext(String ext) {
        setExt(ext);
        return this;
    }

    @Override
    public Map<String, String> getParams() {
        setParam(DEVICE_ID, App.deviceId);
        setParam(DEVICE_TYPE, DEVICE_TYPE_ANDROID);
        setParam(VERSION, App.versionName);
        setParam(USER_ID, isEmptyUserId ? null : App.userId);
        setParam(LANG, "zh_CN");
        Map<String, String> params = super.getParams();
        // The second argument is 1 by default and 0 after setGetSecret.
        setParam(APP_SECRET, HMac.getEncryptString(params, !isGetSecret ? 1 : 0));
        return params;
    }
}
