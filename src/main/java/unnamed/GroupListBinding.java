/*
 * Binds a layout of a container, a RecyclerView and an included title bar to a
 * ChildTagListViewModel: the model's items feed the recycler and its title string feeds the title
 * bar. Model replacement and observable changes OR bits into dirtyFlags and schedule a rebind.
 * executeBindings reads and clears the bits, registers listeners on the current items and title
 * again, and updates only what their masks select.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.vein.R;

public class GroupListBinding extends ViewDataBinding {

    /**
     * One include at root index 0: view_title_bar, stored in slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludeBinder;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 1 items changed, 2 title bar binding changed, 4 title changed, 8 model replaced, 16
     * full invalidation. -1 keeps every bit set until invalidateAll in the constructor assigns 16.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public final TitleBarBinding titleBar;
    @Nullable
    private ChildTagListViewModel viewModel;

    static {
        sIncludeBinder = new ViewDataBinding.IncludedLayouts(3);
        sIncludeBinder.setIncludes(0, new String[]{"view_title_bar"}, new int[]{2}, new int[]{R.layout.view_title_bar});
    }

    public GroupListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three local observable ids: 0 items, 1 title bar, 2 title.
        super(bindingComponent, root, 3);
        // Slot 0 is the root, 1 the recycler, 2 the included title bar; tags are cleared once the
        // views are found.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludeBinder, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[2];
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing all bits with 16 is enough, because 16 is in both masks 25 and 28.
            this.dirtyFlags = 16;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The included title bar's pending work counts as this binding's, since executeBindings
        // runs it.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 23 is the binding variable id of the bound model
        if (23 == variableId) {
            setViewModel((ChildTagListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ChildTagListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 8 is in masks 25 and 28, so a new model updates both recycler and title.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItems((ItemList<ListItem>) object, fieldId);
            case 1:
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
            case 2:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItems(ItemList<ListItem> viewModelItems, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeTitleBar(TitleBarBinding titleBar, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ObservableField<String> viewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ItemList<ListItem> viewModelItems = null;
        String titleBarTitleGet = null;
        synchronized (this) {
            // The snapshot-and-clear under the lock keeps changes that arrive mid-pass for a later
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChildTagListViewModel viewModel = this.viewModel;
        // Example: a change to the items list gives flags 1. Then 1&25 is 1, so the list is read
        // again and rebound, and 1&28 is 0, so the title bar is untouched. Bit 2 is in none of
        // these masks.
        if ((dirtyFlags & 29) != 0) {
            if ((dirtyFlags & 25) != 0) {
                viewModelItems = viewModel != null ? viewModel.items : null;
                // Passing null for a null model removes the listener from the old items list.
                updateRegistration(0, viewModelItems);

            }
            if ((dirtyFlags & 28) != 0) {
                ObservableField<String> viewModelTitle = viewModel != null ? viewModel.title : null;
                updateRegistration(2, viewModelTitle);
                if (viewModelTitle != null) {
                    titleBarTitleGet = viewModelTitle.get();
                }
            }
        }
        if ((dirtyFlags & 25) != 0) {
            // A null model leaves the recycler with a null list.
            ViewAdapters2.setupRecycler(this.recyclerView, viewModelItems, 0, false, false, false);
        }
        if ((dirtyFlags & 28) != 0) {
            this.titleBar.setTitle(titleBarTitleGet);
        }
        // The included title bar executes its own pending bindings after the title is set.
        executeBindingsOn(this.titleBar);
    }

}
