/*
 * Binds a drawer screen whose view model supplies four observables: items for the recycler,
 * loading and bottomVisible for the included submit button, and title for the included title bar.
 * executeBindings registers each observable under a local field id from 0 to 3. A change then
 * reaches onFieldChange, sets one dirty bit and schedules a rebind. setViewModel adds bit 32 and
 * invalidateAll sets bit 64. executeBindings re-reads only the observables whose own bit, 32 or 64
 * is set, pushes their values into the views, then flushes both included bindings. Clicks come
 * back through onItemClick, keyed by source id.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alretix.vein.R;

/**
 * Binds a drawer with a title bar, a list and a submit button. Source id 1 is the title option,
 * which calls openDrawer; source id 2 is the submit button, which calls leaveReferral.
 */
public class ChatSettingsBinding2 extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 items, 2 loading, 4 bottomVisible, 8 title, 16 submit binding, 32 view model,
     * 64 full bind.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final DrawerLayout drawer;
    @NonNull
    private final LinearLayout contentLayout;
    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final RelativeLayout rlContainer;
    @NonNull
    private final RecyclerView recyclerView;
    @Nullable
    public final SubmitButtonBinding btnSubmit;
    @NonNull
    public final FrameLayout flChat;
    @Nullable
    private final View.OnClickListener callback1;
    @Nullable
    private ReferralDetailViewModel viewModel;
    @Nullable
    private final View.OnClickListener callback2;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The submit button is included inside bindings index 2 (the RelativeLayout) and stored at
        // index 5. The title bar is included inside index 1 (the LinearLayout) at index 4. fl_chat
        // is found by id at index 6.
        sIncludes.setIncludes(2, new String[]{"view_btn_submit"}, new int[]{5}, new int[]{R.layout.view_btn_submit});
        sIncludes.setIncludes(1, new String[]{"view_title_bar"}, new int[]{4}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_chat,6);
    }

    public ChatSettingsBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // 5 is the count of local field ids that onFieldChange dispatches, 0 through 4.
        super(bindingComponent, view, 5);
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.drawer = (DrawerLayout) bindings[0];
        this.drawer.setTag(null);
        this.flChat = (FrameLayout) bindings[6];
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[4];
        this.setContainedBinding(this.titleBar);
        this.rlContainer = (RelativeLayout) bindings[2];
        this.rlContainer.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.btnSubmit = (SubmitButtonBinding) bindings[5];
        this.setContainedBinding(this.btnSubmit);
        this.setRootTag(view);
        // The ids 1 and 2 match the two cases of onItemClick: 1 leads to openDrawer and 2 to
        // leave.
        this.callback1 = new PositionClickListener(this, 1);
        this.callback2 = new PositionClickListener(this, 2);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 64L;
        }

        // Both included bindings keep their own dirty state, so each is invalidated for a full
        // redraw.
        this.titleBar.invalidateAll();
        this.btnSubmit.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        if (this.btnSubmit.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable 23 belongs to this layout; any other id returns false so the caller can
        // tell it was not accepted.
        if (23 == variableId) {
            this.setViewModel((ReferralDetailViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings, plus 4 for the
        // submit binding. Each handler reacts only to fieldId 0, which signals a whole-object
        // change, and sets that field's single bit.
        switch (localFieldId) {
            case 0:
                return this.onChangeItems((ItemList) object, fieldId);
            case 1:
                return this.onChangeLoading((ObservableBoolean) object, fieldId);
            case 2:
                return this.onChangeEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return this.onChangeTitle((ObservableField<String>) object, fieldId);
            case 4:
                return this.onChangeSubmit((SubmitButtonBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItems(ItemList<ListItem> items, int fieldId) {
        boolean changed = false;
        // Any other fieldId leaves the flags alone and returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            changed = true;
        }

        return changed;
    }

    private boolean onChangeLoading(ObservableBoolean loading, int fieldId) {
        boolean changed = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            changed = true;
        }

        return changed;
    }

    private boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
        boolean changed = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            changed = true;
        }

        return changed;
    }

    private boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        boolean changed = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            changed = true;
        }

        return changed;
    }

    private boolean onChangeSubmit(SubmitButtonBinding submit, int fieldId) {
        boolean changed = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            changed = true;
        }

        return changed;
    }

    public void setViewModel(@Nullable ReferralDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 32 is part of every per-observable mask in executeBindings, so a new view model
            // makes all four observables be re-read and re-registered.
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; changes that arrive during this pass set bits for
            // the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ReferralDetailViewModel viewModel = this.viewModel;
        ObservableBoolean loding;
        ObservableBoolean showSupplier;
        ObservableField<String> titleField;
        ItemList<ListItem> items = null;
        String title = null;
        boolean btnEnabled = false;
        boolean isLoading = false;
        // Each mask is its own bit plus 32 and 64: 97=64+32+1, 98=64+32+2, 100=64+32+4,
        // 104=64+32+8. Example: the loading observable changes, onChangeLoading sets 2, so only
        // loadingFlags is non-zero and only setLoading runs below.
        long itemsFlags = dirtyFlags & 97L;
        long loadingFlags = dirtyFlags & 98L;
        long enabledFlags = dirtyFlags & 100L;
        long titleFlags = dirtyFlags & 104L;
        // 111 is 64+32+8+4+2+1, the union of the four masks; when none of those bits is set, no
        // observable is read.
        if ((dirtyFlags & 111L) != 0L) {
            if (itemsFlags != 0L) {
                if (viewModel != null) {
                    items = viewModel.items;
                }

                // updateRegistration moves the field 0 listener onto the current list. With no
                // view model it gets null, which drops the old registration so a previous list no
                // longer triggers rebinds.
                this.updateRegistration(0, items);
            }

            if (loadingFlags != 0L) {
                loding = null;
                if (viewModel != null) {
                    loding = viewModel.loading;
                }

                this.updateRegistration(1, loding);
                if (loding != null) {
                    // isLoading stays false when there is no view model or no loading observable.
                    isLoading = loding.get();
                }
            }

            if (enabledFlags != 0L) {
                showSupplier = null;
                if (viewModel != null) {
                    showSupplier = viewModel.bottomVisible;
                }

                this.updateRegistration(2, showSupplier);
                // the button is enabled unless the flag is present and set
                if (showSupplier != null) {
                    btnEnabled = !showSupplier.get();
                } else {
                    btnEnabled = true;
                }
            }

            if (titleFlags != 0L) {
                titleField = null;
                if (viewModel != null) {
                    titleField = viewModel.title;
                }

                // Registering the title field makes later title edits arrive as local field 3, bit
                // 8.
                this.updateRegistration(3, titleField);
                if (titleField != null) {
                    // title stays null when the view model or its title field is missing, and the
                    // title bar then receives null.
                    title = titleField.get();
                }
            }
        }

        // 64 marks the initial full bind
        if ((dirtyFlags & 64L) != 0L) {
            // Scrim color 0 is fully transparent, so the content behind an open drawer is not
            // dimmed.
            this.drawer.setScrimColor(0);
            this.titleBar.setOnOptionClick(this.callback1);
            // Listener, drawables, text, color, visibility and click listener are constant, so
            // they are only pushed on a full bind.
            this.titleBar.setArrowDrawable(getDrawableFromResource(this.getRoot(), R.drawable.ic_chat_option));
            this.btnSubmit.setBackground(getDrawableFromResource(getRoot(), R.drawable.bg_card));
            this.btnSubmit.setText(getRoot().getResources().getString(R.string.btn_referral_leave));
            this.btnSubmit.setTextColor(Integer.valueOf(getColorFromResource(this.getRoot(), R.color.colorRed)));
            this.btnSubmit.setVisible(Boolean.valueOf(true));
            this.btnSubmit.setOnBtnClick(this.callback2);
        }

        if (titleFlags != 0L) {
            this.titleBar.setTitle(title);
        }

        if (itemsFlags != 0L) {
            // The recycler gets null items when there is no view model.
            ViewAdapters2.setupRecycler(this.recyclerView, items, 0, false, false, false);
        }

        if (loadingFlags != 0L) {
            this.btnSubmit.setLoading(Boolean.valueOf(isLoading));
        }

        if (enabledFlags != 0L) {
            this.btnSubmit.setBtnEnabled(Boolean.valueOf(btnEnabled));
        }

        // Flushes both included bindings now so the values set above appear in this same pass.
        executeBindingsOn(this.titleBar);
        executeBindingsOn(this.btnSubmit);

    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        boolean hasViewModel = false;
        ReferralDetailViewModel viewModel;
        // A source id other than 1 or 2 does nothing; the view model is read at click time, and if
        // it is null either click is ignored.
        switch (sourceId) {
            case 1:
                viewModel = this.viewModel;
                hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.openDrawer();
                }
                break;
            case 2:
                viewModel = this.viewModel;
                hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.leave();
                }
                break;
        }

    }


}
