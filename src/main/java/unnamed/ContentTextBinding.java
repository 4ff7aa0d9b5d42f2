/*
 * Binds a CommentListViewModel to a layout made of a constraint root, a recycler view and a title
 * text view. Setters and observable callbacks only OR bits into mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose bits are set. The isEmpty and text observables are registered in slots 0 and 1, so their
 * changes come back through onFieldChange. The refresh manager is read only when the view model
 * itself changes.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;

public class ContentTextBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private CommentListViewModel mViewModel;
    // Dirty flag bits: 1 = text visibility, 2 = text, 4 = view model, 8 = invalidate all.
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final RecyclerView mRecyclerView;
    private final CommonTextView mTitle;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ContentTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // The 2 is the number of observable slots, matching ids 0 and 1 used with
        // updateRegistration in executeBindings.
        super(bindingComponent, view, 2);
        // mapBindings collects the 3 views of the layout by index: 0 is the root, 1 the recycler
        // view and 2 the title. No includes and no id lookup table are used.
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag((Object) null);
        mRecyclerView = (RecyclerView) bindings[1];
        mRecyclerView.setTag((Object) null);
        mTitle = (CommonTextView) bindings[2];
        mTitle.setTag((Object) null);
        // invalidateAll replaces the initial all-ones flags with the single bit 8, so the first
        // executeBindings pass refreshes every view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone is enough, since every mask checked in executeBindings (15, 13, 14 and
            // 12) contains it.
            mDirtyFlags = 8L;
        }

        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including bits left by a setter whose rebind has not
            // run yet.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 23 is accepted. Any other id leaves the binding untouched and returns
        // false.
        if (23 == variableId) {
            setViewModel((CommentListViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable CommentListViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized (this) {
            // Bit 4 makes every view-dependent step rerun, because masks 13, 14 and 12 all contain
            // it.
            mDirtyFlags |= 4L;
        }

        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for isEmpty and 1 for text.
        switch (localFieldId) {
            case 0:
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeTitleText((ObservableField) object, fieldId);
            default:
                return false;

        }
    }

    private boolean onChangeVisibleFlag(ObservableBoolean oVisibleFlag, int fieldId) {
        // Only field id 0 marks bit 1. Other ids return false and are reported as no change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }

    }

    private boolean onChangeTitleText(ObservableField<String> oTitleText, int fieldId) {
        // As with the visibility flag, only field id 0 marks the text bit 2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int textVisibility = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a change that arrives during
            // this pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        RefreshLoadMoreManager refreshLoadMoreManager = null;
        CommentListViewModel ViewModel = mViewModel;
        String text = null;
        // Example: a change to isEmpty alone leaves the flags at 1. 1 & 13 is nonzero, but 1 & 14
        // and 1 & 12 are zero, so only the title visibility is recomputed.
        if ((dirtyFlags & 15L) != 0L) {
            if ((dirtyFlags & 13L) != 0L) {
                ObservableBoolean localObservableBoolean = null;
                if (ViewModel != null) {
                    localObservableBoolean = ViewModel.isEmpty;
                }

                // Registering in slot 0 routes later isEmpty changes through onChangeVisibleFlag.
                // A null view model passes null here.
                updateRegistration(0, localObservableBoolean);
                boolean textVisible = false;
                if (localObservableBoolean != null) {
                    textVisible = localObservableBoolean.get();
                }

                if ((dirtyFlags & 13L) != 0L) {
                    if (textVisible) {
                        dirtyFlags |= 32L;
                    } else {
                        dirtyFlags |= 16L;
                    }
                }

                // 0 and 8 are View.VISIBLE and View.GONE, so the title shows only while isEmpty is
                // true. A missing view model or observable hides it.
                textVisibility = textVisible ? 0 : 8;
            }

            if ((dirtyFlags & 14L) != 0L) {
                ObservableField localObservableString = null;
                if (ViewModel != null) {
                    localObservableString = ViewModel.text;
                }

                updateRegistration(1, localObservableString);
                // text stays null when the view model or its text field is null, and that null is
                // still passed to setText.
                if (localObservableString != null) {
                    text = (String) localObservableString.get();
                }
            }

            if ((dirtyFlags & 12L) != 0L) {
                if (ViewModel != null) {
                    refreshLoadMoreManager = ViewModel.refreshManager;
                }
            }
        }

        if ((dirtyFlags & 12L) != 0L) {
            // The manager is null when the view model is null, and it is passed on as is.
            ViewAdapters2.setLoadMore(mRecyclerView, refreshLoadMoreManager);
        }

        if ((dirtyFlags & 14L) != 0L) {
            TextViewBindingAdapter.setText(this.mTitle, text);
        }

        if ((dirtyFlags & 13L) != 0L) {
            this.mTitle.setVisibility(textVisibility);
        }

    }

}
