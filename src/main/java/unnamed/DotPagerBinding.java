/*
 * Gives typed access to a pager layout's views: the root ConstraintLayout found by binding tag,
 * and a ViewPager and a cover view found by resource ID. No observable field is registered and
 * executeBindings changes no view. A pager view model can be set, but nothing in this class reads
 * it.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import com.alretix.vein.R;

public class DotPagerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slots 1 and 2 are found by ID and keep their tags; only the root in slot 0 is cleared.
        VIEWS_WITH_IDS.put(R.id.view_pager, 1);
        VIEWS_WITH_IDS.put(R.id.view_dot_cover, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final View dotCover;
    @NonNull
    public final ViewPager viewPager;

    @Nullable
    private EmptyItemViewModel pagerViewModel;

    private long dirtyFlags = -1L;

    public DotPagerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable fields; three view slots are mapped on the next line.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dotCover = (View) bindings[2];
        this.viewPager = (ViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit this binding ever sets.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 23 is the only one accepted; others return false.
        if (23 == variableId) {
            setPagerViewModel((EmptyItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPagerViewModel(@Nullable EmptyItemViewModel pagerViewModel) {
        // Only stores the reference: no dirty bit is set, no property change is notified and no
        // rebind is requested.
        this.pagerViewModel = pagerViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Clears the pending bits so that hasPendingBindings turns false; no view is touched.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so there is never a field change to handle.
        return false;
    }
}
