/*
 * Turns a file path into a file-scheme Uri.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class UriUtils {

    //将路径转化为URI：
    public static Uri toUri(Context context, String internalPath) {
        Uri mFileUri = Uri.fromFile(new File(internalPath));
        return mFileUri;
    }
}
