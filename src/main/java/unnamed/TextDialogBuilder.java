/*
 * Collects the parts of a text dialog for PopupDialogBinder.bindTextDialog, which reads them
 * through the accessors a to g. Each text setter wraps its value in an ObservableField, created on
 * the first call and reused after that. The binder passes these same fields into the dialog items,
 * so setter calls made after binding update the dialog. A text that is never set stays null, and
 * the binder reads that as leaving the matching item out.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

public class TextDialogBuilder {
    private final ItemContext context;

    private ObservableField<String> title;
    private ObservableField<String> subtitle;

    private ObservableField<String> confirmText;
    private ObservableField<String> cancelText;

    private ObservableBoolean showing;

    private DialogCallbacks.DialogCallback buttonListener;

    public TextDialogBuilder(@NonNull ItemContext context) {
        this.context = context;
    }

    /**
     * Passing null still creates the field, so the binder still adds a title item, with empty
     * text.
     */
    public TextDialogBuilder setTitle(String title) {
        if (this.title == null) {
            this.title = new ObservableField<>();
        }
        this.title.set(title);
        return this;
    }

    public TextDialogBuilder setSubtitle(String subtitle) {
        if (this.subtitle == null) {
            this.subtitle = new ObservableField<>();
        }
        this.subtitle.set(subtitle);
        return this;
    }

    /**
     * Setting either this text or the cancel text makes the binder add the button item.
     */
    public TextDialogBuilder setConfirmText(String confirmText) {
        if (this.confirmText == null) {
            this.confirmText = new ObservableField<>();
        }
        this.confirmText.set(confirmText);
        return this;
    }

    public TextDialogBuilder setCancelText(String cancelText) {
        if (this.cancelText == null) {
            this.cancelText = new ObservableField<>();
        }
        this.cancelText.set(cancelText);
        return this;
    }

    /**
     * The flag is stored as given and later passed to bindShowing, so flipping it shows or hides
     * the dialog.
     */
    public TextDialogBuilder setShowing(@NonNull ObservableBoolean showing) {
        this.showing = showing;
        return this;
    }

    /**
     * The binder uses this listener only when a confirm or cancel text exists.
     */
    public TextDialogBuilder setButtonListener(DialogCallbacks.DialogCallback buttonListener) {
        this.buttonListener = buttonListener;
        return this;
    }

    @NonNull
    public ItemContext a() {
        return context;
    }

    public ObservableField<String> b() {
        return title;
    }

    public ObservableField<String> c() {
        return subtitle;
    }

    public ObservableField<String> d() {
        return confirmText;
    }

    public ObservableField<String> e() {
        return cancelText;
    }

    public ObservableBoolean f() {
        return showing;
    }

    public DialogCallbacks.DialogCallback g() {
        return buttonListener;
    }

}
