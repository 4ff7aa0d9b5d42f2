package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager.FooterViewModel;
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager.StatusEnum;

/**
 * Binds the load-more footer to a FooterViewModel. The image shows while the status is LOADING,
 * the title shows otherwise, and a root click retries. Dirty bits are 0x1 status, 0x2 message, 0x4
 * loadFailed, 0x8 item and 0x10 full invalidation.
 */
public class LoadMoreBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    /**
     * The includes.
     */
    @Nullable
    private static final IncludedLayouts sIncludes =
        null;

    /**
     * The views with ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The on click listener.
     */
    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * The image view.
     */
    @NonNull
    private final ImageView imageView;

    /**
     * The pending dirty flags.
     */
    private long dirtyFlags = -1;

    /**
     * The item.
     */
    @Nullable
    private FooterViewModel item;

    /**
     * The root layout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The title view.
     */
    @NonNull
    private final TextView titleView;

    /**
     * Static initialization block.
     */
    static {
        sViewsWithIds = null;
    }

    /**
     * Instantiates a new load more binding.
     *
     * @param bindingComponent the binding component.
     * @param root             the root.
     */
    public LoadMoreBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots. Registrations 0, 1 and 2 in executeBindings
        // must match the cases in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings =
            mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView)bindings[1];
        this.imageView.setTag(null);
        this.titleView = (TextView)bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // One listener is built here and reused for every bind. Its clicks come back through
        // onItemClick.
        this.clickListener = new PositionClickListener(this, 1);
        // Forces a first bind, so every view is set once even if no item is ever assigned.
        invalidateAll();
    }

    /**
     * Invalidate all.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. 0x10 on its own matches every mask in executeBindings
            // (0x19, 0x1a, 0x1c), so every view is refreshed.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Checks for pending bindings.
     *
     * @return true, if successful.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the variable.
     *
     * @param variableId the variable id.
     * @param variable   the variable.
     * @return true, if successful.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 14 is the only variable id this layout accepts. Any other id returns false so the caller
        // can route it elsewhere.
        if (14 == variableId) {
            setItem((FooterViewModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the item.
     *
     * @param item the new item.
     */
    public void setItem(@Nullable FooterViewModel item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * On field change.
     *
     * @param localFieldId the local field id.
     * @param object       the object.
     * @param fieldId      the field id.
     * @return true, if successful.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls: 0 is item.status, 1 is item.message
        // and 2 is item.loadFailed.
        switch (localFieldId) {
            case 0:
                return onStatusChanged((ObservableFieldNotify<StatusEnum>)object, fieldId);
            case 1:
                return onTitleChanged((ObservableFieldNotify<String>)object, fieldId);
            case 2:
                return onLoadingChanged((ObservableBoolean)object, fieldId);
        }
        return false;
    }

    /**
     * On status changed.
     *
     * @param status  the status.
     * @param fieldId the field id.
     * @return true, if successful.
     */
    private boolean onStatusChanged(ObservableFieldNotify<StatusEnum> status, int fieldId) {
        // Only fieldId 0 marks the status dirty. Other ids are ignored and reported as unhandled.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * On title changed.
     *
     * @param title   the title.
     * @param fieldId the field id.
     * @return true, if successful.
     */
    private boolean onTitleChanged(ObservableFieldNotify<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * On loading changed.
     *
     * @param loading the loading.
     * @param fieldId the field id.
     * @return true, if successful.
     */
    private boolean onLoadingChanged(ObservableBoolean loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Execute bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean loadingItemLoadFailed = false;
        int titleVisibility = 0;
        String messageItem = null;
        int imageVisibility = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock. A change that arrives mid-bind sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FooterViewModel item = this.item;
        // Each mask is its own bit plus item and full invalidation. For example, 0x19 is status,
        // item and full; a message-only change (0x2) skips the status work.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableFieldNotify<StatusEnum> statusItem = null;
                if (item != null) {
                    // read item.status
                    statusItem = item.status;
                }
                // Re-registering on each pass moves the listener when the item or its status field
                // is replaced. A null item clears slot 0.
                updateRegistration(0, statusItem);

                StatusEnum loadingItemStatus = null;
                if (statusItem != null) {
                    // read item.status.getValue()
                    loadingItemStatus = statusItem.get();
                }

                // A null item or null status counts as not LOADING, so the title shows and the
                // image is gone.
                boolean notLoading = loadingItemStatus != StatusEnum.LOADING;
                boolean loading = loadingItemStatus == StatusEnum.LOADING;
                if ((dirtyFlags & 0x19L) != 0) {
                    if (notLoading) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                imageVisibility = loading ? View.VISIBLE : View.GONE;
                titleVisibility = notLoading ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x19L) != 0) {
                    if (loading) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableFieldNotify<String> messageField = null;
                if (item != null) {
                    // read item.message
                    messageField = item.message;
                }
                updateRegistration(1, messageField);

                if (messageField != null) {
                    // read item.message.getValue()
                    messageItem = messageField.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableBoolean loadFailedField = null;
                if (item != null) {
                    // read item.loadFailed
                    loadFailedField = item.loadFailed;
                }
                updateRegistration(2, loadFailedField);

                if (loadFailedField != null) {
                    // read item.loadFailed.get()
                    loadingItemLoadFailed = loadFailedField.get();
                }
            }
        }
        // loadFailed stays false when the item or its loadFailed field is null.
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingAdapter.setClickListener(this.rootLayout, this.clickListener, loadingItemLoadFailed);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Only a full invalidation selects the image. Later status changes leave selection as
            // it is.
            this.imageView.setSelected(true);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.imageView.setVisibility(imageVisibility);
            this.titleView.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, messageItem);
        }
    }

    /**
     * On item click.
     *
     * @param position the position.
     * @param view     the view.
     */
    @Override
    public final void onItemClick(int position, View view) {
        // position and view are unused. Without an item the click does nothing.
        final FooterViewModel loadingItem = this.item;
        final boolean loadingItemNotNull = loadingItem != null;
        if (loadingItemNotNull) {
            // read item.onRetryClicked()
            loadingItem.onRetryClicked();
        }
    }
}
