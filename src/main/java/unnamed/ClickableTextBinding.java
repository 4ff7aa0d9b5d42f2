/*
 * Binds an AbilityTagItemViewModel to a label and an icon: the label shows the view model's
 * observable title, and a click on the icon calls the view model's click(). setViewModel() sets
 * bit 2, a change of the observed title sets bit 1 through onFieldChange(), and invalidateAll()
 * sets bit 4. executeBindings() takes and clears those bits under the lock and rewrites only what
 * they cover. The title is an ObservableField registered under local id 0, so edits to it rebind
 * the label without a new setViewModel() call.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ClickableTextBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1L;
    @NonNull
    public final ImageView iconView;
    @NonNull
    private final FrameLayout container;
    @NonNull
    public final TextView labelText;
    @Nullable
    private AbilityTagItemViewModel viewModel;
    @Nullable
    private final View.OnClickListener clickListener;

    public ClickableTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field slot, local id 0, which holds the view model's title.
        super(bindingComponent, root, 1);
        Object[] views = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.iconView = (ImageView)views[2];
        this.iconView.setTag((Object)null);
        this.container = (FrameLayout)views[0];
        this.container.setTag((Object)null);
        this.labelText = (TextView)views[1];
        this.labelText.setTag((Object)null);
        setRootTag(root);
        // Source id 1 is handed back to onItemClick(), which does not use it.
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with bit 4 alone, which both masks in executeBindings() include.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        if (14 == variableId) {
            // Only variable id 14 is accepted, and any other id returns false.
            this.setViewModel((AbilityTagItemViewModel)variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setViewModel(@Nullable AbilityTagItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 2 makes executeBindings() reread the title and move the field registration to
            // the new view model.
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object field, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onTitleChanged((ObservableField)field, fieldId);
            default:
                return false;
        }
    }

    private boolean onTitleChanged(ObservableField<String> field, int fieldId) {
        // An ObservableField reports a change of its value with field id 0. Returning true tells
        // the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        AbilityTagItemViewModel viewModel = this.viewModel;
        String title = null;
        // Bits 1, 2 and 4 each lead to the title being reread.
        long titleFlags = dirtyFlags & 7L;
        if (titleFlags != 0L) {
            ObservableField<String> titleField = null;
            if (viewModel != null) {
                titleField = viewModel.title;
            }

            // Moves the change listener for slot 0 onto the current title field. With no view
            // model or no field, slot 0 has nothing to watch, and the label is cleared with a null
            // title.
            this.updateRegistration(0, titleField);
            if (titleField != null) {
                title = titleField.get();
            }
        }

        if ((dirtyFlags & 4L) != 0L) {
            // The icon listener is attached only on a full rebind. onItemClick() looks up the view
            // model at click time, so replacing the view model needs no new listener.
            this.iconView.setOnClickListener(this.clickListener);
        }

        if (titleFlags != 0L) {
            TextViewBindingAdapter.setText(this.labelText, title);
        }

    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        AbilityTagItemViewModel viewModel = this.viewModel;
        boolean hasViewModel = false;
        if (viewModel != null) {
            hasViewModel = true;
        }

        if (hasViewModel) {
            viewModel.click();
        }
    }
}
