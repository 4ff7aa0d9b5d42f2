/*
 * Binds a privacy entry screen, made of a title bar and two clickable rows, to an ActionPresenter.
 * No observables are tracked: there are zero local ids and onFieldChange always returns false.
 * executeBindings only sets the title and attaches the two click listeners, and only after
 * invalidateAll. Each row's listener is built with this binding and a fixed id, and onItemClick
 * maps that id to a presenter call. Because the presenter is read at click time, replacing it
 * needs no rebind.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.vein.R;

public class PrivacyEntryBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludeBinder;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView friendsRow;
    @NonNull
    private final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView blockRow;
    @Nullable
    private ActionPresenter presenter;
    @Nullable
    private final View.OnClickListener friendsClick;
    @Nullable
    private final View.OnClickListener blockClick;
    /**
     * Bits: 1 presenter replaced, 2 full invalidation.
     */
    private long dirtyFlags = -1;

    static {
        sIncludeBinder = new ViewDataBinding.IncludedLayouts(4);
        sIncludeBinder.setIncludes(0, new String[]{"view_title_bar"}, new int[]{3}, new int[]{R.layout.view_title_bar});
    }

    public PrivacyEntryBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable ids, since nothing here is observed.
        super(bindingComponent, root, 0);
        // Slots: 0 root, 1 friends row, 2 block row, 3 included title bar.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludeBinder, sViewsWithIds);
        this.titleBar = (TitleBarBinding) bindings[3];
        setContainedBinding(this.titleBar);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.friendsRow = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) bindings[1];
        this.friendsRow.setTag(null);
        this.blockRow = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) bindings[2];
        this.blockRow.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are the cases in onItemClick. The listeners are created once here and reused
        // on every bind.
        this.friendsClick = new PositionClickListener(this, 1);
        this.blockClick = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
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
            setPresenter((ActionPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable ActionPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // No branch in executeBindings tests bit 1, so this rebind changes no view; the new
            // presenter takes effect through onItemClick.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ActionPresenter presenter = this.presenter;
        // Only bit 2, set by invalidateAll, reaches this block. So the title and listeners are
        // applied at construction and again on each full invalidation.
        if ((dirtyFlags & 2) != 0) {
            String titleBarTitleResourcesGetString = getRoot().getResources().getString(R.string.settings_privacy);
            this.titleBar.setTitle(titleBarTitleResourcesGetString);
            this.friendsRow.setOnClickListener(this.friendsClick);
            this.blockRow.setOnClickListener(this.blockClick);
        }
        // Runs the included title bar's pending bindings.
        executeBindingsOn(this.titleBar);
    }


    @Override
    public final void onItemClick(int id, View clickView) {
        ActionPresenter presenter;
        switch (id) {
            case 1:
                presenter = this.presenter;
                // With no presenter set, the click is ignored.
                boolean hasPresenter = presenter != null;
                if (hasPresenter) {
                    // The friends row (id 1) calls start; the block row (id 2) calls stop below.
                    presenter.start();
                }
                return;
            case 2:
                presenter = this.presenter;
                hasPresenter = presenter != null;
                if (hasPresenter) {
                    presenter.stop();
                }
                return;
            default:
                return;
        }
    }

}
