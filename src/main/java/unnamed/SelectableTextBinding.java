/*
 * Binds a single selectable text row to a BaseItem with the Android data binding library. The
 * item's text and selected observables sit in slots 0 and 1. Changes to them, a new item from
 * setViewModel or invalidateAll set bits in dirtyFlags. executeBindings then updates the text, the
 * text color (red when selected, the dialog text color otherwise) or the click listener. Tapping
 * the text calls onClick on the current item.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.vein.R;

public class SelectableTextBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final TextView textView;
    // variables
    @Nullable
    private BaseItem viewModel;
    // listeners
    @Nullable
    private final View.OnClickListener textViewandroidViewViewOnClickListener;

    /**
     * Bits: 0x1 text, 0x2 selected, 0x4 new item, 0x8 full rebind, all guarded by
     * synchronized(this). The initial -1 lasts only until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    public SelectableTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 observable slots, matching localFieldId 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);

        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        this.textViewandroidViewViewOnClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit. Besides covering both read masks (0xd, 0xe), it is the
            // only bit that attaches the click listener.
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((BaseItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable BaseItem viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // 0x4 is in both 0xd and 0xe, so a new item re-reads and re-registers text and
            // selected. The click listener is left as is, since onItemClick reads viewModel at
            // click time.
            dirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is the text slot and 1 the selected slot, as registered in executeBindings.
        switch (localFieldId) {
            case 0:
                return this.onChangeText((ObservableField<String>) object, fieldId);

            case 1:
                return this.onChangeSelected((ObservableBoolean) object, fieldId);

            default:
                return false;
        }
    }

    private boolean onChangeText(ObservableField<String> mString, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }

        return false;
    }

    private boolean onChangeSelected(ObservableBoolean selected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits together means a change that arrives mid-pass triggers
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // variables
        final BaseItem viewModel = this.viewModel;

        // values
        String text = null;
        // Without an item, text stays null and selected stays false, so the row shows no text in
        // the unselected color.
        boolean selected = false;

        int textViewtextColorcolorDialogTextcolorRed = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd = 0x8 | 0x4 | 0x1: full rebind, new item or text change.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.text
                final ObservableField<String> viewModelText = (viewModel != null) ? viewModel.text : null;
                // Passing null when there is no item drops the old registration.
                updateRegistration(0, viewModelText);
                if (viewModelText != null) {
                    text = viewModelText.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.selected
                final ObservableBoolean viewModelSelected = (viewModel != null) ? viewModel.selected : null;
                updateRegistration(1, viewModelSelected);
                if (viewModelSelected != null) {
                    selected = viewModelSelected.get();
                }

                if (selected) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }

                // The color is looked up through the text view on every selected change. For
                // example, true gives R.color.colorRed and false gives R.color.colorDialogText.
                if (selected) {
                    // read R.color.colorRed
                    textViewtextColorcolorDialogTextcolorRed = getColorFromResource(this.textView, R.color.colorRed);
                } else {
                    // read R.color.colorDialogText
                    textViewtextColorcolorDialogTextcolorRed = getColorFromResource(this.textView, R.color.colorDialogText);
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full rebind, which the constructor always triggers; the listener
            // is final, so later passes have no need to set it again.
            this.textView.setOnClickListener(this.textViewandroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Applied only under 0xe, the same mask that computed the color, so the default 0 is
            // never written.
            this.textView.setTextColor(textViewtextColorcolorDialogTextcolorRed);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int viewId, View view) {
        // localize variables for thread safety
        final BaseItem viewModel = this.viewModel;
        // Clicks with no item set are ignored.
        if (viewModel != null) {

            viewModel.onClick();
        }
    }
}
