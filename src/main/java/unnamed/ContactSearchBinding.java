/*
 * Binds a PerhapsFriendListViewModel to a screen made of a hint text view and two included
 * layouts, a title bar and a contact list, each with its own child binding. Changes reach
 * executeBindings as bits in dirtyFlags: 0x1 when model.showEmpty fires, 0x2 when setModel swaps
 * the model, and 0x4 on invalidateAll. executeBindings takes and clears those bits, rereads
 * showEmpty and re-registers it in observable slot 0. It then updates only the views whose bits
 * are set and finally runs the child bindings.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.vein.R;

public class ContactSearchBinding extends ViewDataBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final CommonTextView searchHint;
    @Nullable
    private final ContactSideBarBinding resultList;
    @Nullable
    private final TitleBarBinding titleBar;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x4
     * before any binding runs.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private PerhapsFriendListViewModel model;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four bound views: slot 0 is the root and slot 1 is the hint. The root hosts the title
        // bar include at slot 2 and the contact list include at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"view_title_bar", "contact_recycler_view"},
            new int[] {2, 3}, new int[] {R.layout.view_title_bar, R.layout.contact_recycler_view});
        // Null because no view is looked up by id; every bound view is found through its binding
        // tag.
        sViewsWithIds = null;
    }

    public ContactSearchBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observable slot, which showEmpty uses as slot 0.
        super(bindingComponent, root, 1);
        // The resulting array holds the root at 0, the hint at 1, and the title bar and list child
        // bindings at 2 and 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBar = (TitleBarBinding) bindings[2];
        setContainedBinding(this.titleBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resultList = (ContactSideBarBinding) bindings[3];
        setContainedBinding(this.resultList);
        this.searchHint = (CommonTextView) bindings[1];
        this.searchHint.setTag(null);
        setRootTag(root);
        // invalidate flag to trigger bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns instead of ORing, so only the full-rebind bit remains; every mask in
                // executeBindings includes 0x4, so all views are refreshed.
                dirtyFlags = 0x4L;
        }
        titleBar.invalidateAll();
        resultList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The binding counts as pending while either included layout still has work, not just
        // while its own bits are set.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (resultList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 23 is the id of the model variable; any other id leaves state untouched and returns
        // false, so the caller knows it was not taken.
        if (23 == variableId) {
            setModel((PerhapsFriendListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable PerhapsFriendListViewModel model) {
        this.model = model;
        synchronized(this) {
            // 0x2 lies in both masks 0x7 and 0x6, so the list gets the new model and the hint is
            // recomputed.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one registered for model.showEmpty in executeBindings; no other slot is
        // handled.
        switch (localFieldId) {
            case 0 :
                return onChangeEmpty((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmpty(ObservableBoolean empty, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-value change an ObservableBoolean reports on set; other ids
            // return false and schedule nothing.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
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
            // The flags are copied and cleared under the lock, so a change arriving mid-pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean emptyGet = false;
        int shadowSearchHintAndroidVisibleVISIBLEGONE = 0;
        android.databinding.ObservableBoolean empty = null;
        PerhapsFriendListViewModel model = this.model;

                if (((dirtyFlags & 0x7L) != 0)) {
                    if (model != null) {
                        // read model.showEmpty
                        empty = model.showEmpty;
                    }
                    // Re-pointing slot 0 on every pass drops the listener on an old model's
                    // showEmpty; with a null model it just unregisters.
                    updateRegistration(0, empty);


                    if (empty != null) {
                        // read model.showEmpty.get()
                        emptyGet = empty.get();
                    }
                    if ((dirtyFlags & 0x7L) != 0) {
                        if (emptyGet) {
                            dirtyFlags |= 0x10L;
                        }
                        else {
                            dirtyFlags |= 0x8L;
                        }
                    }
                }


                        // the hint is shown only while the result is empty
                        shadowSearchHintAndroidVisibleVISIBLEGONE = (emptyGet) ? (View.VISIBLE) : (View.GONE);
        // The title is a fixed string resource, so it is set only on a full invalidate.
        if (((dirtyFlags & 0x4L) != 0)) {
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.add_friend_perhaps));
        }
        if (((dirtyFlags & 0x6L) != 0)) {
            // Passes the same model, possibly null, on to the included list.
            this.resultList.setModel(model);
        }
        if (((dirtyFlags & 0x7L) != 0)) {
            // For example, showEmpty true gives VISIBLE, while a null model leaves emptyGet false
            // and gives GONE.
            this.searchHint.setVisibility(shadowSearchHintAndroidVisibleVISIBLEGONE);
        }
        // The children run after their variables were set above, so they pick up the new title and
        // model in this same pass.
        executeBindingsOn(titleBar);
        executeBindingsOn(resultList);
    }
}
