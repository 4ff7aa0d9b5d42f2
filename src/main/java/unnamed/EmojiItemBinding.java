/*
 * Shows the emoji image for the view model's observable text and sends a click on the image to
 * onEmojiClick. A text change, a new view model and invalidateAll each set a dirty bit and request
 * a rebind. executeBindings then takes the bits, re-registers on the current text field and passes
 * the value to ChatBoxUtils.setEmojiImage. The click listener is built once and, on a full rebind
 * only, is attached to the image rather than the root.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Binds one emoji cell to an EmojiItemViewModel: the emoji image of its text, whose click inserts
 * it. setEmojiImage disables the image for a cell without an emoji, so such a cell takes no
 * clicks. Dirty bits: 0x1 text, 0x2 view model replaced, 0x4 full rebind.
 */
public class EmojiItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final ImageView emojiView;

    @NonNull
    private final LinearLayout rootLayout;

    // variables
    @Nullable
    private EmojiItemViewModel viewModel;

    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    // Control Flags
    private long dirtyFlags = -1L;

    public EmojiItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // text is tracked as local id 0.
        super(bindingComponent, root, 1);
        // Index 0 is the root layout and index 1 the image; each is untagged once found.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emojiView = (ImageView) bindings[1];
        this.emojiView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

    /**
     * Leaves only the full-rebind bit, so the next pass re-attaches the click listener as well as
     * redrawing the image.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = false;
        if (14 == variableId) {
            setViewModel((EmojiItemViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    /**
     * Setting the field first lets the rebind that consumes 0x2 see the new view model. A null
     * view model gives a null text and ignored clicks.
     */
    public void setViewModel(@Nullable EmojiItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A whole-object change on the registered text field, as ObservableField.set reports it,
        // marks only the text bit.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EmojiItemViewModel viewModel = this.viewModel;
        String vmTextGet = null;

        // Bits 0x1, 0x2 and 0x4 all lead here, so a text change alone still reads and re-registers
        // the field before the image is redrawn.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.text
            ObservableField<String> vmText = viewModel != null ? viewModel.text : null;
            updateRegistration(0, vmText);
            if (vmText != null) {
                vmTextGet = vmText.get();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.emojiView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Receives null when there is no view model or no text field.
            ChatBoxUtils.setEmojiImage(this.emojiView, vmTextGet);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View callbackArg_0) {
        EmojiItemViewModel viewModel = this.viewModel;
        // With no view model bound, the click is ignored.
        if (viewModel != null) {
            viewModel.onEmojiClick();
        }
    }
}
