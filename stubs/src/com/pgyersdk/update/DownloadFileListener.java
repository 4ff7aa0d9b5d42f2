// Stand-in for the Pgyer SDK (not served by any registry): progress and outcome of an apk download.
package com.pgyersdk.update;

import android.net.Uri;

public interface DownloadFileListener {
    void downloadFailed();

    void downloadSuccessful(Uri uri);

    void onProgressUpdate(Integer... integers);
}
