/*
 * Login and connection states of the IM session, with predicates that group related states for
 * callers.
 */
package com.alretix.android.yuri.im;

import java.io.Serializable;

public enum OnlineStatusEnum implements Serializable {
    UN_LOGIN,
    IM_LOGGED_IN,       // Logged in successfully the IM server
    LOGGED_IN,          // Synced the message and info
    LOGGED_OUT,
    LOGGED_ING,
    SYNCING,
    FRIENDS_SYNCED,
    NET_BROKEN,
    CONNECTING,
    KICK_OUT,
    KICK_BY_OTHER_CLIENT,
    FORBIDDEN,
    ERROR_PASSWORD;

    /**
     * IM_LOGGED_IN and LOGGED_IN are separate stages, and each predicate matches only its own
     * state.
     */
    public boolean isIMLoggedIn() {
        return this == IM_LOGGED_IN;
    }

    public boolean isLoggedIn() {
        return this == LOGGED_IN;
    }

    public boolean isLoggedOut() {
        return this == LOGGED_OUT;
    }

    /**
     * A wrong password counts as not logged in, the same as UN_LOGIN.
     */
    public boolean isUnLogin() {
        return this == UN_LOGIN || this == ERROR_PASSWORD;
    }

    public boolean isKickOut() {
        return this == KICK_OUT || this == KICK_BY_OTHER_CLIENT;
    }

    public boolean isForbidden() {
        return this == FORBIDDEN;
    }

    /**
     * True for both kick-out states, FORBIDDEN and ERROR_PASSWORD.
     */
    public boolean isWontAutoLoginForever() {
        return this == KICK_OUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == ERROR_PASSWORD;
    }

    public boolean isSyncedFriends() {
        return this == FRIENDS_SYNCED;
    }
}
