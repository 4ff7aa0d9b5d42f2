/*
 * A popup dialog's button row, shown with the item_dialog_buttons layout. It holds the two button
 * labels and forwards each click to one DialogCallback.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;

/**
 * The confirm and cancel buttons of a popup dialog. A click on either goes to the listener.
 */
public class DialogCallbacks extends BaseItem {

    public ObservableField<String> confirmText = new ObservableField<>();
    public ObservableField<String> cancelText = new ObservableField<>();
    private DialogCallback listener;

    public DialogCallbacks(@NonNull ItemContext context) {
        super(context);
    }

    public void setOnBtnClickListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, both clicks do nothing.
     */
    public void onConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_dialog_buttons;
    }

    public interface DialogCallback {
        void onConfirm();

        /**
         * This default hands off to DialogCallbackDefaults, which does nothing, so an implementer
         * only needs to write onConfirm.
         */
        default void onCancel() {
            DialogCallbackDefaults.onCancel(this);
        }
    }
}
