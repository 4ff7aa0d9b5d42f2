/*
 * Binds an OrderListPresenter to a refreshable list screen. It hands the presenter's load-more
 * manager to the recycler view, sets the title text, and shows or hides that title from the
 * presenter's observable empty flag. setViewModel() sets bit 2, a change of the empty flag sets
 * bit 1 through onFieldChange(), and invalidateAll() sets bit 4. executeBindings() takes and
 * clears the bits under the lock. A change of the empty flag alone only toggles the title's
 * visibility, while a new presenter or a full rebind also resets the title text and the load-more
 * manager.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.android.yuri.design.ui.widget.refresh.RefreshRecyclerView;
import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;

public class RefreshListBinding2 extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set. The constructor then narrows it to bit 4 through invalidateAll().
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RefreshRecyclerView recyclerView;
    @NonNull
    private final CommonTextView titleView;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private OrderListPresenter viewModel;

    public RefreshListBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, local id 0, which holds the presenter's empty flag.
        super(bindingComponent, root, 1);
        Object[] views = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout)views[0];
        this.rootLayout.setTag((Object)null);
        this.recyclerView = (RefreshRecyclerView)views[1];
        this.recyclerView.setTag((Object)null);
        this.titleView = (CommonTextView)views[2];
        this.titleView.setTag((Object)null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than OR-ing them. Bit 4 is inside every mask tested in
            // executeBindings(), so everything is rebound.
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
        // 23 is the only variable id this binding accepts, and any other id returns false.
        if (23 == variableId) {
            this.setViewModel((OrderListPresenter)variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setViewModel(@Nullable OrderListPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 2 makes the next pass take the title, the load-more manager and the empty-flag
            // registration from the new presenter.
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object field, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onStateChanged((ObservableBoolean)field, fieldId);
            default:
                return false;
        }
    }

    private boolean onStateChanged(ObservableBoolean field, int fieldId) {
        // Field id 0 is what an ObservableBoolean reports when its value is set. Any other id is
        // ignored and returns false.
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

        OrderListPresenter viewModel = this.viewModel;
        String title = null;
        int titleVisibility = 0;
        RefreshLoadMoreManager manager = null;
        long visibilityFlags = dirtyFlags & 7L;
        if (visibilityFlags != 0L) {
            ObservableBoolean showTitleField = null;
            if (viewModel != null) {
                showTitleField = viewModel.empty;
            }

            // Moves the slot 0 listener onto the current presenter's empty flag, so later changes
            // of that flag set bit 1.
            this.updateRegistration(0, showTitleField);
            boolean showTitle = false;
            if (showTitleField != null) {
                showTitle = showTitleField.get();
            }

            if (visibilityFlags != 0L) {
                if (showTitle) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // 8 is View.GONE and 0 is View.VISIBLE. The title shows only while empty is true, and
            // a missing presenter or flag hides it.
            titleVisibility = !showTitle ? 8 : 0;
            // Title and manager are reread only for bit 2 or bit 4. With bit 1 alone they stay
            // null and are not written below.
            if ((dirtyFlags & 6L) != 0L) {
                if (viewModel != null) {
                    title = viewModel.title;
                    manager = viewModel.loadMoreManager;
                } else {
                    // manager keeps its initial null here, so a missing presenter passes null to
                    // setLoadMore().
                    title = null;
                }
            }
        }

        if ((dirtyFlags & 6L) != 0L) {
            ViewAdapters2.setLoadMore(this.recyclerView, manager);
            TextViewBindingAdapter.setText(this.titleView, title);
        }

        // Visibility is written for any of the three bits, because each one can change which empty
        // flag is read or its value.
        if ((dirtyFlags & 7L) != 0L) {
            this.titleView.setVisibility(titleVisibility);
        }

    }
}
