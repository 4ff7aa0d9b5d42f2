/*
 * Binds a TopFunctionItem to a row with an icon, a name and a view whose visibility follows the
 * item's showTipPoint flag. The icon is chosen from the function entity's type, the name is the
 * entity's name, and taps on the row go through a TabSelectListener to the item's onClick.
 * dirtyFlags uses bit 1 for a showTipPoint change, bit 2 for a new view model and bit 4 for a full
 * refresh, and executeBindings adds bits 8 to 64 while it picks the icon.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.vein.R;
import com.alretix.vein.model.common.TopFunctionEntity;

public class TopFunctionItemBinding extends ViewDataBinding implements TabSelectListener.OnSelectCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final View divider;
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final CommonTextView nameText;
    @Nullable
    private final ViewAdapters.ClickAction clickListener;
    private long dirtyFlags = -1L;
    @Nullable
    private TopFunctionItem viewModel;

    public TopFunctionItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable field, showTipPoint, can be watched, under local id 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.nameText = (CommonTextView) bindings[2];
        this.nameText.setTag(null);
        this.divider = (View) bindings[3];
        this.divider.setTag(null);
        setRootTag(root);
        // Bound to the root once, on a full refresh; onSelect does not read the id 1.
        this.clickListener = new TabSelectListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone still passes the 6 and 7 masks in executeBindings, so the icon, name and
            // visibility are all rewritten.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 14:
                setViewModel((TopFunctionItem) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable TopFunctionItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 passes the 6 mask, so a new model re-reads the function entity and
            // re-registers showTipPoint.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVisible((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVisible(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int viewModelShowTipPointVisibility = 0;
        TopFunctionEntity viewModelFunction = null;
        int viewModelFunctionType = 0;
        String viewModelFunctionName = null;
        boolean viewModelFunctionTypeTypeNewFriend = false;
        Drawable drawableAndroidDatabindingViewsImageViewIconInIntegerIntDrawableAndroidDatabindingViewsImageViewIconInIntegerIntDrawableNull = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TopFunctionItem viewModel = this.viewModel;
        // Mask 7 is any change. When only bit 1 is set, the function entity is not re-read, so the
        // icon and name stay as they are and only the visibility updates.
        if ((7 & dirtyFlags) != 0) {
            ObservableBoolean viewModelShowTipPoint = null;
            if ((dirtyFlags & 6) != 0) {
                if (viewModel != null) {
                    viewModelFunction = viewModel.function;
                }
                // A null function leaves type 0 and a null name, which ends in the ic_new_tag
                // icon.
                if (viewModelFunction != null) {
                    viewModelFunctionType = viewModelFunction.getType();
                    viewModelFunctionName = viewModelFunction.getName();
                }
                viewModelFunctionTypeTypeNewFriend = viewModelFunctionType == 1;
                if ((dirtyFlags & 6) != 0) {
                    if (viewModelFunctionTypeTypeNewFriend) {
                        dirtyFlags |= 64L;
                    } else {
                        dirtyFlags |= 32L;
                    }
                }
            }
            if (viewModel != null) {
                viewModelShowTipPoint = viewModel.showTipPoint;
            }
            // Re-registered on every pass that reads the model, so the flag of a replaced view
            // model stops triggering updates.
            updateRegistration(0, viewModelShowTipPoint);
            boolean viewModelShowTipPointGet = false;
            if (viewModelShowTipPoint != null) {
                viewModelShowTipPointGet = viewModelShowTipPoint.get();
            }
            viewModelShowTipPointVisibility = UiHelper.toVisibleOrGone(viewModelShowTipPointGet);
        }
        // bit 32 marks an entity type other than "new friend"
        if ((dirtyFlags & 32) != 0) {
            // Example: type 2 sets bit 16 and gets ic_add_friend; any other type besides 1, say 3,
            // sets bit 8 and gets ic_new_tag.
            boolean viewModelFunctionTypeTypeAddFriend = viewModelFunctionType == 2;
            if ((dirtyFlags & 32) != 0) {
                if (viewModelFunctionTypeTypeAddFriend) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            if (viewModelFunctionTypeTypeAddFriend) {
                drawableAndroidDatabindingViewsImageViewIconInIntegerIntDrawableAndroidDatabindingViewsImageViewIconInIntegerIntDrawableNull = getDrawableFromResource(this.icon, R.drawable.ic_add_friend);
            } else {
                drawableAndroidDatabindingViewsImageViewIconInIntegerIntDrawableAndroidDatabindingViewsImageViewIconInIntegerIntDrawableNull = getDrawableFromResource(this.icon, R.drawable.ic_new_tag);
            }
        }
        if ((dirtyFlags & 6) != 0) {
            // Type 1 skipped the block above, so the drawable is still null here and ic_new_friend
            // fills it.
            if (viewModelFunctionTypeTypeNewFriend) {
                drawableAndroidDatabindingViewsImageViewIconInIntegerIntDrawableAndroidDatabindingViewsImageViewIconInIntegerIntDrawableNull = getDrawableFromResource(this.icon, R.drawable.ic_new_friend);
            }
        }
        if ((dirtyFlags & 4) != 0) {
            // Uses the ClickAction adapter rather than setOnClickListener; it is attached once per
            // full refresh.
            ViewAdapters.bindClickAction(this.root, this.clickListener);
        }
        if ((dirtyFlags & 6) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, drawableAndroidDatabindingViewsImageViewIconInIntegerIntDrawableAndroidDatabindingViewsImageViewIconInIntegerIntDrawableNull);
            TextViewBindingAdapter.setText(this.nameText, viewModelFunctionName);
        }
        if ((dirtyFlags & 7) != 0) {
            // The view mapped at index 3 gets the visibility computed from showTipPoint.
            this.divider.setVisibility(viewModelShowTipPointVisibility);
        }
    }

    @Override
    public final void onSelect(int position) {
        // Read once into a local so the null check and the call see the same model.
        TopFunctionItem viewModel = this.viewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.onClick();
        }
    }
}
