/*
 * Binds an order screen made of an included title bar, a SwipeRefreshLayout, a sliding tab strip
 * and a view pager. The refresh spinner follows the view model's enabled field. Setting the view
 * model, or a change in that field, sets a dirty bit and requests a rebind; executeBindings takes
 * the bits under the lock to decide what to refresh. onRefresh forwards to the view model's
 * onConfirm. The title bar is a nested binding that also receives the invalidation, pending-check
 * and execution passes.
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

@SuppressWarnings("unchecked")
public class OrderTabBinding extends ViewDataBinding implements ClickHandler2.ClickListenerOwner2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five bound slots: the root in slot 0, the refresh layout in 1, the title bar include in
        // 2, and the tab strip in 3 and the pager in 4, both found by id.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{2}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.slide_tab, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @Nullable
    private final BindableHolder.RefreshListener refreshListener;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final SwipeRefreshLayout refreshLayout;
    /**
     * Bit meanings: 0x1 means the enabled field changed, 0x2 the view model was replaced, and 0x4
     * a full rebind is due. The field starts with all bits set until the constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1;
    @Nullable
    private OrderDialogViewModel viewModel;

    public OrderTabBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observed local field, 0: the enabled field that executeBindings registers.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.titleBar = (TitleBarBinding) bindings[2];
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.tabLayout = (SlidingTabLayout) bindings[3];
        this.viewPager = (ViewPager) bindings[4];
        setRootTag(root);
        // The only refresh listener. It is installed on the refresh layout during a full rebind.
        this.refreshListener = new ClickHandler2(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x4 replaces any other pending bits, since a full pass re-reads
            // everything.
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
        if (23 == variableId) {
            setViewModel((OrderDialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable OrderDialogViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled. The title bar has no case here, so its own updates reach
        // the screen through executeBindingsOn.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((ObservableFieldNotify<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onLoadingChanged(ObservableFieldNotify<Boolean> Loading, int fieldId) {
        if (fieldId == 0) {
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean loadingGet = false;
        OrderDialogViewModel viewModel = this.viewModel;
        // 0x7 covers every bit, so any pass re-reads and re-registers the field. safeUnbox turns a
        // null value, or a missing field, into false; for example, a null view model leaves the
        // spinner off.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableFieldNotify<Boolean> Loading = null;
            if (viewModel != null) {
                Loading = viewModel.enabled;
            }
            updateRegistration(0, Loading);
            loadingGet = ViewDataBinding.safeUnbox(Loading != null ? Loading.get() : null);
        }
        // The title, the refresh listener and the colorPrimary scheme do not read the view model,
        // so they are set only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            titleBar.setTitle(getRoot().getResources().getString(R.string.item_order_demand));
            ListenerBindings.setOnRefresh(this.refreshLayout, this.refreshListener);
            ViewAdapters2.setColorScheme(this.refreshLayout, getColorFromResource(this.refreshLayout, R.color.colorPrimary));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewAdapters2.setRefreshing(this.refreshLayout, loadingGet);
        }
        executeBindingsOn(titleBar);
    }

    /**
     * The position is ignored, and nothing happens while no view model is set.
     */
    @Override
    public final void onRefresh(int position) {
        OrderDialogViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onConfirm();
        }
    }
}
