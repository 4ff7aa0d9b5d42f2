// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk.friend.model;

/** Filled from the server JSON {account, alias}. */
public class Friend implements java.io.Serializable {
    private String account;
    private String alias;

    public String getAccount() { return account; }

    public String getAlias() { return alias; }
}
