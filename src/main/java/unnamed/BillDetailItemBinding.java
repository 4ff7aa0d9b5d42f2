/*
 * Binds one billing detail row: it copies a BillingDetailItemViewModel's remarks, title, amount,
 * creation time and trade image into five views, and sends clicks on the row container back to the
 * view model. setViewModel() sets bit 1 and invalidateAll() sets bit 2 in dirtyFlags, and each
 * then schedules a rebind. executeBindings() later takes and clears those bits under the instance
 * lock and writes the views. The view model's fields are read as plain values, so a change inside
 * a view model that is already set shows only after setViewModel() or invalidateAll() runs again.
 */
package unnamed;

import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;

public class BillDetailItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll() replaces it with bit 2
     * before any binding pass.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView dateText;
    @Nullable
    private BillingDetailItemViewModel viewModel;
    /**
     * Created once in the constructor and kept for every bind. It calls onItemClick() with source
     * id 1.
     */
    @Nullable
    private final View.OnClickListener clickListener;

    public BillDetailItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed fields, matching onFieldChange(int, Object, int) below, which always returns false.
        super(bindingComponent, root, 0);
        // Finds the six views by their binding tag indexes: 0 container, 1 image, 2 name, 3 title,
        // 4 amount and 5 date. Each tag is then cleared with setTag(null).
        Object[] views = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageView = (ImageView)views[1];
        this.imageView.setTag((Object)null);
        this.container = (LinearLayout)views[0];
        this.container.setTag((Object)null);
        this.nameText = (TextView)views[2];
        this.nameText.setTag((Object)null);
        this.titleText = (TextView)views[3];
        this.titleText.setTag((Object)null);
        this.amountText = (TextView)views[4];
        this.amountText.setTag((Object)null);
        this.dateText = (TextView)views[5];
        this.dateText.setTag((Object)null);
        setRootTag(root);
        this.clickListener = new PositionClickListener(this, 1);
        // Runs last, so every view field is assigned before the first binding pass is requested.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with bit 2. That bit is inside the 3 mask in
            // executeBindings() and is the only bit that attaches the click listener.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a pass is still owed. executeBindings() resets it to 0.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only variable id 14 is accepted, and any other id returns false. A value of another type
        // fails the cast with ClassCastException.
        if (14 == variableId) {
            this.setViewModel((BillingDetailItemViewModel)variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setViewModel(@Nullable BillingDetailItemViewModel viewModel) {
        // The field is written before the flag is set, so the pass scheduled below sees the new
        // view model. Null is allowed and binds empty texts.
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        // Tells listeners on this binding that variable 14 changed, before the rebind is
        // scheduled.
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object field, int fieldId) {
        // No observable fields are registered, so there is no field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags in one locked step means a setViewModel() that arrives
        // during this pass sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BillingDetailItemViewModel viewModel = this.viewModel;
        long bindFlags = dirtyFlags & 3L;
        String date;
        String amountLabel;
        int amountColor;
        String title;
        String name;
        String imageUrl;
        if (bindFlags != 0L) {
            boolean income;
            String amount;
            // A null view model gives null texts and counts as an expense. amountLabel then
            // becomes the expenditure prefix followed by the text null, because Java string
            // concatenation prints a null reference that way.
            if (viewModel != null) {
                name = viewModel.remarks;
                title = viewModel.title;
                income = viewModel.isIncome();
                amount = viewModel.amount;
                date = viewModel.createTime;
                imageUrl = viewModel.tradeImage;
            } else {
                date = null;
                imageUrl = null;
                title = null;
                name = null;
                income = false;
                amount = null;
            }

            if (bindFlags != 0L) {
                if (income) {
                    dirtyFlags |= 40L;
                } else {
                    dirtyFlags |= 20L;
                }
            }

            Resources resources;
            int prefixRes;
            // The prefix and the color both follow isIncome(). Income uses bill_detail_income and
            // colorPrimary, and anything else uses bill_detail_expenditure and grayDark.
            if (income) {
                resources = this.amountText.getResources();
                prefixRes = R.string.bill_detail_income;
            } else {
                resources = this.amountText.getResources();
                prefixRes = R.string.bill_detail_expenditure;
            }

            String prefix = resources.getString(prefixRes);
            TextView colorView;
            int colorRes;
            if (income) {
                colorView = this.amountText;
                colorRes = R.color.colorPrimary;
            } else {
                colorView = this.amountText;
                colorRes = R.color.grayDark;
            }

            amountColor = getColorFromResource(colorView, colorRes);
            // The prefix string is joined directly to the amount, with no separator added here.
            amountLabel = prefix + amount;
        } else {
            date = null;
            amountLabel = null;
            amountColor = 0;
            title = null;
            name = null;
            imageUrl = null;
        }

        // The image and all four texts are rewritten together whenever bit 1 or bit 2 is set. No
        // view is tracked on its own.
        if ((dirtyFlags & 3L) != 0L) {
            ImageView image = this.imageView;
            Boolean noFlag = (Boolean)null;
            Drawable placeholder = getDrawableFromResource(this.imageView, R.drawable.ic_img_default);
            ImageUtils.LoadListener noCallback = (ImageUtils.LoadListener)null;
            Integer noSize = (Integer)null;
            // Loads imageUrl into the image view with ic_img_default as the placeholder. The
            // remaining options are passed as null.
            ViewAdapters.loadImageWithOptions(image, imageUrl, noFlag, placeholder, noCallback, noSize, noSize, noFlag);
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.amountText, amountLabel);
            this.amountText.setTextColor(amountColor);
            TextViewBindingAdapter.setText(this.dateText, date);
        }

        // Only bit 2 attaches the listener, so setViewModel() leaves it in place. onItemClick()
        // reads the current view model when the click happens.
        if ((dirtyFlags & 2L) != 0L) {
            this.container.setOnClickListener(this.clickListener);
        }

    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        BillingDetailItemViewModel viewModel = this.viewModel;
        boolean hasViewModel = false;
        if (viewModel != null) {
            hasViewModel = true;
        }

        if (hasViewModel) {
            viewModel.onItemClick();
        }
    }
}
