// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
// Server: every call goes over HTTP to the stub server's IM routes (stubs/server .../ImApi.java).
// Its base URL is set with NIMClient.setServerUrl(url) (the app's server setting), else the system
// property "vein.server.url", else http://127.0.0.1:8080/ ; "api/" is appended unless the URL already
// ends with /api/. Results and observer events arrive on the main thread (Looper.getMainLooper()).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.stub.Nim;

public final class NIMClient {
    private NIMClient() {
    }

    /** With a LoginInfo it logs in by itself (CONNECTING, LOGINING, SYNCING, LOGINED; PWD_ERROR for a bad token). */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        Nim.I.init(context, info);
    }

    /** Any of the twelve service interfaces (AuthService, MsgService, TeamService, ... and their observers). */
    public static <T> T getService(Class<T> service) {
        return service.cast(Nim.I);
    }

    /** Base URL of the stub server, e.g. "http://10.0.2.2:8080/" or ".../api/". */
    public static void setServerUrl(String url) {
        Nim.serverUrl = url;
    }
}
