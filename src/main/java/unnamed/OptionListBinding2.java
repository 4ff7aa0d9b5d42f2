package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

/**
 * Binds a layout whose icon opens the friend list through ConversationListModel, and whose list,
 * label and divider follow that model's observables.
 */
public class OptionListBinding2 extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // iv_option has no binding expression, so it is found by id rather than by tag and lands
        // in slot 5 of the bindings array. It gets no setTag(null).
        viewsWithIds.put(R.id.iv_option, 5);
    }

    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivOption;
    @NonNull
    public final RecyclerView list;
    @Nullable
    private final View.OnClickListener clickListener;

    // views
    @NonNull
    private final View divider;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView label;
    // variables
    @Nullable
    private ConversationListModel viewModel;
    // dirty flag
    private long dirtyFlags = -1L;

    public OptionListBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the count of observable local fields: 0 for the items list, 1 for tipVisible.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.ivIcon = (ImageView) bindings[1];
        this.ivIcon.setTag(null);
        this.ivOption = (ImageView) bindings[5];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.label = (TextView) bindings[4];
        this.label.setTag(null);
        this.list = (RecyclerView) bindings[3];
        this.list.setTag(null);
        setRootTag(root);
        // Created once. Clicks on the icon reach onItemClick through this callback.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 marks a full rebind. Every mask tested in executeBindings includes it, so
            // all views refresh.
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
            setViewModel((ConversationListModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ConversationListModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 marks a new view model. It is part of both 0xD and 0xE, so items and
            // tipVisible are re-read and re-registered.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemsChanged((ItemList<ListItem>) object, fieldId);
            case 1:
                return onVisibleChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onItemsChanged(ItemList<ListItem> items, int fieldId) {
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

    private boolean onVisibleChanged(ObservableBoolean visible, int fieldId) {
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
            // Read and clear under the lock, so changes flagged while this pass runs stay set for
            // the next rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ConversationListModel viewModel = OptionListBinding2.this.viewModel;
        ObservableBoolean tipVisible = null;
        boolean dirtyVisibleOrGone = false;
        int dirtyVisibleOrGone1 = 0;
        ItemList<ListItem> needDataItems = null;
        int dirtyVisibleOrGone2 = 0;
        if ((dirtyFlags & 0xFL) != 0) {
            // 0xD covers an items change (0x1), a new view model (0x4) or a full rebind (0x8).
            if ((dirtyFlags & 0xDL) != 0) {
                if (viewModel != null) {
                    needDataItems = viewModel.items;
                }
                // Registering null when there is no view model drops the listener on the previous
                // list.
                updateRegistration(0, needDataItems);
                // A null list is treated like a non-empty one (false).
                dirtyVisibleOrGone2 = UiHelper.toVisibleOrGone(needDataItems != null ? needDataItems.isEmpty() : false);
            }
            // 0xE covers a tipVisible change (0x2), a new view model or a full rebind.
            if ((dirtyFlags & 0xEL) != 0) {
                if (viewModel != null) {
                    tipVisible = viewModel.tipVisible;
                }
                updateRegistration(1, tipVisible);
                if (tipVisible != null) {
                    dirtyVisibleOrGone = tipVisible.get();
                }
                dirtyVisibleOrGone1 = UiHelper.toVisibleOrGone(dirtyVisibleOrGone);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.ivIcon.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xEL) != 0) {
            this.divider.setVisibility(dirtyVisibleOrGone1);
        }
        if ((dirtyFlags & 0xDL) != 0) {
            this.label.setVisibility(dirtyVisibleOrGone2);
        }
        if ((dirtyFlags & 0xDL) != 0) {
            ViewAdapters2.setupRecycler(this.list, needDataItems, 0, false, false, false);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        final ConversationListModel viewModel = OptionListBinding2.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // Clicks made before a view model is set do nothing.
            viewModel.openFriendList();
        }
    }
}
