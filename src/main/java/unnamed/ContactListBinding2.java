/*
 * Binds a BlackListViewModel to a screen with an included title bar, a recycler view of the view
 * model's friends list, and a text view shown only while loading is true. Changes to the friends
 * and loading observables, or a new view model, set dirty bits and request a rebind;
 * executeBindings then rereads only what those bits mark. The title bar's title comes from a fixed
 * string resource and is set on the full-rebind pass only.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.vein.R;

public class ContactListBinding2 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    static {
        includes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{3}, new int[]{R.layout.view_title_bar});
    }

    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final RecyclerView recyclerView;
    @NonNull
    private final CommonTextView titleText;
    @Nullable
    private BlackListViewModel viewModel;
    private long dirtyFlags = -1L;
    public ContactListBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 3);
        final Object[] os = mapBindings(bindingComponent, view, 4, includes, viewIdMap);
        this.rootLayout = (ConstraintLayout) os[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) os[1];
        this.recyclerView.setTag(null);
        this.titleText = (CommonTextView) os[2];
        this.titleText.setTag(null);
        this.titleBar = (TitleBarBinding) os[3];
        setContainedBinding(this.titleBar);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 is 0x10, the full-rebind bit, which every mask in executeBindings contains, so
            // everything is bound on the next pass.
            dirtyFlags = 16;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((BlackListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BlackListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 lies in both 0x19 and 0x1a, so a new view model rereads friends and loading and
            // moves their registrations to it.
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the slots registered in executeBindings for friends and loading.
        switch (localFieldId) {
            case 0 :
                return onChangeItems((ItemList<ListItem>) object, fieldId);
            case 1 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItems(ItemList<ListItem> Items, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock keeps bits set by a change that arrives mid-pass for the
            // following pass.
            this.dirtyFlags = 0;
        }
        ItemList<ListItem> viewModelItems = null;
        ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;
        int viewModelLoadingGone2Visible = 0;
        BlackListViewModel viewModel = this.viewModel;

        // 0x1b is 0x10 | 0x8 | 0x2 | 0x1, the bits for which a view-model field has to be read.
        if (((dirtyFlags & 0x1bL) != 0)) {


                if (((dirtyFlags & 0x19L) != 0)) {

                        if (viewModel != null) {
                            viewModelItems = viewModel.friends;
                        }
                        updateRegistration(0, viewModelItems);
                }
                if (((dirtyFlags & 0x1aL) != 0)) {

                        if (viewModel != null) {
                            viewModelLoading = viewModel.loading;
                        }
                        updateRegistration(1, viewModelLoading);


                        // Without a view model or observable, loading reads as false and the text
                        // view below becomes GONE; loading true gives VISIBLE.
                        if (viewModelLoading != null) {
                            viewModelLoadingGet = viewModelLoading.get();
                        }
                        if((dirtyFlags & 0x1aL) != 0) {
                            if(viewModelLoadingGet) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }

                        // read viewModel.loading ? View.VISIBLE : View.GONE
                        viewModelLoadingGone2Visible = viewModelLoadingGet ? View.VISIBLE : View.GONE;
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

                // With a null view model the recycler setup receives a null list.
                ViewAdapters2.setupRecycler(this.recyclerView, viewModelItems, 0, false, false, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.titleText.setVisibility(viewModelLoadingGone2Visible);
        }
        // Only the full-rebind bit sets the title, so the string resource is applied once per
        // invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            this.titleBar.setTitle(getRoot().getResources().getString(R.string.black_list));
        }
        // Runs the title bar's own pending bindings after its title has been set.
        executeBindingsOn(titleBar);
    }
}
