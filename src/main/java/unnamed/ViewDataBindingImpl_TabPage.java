/*
 * Binds a SwitchViewModel to a screen with an included title bar, a SwipeRefreshLayout, a tab
 * strip and a view pager. The view model's switchOn field drives the refresh spinner: a change
 * sets a dirty bit and requests a rebind, and executeBindings then pushes the unboxed value to the
 * layout. A pull-to-refresh gesture reaches onRefresh through the listener made in the
 * constructor, which calls reloadData(). The tab strip and pager are only located here and exposed
 * as fields; this class binds nothing to them.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.R;

public class ViewDataBindingImpl_TabPage extends ViewDataBinding implements ClickHandler2.ClickListenerOwner2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots; the root in slot 0 holds view_title_bar, stored in slot 2, and the tab strip
        // and pager are found by id into slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[]{"view_title_bar"}, new int[]{2}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slide_tab, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @Nullable
    private final BindableHolder.RefreshListener tabChangeListener;
    @Nullable
    private SwitchViewModel viewModel;
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1;

    public ViewDataBindingImpl_TabPage(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, local id 0, used for switchOn.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        titleBar = (TitleBarBinding) bindings[2];
        setContainedBinding(this.titleBar);

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        refreshLayout = (SwipeRefreshLayout) bindings[1];
        refreshLayout.setTag(null);

        tabLayout = (SlidingTabLayout) bindings[3];
        viewPager = (ViewPager) bindings[4];

        setRootTag(root);
        // Built with this binding as owner and id 1; onRefresh ignores the value it gets back.
        tabChangeListener = new ClickHandler2(this, 1);
        // Sets the flags to 0x4 alone, overwriting the -1 initializer; 0x4 is inside mask 0x7, so
        // the first pass binds the refresh state as well as the one-time setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 23 is handled; others return false.
        if (23 == variableId) {
            setViewModel((SwitchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SwitchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x2 marks a new view model; it falls in mask 0x7, so switchOn is re-read and
            // re-registered.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is switchOn, registered in executeBindings; field id 0 sets 0x1 and returns
        // true so that a rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((ObservableFieldNotify<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoading(ObservableFieldNotify<Boolean> viewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so concurrent changes are kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelLoadingJavaLangObjectNullBoolean = false;
        ObservableFieldNotify<Boolean> viewModelLoading = null;
        SwitchViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.switchOn
                viewModelLoading = viewModel.switchOn;
            }
            // Passing null when there is no view model unhooks the previously watched field.
            updateRegistration(0, viewModelLoading);

            Boolean viewModelLoadingJavaLangObjectNullBoolean1 = null;
            if (viewModelLoading != null) {
                // read viewModel.switchOn.get()
                viewModelLoadingJavaLangObjectNullBoolean1 = viewModelLoading.get();
            }

            // a missing value counts as false
            viewModelLoadingJavaLangObjectNullBoolean =
                    ViewDataBinding.safeUnbox(viewModelLoadingJavaLangObjectNullBoolean1);
        }
        // Full-rebind work: the title, the refresh listener, and the primary color as the
        // spinner's color scheme.
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.item_order_ability));
            ListenerBindings.setOnRefresh(this.refreshLayout, tabChangeListener);
            ViewAdapters2.setColorScheme(this.refreshLayout,
                    getColorFromResource(refreshLayout, R.color.colorPrimary));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Applied for any of the three bits, so a new view model whose switchOn holds true
            // shows the spinner at once.
            ViewAdapters2.setRefreshing(this.refreshLayout, viewModelLoadingJavaLangObjectNullBoolean);
        }
        // Title bar changes are flushed after this binding's own updates.
        executeBindingsOn(this.titleBar);
    }

    @Override
    public final void onRefresh(int flag) {
        SwitchViewModel viewModel = this.viewModel;
        if (viewModel != null ? true : false) {
            viewModel.reloadData();
        }
    }
}
