/*
 * Fills two text views of a price row from a RefundDetailViewModel: the first shows its
 * reasonText, and the second shows the yuan string followed by its amountText. Neither value is
 * observable, so the views refresh only when setData marks bit 0x1 or invalidateAll marks the
 * full-rebind bit 0x2. executeBindings then reads both fields at once and writes both views.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.alretix.vein.R;

public class OrderPriceBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView priceView;
    @NonNull
    private final TextView yuanView;
    // variables
    @Nullable
    private RefundDetailViewModel data;
    // executes
    private long dirtyFlags = -1L;

    public OrderPriceBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // No observable slots are reserved, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceView = (TextView) bindings[1];
        this.priceView.setTag(null);
        this.yuanView = (TextView) bindings[2];
        this.yuanView.setTag(null);
        this.setRootTag(root);
        // runs
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing into them, so any pending data bit is
            // folded into the full rebind, which covers the same work.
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
        // Id 14 is the only variable this binding knows; other ids leave data untouched and return
        // false.
        if (14 == variableId) {
            setData((RefundDetailViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable RefundDetailViewModel data) {
        this.data = data;
        synchronized (this) {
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
        RefundDetailViewModel data = this.data;
        // Mask 0x3 takes either bit, and both cases read and write the same two views.
        long dataDirtyFlags = dirtyFlags & 0x3L;
        String yuanText = null;
        String dataReasonText;
        if (dataDirtyFlags != 0) {
            String dataAmountText = null;
            // When data is null the reason text is null, which clears the first view.
            if (data != null) {
                // read data.amountText
                dataAmountText = data.amountText;
                // read data.reasonText
                dataReasonText = data.reasonText;
            }
            else {
                dataReasonText = null;
            }
            // For an amountText of 12.50, the second view reads the yuan string then 12.50, with
            // nothing between them.
            yuanText = yuanView.getResources().getString(R.string.yuan) + dataAmountText;
        }
        else {
            dataReasonText = null;
        }
        if (dataDirtyFlags != 0) {
            TextViewBindingAdapter.setText(priceView, dataReasonText);
            TextViewBindingAdapter.setText(yuanView, yuanText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
