/*
 * Binds a section, made of a horizontal recycler and an included subtitle row, to a
 * PlatformRecommendViewModel. The static block registers the included layout under binding index 2
 * of root 0, so the constructor receives an OptionItemBinding and makes it a child binding.
 * Observed isEmpty, items and spanCount fields set bits in dirtyFlags. executeBindings() then sets
 * up the recycler and its scroll position and fills the subtitle row's two fixed strings on a full
 * rebind. Invalidation, the pending check and execution each carry down to the child binding.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.android.yuri.design.ui.widget.recyclerview.HorizontalRecyclerView;
import com.alretix.vein.R;

/**
 * Binds a list section with an included subtitle row. Bits of dirtyFlags: 0x1 isEmpty (id 0), 0x2
 * items (id 1), 0x4 spanCount (id 2), 0x8 a new view model and 0x10 a full rebind from invalidateAll().
 */
public class SectionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViews;

    static {
        // 3 matches the number of bound slots that mapBindings fills below.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Root index 0 holds the include tag, and slot 2 receives its binding.
        sIncludes.setIncludes(0
                , new String[] {"view_subtitle"}
                , new int[] {2}
                , new int[] {R.layout.view_subtitle});
        sViews = null;
    }

    @NonNull
    private final LinearLayout container;
    @NonNull
    private final HorizontalRecyclerView recyclerView;
    @Nullable
    private final OptionItemBinding subtitleBinding;
    private long dirtyFlags = -1;
    @Nullable
    private PlatformRecommendViewModel viewModel;

    public SectionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 counts the local field ids, 0 to 2.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViews);
        this.subtitleBinding = (OptionItemBinding) bindings[2];
        // The included binding becomes a child of this one, so its work is driven from here.
        setContainedBinding(this.subtitleBinding);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.recyclerView = (HorizontalRecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        // The child is invalidated as well, so a full rebind of this section also refreshes the
        // included row.
        this.subtitleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work is checked after this binding's own flags and outside its lock.
        if (this.subtitleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 14 is the only one accepted; any other id returns false.
        if (14 == variableId) {
            setViewModel((PlatformRecommendViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PlatformRecommendViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in both sub-masks in executeBindings(), so a new model re-reads isEmpty, items and
            // spanCount.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1 and 2 match the updateRegistration() calls in executeBindings(); any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onListChanged((ItemList<ListItem>) object, fieldId);
            case 2 :
                return onCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onLoadingChanged(ObservableBoolean isEmpty, int fieldId) {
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

    private boolean onListChanged(ItemList<ListItem> list, int fieldId) {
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

    private boolean onCountChanged(ObservableInt spanCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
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
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock keeps changes that arrive during the writes for the next
            // pass.
            this.dirtyFlags = 0;
        }
        // field declarations
        boolean viewModelIsEmptyGet = false;
        PlatformRecommendViewModel viewModel = this.viewModel;
        int viewModelSpanCountGet = 0;
        ObservableBoolean viewModelIsEmpty = null;
        ItemList<ListItem> viewModelItems = null;
        ObservableInt viewModelSpanCount = null;
        // field/expression evaluation
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1b joins the isEmpty and items bits with 0x18, and both values are read together
            // because setupRecycler takes both. For example, flags of 0x4 after spanCount changes
            // pass only 0x1c, so only scrollTo runs.
            if ((dirtyFlags & 0x1bL) != 0) {
                if (viewModel != null) {
                    // read viewModel.isEmpty
                    viewModelIsEmpty = viewModel.isEmpty;
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }
                // Null references unregister the observers left on the previous model's fields.
                updateRegistration(0, viewModelIsEmpty);
                updateRegistration(1, viewModelItems);
                if (viewModelIsEmpty != null) {
                    viewModelIsEmptyGet = viewModelIsEmpty.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.spanCount
                    viewModelSpanCount = viewModel.spanCount;
                }
                updateRegistration(2, viewModelSpanCount);
                if (viewModelSpanCount != null) {
                    viewModelSpanCountGet = viewModelSpanCount.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // The fixed strings are set only on a full rebind (0x10). A new view model leaves them
            // as they are.
            this.subtitleBinding.setTitle(getRoot().getResources().getString(R.string.btn_home_discover_more_detail));
            this.subtitleBinding.setSubtitle(getRoot().getResources().getString(R.string.title_home_discover_platform_recommend));
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            // With a null model this passes a null list and false.
            ViewAdapters2.setupRecycler(this.recyclerView, viewModelItems, 0, false, false, viewModelIsEmptyGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The spanCount value goes in as the second argument, and it is 0 when the model or
            // the field is null.
            ViewAdapters2.scrollTo(this.recyclerView, viewModelSpanCountGet, (Integer) null, false);
        }
        // The child runs after the setters above, so the new title and subtitle appear in the same
        // pass.
        executeBindingsOn(this.subtitleBinding);
    }
}
