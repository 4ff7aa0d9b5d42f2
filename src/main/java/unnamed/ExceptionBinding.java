/*
 * Binds an error layout: a FrameLayout root holding a LinearLayout, an included submit button and
 * a TextView found by id. No variables drive it. invalidateAll sets bit 2, and on that full bind
 * the button gets its text and visibility. A change reported for local field 0 sets bit 1 and
 * schedules a rebind that only flushes the button binding.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

public class ExceptionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 submit binding changed, 2 full bind.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout flRoot;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    public final TextView tvException;
    @Nullable
    public final SubmitButtonBinding btnSubmit;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The submit button include sits inside bindings index 1 (the LinearLayout) and is stored
        // at index 2; tv_exception is found by id at index 3.
        sIncludes.setIncludes(1, new String[]{"view_btn_submit"}, new int[]{2}, new int[]{R.layout.view_btn_submit});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_exception, 3);
    }

    public ExceptionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 1);
        Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.flRoot = (FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        this.llRoot = (LinearLayout) bindings[1];
        this.llRoot.setTag(null);
        // tvException carries no binding expression and nothing here writes to it; it is public so
        // callers can set the message.
        this.tvException = (TextView) bindings[3];
        this.btnSubmit = (SubmitButtonBinding) bindings[2];
        this.setContainedBinding(this.btnSubmit);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        // The included button keeps its own dirty state, so it is invalidated separately.
        this.btnSubmit.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.btnSubmit.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 is handled; any other id returns false.
        return localFieldId != 0 ? false : this.onChangeSubmit((SubmitButtonBinding) object, fieldId);
    }

    private boolean onChangeSubmit(SubmitButtonBinding btnSubmit, int fieldId) {
        boolean changed = false;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            changed = true;
        }

        return changed;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        if ((dirtyFlags & 2L) != 0L) {
            // The button text comes from R.string.copy and is read from the root view's resources
            // during the full bind.
            this.btnSubmit.setText(this.getRoot().getResources().getString(R.string.copy));
            this.btnSubmit.setVisible(Boolean.valueOf(true));
        }

        // Flushes the button's pending bindings now so the text and visibility appear in this same
        // pass.
        executeBindingsOn(this.btnSubmit);
    }

    @Override
    public boolean setVariable(int i, @Nullable Object o) {
        return true;
    }
}
