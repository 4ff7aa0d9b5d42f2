/*
 * Serializable version-check data: version code, download link, description, system version, and a
 * forced-update flag kept as a string.
 */
package com.alretix.vein.model.cache;

import java.io.Serializable;

public class AppVersionEntity implements Serializable {

    private String versionCode;     //app版本号
    private String downloadUrl;     //app更新地址
    private String versionDesc;     //app版本描述信息
    private String systemVersion;     //系统版本
    private String forcedUpdate;    //是否强制更新

    /**
     * 下载路径
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * 是否强制更新
     */
    public boolean isForcedUpdate() {
        // Only the exact string "1" means forced; null, "0" or "true" all give false.
        return "1".equals(forcedUpdate);
    }

    /**
     * 系统版本
     */
    public String getSystemVersion() {
        return systemVersion;
    }

    /**
     * app版本号
     */
    public String getVersionCode() {
        return versionCode;
    }

    /**
     * app版本描述
     */
    public String getVersionDesc() {
        return versionDesc;
    }
}
