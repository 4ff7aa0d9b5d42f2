/*
 * Binds a three-button options panel to a MyPublishRequirementOptionsDialog: the dialog's title
 * observable fills titleView, and the buttons send edit, delete and close taps back to it through
 * onItemClick. dirtyFlags uses 0x1 for a title change, 0x2 for a new dialog and 0x4 for a full
 * rebind. setViewModel and onFieldChange record bits and request a rebind. executeBindings
 * consumes them, re-registers the title and rewrites it, and attaches the three listeners only
 * when 0x4 is set.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.R;

public class ThreeButtonItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView thirdButton;
    @NonNull
    public final LinearLayout listLayout;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView secondButton;
    @NonNull
    public final TextView firstButton;
    @NonNull
    public final TextView titleView;
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnClickListener thirdClickListener;
    @Nullable
    private MyPublishRequirementOptionsDialog viewModel;
    // one bit per observed field, then the view model, then the full rebind bit
    private long dirtyFlags;

    public ThreeButtonItemBinding (@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // A single observable slot, holding title.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        // Collects 6 views. listLayout at index 5 comes from the R.id.ll entry in sViewsWithIds
        // and keeps its tag; the rest come from binding tags, which are cleared below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, ThreeButtonItemBinding.sIncludes, ThreeButtonItemBinding.sViewsWithIds);
        this.thirdButton = (TextView)bindings[4];
        this.thirdButton.setTag(null);
        this.listLayout = (LinearLayout)bindings[5];
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.secondButton = (TextView)bindings[3];
        this.secondButton.setTag(null);
        this.firstButton = (TextView)bindings[2];
        this.firstButton.setTag(null);
        this.titleView = (TextView)bindings[1];
        this.titleView.setTag(null);
        this.setRootTag(root);
        // Ids 1, 2 and 3 select the onItemClick case: firstButton edits, secondButton deletes,
        // thirdButton closes.
        this.firstClickListener = new PositionClickListener(this, 1);
        this.secondClickListener = new PositionClickListener(this, 2);
        this.thirdClickListener = new PositionClickListener(this, 3);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x4 alone; both the listener and title branches of executeBindings test masks
            // that include it.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only id 14 binds the dialog; other ids return false. A non-null value of the wrong type
        // throws at the cast.
        if (14 == variableId) {
            this.setViewModel((MyPublishRequirementOptionsDialog)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable final MyPublishRequirementOptionsDialog viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The dialog is stored before the bit is set, so the next pass reads title from the
            // new dialog and re-registers slot 0 on it.
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Slot 0 holds an ObservableFieldNotify, as registered in executeBindings, which
                // makes this cast match.
                return this.onTitleChanged((ObservableFieldNotify<String>)observable, fieldId);
            }
            default: {
                return false;
            }
        }
    }
    
    private boolean onTitleChanged(final ObservableFieldNotify<String> oldValue, final int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-value change; it sets 0x1 and returns true so a rebind
            // follows.
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                    return true;
                }
            }
            default: {
                return false;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // The copy and reset happen under one lock, so bits set by a concurrent change survive
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final MyPublishRequirementOptionsDialog viewModel = this.viewModel;
        String titleField = null;
        // With 0x2 pending and no dialog bound, null is registered in slot 0, which removes the
        // old listener, and titleView is set to null text.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            ObservableFieldNotify<String> titleObservableviewModel = null;
            if (viewModel != null) {
                titleObservableviewModel = viewModel.title;
            }
            this.updateRegistration(0, titleObservableviewModel);
            if (titleObservableviewModel != null) {
                titleField = titleObservableviewModel.get();
            }
        }
        // 0x4 comes only from invalidateAll, so the listeners are set at construction and on later
        // full invalidations, not on each dialog change.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.thirdButton.setOnClickListener(this.thirdClickListener);
            this.secondButton.setOnClickListener(this.secondClickListener);
            this.firstButton.setOnClickListener(this.firstClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleView, titleField);
        }
    }
    
    @Override
    public final void onItemClick(final int callbackId, final View callbackArg0) {
        // The dialog is read at tap time; a tap with none bound does nothing, and ids other than 1
        // to 3 match no case.
        switch (callbackId) {
            case 1: {
                final MyPublishRequirementOptionsDialog viewModel = this.viewModel;
                final boolean hasBinding = viewModel != null;
                if (hasBinding) {
                    viewModel.onEditClick();
                    break;
                }
                break;
            }
            case 2: {
                final MyPublishRequirementOptionsDialog viewModel2 = this.viewModel;
                final boolean hasBinding2 = viewModel2 != null;
                if (hasBinding2) {
                    viewModel2.onDeleteClick();
                    break;
                }
                break;
            }
            case 3: {
                final MyPublishRequirementOptionsDialog viewModel3 = this.viewModel;
                final boolean hasBinding3 = viewModel3 != null;
                if (hasBinding3) {
                    viewModel3.onCloseClick();
                    break;
                }
                break;
            }
        }
    }
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Places the view with id R.id.ll at index 5 of the bindings array.
        sViewsWithIds.put(R.id.ll, 5);
    }
}
