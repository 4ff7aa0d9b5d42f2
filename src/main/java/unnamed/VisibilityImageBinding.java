package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows or hides the whole frame from one nullable Boolean and mirrors that value into the image's
 * selected state. Dirty bits are 0x1 visible and 0x2 full invalidation.
 */
public class VisibilityImageBinding extends ViewDataBinding {

    /**
     * The includes.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;

    /**
     * The views with ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The image view.
     */
    @NonNull
    private final ImageView imageView;

    /**
     * The pending dirty flags.
     */
    private long dirtyFlags = -1;

    /**
     * The root layout.
     */
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * The visible.
     */
    @Nullable
    private Boolean visible;

    /**
     * Static initialization block.
     */
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Instantiates a new visibility image binding.
     *
     * @param bindingComponent the binding component.
     * @param root             the root.
     */
    public VisibilityImageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 0 means nothing observable is registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings =
            mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView)bindings[1];
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Invalidate all.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone satisfies the 0x3 mask, so the first pass applies visibility and
            // selection.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Checks for pending bindings.
     *
     * @return true, if successful.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the variable.
     *
     * @param variableId the variable id.
     * @param variable   the variable.
     * @return true, if successful.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 11 is the only variable id accepted here. Other ids return false.
        if (11 == variableId) {
            setVisible((Boolean)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets the visible.
     *
     * @param visible the new visible.
     */
    public void setVisible(@Nullable Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Execute bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean visibleBoolean = false;
        int visibleViewGONE = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean visible = this.visible;
        if ((dirtyFlags & 0x3L) != 0) {
            // read ViewDataBinding.safeUnbox(visible)
            visibleBoolean = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0x3L) != 0) {
                if (visibleBoolean) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            visibleViewGONE = visibleBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.rootLayout.setVisibility(visibleViewGONE);
            this.imageView.setSelected(visibleBoolean);
        }
    }

    /**
     * On field change.
     *
     * @param localFieldId the local field id.
     * @param object       the object.
     * @param fieldId      the field id.
     * @return true, if successful.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
