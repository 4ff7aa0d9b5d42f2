/*
 * Binds a CommonFriendItemViewModel to a bar with a round cover image, a text and an included
 * submit button, and opens the chat when the bar is tapped. The dirty bits are 0x1 name, 0x2
 * avatar, 0x4 item replaced and 0x8 full rebind. The two observables report through onFieldChange,
 * while setViewModel and invalidateAll set the other two bits. executeBindings reads and clears
 * them in one snapshot, then writes only the views whose masks match. The item's actions object
 * goes to the included button binding, which is run at the end of every pass.
 */
package unnamed;

import android.databinding.adapters.TextViewBindingAdapter;
import com.alretix.vein.R;

public class SubmitBarBinding extends android.databinding.ViewDataBinding implements PositionClickListener.ItemClickCallback {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root layout in slot 0 holds the submit-button include, whose binding
        // sits in slot 3.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"view_btn_submit"},
            new int[] {3},
            new int[] {R.layout.view_btn_submit});
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView coverImage;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @android.support.annotation.Nullable
    private final SubmitButtonBinding submitInclude;
    @android.support.annotation.NonNull
    private final android.widget.TextView submitText;
    // variables
    @android.support.annotation.Nullable
    private CommonFriendItemViewModel viewModel;
    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces it with 0x8 alone.
     */
    private long dirtyFlags = -1L;
    // listeners
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener submitClickListener;

    public SubmitBarBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // The 2 matches the local field ids 0 and 1 dispatched in onFieldChange(int, Object, int).
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.coverImage = (android.widget.ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitInclude = (SubmitButtonBinding) bindings[3];
        setContainedBinding(this.submitInclude);
        this.submitText = (android.widget.TextView) bindings[2];
        this.submitText.setTag(null);
        setRootTag(root);
        // listeners
        submitClickListener = new PositionClickListener(this, 1);
        // This must come after the listener is created, since only the full-rebind bit attaches it
        // to the root layout.
        invalidateAll();
    }

    /**
     * invalidateAll
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in every mask in executeBindings() (0xc, 0xe, 0xd, 0x8), so all sections run and the
                // click listener is attached.
                dirtyFlags = 0x8L;
        }
        submitInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (submitInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        switch(variableId) {
            case 14 :
                setViewModel((CommonFriendItemViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(@android.support.annotation.Nullable CommonFriendItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 is in every mask of executeBindings except the listener one, so a new item
            // re-reads actions, cover and name.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is submitText (bit 0x1) and id 1 is cover (bit 0x2); they must match the ids passed
        // alongside each field in executeBindings().
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubmitText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCover((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCover(android.databinding.ObservableField<java.lang.String> ViewModelCover, int fieldId) {
        // Only fieldId 0 marks the bit; any other id returns false, as in the handler below.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubmitText(android.databinding.ObservableField<java.lang.String> ViewModelSubmitText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a change made during the pass for the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelCover = null;
        java.lang.String viewModelSubmitText = null;
        final CommonFriendItemViewModel viewModel = this.viewModel;
        ActionItemViewModel viewModelActions = null;

        if ((dirtyFlags & 0xcL) != 0) {

                    // actions is a plain field, not observed, so the button gets a new actions
                    // object only on item replacement or full rebind; a null item passes null.
                    if (viewModel != null) {
                        // read viewModel.actions
                        viewModelActions = viewModel.actions;
                    }

        }
        if ((dirtyFlags & 0xeL) != 0) {
            android.databinding.ObservableField<java.lang.String> viewModelCoverField = viewModel != null ? viewModel.avatar : null;
            // Worked case: an avatar change sets 0x2; 0x2 & 0xe is non-zero, so the cover is
            // reloaded, but 0x2 & 0xd is zero, so the name is left alone.
            updateRegistration(1, viewModelCoverField);
            if (viewModelCoverField != null) {
                // read viewModel.avatar
                viewModelCover = viewModelCoverField.get();
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.ObservableField<java.lang.String> viewModelSubmitTextField = viewModel != null ? viewModel.name : null;
            // The name is subscribed under local id 0 (bit 0x1) and shown as the submit text.
            updateRegistration(0, viewModelSubmitTextField);
            if (viewModelSubmitTextField != null) {
                // read viewModel.name
                viewModelSubmitText = viewModelSubmitTextField.get();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ViewAdapters.loadCircleAvatar(this.coverImage, viewModelCover, (android.graphics.drawable.Drawable) null);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The whole bar is the click target; the listener reads the current item at click
            // time, so it is attached only once.
            this.rootLayout.setOnClickListener(submitClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.submitInclude.setViewModel(viewModelActions);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.submitText, viewModelSubmitText);
        }
        // This runs the include's pending bindings after it has received the actions.
        executeBindingsOn(submitInclude);
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        CommonFriendItemViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // There is one listener, so sourceId is not checked; with a null item the tap does
        // nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.openChat();
        }
    }
}
