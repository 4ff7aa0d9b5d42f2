/*
 * Turns builder contents into item lists on a PopupDialog. bindTextDialog puts the title in the
 * header, the subtitle in the list and the buttons in the footer, and it always sets all three
 * lists, even when empty. bindOptionDialog adds one item per option, and it replaces the header
 * only when a title exists. A null builder leaves the dialog untouched.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;

public class PopupDialogBinder {

    public static void bindTextDialog(@NonNull PopupDialog dialog, TextDialogBuilder b) {
        if (b == null) {
            return;
        }

        ObservableField<String> title = b.b();
        ObservableField<String> subtitle = b.c();
        ObservableField<String> confirmText = b.d();
        ObservableField<String> cancelText = b.e();
        ObservableBoolean showing = b.f();

        ItemContext context = b.a();

        ItemList<ListItem> titleItems = new ItemArrayList<>();
        if (title != null) {
            // The item takes the builder's own observable field, so later builder setter calls
            // change the title that is shown.
            TitleItem t = new TitleItem(context);
            t.hint = title;
            titleItems.add(t);
        }

        ItemList<ListItem> subtitleItems = new ItemArrayList<>();
        if (subtitle != null) {
            SubtitleItem st = new SubtitleItem(context, null);
            st.subtitle = subtitle;
            subtitleItems.add(st);
        }

        ItemList<ListItem> buttonItems = new ItemArrayList<>();
        // A single DialogCallbacks item holds both buttons. It is created when at least one button
        // text exists, and only then is the button listener attached.
        if (confirmText != null || cancelText != null) {
            final DialogCallbacks t = new DialogCallbacks(context);
            buttonItems.add(t);
            if (confirmText != null) {
                t.confirmText = confirmText;
            }
            if (cancelText != null) {
                t.cancelText = cancelText;
            }
            if (b.g() != null) {
                t.setOnBtnClickListener(b.g());
            }
        }

        if (showing != null) {
            // The dialog then shows or hides as this shared flag changes.
            dialog.bindShowing(showing);
        }

        dialog.setHeaderItems(titleItems)
                .setListItems(subtitleItems)
                .setFooterItems(buttonItems);
    }

    public static void bindOptionDialog(@NonNull PopupDialog dialog, OptionDialogBuilder b) {
        if (b == null) {
            return;
        }

        ObservableField<String> title = b.b();
        ItemList<String> options = b.c();
        ObservableBoolean showing = b.d();

        ItemContext context = b.a();

        // With no title the header is not replaced, so any header set earlier on this dialog
        // stays.
        if (title != null) {
            TitleItem t = new TitleItem(context);
            t.hint = title;
            ItemList<ListItem> titleItems = new ItemArrayList<>();
            titleItems.add(t);
            dialog.setHeaderItems(titleItems);
        }

        ItemList<ListItem> optionItems = new ItemArrayList<>();
        if (options != null) {
            BaseItem.OptionClickListener[] lis = b.e();
            // Each option becomes a BaseItem with its text copied in once, so later changes to the
            // options list do not reach these items.
            for (int i = 0; i < options.size(); i++) {
                BaseItem t = new BaseItem(context);
                t.text.set(options.get(i));
                if (lis != null && i < lis.length) {
                    t.setOnOptionClickListener(lis[i]);
                }
                optionItems.add(t);
            }
        }

        if (showing != null) {
            dialog.bindShowing(showing);
        }

        dialog.setListItems(optionItems);
    }

}
