package unnamed;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

/**
 * Binds one chat function (album, photo, video) to a FunctionItemViewModel: icon and name picked
 * by functionType, and a click that runs it. Dirty bits: 0x1 view model replaced, 0x2 full
 * rebind. functionType is final and is read only when the view model is replaced.
 */
public class FunctionItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /** Icons by functionType, in the order of R.array.chat_function_name. */
    private static final int[] FUNCTION_ICONS = {R.drawable.ic_img_default, R.drawable.media_ic_camera, R.drawable.media_ic_play};

    // views
    @NonNull
    private final ImageView iconView;

    @NonNull
    private final TextView nameText;

    @NonNull
    private final LinearLayout rootLayout;

    // variables
    @Nullable
    private FunctionItemViewModel viewModel;

    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    // Control Flags
    private long dirtyFlags = -1L;

    public FunctionItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        boolean variableSet = false;
        if (14 == variableId) {
            setViewModel((FunctionItemViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FunctionItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FunctionItemViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel.functionType; a type past the arrays gives no icon and no name
            int vmFunctionType = viewModel != null ? viewModel.functionType : 0;
            this.iconView.setImageResource(getFromArray(FUNCTION_ICONS, vmFunctionType));
            TextViewBindingAdapter.setText(this.nameText,
                    getFromArray(this.nameText.getResources().getStringArray(R.array.chat_function_name), vmFunctionType));
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        FunctionItemViewModel viewModel = this.viewModel;
        // With no view model bound, the click is ignored.
        if (viewModel != null) {
            viewModel.onClick();
        }
    }
}
