// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends java.io.Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
