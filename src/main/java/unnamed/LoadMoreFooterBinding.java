/*
 * Keeps a load-more footer row in step with a LoadMoreViewModel through the Android data binding
 * library. executeBindings registers the model's status, message and loadFailed observables in
 * slots 0, 1 and 2. Changes to them, setViewModel and invalidateAll each set bits in dirtyFlags,
 * and the next pass touches only the views those bits cover. Status picks which of the content
 * frame, progress bar and error icon show, message fills the text view, and loadFailed decides
 * whether root clicks, which end in reloadPage, are accepted.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.recyclerview.LoadMoreViewModel;

public class LoadMoreFooterBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final FrameLayout contentFrame;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final ImageView errorIcon;
    @NonNull
    private final TextView loadMoreText;
    // variables
    @Nullable
    private LoadMoreViewModel viewModel;
    // listeners
    @Nullable
    private final View.OnClickListener loadFailedRootLinearLayout2;

    /**
     * Pending-work bits, touched only under synchronized(this): 0x1 status, 0x2 message, 0x4
     * loadFailed, 0x8 new view model, 0x10 full rebind. The initial -1 lasts only until the
     * constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public LoadMoreFooterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observable slots, matching localFieldId 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3);

        // Returns the 5 tagged views in layout order; the casts below depend on index 0 being the
        // root row and index 4 the text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.contentFrame = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.errorIcon = (ImageView) bindings[3];
        this.errorIcon.setTag(null);
        this.loadMoreText = (TextView) bindings[4];
        this.loadMoreText.setTag(null);
        setRootTag(root);
        // Id 1 reaches onItemClick as viewId, which that method ignores.
        this.loadFailedRootLinearLayout2 = new PositionClickListener(this, 1);
        // Runs after every view field is set, so the first pass writes all views even if no view
        // model ever arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment instead of OR: 0x10 is in every mask of executeBindings (0x19, 0x1a,
            // 0x1c), so it already covers any narrower pending bit.
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is taken; any other id returns false and changes nothing.
        if (14 == variableId) {
            setViewModel((LoadMoreViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable LoadMoreViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // 0x8 is in all three read masks, so the next pass re-reads status, message and
            // loadFailed from the new model and moves the registrations off the old one. A null
            // model makes every read fall back to its default.
            dirtyFlags |= 0x8L;
        }

        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot handed to updateRegistration in executeBindings. Returning true
        // makes the library schedule a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return this.onChangeStatus((ObservableField<LoadMoreViewModel.StatusEnum>) object, fieldId);

            case 1:
                return this.onChangeMessage((ObservableField<String>) object, fieldId);

            case 2:
                return this.onChangeLoading((ObservableBoolean) object, fieldId);

            default:
                return false;
        }
    }

    private boolean onChangeStatus(ObservableField<LoadMoreViewModel.StatusEnum> mStatusEnum, int fieldId) {
        // Field id 0 is the whole-value change an ObservableField sends from set; any other id
        // returns false, so no rebind follows.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }

        return false;
    }

    private boolean onChangeMessage(ObservableField<String> mString, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }

        return false;
    }

    private boolean onChangeLoading(ObservableBoolean loadFailed, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            }
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing in one locked step means a change that arrives while views are
        // being updated sets fresh bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // variables
        final LoadMoreViewModel viewModel = this.viewModel;

        // values
        boolean loadFailed = false;
        // Defaults for groups whose bits are clear; each value is written to a view only under the
        // mask that computes it.
        String message = null;

        int contentFrame_VISIBLE_loadMoreText_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE = 0;
        int contentFrame_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE = 0;
        int contentFrame_GONE_progressBar_GONE_errorIcon_GONE = 0;

        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.status
                final ObservableField<LoadMoreViewModel.StatusEnum> viewModelStatus = (viewModel != null) ? viewModel.status : null;
                // With no model this registers null, which removes the old status observable's
                // link to this binding.
                updateRegistration(0, viewModelStatus);
                LoadMoreViewModel.StatusEnum status = null;
                if (viewModelStatus != null) {
                    status = viewModelStatus.get();
                }

                // read !(status == NO_MORE)
                final boolean contentFrame_VISIBLE_loadMoreText_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE_boolean = status != LoadMoreViewModel.StatusEnum.NO_MORE;
                if (contentFrame_VISIBLE_loadMoreText_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE_boolean) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }

                // read status == LOAD_FAILURE
                final boolean status_LOAD_FAILURE_loadMoreText_VISIBLE_errorIcon_VISIBLE = status == LoadMoreViewModel.StatusEnum.LOAD_FAILURE;
                if (status_LOAD_FAILURE_loadMoreText_VISIBLE_errorIcon_VISIBLE) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }

                // read status == LOADING
                final boolean status_LOAD_FAILURE_loadMoreText_VISIBLE_progressBar_VISIBLE = status == LoadMoreViewModel.StatusEnum.LOADING;
                if (status_LOAD_FAILURE_loadMoreText_VISIBLE_progressBar_VISIBLE) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
                // Worked cases: LOADING gives frame and progress VISIBLE with the icon GONE.
                // LOAD_FAILURE gives frame and icon VISIBLE with progress GONE. NO_MORE hides all
                // three. A null status (no model or unset field) shows the frame but neither
                // progress nor icon.
                contentFrame_VISIBLE_loadMoreText_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE = (contentFrame_VISIBLE_loadMoreText_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE_boolean) ? View.VISIBLE : View.GONE;
                contentFrame_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE = (status_LOAD_FAILURE_loadMoreText_VISIBLE_progressBar_VISIBLE) ? View.VISIBLE : View.GONE;
                contentFrame_GONE_progressBar_GONE_errorIcon_GONE = (status_LOAD_FAILURE_loadMoreText_VISIBLE_errorIcon_VISIBLE) ? View.VISIBLE : View.GONE;
            }

            // 0x1a is 0x10 | 0x8 | 0x2, so message is re-read only for its own change, a new model
            // or a full rebind.
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.message
                final ObservableField<String> viewModelMessage = (viewModel != null) ? viewModel.message : null;
                updateRegistration(1, viewModelMessage);
                if (viewModelMessage != null) {
                    message = viewModelMessage.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.loadFailed
                final ObservableBoolean viewModelLoadFailed = (viewModel != null) ? viewModel.loadFailed : null;
                updateRegistration(2, viewModelLoadFailed);
                if (viewModelLoadFailed != null) {
                    loadFailed = viewModelLoadFailed.get();
                }
            }
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            // The library adapter sets the listener and then the clickable flag, so the root takes
            // clicks only while loadFailed is true; with no model it stays unclickable.
            ViewBindingAdapter.setOnClick(this.root, this.loadFailedRootLinearLayout2, loadFailed);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.contentFrame.setVisibility(contentFrame_VISIBLE_loadMoreText_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE);
            this.progressBar.setVisibility(contentFrame_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE);
            this.errorIcon.setVisibility(contentFrame_GONE_progressBar_GONE_errorIcon_GONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A null message, as with no model, leaves the text view empty.
            TextViewBindingAdapter.setText(this.loadMoreText, message);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int viewId, View view) {
        // localize variables for thread safety
        final LoadMoreViewModel viewModel = this.viewModel;
        // A click while no model is set does nothing.
        if (viewModel != null) {

            viewModel.reloadPage();
        }
    }
}
