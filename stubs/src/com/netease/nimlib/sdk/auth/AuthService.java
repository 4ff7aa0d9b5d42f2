// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** Fails with 302 for a wrong account/token. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
