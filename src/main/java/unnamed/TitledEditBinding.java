/*
 * Binds a layout of an included title bar and an EditText to a ReferralStatusViewModel in both
 * directions. The plain view-model fields (hint, maxLength, icon, allowEmpty, allowClear,
 * initialText) are read only when the model is set or on a full invalidate. title and loading are
 * observed under local ids 2 and 1, so their changes alone trigger rebinding. Text edits flow back
 * through an inverse listener into title, and the title bar's option click calls submit on the
 * current view model.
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

import com.alretix.vein.R;

public class TitledEditBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    public final EditText editText;
    // Writes the edited text back into the view model.
    private InverseBindingListener editListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(editText);
            ReferralStatusViewModel viewModel = TitledEditBinding.this.viewModel;
            if (viewModel != null && viewModel.title != null) {
                viewModel.title.set(textString);
            }
        }
    };
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener callback;
    @Nullable
    private ReferralStatusViewModel viewModel;
    /**
     * Dirty bits: 0x1 is local id 0, 0x2 loading (id 1), 0x4 title (id 2), 0x8 the view model and
     * 0x10 invalidateAll. Starting at -1 sets all of them.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(3);
        // Slot 2 is filled by the view_title_bar include inside the root at slot 0.
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{2}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = null;
    }

    public TitledEditBinding(@NonNull android.databinding.DataBindingComponent component, @NonNull View view) {
        super(component, view, 3);
        final Object[] bindings = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        editText = (EditText) bindings[1];
        editText.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        titleBar = (TitleBarBinding) bindings[2];
        setContainedBinding(titleBar);
        setRootTag(view);
        // onItemClick does not check the id, so every option click goes to submit.
        callback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is part of every mask, so a full invalidate rebinds every view and
            // reattaches the watcher and the option click.
            mDirtyFlags = 0x10L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
        if (23 == variableId) {
            setViewModel((ReferralStatusViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ReferralStatusViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 falls in masks 0x18, 0x1c and 0x1a. All values are re-read from the new
            // model, and registrations 1 and 2 move to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 1 and 2 receive viewModel.loading and viewModel.title as registered in
        // executeBindings. Returning true schedules a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar((TitleBarBinding) object, fieldId);
            case 1:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeHint((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleBar(TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHint(ObservableField<String> Hint, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean enabledGet = false;
        int maxLengthGet = 0;
        String hintGet = null;
        String titleGet = null;
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean allowClearGet = false;
        String iconGet = null;
        boolean allowEmptyGet = false;
        String initialTextGet = null;
        ReferralStatusViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x1eL) != 0) {
            // These fields are not observable: changing them on a live model shows nothing until
            // setViewModel or invalidateAll runs again. With a null model the defaults stand: no
            // hint, maxLength 0 and both flags false.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    hintGet = viewModel.hint;
                    maxLengthGet = viewModel.maxLength;
                    iconGet = viewModel.icon;
                    allowEmptyGet = viewModel.allowEmpty;
                    allowClearGet = viewModel.allowClear;
                }
            }
            // initialText is read together with title so that focusIfEqual gets both values from
            // the same model each time title changes.
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<String> titleObservable = null;
                if (viewModel != null) {
                    initialTextGet = viewModel.initialText;
                    titleObservable = viewModel.title;
                }
                updateRegistration(2, titleObservable);
                titleGet = titleObservable != null ? titleObservable.get() : null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                ObservableBoolean loadingObservable = null;
                if (viewModel != null) {
                    loadingObservable = viewModel.loading;
                }
                updateRegistration(1, loadingObservable);
                // A missing model or loading observable gives false.
                enabledGet = loadingObservable != null ? loadingObservable.get() : false;
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            editText.setHint(hintGet);
            ViewAdapters.bindInputFilters(editText, allowClearGet, allowEmptyGet, true, maxLengthGet);
            this.titleBar.setTitle(iconGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(editText, titleGet);
            ViewAdapters.focusIfEqual(editText, titleGet, initialTextGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(editText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, editListener);
            this.titleBar.setOnOptionClick(callback);
            this.titleBar.setLabel(getRoot().getResources().getString(R.string.submit));
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The title bar's enabled state takes loading's value as is: true when loading is set,
            // and false when it is unset or there is no model.
            this.titleBar.setEnabled(enabledGet);
        }
        // The title bar's pending bindings run last, after its title, label, listener and enabled
        // state were set above.
        executeBindingsOn(this.titleBar);
    }

    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        ReferralStatusViewModel viewModel = this.viewModel;
        // Clicks with no view model do nothing.
        if (viewModel != null) {
            viewModel.submit();
        }
    }
}
