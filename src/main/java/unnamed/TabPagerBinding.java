package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.android.yuri.design.ui.widget.viewpager.NoScrollViewPager;
import com.alretix.vein.R;

/**
 * Binds a tab header with back and search icons, and a pager whose page follows
 * SearchTopViewModel.searchState.
 */
public class TabPagerBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback, TabSelectListener.OnSelectCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // tl_discover has no binding expression, so it is found by id into slot 4 and gets no
        // setTag(null).
        viewsWithIds.put(R.id.tl_discover, 4);
    }

    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final NoScrollViewPager viewPager;
    @Nullable
    private final ViewAdapters.ClickAction imageHandler;
    @Nullable
    private final View.OnClickListener clickListener;

    // views
    @NonNull
    private final LinearLayout layoutTabs;
    // variables
    @Nullable
    private SearchTopViewModel viewModel;
    // dirty flag
    private long dirtyFlags = -1L;

    public TabPagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable local fields: 0 for showClear, 1 for searchState.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.ivBack = (ImageView) bindings[2];
        this.ivBack.setTag(null);
        this.ivSearch = (ImageView) bindings[1];
        this.ivSearch.setTag(null);
        this.layoutTabs = (LinearLayout) bindings[0];
        this.layoutTabs.setTag(null);
        this.tabLayout = (SlidingTabLayout) bindings[4];
        this.viewPager = (NoScrollViewPager) bindings[3];
        this.viewPager.setTag(null);
        setRootTag(root);
        // Both click adapters are built once and attached only on a full rebind (bit 0x8).
        this.imageHandler = new TabSelectListener(this, 2);
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is included in every mask below, so a full rebind refreshes every view.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((SearchTopViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SearchTopViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 is in both 0xD and 0xE, so a new model re-reads showClear and searchState.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onVisibleChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onPositionChanged((ObservableFieldNotify<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onVisibleChanged(ObservableBoolean visible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onPositionChanged(ObservableFieldNotify<Integer> position, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and clear under the lock so changes flagged during this pass are kept for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final SearchTopViewModel viewModel = TabPagerBinding.this.viewModel;
        int dirtySearchTabBooleanAPositionPosition = 0;
        int dirtyVisibleOrGone2 = 0;
        if ((dirtyFlags & 0xFL) != 0) {
            Integer dirtyPosition = null;
            // 0xD covers a showClear change (0x1), a new view model or a full rebind.
            if ((dirtyFlags & 0xDL) != 0) {
                ObservableBoolean showClear = null;
                if (viewModel != null) {
                    showClear = viewModel.showClear;
                }
                // Registering null when there is no view model drops the listener on the old
                // observable.
                updateRegistration(0, showClear);
                // A missing view model or showClear gives false.
                dirtyVisibleOrGone2 = UiHelper.toVisibleOrGone(showClear != null ? showClear.get() : false);
            }
            // 0xE covers a searchState change (0x2), a new view model or a full rebind.
            if ((dirtyFlags & 0xEL) != 0) {
                ObservableFieldNotify<Integer> searchState = null;
                if (viewModel != null) {
                    searchState = viewModel.searchState;
                }
                updateRegistration(1, searchState);
                // dirtyPosition is never assigned, so a missing searchState or null value unboxes
                // to page 0.
                dirtySearchTabBooleanAPositionPosition = ViewDataBinding.safeUnbox(searchState != null ? searchState.get() : dirtyPosition);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            ViewAdapters.bindClickAction(this.ivBack, this.imageHandler);
            this.ivSearch.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xDL) != 0) {
            this.ivSearch.setVisibility(dirtyVisibleOrGone2);
        }
        if ((dirtyFlags & 0xEL) != 0) {
            ViewAdapters2.setCurrentPage(this.viewPager, dirtySearchTabBooleanAPositionPosition);
        }
    }

    @Override
    public final void onSelect(int position) {
        final SearchTopViewModel viewModel = TabPagerBinding.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // History clicks before a view model is set do nothing.
            viewModel.onHistoryClick();
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        final SearchTopViewModel viewModel = TabPagerBinding.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Search clicks before a view model is set do nothing.
            viewModel.onSearchClick();
        }
    }
}
