/*
 * Binds a publish-list screen to an ActivityStateViewModel. It sets the title of an included title
 * bar, wires the add icon to onResumeRefresh through onItemClick, and shows the container llEmpty
 * only while the model's refreshRequested value is true. The tab layout, pager, back icon and
 * guide view are only looked up and exposed as fields for the hosting code, and no bindings touch
 * them. Changes set bits in mDirtyFlags, and executeBindings applies them before running the title
 * bar's bindings.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.R;

public class MyPublishBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout llTop;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final ViewPager publishPager;
    @NonNull
    public final SlidingTabLayout publishTabLayout;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final View vGuide;
    @NonNull
    private final FrameLayout flContainerA;
    @NonNull
    private final FrameLayout flContainerB;
    @Nullable
    public final TitleBarBinding titleBar;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private ActivityStateViewModel mViewModel;
    /**
     * Bits: 1 title bar, 2 refreshRequested, 4 view model, 8 full rebind; 14 = 8|4|2 covers every
     * change that can alter llEmpty.
     */
    private long mDirtyFlags = -1L;

    public MyPublishBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for the title bar and 1 for refreshRequested.
        super(bindingComponent, root, 2);
        // 10 slots: 0 to 5 are tagged views and the title bar include, and 6 to 9 are the views
        // found by id, whose tags are not cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 10,
                sIncludes, sViewsWithIds);
        this.llTop = (LinearLayout) bindings[3];
        this.llTop.setTag((Object) null);
        this.ivAdd = (ImageView) bindings[2];
        this.ivAdd.setTag((Object) null);
        this.llEmpty = (LinearLayout) bindings[4];
        this.llEmpty.setTag((Object) null);
        this.flContainerA = (FrameLayout) bindings[0];
        this.flContainerA.setTag((Object) null);
        this.flContainerB = (FrameLayout) bindings[1];
        this.flContainerB.setTag((Object) null);
        this.publishPager = (ViewPager) bindings[8];
        this.publishTabLayout = (SlidingTabLayout) bindings[7];
        this.titleBar = (TitleBarBinding) bindings[5];
        this.setContainedBinding(this.titleBar);
        this.ivBack = (ImageView) bindings[6];
        this.vGuide = (View) bindings[9];
        this.setRootTag(root);
        this.mCallback12 = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone reruns both blocks in executeBindings, since the mask 14 includes it.
            this.mDirtyFlags = 8L;
        }

        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        if (this.titleBar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            this.setViewModel((ActivityStateViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable ActivityStateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // A new model re-reads refreshRequested (bit 4) but leaves the click listener and
            // title alone.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true only for fieldId 0 on slot 0 or 1, which asks the framework to rebind.
        switch (localFieldId) {
            case 0:
                return this.onChangeTitleBar((TitleBarBinding) object, fieldId);
            case 1:
                return this.onChangeRefreshRequested((ObservableFieldNotify) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeRefreshRequested(ObservableFieldNotify<Boolean> RefreshRequested, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        ObservableFieldNotify<Boolean> viewModelRefreshRequested = null;
        Boolean viewModelRefreshRequestedGet = null;
        int androidLlemptyViewVisibility = 0;
        boolean viewModelRefreshRequestedGetValue = false;
        ActivityStateViewModel viewModel = this.mViewModel;

        boolean dirtyFlagsViewModelNotNull = (dirtyFlags & 14L) != 0L;
        if (dirtyFlagsViewModelNotNull) {

            if (viewModel != null) {
                viewModelRefreshRequested = viewModel.refreshRequested;
            }

            // Slot 1 follows the current model's refreshRequested; a null model or field removes
            // the listener.
            this.updateRegistration(1, viewModelRefreshRequested);

            if (viewModelRefreshRequested != null) {
                viewModelRefreshRequestedGet = viewModelRefreshRequested.get();
            }
            // safeUnbox turns a null Boolean into false, so a missing model, field or value hides
            // llEmpty: null gives false and GONE, and true gives VISIBLE.
            viewModelRefreshRequestedGetValue = ViewDataBinding.safeUnbox(viewModelRefreshRequestedGet);

            if ((dirtyFlags & 14L) != 0L) {
                if (viewModelRefreshRequestedGetValue) {
                    // These bits go only into the local snapshot, not into mDirtyFlags.
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            androidLlemptyViewVisibility = viewModelRefreshRequestedGetValue ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 8L) != 0L) {

            // The add icon click (id 1) ends in onItemClick.
            this.ivAdd.setOnClickListener(this.mCallback12);

            this.titleBar.setTitle(this.getRoot().getResources().getString(R.string.title_my_publish));
        }

        if ((dirtyFlags & 14L) != 0L) {

            this.llEmpty.setVisibility(androidLlemptyViewVisibility);
        }

        this.executeBindingsOn(this.titleBar);
    }

    @Override
    public final void onItemClick(int i, View view) {

        // Only one listener (id 1) exists, so the id is not checked; nothing happens without a
        // model.
        ActivityStateViewModel viewModelTitleBarPasswordOnIsFull = this.mViewModel;
        boolean callbackArg_0 = viewModelTitleBarPasswordOnIsFull != null;
        if (callbackArg_0) {
            viewModelTitleBarPasswordOnIsFull.onResumeRefresh();
        }

    }

    static {
        // View index 1 (flContainerB) holds view_title_bar at slot 5, and vBackBtn,
        // publishTabLayout, publishPager and v_guide1 are found by id into slots 6 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"view_title_bar"}, new int[]{5}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vBackBtn, 6);
        sViewsWithIds.put(R.id.publishTabLayout, 7);
        sViewsWithIds.put(R.id.publishPager, 8);
        sViewsWithIds.put(R.id.v_guide1, 9);
    }
}
