/*
 * Holds fixed addresses used when sharing the app: its download page and its icon image.
 */
package com.alretix.vein.model.mine.myshare;

public class MyShareConstant {
    public static final String APP_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.alretix.vein";
    public static final String IMAGE_URL = "http://pp.myapp.com/ma_icon/0/icon_42394601_1519815258/96";

    private MyShareConstant() {
    }
}
