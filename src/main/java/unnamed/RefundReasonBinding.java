/*
 * Two-way binds two EditText fields to a RefundSubmitViewModel: nameEdit to its reason and
 * reasonEdit to its description, both ObservableField<String>. Edits flow back through the inverse
 * listeners, which set the observable. That fires onFieldChange on slot 0 or 1 and marks 0x1 or
 * 0x2, and the next executeBindings writes the text back into the same view. Bit 0x4 marks a
 * replaced data and 0x8 a full rebind, which also installs the watchers, the hint, the length
 * limit and the input filters.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import com.alretix.vein.R;

public class RefundReasonBinding extends ViewDataBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final EditText nameEdit;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final EditText reasonEdit;
    // variables
    @Nullable
    private RefundSubmitViewModel data;
    // values
    private InverseBindingListener nameWatcher = new InverseBindingListener()
    {
        @Override
        public void onChange()
        {
            // Reads nameEdit's text and stores it in data.reason; with no data or a null reason
            // field, the edit stays in the view only.
            String state = TextViewBindingAdapter.getTextString(nameEdit);
            RefundSubmitViewModel presenter = data;
            boolean dataFlag = presenter != null;
            if( dataFlag )
            {
                ObservableField<String> sourceValue = presenter.reason;
                dataFlag = sourceValue != null;
                if( dataFlag )
                {
                    sourceValue.set(state);
                }
            }
        }
    };
    /**
     * Does the same for reasonEdit, storing its text in data.description.
     */
    private InverseBindingListener reasonWatcher = new InverseBindingListener()
    {
        @Override
        public void onChange()
        {
            String state = TextViewBindingAdapter.getTextString(reasonEdit);
            RefundSubmitViewModel presenter = data;
            boolean dataFlag = presenter != null;
            if( dataFlag )
            {
                ObservableField<String> sourceValue = presenter.description;
                dataFlag = sourceValue != null;
                if( dataFlag )
                {
                    sourceValue.set(state);
                }
            }
        }
    };
    // executes
    private long dirtyFlags = -1L;

    public RefundReasonBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two observable slots are reserved: 0 for reason and 1 for description.
        super(bindingComponent, root, 2);
        // Slot 0 is the root, 1 is nameEdit and 2 is reasonEdit.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.nameEdit = (EditText) bindings[1];
        this.nameEdit.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reasonEdit = (EditText) bindings[2];
        this.reasonEdit.setTag(null);
        this.setRootTag(root);
        // runs
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced with the full-rebind bit 0x8, which every later mask in
            // executeBindings includes, so all reads and writes run.
            dirtyFlags = 0x8L;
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
            setData((RefundSubmitViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable RefundSubmitViewModel data) {
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeReason((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is what an ObservableField reports on set; it marks 0x1, so only nameEdit is
     * rewritten.
     */
    private boolean onChangeName(ObservableField<String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x2, so only reasonEdit is rewritten.
     */
    private boolean onChangeReason(ObservableField<String> Reason, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // localize variables for thread safety
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RefundSubmitViewModel data = this.data;
        String dataReason;
        String dataDescription;
        // Mask 0xf covers every bit. Within it, 0xd selects the reason side (its own bit, data
        // replaced or full rebind) and 0xe selects the description side.
        if (((dirtyFlags & 0xfL) != 0)) {
            if (((dirtyFlags & 0xdL) != 0)) {
                ObservableField<String> reason = null;
                if (data != null) {
                    // read data.reason
                    reason = data.reason;
                }
                // This is registered even when reason is null, so replacing data moves slot 0 to
                // the new view model's reason, or drops it.
                updateRegistration(0, reason);
                dataReason = reason != null ? reason.get() : null;
            }
            else {
                dataReason = null;
            }
            if (((dirtyFlags & 0xeL) != 0)) {
                ObservableField<String> description = null;
                if (data != null) {
                    // read data.description
                    description = data.description;
                }
                updateRegistration(1, description);
                dataDescription = description != null ? description.get() : null;
            }
            else {
                dataDescription = null;
            }
        }
        else {
            dataDescription = null;
            dataReason = null;
        }
        // Writing is gated by the same mask as reading, so an untouched field is never overwritten
        // with the null default.
        if (((dirtyFlags & 0xdL) != 0)) {
            TextViewBindingAdapter.setText(nameEdit, dataReason);
        }
        if (((dirtyFlags & 0x8L) != 0)) {
            // On the first pass, nameEdit's text is set above before its watcher exists, so that
            // initial write does not call nameWatcher.
            TextViewBindingAdapter.setTextWatcher(nameEdit, null, null, null, nameWatcher);
            // The hint is the resource string followed by 20, the same number passed as the
            // maximum length on the next line.
            reasonEdit.setHint(reasonEdit.getResources().getString(R.string.edit_order_refund_reason_hint) + "20");
            TextViewBindingAdapter.setMaxLength(reasonEdit, Integer.parseInt("20"));
            ViewAdapters.bindInputFilters(reasonEdit, Boolean.valueOf(true), Boolean.valueOf(true), Boolean.valueOf(true), Integer.valueOf(50));
            TextViewBindingAdapter.setTextWatcher(reasonEdit, null, null, null, reasonWatcher);
        }
        if (((dirtyFlags & 0xeL) != 0)) {
            TextViewBindingAdapter.setText(reasonEdit, dataDescription);
        }
    }
}
