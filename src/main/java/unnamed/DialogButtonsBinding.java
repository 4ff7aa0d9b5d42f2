/*
 * Data binding for a dialog's two-button row. setViewModel and changes to the observed cancel and
 * confirm texts set dirty bits. executeBindings takes and clears those bits under the lock.
 * Through bindButton it rewrites a button's text and visibility only when that button's own bit,
 * or the model or full-rebind bit, is set. Both buttons share one onItemClick, told apart by the
 * ids 1 and 2 given to their PositionClickListeners.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds the cancel and confirm buttons of a popup dialog to a DialogCallbacks. A button without
 * text is gone. Dirty bits: 0x1 cancelText (id 0), 0x2 confirmText (id 1), 0x4 view model
 * replaced, 0x8 full rebind.
 */
public class DialogButtonsBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final TextView cancelButton;

    @NonNull
    private final TextView confirmButton;

    @NonNull
    private final LinearLayout rootLayout;

    // variables
    @Nullable
    private DialogCallbacks viewModel;

    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    // Control Flags
    private long dirtyFlags = -1L;

    public DialogButtonsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable fields are registered, local ids 0 and 1, one per button text.
        super(bindingComponent, root, 2);
        // Three tagged views: the root row and the two buttons, indexes 0 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelButton = (TextView) bindings[1];
        this.cancelButton.setTag(null);
        this.confirmButton = (TextView) bindings[2];
        this.confirmButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside the 0xc part of every bindButton mask, so it refreshes both buttons.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // Only id 14, the same id setViewModel announces, is accepted; anything else returns
        // false.
        if (14 == variableId) {
            setViewModel((DialogCallbacks) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DialogCallbacks viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set reports; changes with other
        // ids are ignored.
        if ((localFieldId == 0 || localFieldId == 1) && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the lock means that changes raised during binding mark bits for the
            // next pass.
            this.dirtyFlags = 0;
        }
        DialogCallbacks viewModel = this.viewModel;
        // The listeners go on only once, on a full rebind; they read the current view model when
        // clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cancelButton.setOnClickListener(mCallback1);
            this.confirmButton.setOnClickListener(mCallback2);
        }
        bindButton(dirtyFlags, 0, viewModel != null ? viewModel.cancelText : null, this.cancelButton);
        bindButton(dirtyFlags, 1, viewModel != null ? viewModel.confirmText : null, this.confirmButton);
    }

    private void bindButton(long dirtyFlags, int localFieldId, @Nullable ObservableField<String> field, TextView button) {
        // Mask example: the confirm button has id 1, so its mask is 0xc | 0x2 = 0xe, and a cancel
        // text change (0x1) skips it.
        if ((dirtyFlags & (0xcL | 1L << localFieldId)) != 0) {
            // Re-registering moves the listener onto the current model's field; with no model the
            // field is null and the button gets null text.
            updateRegistration(localFieldId, field);
            String text = field != null ? field.get() : null;
            TextViewBindingAdapter.setText(button, text);
            button.setVisibility(UiHelper.stringToVisibility(text));
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int callbackId, View callbackArg_0) {
        DialogCallbacks viewModel = this.viewModel;
        // With no view model bound, the click is ignored.
        if (viewModel == null) {
            return;
        }
        // Id 1 is the cancel button; any other id, here only 2, means confirm.
        if (callbackId == 1) {
            viewModel.onCancel();
        } else {
            viewModel.onConfirm();
        }
    }
}
