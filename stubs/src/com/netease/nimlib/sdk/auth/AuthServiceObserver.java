// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {
    /** A newly registered observer is told the current status at once. */
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
