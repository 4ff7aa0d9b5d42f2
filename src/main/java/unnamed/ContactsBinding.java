/*
 * Keeps the swipe-to-refresh contact screen in step with its model through dirtyFlags bits. The
 * bits are 0x1 for a refreshing change, 0x2 for the contact list slot, 0x4 for a new model and 0x8
 * for a full invalidate. model.refreshing is observed in slot 0, so a new value reruns only the
 * spinner update, while a new model also reaches the included list. The two listener objects are
 * created once in the constructor and attached on the first full bind. onItemClick and onRefresh
 * forward to the model only when one is set, and the tab layout and light view are exposed but not
 * bound here.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.R;

/**
 * Binds a FriendListViewModel to the swipe refresh layout, the title bar and the included contact
 * list. The option click shows the add menu, and the refresh handler calls onRefresh.
 */
public class ContactsBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback, ClickHandler2.ClickListenerOwner2  {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final FrameLayout contentLayout;
    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final SwipeRefreshLayout refreshLayout;
    @Nullable
    public final ContactSideBarBinding contactList;
    /**
     * Attached as the title bar's option click listener on the full bind; it is built with this
     * binding as callback and id 1.
     */
    @Nullable
    private final View.OnClickListener refreshListener;
    /**
     * Attached as the swipe layout's refresh listener through ListenerBindings.setOnRefresh; it is
     * built with this binding as callback and id 2.
     */
    @Nullable
    private final BindableHolder.RefreshListener tabListener;

    @NonNull
    public final View lightView;
    @NonNull
    public final CommonTabLayout tabLayout;
    private long dirtyFlags = -1L;
    @Nullable
    private FriendListViewModel model;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludesContacts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: the content frame at slot 1 hosts the title bar include at slot 3, and the
        // refresh layout at slot 2 hosts the contact list include at slot 4.
        sIncludesContacts = new ViewDataBinding.IncludedLayouts(7);
        sIncludesContacts.setIncludes(2, new String[] {"contact_recycler_view"},
            new int[] {4}, new int[] {R.layout.contact_recycler_view});
        sIncludesContacts.setIncludes(1, new String[] {"view_title_bar"},
            new int[] {3}, new int[] {R.layout.view_title_bar});
        // The tab layout and light view are found by view id into slots 5 and 6; this class only
        // exposes them and binds nothing to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 5);
        sViewsWithIds.put(R.id.v_height_light, 6);
    }

    public ContactsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for model.refreshing, and 1 dispatched as the contact list
        // binding.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludesContacts, sViewsWithIds);
        this.contactList = (ContactSideBarBinding) bindings[4];
        setContainedBinding(this.contactList);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (FrameLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[3];
        setContainedBinding(this.titleBar);
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        this.lightView = (View) bindings[6];
        this.tabLayout = (CommonTabLayout) bindings[5];
        setRootTag(root);
        // listeners
        this.refreshListener = new PositionClickListener(this, 1);
        // Both listeners are created once here, so later rebinds reattach the same objects rather
        // than new ones.
        this.tabListener = new ClickHandler2(this, 2);
        // invalidate flag to trigger bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only the full-rebind bit is kept; masks 0xd, 0xc and 0x8 all include it.
                dirtyFlags = 0x8L;
        }
        titleBar.invalidateAll();
        contactList.invalidateAll();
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
        if (contactList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 23 selects the model; any other id returns false.
        if (23 == variableId) {
            setModel((FriendListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable FriendListViewModel model) {
        this.model = model;
        synchronized(this) {
            // 0x4 reruns the refreshing read (mask 0xd) and hands the model to the contact list
            // (mask 0xc), but it does not repeat the one-time setup under 0x8.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds model.refreshing, which executeBindings registers.
                return onChangeRefreshing((ObservableFieldNotify<Boolean>) object, fieldId);
            case 1 :
                return onChangeContactList((ContactSideBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRefreshing(ObservableFieldNotify<Boolean> refreshing, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                // Returning true for a whole-value change makes the framework schedule a rebind.
                return true;
            }
        }
        return false;
    }
    private boolean onChangeContactList(ContactSideBarBinding contactList, int fieldId) {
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
            // The flags are snapshotted and cleared under the lock, so changes arriving during the
            // pass start a new one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean refreshingValue = null;
        ObservableFieldNotify<java.lang.Boolean> refreshing = null;
        boolean refreshingSafeUnbox = false;
        FriendListViewModel model = this.model;

                // 0xd covers a refreshing change, a new model and a full invalidate; each of these
                // needs refreshing reread.
                if (((dirtyFlags & 0xdL) != 0)) {
                    if (model != null) {
                        // read model.refreshing
                        refreshing = model.refreshing;
                    }
                    // Re-pointing slot 0 keeps only the current model's refreshing observed; a
                    // null model unregisters it.
                    updateRegistration(0, refreshing);


                    if (refreshing != null) {
                        // read model.refreshing.getValue()
                        refreshingValue = refreshing.get();
                    }


                    // read safeUnbox(model.refreshing.getValue())
                    refreshingSafeUnbox = safeUnbox(refreshingValue);
                }
        if (((dirtyFlags & 0xcL) != 0)) {
            // Runs for a new model or a full invalidate; the list receives the same model, null
            // included.
            this.contactList.setModel(model);
        }
        if (((dirtyFlags & 0x8L) != 0)) {
            // View setup that depends on no model data, so it runs only on a full invalidate.
            this.titleBar.setOnOptionClick(this.refreshListener);
            this.titleBar.setArrowDrawable(getDrawableFromResource(getRoot(), R.drawable.ic_discover_option));
            ListenerBindings.setOnRefresh(this.refreshLayout, tabListener);
            ViewAdapters2.setColorScheme(this.refreshLayout, getColorFromResource(this.refreshLayout, R.color.colorPrimary));
        }
        if (((dirtyFlags & 0xdL) != 0)) {
            // safeUnbox turns a missing value into false. With no model, or a null refreshing
            // value, the spinner is set off; a true value turns it on.
            ViewAdapters2.setRefreshing(this.refreshLayout, refreshingSafeUnbox);
        }
        // The children run last, after their listener and model were set in this pass.
        executeBindingsOn(titleBar);
        executeBindingsOn(contactList);
    }
    /**
     * Both arguments are ignored, and a click with no model set does nothing.
     */
    @Override
    public final void onItemClick(int value, View view) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        FriendListViewModel model = this.model;

        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.showAddMenu();
        }
    }
    /**
     * The value is ignored; a refresh with no model set does nothing, so the spinner state comes
     * only from model.refreshing.
     */
    @Override
    public final void onRefresh(int value) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        FriendListViewModel model = this.model;

        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.onRefresh();
        }
    }
}
