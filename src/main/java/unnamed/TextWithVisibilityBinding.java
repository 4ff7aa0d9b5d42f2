package unnamed;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sets one text and shows or hides its root from a nullable Boolean. Dirty bits are 0x1 text, 0x2
 * visible and 0x4 full invalidation.
 */
public class TextWithVisibilityBinding extends ViewDataBinding {

    /**
     * The includes.
     */
    @Nullable
    private static final IncludedLayouts sIncludes =
        null;

    /**
     * The views with ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The root layout.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The text.
     */
    @Nullable
    private String text;

    /**
     * The pending dirty flags.
     */
    private long dirtyFlags = -1;

    /**
     * The visible.
     */
    @Nullable
    private Boolean visible;

    /**
     * The text view.
     */
    @NonNull
    private final TextView textView;

    /**
     * Static initialization block.
     */
    static {
        sViewsWithIds = null;
    }

    /**
     * Instantiates a new text with visibility binding.
     *
     * @param bindingComponent the binding component.
     * @param root             the root.
     */
    public TextWithVisibilityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are no observable slots, so changes arrive only through the two setters.
        super(bindingComponent, root, 0);
        final Object[] bindings =
            mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (TextView)bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Invalidate all.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone matches both 0x6 and 0x5, so the first pass sets both the text and the
            // visibility.
            dirtyFlags = 0x4L;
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
        // 17 sets the text and 13 sets visible. Any other id returns false.
        if (17 == variableId) {
            setText((String)variable);
        } else if (13 == variableId) {
            setVisible((Boolean)variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Sets the text.
     *
     * @param text the new text.
     */
    public void setText(@Nullable String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Sets the visible.
     *
     * @param visible the new visible.
     */
    public void setVisible(@Nullable Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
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
        String text = this.text;
        Boolean visible = this.visible;
        // 0x6 means visible or full. Setting only the text (0x1) leaves the root's visibility
        // untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            // read ViewDataBinding.safeUnbox(visible)
            visibleBoolean = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0x6L) != 0) {
                if (visibleBoolean) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            visibleViewGONE = visibleBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.rootLayout.setVisibility(visibleViewGONE);
        }
        // 0x5 means text or full, so a visibility-only change does not rewrite the text.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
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
