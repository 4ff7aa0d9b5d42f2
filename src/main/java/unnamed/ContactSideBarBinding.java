/*
 * Binds a frame layout holding a touchable recycler view and a letter side bar to an
 * ItemListModel. setModel stores the model, sets bit 0x4 and requests a rebind, while the model's
 * items list and loading flag are observed through local slots 0 and 1, whose callbacks set bits
 * 0x1 and 0x2. executeBindings reads and clears the flags, re-registers both observables from the
 * current model and hands the list to setupRecycler. It wires the side bar to the recycler only
 * when bit 0x8, set by invalidateAll, is present.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.alretix.android.yuri.design.ui.widget.contact.widget.TouchableRecyclerView;
import com.alretix.android.yuri.design.ui.widget.contact.widget.ZSideBar;

@SuppressWarnings("unchecked")
public class ContactSideBarBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TouchableRecyclerView recyclerView;
    @NonNull
    public final ZSideBar sideBar;
    @NonNull
    private final FrameLayout mRoot;
    private long mDirtyFlags = -1L;
    @Nullable
    private ItemListModel model;

    public ContactSideBarBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 for the model's items list, 1 for its loading flag.
        super(bindingComponent, root, 2);
        // Three view slots: root at 0, recycler at 1, side bar at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        mRoot = (FrameLayout)bindings[0];
        mRoot.setTag(null);
        recyclerView = (TouchableRecyclerView)bindings[1];
        recyclerView.setTag(null);
        sideBar = (ZSideBar)bindings[2];
        sideBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is the only bit that triggers side bar setup, and it also lies inside the 0xf
            // mask, so one full invalidation runs every step in executeBindings.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setModel((ItemListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable ItemListModel model) {
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that the model variable changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked cast holds because executeBindings registers only the model's
                // items list in slot 0.
                return onChangeItems((ItemList<ListItem>) object, fieldId);
            case 1 :
                return onChangeFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItems(ItemList<ListItem> Items, int fieldId) {
        // Only field id 0 marks the items dirty; other ids are reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag(ObservableBoolean Flag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemListModel model = this.model;
        ItemList<ListItem> itemsModel = null;
        boolean flagModelLoading = false;
        ObservableBoolean flagModel = null;

        // Any of bits 0x1 to 0x8 passes; for example, a loading-only change sets 0x2, so both
        // observables are re-read and re-registered and the recycler step below runs too.
        if ((dirtyFlags & 0xfL) != 0) {



                if (model != null) {
                    // read model.items
                    itemsModel = model.items;
                    // read model.loading
                    flagModel = model.loading;
                }
                // updateRegistration swaps the object watched in a slot; with a null model both
                // slots get null, so an old list or flag stops marking this binding dirty.
                updateRegistration(0, itemsModel);
                updateRegistration(1, flagModel);


                if (flagModel != null) {
                    // read model.loading.get()
                    flagModelLoading = flagModel.get();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // setupRecycler builds an adapter only when the recycler has none and the list is
            // non-null; later passes keep that adapter and only reapply layout options.
            ViewAdapters2.setupRecycler(this.recyclerView, itemsModel, 0, false, false, false);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Gated on 0x8 alone, so model changes never attach the letter listener again; only a
            // full invalidation does.
            ViewAdapters2.setupSideBar(this.sideBar, this.recyclerView);
        }
    }
}
