/*
 * Binding for a layout whose root is a card view and which includes the dialog_content layout as a
 * nested DialogContentBinding. The static block records that include, and the constructor maps
 * both slots and registers the nested binding as contained. This binding keeps its own dirty
 * flags, but invalidateAll, hasPendingBindings and executeBindings all pass through to the nested
 * binding, where the view work happens. It has no variables, and setVariable reports every id as
 * set.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.alretix.vein.R;

public class CardDialogBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    @Nullable
    public final DialogContentBinding dialogContent;
    @NonNull
    public final CardView cardView;
    private long mDirtyFlags = -1L;

    static {
        // Under the view at binding index 0, the include named dialog_content fills binding index
        // 1 from R.layout.dialog_content.
        sIncludes.setIncludes(0, new String[]{"dialog_content"}, new int[]{1}, new int[]{R.layout.dialog_content});
    }

    public CardDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; slot 0 is the included binding, whose
        // changes arrive in onFieldChange.
        super(bindingComponent, root, 1);
        // Two view slots: index 0 is the card, index 1 the included binding.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.dialogContent = (DialogContentBinding) bindings[1];
        setContainedBinding(dialogContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        // The child is invalidated too, so a full rebind of this binding also rebinds the included
        // content.
        dialogContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released; pending work in the included binding counts as
        // pending here.
        if (dialogContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDialogContent((DialogContentBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDialogContent(DialogContentBinding DialogContent, int fieldId) {
        // Only field id 0 sets bit 0x1 and is reported as handled; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs the nested binding's pending work; the outer flags read above drive no view of
        // their own.
        executeBindingsOn(this.dialogContent);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
