/*
 * Shows a chat item's content as a title and its time label as a subtitle whose visibility follows
 * the label. The dirty bits are 0x1 content, 0x2 item replaced and 0x4 full rebind. Only content
 * is observed, so a content change alone rewrites the title. The time label is read again only
 * when the item is replaced or everything is rebound.
 */
package unnamed;

import android.databinding.adapters.TextViewBindingAdapter;

public class TextLabelBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.TextView subtitleView;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @android.support.annotation.NonNull
    private final android.widget.TextView titleView;
    // variables
    @android.support.annotation.Nullable
    private ChatMessageItem viewModel;
    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces it with 0x4 alone.
     */
    private long dirtyFlags = -1L;

    public TextLabelBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // The 1 matches the single local field id 0 handled in onFieldChange(int, Object, int).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[1];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * invalidateAll
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough because both masks in executeBindings(), 0x7 and 0x6, contain it.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        switch(variableId) {
            case 14 :
                setViewModel((ChatMessageItem) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(@android.support.annotation.Nullable ChatMessageItem viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 is in both masks (0x7 and 0x6), so a new item rewrites the title, the subtitle
            // and the subtitle's visibility.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContent(android.databinding.ObservableField<java.lang.String> ViewModelContent, int fieldId) {
        // Only fieldId 0 marks the content bit; any other id returns false.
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
        // Copying and clearing under the lock keeps a change made during the pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTimeLabel = null;
        java.lang.String viewModelContent = null;
        int viewModelTimeLabelVisibility = 0;
        final ChatMessageItem viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.ObservableField<java.lang.String> viewModelContentField = viewModel != null ? viewModel.content : null;
            // Content is subscribed under local id 0; a null item passes null, dropping the
            // subscription and leaving the title null.
            updateRegistration(0, viewModelContentField);
            if (viewModelContentField != null) {
                // read viewModel.content
                viewModelContent = viewModelContentField.get();
            }

            // Worked case: a content-only change gives 0x1, and 0x1 & 0x6 is 0, so the time label
            // is neither read nor rewritten in that pass.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTimeLabel()
                    viewModelTimeLabel = viewModel.getTimeLabel();
                }
                // A null label, also from a null item, reaches stringToVisibility as null.
                viewModelTimeLabelVisibility = UiHelper.stringToVisibility(viewModelTimeLabel);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelContent);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Text and visibility come from the same read of the time label and are written
            // together.
            TextViewBindingAdapter.setText(this.subtitleView, viewModelTimeLabel);
            this.subtitleView.setVisibility(viewModelTimeLabelVisibility);
        }
    }
}
