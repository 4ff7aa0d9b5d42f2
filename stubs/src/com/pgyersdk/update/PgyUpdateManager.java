// Stand-in for the Pgyer SDK (not served by any registry): the update service. There is no Pgyer
// service on this machine, so it never offers a newer build and every apk download fails.
package com.pgyersdk.update;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
    private static DownloadFileListener downloadFileListener;

    public static void unRegister() {
        downloadFileListener = null;
    }

    /** Reports the failed download to the registered listener, on the main thread. */
    public static void downLoadApk(String url) {
        final DownloadFileListener listener = downloadFileListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::downloadFailed);
        }
    }

    /** Never reached here: only a successful download hands out an apk to install. */
    public static void installApk(Uri uri) {
    }

    public static class Builder {
        private DownloadFileListener listener;

        public Builder setDownloadFileListener(DownloadFileListener listener) {
            this.listener = listener;
            return this;
        }

        public void register() {
            downloadFileListener = listener;
        }
    }
}
