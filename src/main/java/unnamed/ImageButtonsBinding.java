/*
 * Wires three image buttons to share actions on a GroupSettingViewModel. Each button gets its own
 * PositionClickListener carrying a position from 1 to 3, and every click comes back to
 * onItemClick. onItemClick reads the current data at click time and calls shareToWechatMoments,
 * share or shareToQQ. Because the view model is looked up on each click, replacing it only needs
 * the field update. executeBindings does view work only on the full-rebind bit 0x2, when it
 * attaches the listeners.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

public class ImageButtonsBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ImageView buttonTwo;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView buttonOne;
    @NonNull
    private final ImageView buttonThree;
    // variables
    @Nullable
    private GroupSettingViewModel data;
    // values
    @Nullable
    private final android.view.View.OnClickListener handlerTwo;
    @Nullable
    private final android.view.View.OnClickListener handlerThree;
    @Nullable
    private final android.view.View.OnClickListener handlerOne;
    // executes
    private long dirtyFlags = -1L;

    public ImageButtonsBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 0 means no observable slots: nothing here is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        // Slot 0 is the root, and slots 1 to 3 are the buttons in the same order as their listener
        // positions.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.buttonTwo = (ImageView) bindings[2];
        this.buttonTwo.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.buttonOne = (ImageView) bindings[1];
        this.buttonOne.setTag(null);
        this.buttonThree = (ImageView) bindings[3];
        this.buttonThree.setTag(null);
        this.setRootTag(root);
        // listeners
        handlerTwo = new PositionClickListener(this, 2);
        // The listeners are made once and kept final, so attaching them again on a later full
        // rebind reuses the same objects.
        handlerThree = new PositionClickListener(this, 3);
        handlerOne = new PositionClickListener(this, 1);
        // runs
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (14 == variableId) {
            setData((GroupSettingViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable GroupSettingViewModel data) {
        this.data = data;
        synchronized (this) {
            // Bit 0x1 only records the replacement; no branch of executeBindings tests it, since
            // the click handlers fetch data themselves.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // localize variables for thread safety
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        GroupSettingViewModel data = this.data;
        // Only a full rebind attaches listeners; a setData pass reaches here with only 0x1 set and
        // changes nothing on screen.
        if (((dirtyFlags & 0x2L) != 0)) {
            buttonTwo.setOnClickListener(handlerTwo);
            buttonOne.setOnClickListener(handlerOne);
            buttonThree.setOnClickListener(handlerThree);
        }
    }

    @Override
    public final void onItemClick(int item, View view) {
        // Position 1 is the first button, 2 the second and 3 the third. Any other value does
        // nothing, and a null data swallows the click.
        switch(item)
        {
            case  1:  {
                GroupSettingViewModel data = this.data;
                boolean vm = data != null;
                if( vm )
                {
                    data.shareToWechatMoments();
                }
                break;
            }
            case  2:  {
                GroupSettingViewModel data = this.data;
                boolean vm = data != null;
                if( vm )
                {
                    data.share();
                }
                break;
            }
            case  3:  {
                GroupSettingViewModel data = this.data;
                boolean vm = data != null;
                if( vm )
                {
                    data.shareToQQ();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
