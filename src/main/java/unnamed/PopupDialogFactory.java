/*
 * Creates PopupDialog instances, pairing a layout style with a theme. createTextPopup builds a
 * centred POPUP-style dialog and fills it through bindTextDialog. createOptionPopup builds a
 * BOTTOM-style dialog and fills it through bindOptionDialog. The two custom variants both use the
 * CUSTOM style and differ only in the theme they use.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import com.alretix.android.yuri.design.R;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;

public class PopupDialogFactory {
    public static PopupDialog createPopup(@NonNull Context context) {
        return new PopupDialog(context, PopupDialog.Style.POPUP, R.style.PopupDialog);
    }

    public static PopupDialog createBottomPopup(@NonNull Context context) {
        return new PopupDialog(context, PopupDialog.Style.BOTTOM, R.style.BottomDialog);
    }

    public static PopupDialog createCustomPopup(@NonNull Context context) {
        return new PopupDialog(context, PopupDialog.Style.CUSTOM, R.style.PopupDialog);
    }

    /**
     * The caller's theme resource replaces the default theme used by createCustomPopup.
     */
    public static PopupDialog createStyledPopup(@NonNull Context context, @StyleRes int popupStyle) {
        return new PopupDialog(context, PopupDialog.Style.CUSTOM, popupStyle);
    }

    /**
     * Popup with title, subtitle and buttons taken from the builder.
     */
    public static PopupDialog createTextPopup(@NonNull Context context, @NonNull TextDialogBuilder b) {
        // The dialog is filled but not shown; the caller shows it, or the builder's showing flag
        // does once it is bound.
        PopupDialog dialog = createPopup(context);
        PopupDialogBinder.bindTextDialog(dialog, b);
        return dialog;
    }

    /**
     * Bottom popup with the builder's option list.
     */
    public static PopupDialog createOptionPopup(@NonNull Context context, @NonNull OptionDialogBuilder b) {
        PopupDialog dialog = createBottomPopup(context);
        PopupDialogBinder.bindOptionDialog(dialog, b);
        return dialog;
    }

}
