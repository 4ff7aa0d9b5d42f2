/*
 * Binds a layout made of a root LinearLayout, an included title bar and two clickable texts to an
 * optional RefreshViewModel. The constructor maps the inflated views, wraps each text's clicks in
 * a PositionClickListener and calls invalidateAll. That makes the first executeBindings set the
 * title string and attach both listeners. Clicks land in onItemClick, which reads the current view
 * model at click time and calls refresh or onClick on it. A dirty-flag long, guarded by
 * synchronized blocks, records what changed between setter calls and the next rebind.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.vein.R;

public class FriendRequestBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @NonNull
    private final CommonTextView addFriendText;
    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final TextView cancelText;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final View.OnClickListener addFriendListener;
    @Nullable
    private final View.OnClickListener cancelListener;
    @Nullable
    private RefreshViewModel viewModel;
    /**
     * Dirty bits: 0x1 marks a new view model and 0x2 a full invalidate. Starting at -1 sets every
     * bit until invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{3}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = null;
    }

    public FriendRequestBinding(@NonNull android.databinding.DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        // Four slots: 0 is the root, 1 the add-friend text, 2 the cancel text and 3 the included
        // title bar, which sIncludes places inside the root.
        final Object[] bindings = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        titleBar = (TitleBarBinding) bindings[3];
        setContainedBinding(titleBar);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        addFriendText = (CommonTextView) bindings[1];
        addFriendText.setTag(null);
        cancelText = (TextView) bindings[2];
        cancelText.setTag(null);
        setRootTag(view);
        // Ids 1 and 2 match the cases in onItemClick, so add-friend clicks reach refresh and
        // cancel clicks reach onClick.
        addFriendListener = new PositionClickListener(this, 1);
        cancelListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A binding with no dirty bits still reports pending work while the included title bar has
        // unbound changes.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 23 is accepted; any other id returns false and leaves the view model unchanged.
        if (23 == variableId) {
            setViewModel((RefreshViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RefreshViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Only bit 0x1 is set, and executeBindings touches views on bit 0x2 alone. Swapping
            // the view model therefore changes no views, only which model later clicks reach.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock lets setters that run during binding
            // queue a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RefreshViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.title_add_friend));
            this.addFriendText.setOnClickListener(addFriendListener);
            this.cancelText.setOnClickListener(cancelListener);
        }
        // Runs the title bar's pending bindings after this binding's own, so the title set above
        // is applied in the same pass.
        executeBindingsOn(this.titleBar);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                RefreshViewModel viewModel = this.viewModel;
                // Clicks that arrive with no view model set are ignored.
                if (viewModel != null) {
                    viewModel.refresh();
                }
                break;
            }
            case 2: {
                RefreshViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClick();
                }
                break;
            }
        }
    }
}
