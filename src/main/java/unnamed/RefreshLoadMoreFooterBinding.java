/*
 * Drives a load-more footer row from a RefreshLoadMoreManager.FooterViewModel with the Android
 * data binding library. The model's status and message (ObservableFieldNotify values) and its
 * loadFailed boolean occupy observable slots 0, 1 and 2. Their changes, setViewModel and
 * invalidateAll mark bits in dirtyFlags, and executeBindings applies only the marked groups.
 * Status sets which of the content frame, progress bar and error icon show, message becomes the
 * footer text, and loadFailed gates clicks on the root, which reach onRetryClicked.
 */
package unnamed;

import android.databinding.ObservableBoolean;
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

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;

/**
 * Acts as the ItemClickCallback for the PositionClickListener created in the constructor, so root
 * clicks come back to onItemClick.
 */
public class RefreshLoadMoreFooterBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because no view needs an id lookup: all five bound views come from their binding tags.
     */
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
    private RefreshLoadMoreManager.FooterViewModel viewModel;
    // listeners
    @Nullable
    private final View.OnClickListener loadFailedViewrootLinearLayout2;

    /**
     * Bit layout: 0x1 status, 0x2 message, 0x4 loadFailed, 0x8 view model replaced, 0x10 full
     * rebind, read and written only inside synchronized(this). Starts at -1 until invalidateAll in
     * the constructor sets 0x10.
     */
    private long dirtyFlags = -1;

    public RefreshLoadMoreFooterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);

        // Array indexes follow the layout's tag order, from 0 for the root row to 4 for the text
        // view; reordering the layout means updating these casts.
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
        // Built once and kept: the listener field is final, and later passes only change whether
        // the root is clickable.
        this.loadFailedViewrootLinearLayout2 = new PositionClickListener(this, 1);
        // Called last, after every view field is assigned, because the first pass writes to all of
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings has taken and cleared the bits, for example right
            // after construction while 0x10 is pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 14 is rejected with false, so a mismatched variable never reaches the
        // cast.
        if (14 == variableId) {
            setViewModel((RefreshLoadMoreManager.FooterViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable RefreshLoadMoreManager.FooterViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // 0x8 is inside all three read masks, so a new or null model re-reads every observable
            // and re-points the slots at the new model's fields.
            dirtyFlags |= 0x8L;
        }

        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match executeBindings: 0 status, 1 message, 2 loadFailed. A true result lets the
        // library schedule executeBindings.
        switch (localFieldId) {
            case 0:
                return this.onChangeStatus((ObservableFieldNotify<RefreshLoadMoreManager.StatusEnum>) object, fieldId);

            case 1:
                return this.onChangeMessage((ObservableFieldNotify<String>) object, fieldId);

            case 2:
                return this.onChangeLoading((ObservableBoolean) object, fieldId);

            default:
                return false;
        }
    }

    private boolean onChangeStatus(ObservableFieldNotify<RefreshLoadMoreManager.StatusEnum> mStatusEnum, int fieldId) {
        // Only field id 0 marks the bit; any other id returns false without scheduling a rebind.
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

    private boolean onChangeMessage(ObservableFieldNotify<String> mString, int fieldId) {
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

    /**
     * Marks 0x4 for the loadFailed observable in slot 2, which only affects the root's click
     * state.
     */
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
        // Snapshot and clear under the lock: changes that land during this pass set new bits and
        // cause a later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // variables
        final RefreshLoadMoreManager.FooterViewModel viewModel = this.viewModel;

        // values
        boolean loadFailed = false;
        String message = null;

        // The visibility results stay 0 unless the status group runs, and they are applied only
        // under that same 0x19 mask.
        int contentFrame_VISIBLE_loadMoreText_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE = 0;
        int contentFrame_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE = 0;
        int contentFrame_GONE_progressBar_GONE_errorIcon_GONE = 0;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 = 0x10 | 0x8 | 0x1: full rebind, new model or status change.
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.status
                final ObservableFieldNotify<RefreshLoadMoreManager.StatusEnum> viewModelStatus = (viewModel != null) ? viewModel.status : null;
                // Registering null when there is no model detaches the previous status observable.
                updateRegistration(0, viewModelStatus);
                RefreshLoadMoreManager.StatusEnum status = null;
                if (viewModelStatus != null) {
                    status = viewModelStatus.get();
                }

                // A null status counts as not NO_MORE, so with no model the content frame still
                // shows.
                final boolean contentFrame_VISIBLE_loadMoreText_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE_boolean = status != RefreshLoadMoreManager.StatusEnum.NO_MORE;
                final boolean status_LOAD_FAILURE_loadMoreText_VISIBLE_errorIcon_VISIBLE = status == RefreshLoadMoreManager.StatusEnum.LOAD_FAILURE;
                final boolean status_LOADING_loadMoreText_VISIBLE_progressBar_VISIBLE = status == RefreshLoadMoreManager.StatusEnum.LOADING;

                if (contentFrame_VISIBLE_loadMoreText_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE_boolean) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }

                if (status_LOAD_FAILURE_loadMoreText_VISIBLE_errorIcon_VISIBLE) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }

                if (status_LOADING_loadMoreText_VISIBLE_progressBar_VISIBLE) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
                // Example: LOAD_FAILURE yields frame VISIBLE, progress GONE and icon VISIBLE.
                // NO_MORE yields all three GONE. LOADING yields frame and progress VISIBLE with
                // the icon GONE.
                contentFrame_VISIBLE_loadMoreText_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE = contentFrame_VISIBLE_loadMoreText_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE_boolean ? View.VISIBLE : View.GONE;
                contentFrame_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE = status_LOADING_loadMoreText_VISIBLE_progressBar_VISIBLE ? View.VISIBLE : View.GONE;

                contentFrame_GONE_progressBar_GONE_errorIcon_GONE = status_LOAD_FAILURE_loadMoreText_VISIBLE_errorIcon_VISIBLE ? View.VISIBLE : View.GONE;
            }

            // 0x1a = 0x10 | 0x8 | 0x2; message stays null without a model.
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.message
                final ObservableFieldNotify<String> viewModelMessage = (viewModel != null) ? viewModel.message : null;
                updateRegistration(1, viewModelMessage);
                if (viewModelMessage != null) {
                    message = viewModelMessage.get();
                }
            }
            // 0x1c = 0x10 | 0x8 | 0x4; loadFailed defaults to false.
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
            // The adapter assigns the listener and then sets clickable to loadFailed, so taps are
            // accepted only once a failed load is flagged.
            ViewBindingAdapter.setOnClick(this.root, this.loadFailedViewrootLinearLayout2, loadFailed);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.contentFrame.setVisibility(contentFrame_VISIBLE_loadMoreText_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE);
            this.progressBar.setVisibility(contentFrame_VISIBLE_progressBar_VISIBLE_errorIcon_VISIBLE);
            this.errorIcon.setVisibility(contentFrame_GONE_progressBar_GONE_errorIcon_GONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A null message clears the text.
            TextViewBindingAdapter.setText(this.loadMoreText, message);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int viewId, View view) {
        // localize variables for thread safety
        final RefreshLoadMoreManager.FooterViewModel viewModel = this.viewModel;
        // With no model set, the click is dropped.
        if (viewModel != null) {

            viewModel.onRetryClicked();
        }
    }
}
