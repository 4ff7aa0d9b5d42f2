/*
 * Checks the read-contacts permission and starts an asynchronous query of phone contacts, whose
 * rows reach a listener through a query handler.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

public class ContactUtils {
   

    // 判断应用是否有联系人读取权限
    public static boolean hasContactsPermission(Context context){
        // Runtime permissions exist only from Android 6.0 (API 23); below that, permissions are
        // granted at install time, so the check reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ? false : true;
        } else {
            return true;
        }

    }

    public static void loadContacts(ContextWrapper contextWrapper, ContactsQueryHandler.ContactsResultListener listener){
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = {
            "",
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        };

        ContactsQueryHandler queryHandler = new ContactsQueryHandler(contextWrapper.getContentResolver(), listener);

        // The query passes no selection and no sort order, so it asks for all phone rows in the
        // provider's default order.
        queryHandler.startQuery(0, null, uri, projection, null, null, null);

    }
}
