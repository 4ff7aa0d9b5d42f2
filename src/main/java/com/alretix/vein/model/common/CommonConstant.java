/*
 * Groups app-wide constants in static nested classes: the terms-of-service address, notification
 * type codes, paging defaults and image size limits. It also derives the file provider authority
 * from a Context.
 */
package com.alretix.vein.model.common;

import android.content.Context;
import android.support.annotation.Nullable;

public class CommonConstant {

    public static class Url {
        public static final String TERMS_OF_SERVICE = "http://www.app-host.example/protocol.html";
    }

    public static class NotifyType {
        public static final int NEW_FRIEND = 1;
        public static final int ORDER_SELLER = 2;
        public static final int ORDER_CUSTOMER = 3;
        public static final int WALLET = 4;
        public static final int MESSAGE_STATUS = 5;
        /**
         * The PARENT_ codes start at 100, clear of the item codes 1 to 5.
         */
        public static final int PARENT_ORDER = 100;
        public static final int PARENT_BALANCE = 101;


    }

    public static class ListRequest {
        /**
         * Paging is 1-based: the first request uses index 1, with 10 items per page.
         */
        public static final int FIRST_PAGE_INDEX = 1;
        public static final int PAGE_SIZE = 10;
    }

    public static class ImageSize {
        public static final int TYPE_MAX_AVATAR = 200;
        public static final int TYPE_MAX_BACKGROUND = 500;
        public static final int TYPE_MAX_PUBLISH = 500;
    }

    public static class Key {

    }

    public static String getFileProviderName(@Nullable Context context) {
        // A null context yields an empty string; otherwise the result is the package name plus
        // ".fileProvider", so "com.example.app" becomes "com.example.app.fileProvider".
        return context == null ? "" : context.getPackageName() + ".fileProvider";
    }

}
