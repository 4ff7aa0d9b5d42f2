/*
 * Data binding for a chat box layout. It maps four views, watches the view model's tip text and
 * visible flag, and pushes them into the tip TextView and the cover's visibility. Each change sets
 * a bit in mDirtyFlags under the binding's lock, and requestRebind schedules executeBindings.
 * executeBindings takes and clears the bits, then updates only the views they cover. Clicks on the
 * container call the view model's onClick when a view model is set.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChatBoxBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final RelativeLayout container;
    @NonNull
    private final View cover;
    @NonNull
    public final TextView tipText;
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    @Nullable
    private ChatBoxViewModel viewModel;
    /**
     * Bits: 0x1 tip changed, 0x2 visible changed, 0x4 view model replaced, 0x8 full rebind. The
     * start value of -1 marks every bit dirty until the first bind.
     */
    private long mDirtyFlags = -1;

    public ChatBoxBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // The 2 is the count of observed fields: local id 0 (tip) and id 1 (visible), which
        // onFieldChange handles. mapBindings looks up 4 views.
        super(bindingComponent, view, 2);
        Object[] views = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = ((FrameLayout) (views[0]));
        this.rootLayout.setTag(null);
        this.container = ((RelativeLayout) (views[1]));
        this.container.setTag(null);
        this.cover = ((View) (views[3]));
        this.cover.setTag(null);
        this.tipText = ((TextView) (views[2]));
        this.tipText.setTag(null);
        setRootTag(view);
        // Container clicks reach onItemClick through this listener, which is built with this
        // binding as its callback.
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone is enough, because every mask tested in executeBindings includes 0x8, so
            // all views refresh.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is accepted, and it sets the view model; any other id returns false.
        if (14 == variableId) {
            setViewModel((ChatBoxViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ChatBoxViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTip((ObservableField<String>) observable, fieldId);
            case 1:
                return onChangeVisible((ObservableBoolean) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeTip(ObservableField<String> Tip, int fieldId) {
        // fieldId 0 is the whole-value change these observables send when set. Any other id is
        // ignored and reported as not handled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass marks a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelVisibleGet = false;
        ChatBoxViewModel viewModel = this.viewModel;
        String viewModelTipGet1 = null;
        ObservableField<String> viewModelTip = null;
        ObservableBoolean viewModelVisible = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers tip, view model or full rebind. updateRegistration moves the observation
            // to the current tip field, or drops it when that field is null, so later tip changes
            // set 0x1.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    viewModelTip = viewModel.tip;
                }
                updateRegistration(0, viewModelTip);


                if (viewModelTip != null) {
                    viewModelTipGet1 = viewModelTip.get();
                }
            }
            // 0xe covers visible, view model or full rebind. A null view model or field leaves
            // visibility false.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    viewModelVisible = viewModel.visible;
                }
                updateRegistration(1, viewModelVisible);


                if (viewModelVisible != null) {
                    viewModelVisibleGet = viewModelVisible.get();
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelVisibleGet) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
            }
        }

        if ((dirtyFlags & 0x8L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the cover shows only while visible is true.
            this.cover.setVisibility(((viewModelVisibleGet) ? (0) : (8)));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.tipText, viewModelTipGet1);
        }
    }

    @Override
    public final void onItemClick(int __pos, android.view.View receiver) {
        ChatBoxViewModel viewModel = this.viewModel;
        final boolean viewModelNullableTrue = (viewModel != null) ? true : false;
        if (viewModelNullableTrue) {
            viewModel.onClick();
        }
    }
}
