/*
 * Binds a cancel-order dialog to a CancelOrderDialogViewModel. The radio options come from the
 * observable item.statusList, a tap on the close image calls item.onCloseClick(), and a click
 * action on titleText calls item.confirm(). Dirty bit 0x1 tracks changes to the list, 0x2 a new
 * item and 0x4 a full rebind. executeBindings registers the list again in slot 0 and rebuilds the
 * radio options on any of these bits, while both listeners are attached only on a full rebind.
 * Both callbacks read this.item when they fire, so they follow a replaced item without a rebind
 * and do nothing while the item is null.
 */
package unnamed;

import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alretix.vein.R;

public class ReasonDialogBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback, TabSelectListener.OnSelectCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views that have only a layout id are stored at binding indices 4–6. The constructor
        // casts them but doesn't clear their tags the way it does for views 0–3.
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_tip, 5);
        sViewsWithIds.put(R.id.tv_reason_title, 6);
    }
    // views
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    private final ImageView closeButton;
    @NonNull
    private final TextView titleText;
    @NonNull
    public final TextView reasonTitle;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView titleTextView;
    // variables
    @Nullable
    private CancelOrderDialogViewModel item;
    // listeners
    @Nullable
    private final ViewAdapters.ClickAction selectionCallback;
    @Nullable
    private final android.view.View.OnClickListener closeClickListener;
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public ReasonDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used for item.statusList.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.root = ((ConstraintLayout) bindings[0]);
        this.root.setTag(null);
        this.closeButton = ((ImageView) bindings[1]);
        this.closeButton.setTag(null);
        this.titleText = ((TextView) bindings[2]);
        this.titleText.setTag(null);
        this.radioGroup = ((RadioGroup) bindings[3]);
        this.radioGroup.setTag(null);
        this.reasonTitle = ((TextView) bindings[6]);
        this.tipText = ((TextView) bindings[5]);
        this.titleTextView = ((TextView) bindings[4]);
        setRootTag(root);
        // Two listener objects with ids 2 and 1. Selection goes to onSelect and the close tap to
        // onItemClick.
        this.selectionCallback = new TabSelectListener(this, 2);
        this.closeClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is inside both the 0x7 and the 0x4 masks, so it rebuilds the options and
            // attaches both listeners.
            dirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((CancelOrderDialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable CancelOrderDialogViewModel Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 0x2 passes only the 0x7 mask, so a new item rebuilds the radio options and keeps
            // the listeners already attached.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeItemItemList((ObservableArrayList<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeItemItemList(ObservableArrayList<String> ItemList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 is set when the registered list reports a change with fieldId 0, and it
                // makes the next pass rebuild the radio options.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableArrayList<java.lang.String> itemItemList = null;
        CancelOrderDialogViewModel item = this.item;

        // Registering null when there is no item stops the previous item's list from marking this
        // binding dirty.
        if ((dirtyFlags & 0x7L) != 0) {
            if (item != null) {
                // read item.statusList
                itemItemList = item.statusList;
            }
            updateRegistration(0, itemItemList);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeButton.setOnClickListener(closeClickListener);
            // titleText carries the confirm action, not the close image.
            ViewAdapters.bindClickAction(this.titleText, selectionCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Gets null when the item or its list is absent.
            ViewAdapters.bindRadioOptions(this.radioGroup, itemItemList);
        }
    }

    @Override
    public final void onSelect(int Position) {
        // item
        CancelOrderDialogViewModel item = this.item;
        // item != null
        boolean itemBoolean3Boolean0 = (item) != (null);
        // With no item the selection does nothing.
        if (itemBoolean3Boolean0) {
            item.confirm();
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View Van) {
        // item
        CancelOrderDialogViewModel item = this.item;
        // item != null
        boolean itemNameBoolean0 = (item) != (null);
        // With no item the close tap does nothing.
        if (itemNameBoolean0) {
            item.onCloseClick();
        }
    }
}
