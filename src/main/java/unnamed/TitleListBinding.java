/*
 * Binds a HotWordAbilityListViewModel to a linear layout that holds a recycler view and two
 * included layouts, a title bar and a loading indicator, each with its own binding. The loading
 * and title observables sit in slots 0 and 1 and feed dirty bits through onFieldChange, while
 * setViewModel sets the bit that refreshes everything. executeBindings pushes the title and
 * loading values into the child bindings and then executes those children. invalidateAll and
 * hasPendingBindings also reach into both children, so the three bindings refresh together.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;

public class TitleListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private HotWordAbilityListViewModel mViewModel;
    // Dirty flag bits: 1 = loading, 2 = title, 4 = view model, 8 = invalidate all.
    private long mDirtyFlags = -1L;
    private final LinearLayout mRoot;
    public final RecyclerView recyclerView;
    private final TitleBarBinding mTitleBar;
    private final VisibilityImageBinding mLoading;

    static {
        // There are four binding slots. The root at index 0 includes view_title_bar as slot 2 and
        // view_loading as slot 3, so mapBindings returns their bindings at those indexes instead
        // of raw views.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"view_title_bar", "view_loading"}, new int[]{2, 3}, new int[]{R.layout.view_title_bar, R.layout.view_loading});
        sViewsWithIds = null;
    }

    public TitleListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Two observable slots are reserved, for loading and title.
        super(bindingComponent, view, 2);
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        mTitleBar = (TitleBarBinding) bindings[2];
        // Registering the children lets this binding drive their execution, which happens at the
        // end of executeBindings.
        setContainedBinding(mTitleBar);
        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag((Object) null);
        mLoading = (VisibilityImageBinding) bindings[3];
        setContainedBinding(mLoading);
        recyclerView = (RecyclerView) bindings[1];
        recyclerView.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in every mask used by executeBindings, so the next pass rebinds all views.
            mDirtyFlags = 8L;
        }

        // The children are invalidated too, so their own views refresh when executeBindingsOn runs
        // them.
        mTitleBar.invalidateAll();
        mLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) return true;
        }

        // Pending work in either child counts, even when this binding's own flags are clear.
        if (mTitleBar.hasPendingBindings()) return true;
        if (mLoading.hasPendingBindings()) return true;
        return false;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 23 sets the view model; other ids return false.
        if (23 == variableId) {
            setViewModel((HotWordAbilityListViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable HotWordAbilityListViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized (this) {
            // Bit 4 lies in masks 13, 14 and 12, so a new view model refreshes loading, title and
            // load-more.
            mDirtyFlags |= 4L;
        }

        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // executeBindings registered slot 0 with loading and slot 1 with title.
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
        // Only field id 0 marks bit 1; other ids report no change.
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
        // Only field id 0 marks bit 2 for the title.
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
        synchronized (this) {
            // Copying and clearing under the lock keeps changes made during this pass as fresh
            // bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ObservableField<String> localObservableString = null;
        RefreshLoadMoreManager pRefreshLoadMore = null;
        HotWordAbilityListViewModel ViewModel = mViewModel;
        ObservableBoolean localObservableBoolean = null;
        String stringTitleText = null;
        boolean visibleFlag = false;
        // Example: a title change sets the flags to 2. 2 & 13 and 2 & 12 are zero while 2 & 14 is
        // nonzero, so only the title bar gets a new value, though both children are still executed
        // below.
        if ((dirtyFlags & 15L) != 0L) {
            if ((dirtyFlags & 13L) != 0L) {
                if (ViewModel != null) {
                    localObservableBoolean = ViewModel.loading;
                }

                // Slot 0 routes later loading changes to onChangeVisibleFlag.
                updateRegistration(0, localObservableBoolean);
                if (localObservableBoolean != null) {
                    // visibleFlag stays false when there is no view model or no loading
                    // observable.
                    visibleFlag = localObservableBoolean.get();
                }
            }

            if ((dirtyFlags & 14L) != 0L) {
                if (ViewModel != null) {
                    localObservableString = ViewModel.title;
                }

                updateRegistration(1, localObservableString);
                if (localObservableString != null) {
                    stringTitleText = (String) localObservableString.get();
                }
            }

            if ((dirtyFlags & 12L) != 0L) {
                if (ViewModel != null) {
                    pRefreshLoadMore = ViewModel.loadMoreManager;
                }
            }
        }

        if ((dirtyFlags & 14L) != 0L) {
            // A null title is passed through when the view model or its title field is null.
            mTitleBar.setTitle(stringTitleText);
        }

        if ((dirtyFlags & 13L) != 0L) {
            mLoading.setVisible(Boolean.valueOf(visibleFlag));
        }

        if ((dirtyFlags & 12L) != 0L) {
            // pRefreshLoadMore is null when the view model is null, and it is passed on as is.
            ViewAdapters2.setLoadMore(recyclerView, pRefreshLoadMore);
        }

        // The children run after their values are set above, so they apply this pass's title and
        // visibility in the same pass.
        executeBindingsOn(mTitleBar);
        executeBindingsOn(mLoading);
    }

}
