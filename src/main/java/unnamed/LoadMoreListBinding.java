/*
 * Binds a FriendTagListViewModel to a recycler view under an included title bar. The dirtyFlags
 * bits are 0x1 when the observed items list changes, 0x2 from the title bar slot, 0x4 when
 * setModel swaps the model and 0x8 on invalidateAll. The recycler is rebuilt whenever the items
 * bits are set. loadMore is read and attached only on a new model or a full invalidate, and the
 * title is a fixed string set only then.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.android.yuri.design.ui.recyclerview.LoadMoreViewModel;
import com.alretix.vein.R;

public class LoadMoreListBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RecyclerView recyclerView;
    @Nullable
    public final TitleBarBinding titleBar;
    private long dirtyFlags = -1L;
    @Nullable
    private FriendTagListViewModel model;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: the root at 0, the recycler view at 1, and the title bar include hosted by
        // the root at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"view_title_bar"},
            new int[] {2}, new int[] {R.layout.view_title_bar});
        sViewsWithIds = null;
    }

    public LoadMoreListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for model.items, and 1 dispatched as the title bar.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[2];
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // invalidate flag to trigger bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only the full-rebind bit 0x8 is kept; masks 0xd, 0xc and 0x8 all contain it.
                dirtyFlags = 0x8L;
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
            setModel((FriendTagListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable FriendTagListViewModel model) {
        this.model = model;
        synchronized(this) {
            // 0x4 is in both masks 0xd and 0xc, so a new model reattaches the load-more listener
            // and rebuilds the recycler.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is model.items, which executeBindings registers.
                return onChangeItems((ItemList<ListItem>) object, fieldId);
            case 1 :
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItems(ItemList<ListItem> items, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding titleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemList<ListItem> items = null;
        // Here model holds the LoadMoreViewModel, while model1 holds the view model set through
        // setModel.
        LoadMoreViewModel model = null;
        FriendTagListViewModel model1 = this.model;

                // 0xd covers an items change, a new model and a full invalidate.
                if (((dirtyFlags & 0xdL) != 0)) {
                    if (model1 != null) {
                        // read model.items
                        items = model1.items;
                    }
                    updateRegistration(0, items);
                    // For example, after only an items change the flags are 0x1, so this test
                    // fails and model stays null. The listener block below is then skipped, and
                    // the attached load-more listener is kept.
                    if (((dirtyFlags & 0xcL) != 0) && model1 != null) {
                        // read model.loadMore
                        model = model1.loadMore;
                    }
                }
        if (((dirtyFlags & 0xcL) != 0)) {
            // With a null view model this passes null.
            ListenerBindings.setLoadMoreListener(this.recyclerView, model);
        }
        if (((dirtyFlags & 0xdL) != 0)) {
            // Reruns on every items change so the recycler shows the current list; items is null
            // when no model is set.
            ViewAdapters2.setupRecycler(this.recyclerView, items, 0x0, false, false, false);
        }
        if (((dirtyFlags & 0x8L) != 0)) {
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.update_tag));
        }
        // The title bar runs after its title was set in this pass.
        executeBindingsOn(titleBar);
    }
}
