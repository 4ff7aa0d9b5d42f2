/*
 * Runs a contacts query through AsyncQueryHandler and, when rows come back, builds a map from
 * number to name for the listener. Column 1 is read as the name and column 2 as the number, so the
 * query's projection must put them in that order.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public class ContactsQueryHandler extends AsyncQueryHandler {

    private ContactsResultListener listener;

    public ContactsQueryHandler(ContentResolver cr, ContactsResultListener listener) {
        super(cr);
        this.listener = listener;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // A null or empty result skips the listener entirely, so no callback is made when nothing
        // is found.
        if (null != cursor && cursor.getCount() > 0) {
            Map<String, String> contacts = new HashMap<>();
            cursor.moveToFirst(); // 游标移动到第一项
            String name;
            String number;
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                name = cursor.getString(1);
                number = cursor.getString(2);
                // Numbers lose their spaces and hyphens before becoming keys; when two rows share
                // a cleaned number, the later row's name replaces the earlier one.
                contacts.put(number.replace(" ", "").replace("-", ""), name);
            }

            if (listener != null) {
                listener.onContactsLoaded(contacts);
            }
        }
        super.onQueryComplete(token, cookie, cursor);
        if (cursor != null) {
            // The cursor is closed here after the base handler runs, so nothing may keep using it
            // after this callback.
            cursor.close();
        }
    }

    public interface ContactsResultListener {
        /*** 通讯录加载完成。key 为去掉空格和短横线的号码，value 为姓名 */
        void onContactsLoaded(Map<String, String> contacts);
    }
}
