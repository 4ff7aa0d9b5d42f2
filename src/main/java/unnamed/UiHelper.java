/*
 * Static view helpers. Three methods fill a caller's TextDialogBuilder with fixed resource strings
 * and build a text popup through PopupDialogFactory. The rest turn values into View visibility
 * constants or build a service-mode label.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.vein.R;

import java.util.List;

public class UiHelper {

    public static PopupDialog showHttpCancelDialog(@NonNull Context context,
                                                   @NonNull TextDialogBuilder builder) {
        // The builder is changed in place and then handed to the factory, which creates the
        // returned popup.
        builder.setTitle(context.getString(R.string.dialog_title_tip))
                .setSubtitle(context.getString(R.string.hint_http_request_cancel))
                .setConfirmText(context.getString(R.string.btn_http_request_wait))
                .setCancelText(context.getString(R.string.btn_http_request_cancel));

        return PopupDialogFactory.createTextPopup(context, builder);
    }

    public static PopupDialog showKickOutDialog(@NonNull Context context,
                                                @NonNull TextDialogBuilder builder) {
        builder.setTitle(context.getString(R.string.dialog_title_tip))
                .setSubtitle(context.getString(R.string.dialog_kick_out_tip))
                .setConfirmText(context.getString(R.string.btn_re_login))
                .setCancelText(context.getString(R.string.btn_ignore));

        return PopupDialogFactory.createTextPopup(context, builder);
    }

    public static PopupDialog showForbiddenDialog(@NonNull Context context,
                                                  @NonNull TextDialogBuilder builder) {
        // No cancel text is set here, unlike the two dialogs above.
        builder.setTitle(context.getString(R.string.dialog_title_tip))
                .setSubtitle(context.getString(R.string.dialog_forbidden_tip))
                .setConfirmText(context.getString(R.string.god_it));

        return PopupDialogFactory.createTextPopup(context, builder);
    }

    /**
     * Null or "" gives GONE; any other string gives VISIBLE, even one made only of spaces.
     */
    public static int stringToVisibility(String content) {
        return toVisibleOrGone(content != null && content.length() != 0);
    }

    /**
     * A null or empty list gives GONE.
     */
    public static int listToVisibility(List list) {
        return toVisibleOrGone(list != null && !list.isEmpty());
    }


    /**
     * Only zero gives GONE; negative numbers count as visible.
     */
    public static int intToVisibility(int num) {
        return toVisibleOrGone(num != 0);
    }

    /**
     * Like stringToVisibility, but gives INVISIBLE, so an empty string keeps the view's space.
     */
    public static int stringToHidden(String content) {
        return toVisibleOrHidden(content != null && !content.isEmpty());
    }

    public static String buildModeText(@NonNull Context ct,
                                       String addr, int mode) {
        // A null address adds nothing; any non-null value, including an empty one, is prefixed
        // with " · ".
        addr = addr == null ? "" : " · " + addr;

        String result = "";

        switch (mode) {
            // Mode 0 ignores the address. Example: mode 1 with address "A" gives the offline
            // string followed by " · A".
            case 0: {
                result += ct.getString(R.string.service_mode_online);
                break;
            }

            case 1: {
                result += ct.getString(R.string.service_mode_offline) + addr;
                break;
            }

            case 2: {
                result += ct.getString(R.string.service_mode_both) + addr;
                break;
            }

            // Any other mode returns an empty string.
            default:
                break;
        }

        return result;
    }

    public static int toVisibleOrGone(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public static int toVisibleOrHidden(boolean visible) {
        return visible ? View.VISIBLE : View.INVISIBLE;
    }
}
