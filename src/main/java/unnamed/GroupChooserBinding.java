/*
 * Binds a ForwardViewModel to a list screen whose title bar carries a forward action: the recycler
 * view shows the view model's items, the bar's enabled state follows submitting, and tapping the
 * bar's option calls submit. Observable changes and setViewModel set dirty bits and request a
 * rebind. executeBindings reads only the marked fields before running the title bar's own
 * bindings.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.vein.R;

public class GroupChooserBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    static {
        includes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{2}, new int[]{R.layout.view_title_bar});
    }

    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RecyclerView recyclerView;
    @Nullable
    private final View.OnClickListener clickListener;
    @Nullable
    private ForwardViewModel viewModel;
    private long dirtyFlags = -1L;
    public GroupChooserBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Two local observable ids: 0 for items and 1 for submitting.
        super(bindingComponent, view, 2);
        final Object[] os = mapBindings(bindingComponent, view, 3, includes, viewIdMap);
        this.titleBar = (TitleBarBinding) os[2];
        setContainedBinding(this.titleBar);
        this.rootLayout = (LinearLayout) os[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) os[1];
        this.recyclerView.setTag(null);
        setRootTag(view);
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is the full-rebind bit, contained in 0xf, 0xd, 0xe and 0x8, so the pass after
            // construction sets everything.
            dirtyFlags = 8;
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
            setViewModel((ForwardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ForwardViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so a new view model rereads items and submitting and
            // re-registers both.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItems((ItemList<ListItem>) object, fieldId);
            case 1 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock keeps bits from a change made during this pass for the next
            // one.
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingGet = false;
        ItemList<ListItem> viewModelItems = null;
        ForwardViewModel viewModel = this.viewModel;

        // 0xf covers items 0x1, submitting 0x2, view model 0x4 and full rebind 0x8.
        if (((dirtyFlags & 0xfL) != 0)) {


                if (((dirtyFlags & 0xdL) != 0)) {

                        if (viewModel != null) {
                            viewModelItems = viewModel.items;
                        }
                        updateRegistration(0, viewModelItems);
                }
                if (((dirtyFlags & 0xeL) != 0)) {

                        if (viewModel != null) {
                            viewModelLoading = viewModel.submitting;
                        }
                        updateRegistration(1, viewModelLoading);


                        if (viewModelLoading != null) {
                            viewModelLoadingGet = viewModelLoading.get();
                        }
                }
        }
        // The bar is enabled only while submitting holds true: submitting true gives
        // setEnabled(true), and with no view model the value stays false, so the bar is disabled.
        if ((dirtyFlags & 0xeL) != 0) {

            this.titleBar.setEnabled(viewModelLoadingGet);
        }
        // The option listener, the forward label and the title are fixed, so they are set only on
        // a full pass.
        if ((dirtyFlags & 0x8L) != 0) {

            this.titleBar.setOnOptionClick(this.clickListener);
            this.titleBar.setLabel(getRoot().getResources().getString(R.string.forward));
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.title_chooser_create_group));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewAdapters2.setupRecycler(this.recyclerView, viewModelItems, 0, false, false, false);
        }
        executeBindingsOn(titleBar);
    }
    @Override
    public final void onItemClick(int position, View view) {

        // Only one listener id exists, so any tap routed here calls submit, and nothing happens
        // while the view model is null.
        ForwardViewModel viewModel = this.viewModel;

        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {

            viewModel.submit();
        }
    }
}
