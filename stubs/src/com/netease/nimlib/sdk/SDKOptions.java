// Stand-in for the NetEase NIM SDK (works through the IM part of the stub server).
package com.netease.nimlib.sdk;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String databaseEncryptKey;
    public boolean preloadAttach = true;
    public boolean checkManifestConfig;
}
