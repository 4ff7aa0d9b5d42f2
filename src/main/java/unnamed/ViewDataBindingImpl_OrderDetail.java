/*
 * Binds a PlaceOrderViewModel to an order entry form: an image and address header, amount, date
 * and description inputs, a character counter, and a title bar whose option button submits. Values
 * flow both ways. executeBindings pushes the view model's fields into the views, while three
 * InverseBindingListener callbacks copy user edits back into amount, date and contact. Observable
 * changes and setViewModel only set bits in dirtyFlags and request a rebind; executeBindings
 * snapshots the bits under the lock and updates just the affected views. The title bar's option
 * click arrives at onItemClick and calls submit().
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;
import com.alretix.vein.ui.detail.ability.LeaveMessageActivity;

public class ViewDataBindingImpl_OrderDetail extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0,
                new String[]{"view_title_bar"}, new int[]{7}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        // These five views are found by id and stored in slots 8 to 12; they are exposed as fields
        // but never updated by this binding.
        sViewsWithIds.put(R.id.v_clip1, 8);
        sViewsWithIds.put(R.id.v_clip2, 9);
        sViewsWithIds.put(R.id.tv_amount_title, 10);
        sViewsWithIds.put(R.id.tv_date_title, 11);
        sViewsWithIds.put(R.id.tv_description_title, 12);
    }

    @NonNull
    public final ImageView imageView;
    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final EditText amountInput;
    @NonNull
    private final EditText descriptionInput;
    @NonNull
    public final TextView amountTitle;
    @NonNull
    public final CommonTextView dateTitle;
    @NonNull
    public final TextView descriptionTitle;
    @NonNull
    public final TextView countText;
    @NonNull
    public final View clipView1;
    @NonNull
    public final View clipView2;
    @Nullable
    private final View.OnClickListener optionClickListener;
    @Nullable
    private PlaceOrderViewModel viewModel;
    /**
     * After each edit of amountInput, copies its text into viewModel.amount. The set fires
     * onFieldChange for local id 2 and a rebind, and TextViewBindingAdapter.setText then leaves
     * the view alone because the text is unchanged, which ends the loop. Nothing happens when the
     * view model or its field is null.
     */
    private InverseBindingListener amountCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.amount
            String viewModelAmount = TextViewBindingAdapter.getTextString(amountInput);
            PlaceOrderViewModel viewModel = ViewDataBindingImpl_OrderDetail.this.viewModel;
            if (viewModel != null ? true : false) {
                ObservableField<String> amount = viewModel.amount;
                if (amount != null ? true : false) {
                    amount.set(viewModelAmount);
                }
            }
        }
    };
    /**
     * Same path for dateInput into viewModel.date, which is watched under local id 0.
     */
    private InverseBindingListener dateCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.date
            String viewModelDate = TextViewBindingAdapter.getTextString(dateInput);
            PlaceOrderViewModel viewModel = ViewDataBindingImpl_OrderDetail.this.viewModel;
            if (viewModel != null ? true : false) {
                ObservableField<String> date = viewModel.date;
                if (date != null ? true : false) {
                    date.set(viewModelDate);
                }
            }
        }
    };
    @NonNull
    private final TextView dateInput;
    /**
     * descriptionInput's text goes into viewModel.contact, not note; contact is watched under
     * local id 3 and is also what executeBindings writes back into descriptionInput.
     */
    private InverseBindingListener descriptionCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.contact
            String viewModelContact = TextViewBindingAdapter.getTextString(descriptionInput);
            PlaceOrderViewModel viewModel = ViewDataBindingImpl_OrderDetail.this.viewModel;
            if (viewModel != null ? true : false) {
                ObservableField<String> contact = viewModel.contact;
                if (contact != null ? true : false) {
                    contact.set(viewModelContact);
                }
            }
        }
    };
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1;

    public ViewDataBindingImpl_OrderDetail(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observable slots: 0 date, 1 submitting, 2 amount and 3 contact, matching the
        // updateRegistration calls in executeBindings.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);

        imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);

        titleBar = (TitleBarBinding) bindings[7];
        setContainedBinding(this.titleBar);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        titleText = (TextView) bindings[2];
        this.titleText.setTag(null);

        amountInput = (EditText) bindings[3];
        amountInput.setTag(null);
        dateInput = (TextView) bindings[4];
        dateInput.setTag(null);
        descriptionInput = (EditText) bindings[5];
        descriptionInput.setTag(null);

        // These views are found by id, so there is no tag to clear.
        amountTitle = (TextView) bindings[10];
        dateTitle = (CommonTextView) bindings[11];
        descriptionTitle = (TextView) bindings[12];

        countText = (TextView) bindings[6];
        countText.setTag(null);

        clipView1 = (View) bindings[8];
        clipView2 = (View) bindings[9];

        setRootTag(root);
        // This listener is handed to the title bar as its option click in executeBindings; its
        // clicks end in onItemClick.
        optionClickListener = new PositionClickListener(this, 1);
        // Replaces the -1 initial flags with 0x20 alone, which every mask below includes. The
        // first pass therefore binds all views and installs the text watchers once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-rebind bit, and only it runs the one-time title bar, watcher, hint
            // and counter setup.
            dirtyFlags = 0x20L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 23 is the only one handled; others return false.
        if (23 == variableId) {
            setViewModel((PlaceOrderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PlaceOrderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 appears in every data mask (0x30, 0x31, 0x32, 0x34, 0x38), so a new view model
            // re-reads every field and re-registers every observable.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls, not the method names: 0 is date, 1
        // submitting, 2 amount and 3 contact.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelRemark((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelCount((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelName(ObservableField<String> viewModelName, int fieldId) {
        // Field id 0, a whole-object change on date, sets 0x1, which only masks 0x31 and 0x3f
        // test; other ids are ignored.
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlag(ObservableBoolean viewModelFlag, int fieldId) {
        // Submitting changes set 0x2, which rebinds only the title bar's enabled state.
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelRemark(ObservableField<String> viewModelRemark, int fieldId) {
        // Amount changes set 0x4, so only amountInput's text is refreshed.
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelCount(ObservableField<String> viewModelCount, int fieldId) {
        // Contact changes set 0x8, which refreshes descriptionInput's text and repeats the
        // focusIfEqual call.
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the flags under the lock; edits that arrive mid-pass set new bits and
        // cause another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelAmountText = null;
        String viewModelName = null;
        boolean viewModelFlag = false;
        String viewModelCount = null;
        String viewModelDateText = null;
        String viewModelRemark = null;
        String viewModelImage = null;
        PlaceOrderViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3fL) != 0) {

            // product and address are plain fields with no observer, so they are re-read only when
            // the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.product
                    viewModelImage = viewModel.product;
                    // read viewModel.address
                    viewModelName = viewModel.address;
                }
            }
            // note is read alongside contact but is not observed; a change to note alone is picked
            // up only with the next contact, view-model or full rebind.
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<String> viewModelContact = null;

                if (viewModel != null) {
                    // read viewModel.note
                    viewModelRemark = viewModel.note;
                    // read viewModel.contact
                    viewModelContact = viewModel.contact;
                }
                // Registration is refreshed before reading, so a replaced or null contact field
                // stops being watched.
                updateRegistration(3, viewModelContact);

                if (viewModelContact != null) {
                    // read viewModel.contact.get()
                    viewModelCount = viewModelContact.get();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<String> viewModelDate = null;

                if (viewModel != null) {
                    // read viewModel.date
                    viewModelDate = viewModel.date;
                }
                updateRegistration(0, viewModelDate);

                if (viewModelDate != null) {
                    // read viewModel.date.get()
                    viewModelDateText = viewModelDate.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean viewModelSubmitting = null;

                if (viewModel != null) {
                    // read viewModel.submitting
                    viewModelSubmitting = viewModel.submitting;
                }
                updateRegistration(1, viewModelSubmitting);

                // A null submitting field leaves the flag false.
                if (viewModelSubmitting != null) {
                    // read viewModel.submitting.get()
                    viewModelFlag = viewModelSubmitting.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<String> viewModelAmount = null;

                if (viewModel != null) {
                    // read viewModel.amount
                    viewModelAmount = viewModel.amount;
                }
                updateRegistration(2, viewModelAmount);

                if (viewModelAmount != null) {
                    // read viewModel.amount.get()
                    viewModelAmountText = viewModelAmount.get();
                }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Loads viewModel.product into the image view with the ic_launcher_background drawable
            // and all other options null; address goes into titleText.
            ViewAdapters.loadImageWithOptions(
                    this.imageView, viewModelImage, (Boolean) null,
                    getDrawableFromResource(imageView, R.drawable.ic_launcher_background),
                    (ImageUtils.LoadListener) null, (Integer) null, (Integer) null, (Boolean) null);
            TextViewBindingAdapter.setText(this.titleText, viewModelName);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The submitting value is passed straight to the title bar's setEnabled.
            this.titleBar.setEnabled(viewModelFlag);
        }
        // Runs once per full rebind: the submit option listener, label and title, the three text
        // watchers that feed the inverse callbacks, and the description limit of 500.
        if ((dirtyFlags & 0x20L) != 0) {
            this.titleBar.setOnOptionClick(optionClickListener);
            this.titleBar.setLabel(getRoot().getResources().getString(R.string.submit));
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.order_submit_title));
            TextViewBindingAdapter.setTextWatcher(amountInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, amountCallback);
            TextViewBindingAdapter.setTextWatcher(dateInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, dateCallback);
            // The number is appended as text, giving the hint string followed by "500".
            descriptionInput.setHint(descriptionInput.getResources().getString(R.string.edit_order_description_hint)
                    + 500);
            // bindTextLimit receives the description input, the counter view and the limit as the
            // string "500".
            LeaveMessageActivity.bindTextLimit(descriptionInput, countText, 500 + "");
            TextViewBindingAdapter.setTextWatcher(descriptionInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, descriptionCallback);

            // The counter starts as the edit_text_count_start string followed by "500".
            TextViewBindingAdapter.setText(this.countText, countText.getResources().getString(R.string.edit_text_count_start)
                    + 500);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.amountInput, viewModelAmountText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The date text, possibly null, is handed to bindDatePicker and then set on dateInput.
            ViewAdapters.bindDatePicker(this.dateInput, viewModelDateText);
            TextViewBindingAdapter.setText(this.dateInput, viewModelDateText);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionInput, viewModelCount);
            // focusIfEqual receives the current contact text and the note value.
            ViewAdapters.focusIfEqual(descriptionInput, viewModelCount, viewModelRemark);
        }
        // The included title bar binds last, after its enabled state, label, title and click
        // listener were set above.
        executeBindingsOn(this.titleBar);
    }

    @Override
    public final void onItemClick(int position, View v) {
        PlaceOrderViewModel viewModel = this.viewModel;
        if (viewModel != null ? true : false) {
            viewModel.submit();
        }
    }


}
