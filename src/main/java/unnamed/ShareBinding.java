/*
 * Holds references to four image views found by id under a relative layout root. There are no
 * variables and no observed fields, so the only state is one pending flag that invalidateAll sets
 * and executeBindings clears. Nothing is assigned to the views in this code.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alretix.vein.R;

public class ShareBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 4 in the order wxm, wx, wb, qq; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wxm, 1);
        sViewsWithIds.put(R.id.wx, 2);
        sViewsWithIds.put(R.id.wb, 3);
        sViewsWithIds.put(R.id.qq, 4);
    }

    private long dirtyFlags = -1;

    @NonNull
    public final ImageView qqImage;
    @NonNull
    public final ImageView wbImage;
    @NonNull
    public final ImageView wxImage;
    @NonNull
    public final ImageView wxmImage;
    @NonNull
    private final RelativeLayout rootLayout;

    public ShareBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With zero observed fields, onFieldChange has no cases and always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.qqImage = (ImageView) bindings[4];
        this.wbImage = (ImageView) bindings[3];
        this.wxImage = (ImageView) bindings[2];
        this.wxmImage = (ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit. It just makes hasPendingBindings report true until the next
            // executeBindings.
            dirtyFlags = 0x1L;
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
        // Returns true for every id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Nothing is bound here; the pending flags are only cleared.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
