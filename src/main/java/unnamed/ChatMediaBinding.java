/*
 * Binds one ChatMessageItem to a media card: an image inside a card, with a divider and caption
 * text below it. Calling setViewModel, or a change in one of the item's observables, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits, rereads
 * only the observables whose bits are set, re-registers them and updates the matching views. Bits
 * 0x1 to 0x20 stand for the six observed fields, 0x40 for the view model and 0x80 for a full
 * invalidation, and every method keeps to that layout. Image taps call the item's openContent and
 * long presses call its recall.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;

public class ChatMediaBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback, LongClickListener.LongClickCallback {
    /**
     * The layout has no included layouts and no id-only views, so mapBindings gets null for both.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout constraintLayout;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final View divider;
    @NonNull
    private final TextView textView;
    @Nullable
    private final View.OnClickListener clickCallback;
    @Nullable
    private final View.OnLongClickListener longClickCallback;
    /**
     * Set only through setViewModel or setVariable, and read by executeBindings and both click
     * handlers; each treats null as no item.
     */
    @Nullable
    private ChatMessageItem mViewModel;
    /**
     * Pending-change bits, guarded by synchronized(this). The starting value of all ones is
     * replaced by 0x80 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ChatMediaBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of local observable slots (0 to 5) used by updateRegistration and
        // onFieldChange; the 5 given to mapBindings is the number of view slots in bindings.
        super(bindingComponent, root, 6);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        // Clears the tag each view carried for mapping, which mapBindings has already consumed.
        this.constraintLayout.setTag(null);
        this.cardView = (CardView) bindings[1];
        this.cardView.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        this.divider = (View) bindings[3];
        this.divider.setTag(null);
        this.textView = (TextView) bindings[4];
        this.textView.setTag(null);
        this.setRootTag(root);
        // The ids 1 and 2 given to the listeners make no difference here, because onItemClick
        // ignores its position.
        this.clickCallback = new PositionClickListener(this, 1);
        this.longClickCallback = new LongClickListener(this, 2);
        // Marks everything dirty so the first executeBindings fills every view and attaches the
        // listeners.
        this.invalidateAll();
    }

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x80 alone is enough because every mask in executeBindings
            // contains it.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Returns true if there are pending bind methods that should be executed to reflect data
     * invalidation.
     *
     * @return true if there are pending methods to execute
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means a bit from a setter, a field change or invalidateAll has not yet been
            // consumed by executeBindings.
            return mDirtyFlags != 0;
        }
    }

    public void setViewModel(@Nullable ChatMessageItem viewModel) {
        // The item is stored before 0x40 is set, so the rebind requested below reads the new item;
        // notifyPropertyChanged(14) reports variable id 14 to observers of this binding.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * @param variableId The BR id of the variable to be set
     * @param value      The variable value
     * @return true if the variable is set, false if the variable is not in the Variable ID set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // 14 is the only accepted variable id; any other id returns false and changes nothing. A
        // value that is neither null nor a ChatMessageItem makes the cast throw
        // ClassCastException.
        if (14 == variableId) {
            setViewModel((ChatMessageItem) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 videoHeight,
        // 1 isVideo, 2 content, 3 imagePath, 4 videoWidth, 5 imageReady. Unknown slots return
        // false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCount((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelIsActive((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelTotal((ObservableInt) object, fieldId);
            case 5:
                return onChangeViewModelIsVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 (videoHeight) sets bit 0x1. Only fieldId 0, the id a whole-value change of an
     * observable carries, marks it dirty; returning true lets the base class schedule a rebind.
     */
    private boolean onChangeViewModelCount(ObservableInt ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 (isVideo) sets bit 0x2, which drives the divider and caption visibility.
     */
    private boolean onChangeViewModelIsActive(ObservableBoolean ViewModelIsActive, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 (content) sets bit 0x4, which only resets the caption text.
     */
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 (imagePath) sets bit 0x8, which reloads the image and recomputes the card visibility.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 (videoWidth) sets bit 0x10, which reloads the image.
     */
    private boolean onChangeViewModelTotal(ObservableInt ViewModelTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 (imageReady) sets bit 0x20, which reloads the image.
     */
    private boolean onChangeViewModelIsVisible(ObservableBoolean ViewModelIsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the bits in one locked step, so a change arriving while views are
        // updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ChatMessageItem viewModel = mViewModel;
        // These defaults are what the views get when the item or one of its observables is null:
        // zero sizes, no path or text, not loaded.
        int viewModelHeightGet = 0;
        String viewModelPathGet = null;
        ImageUtils.LoadListener viewModelCallback = null;
        int viewModelWidthGet = 0;
        boolean viewModelIsLoadedGet = false;
        boolean viewModelIsLoadedNot = false;
        boolean viewModelIsNotAudio = false;
        int viewModelIsVisibleViewVISIBLEViewGONE = 0;
        String viewModelContentGet = null;

        // 0xff covers the eight bits that can be set outside this method; 0x100 and 0x200 are only
        // added locally below.
        if ((dirtyFlags & 0xffL) != 0) {

            // 0xf9 covers imagePath, videoHeight, videoWidth, imageReady, the item and full
            // invalidation. Content (0x4) and isVideo (0x2) alone skip it, so a caption change
            // never reloads the image: 0x4 & 0xf9 = 0.
            if ((dirtyFlags & 0xf9L) != 0) {
                ObservableInt viewModelHeight = null;
                ObservableField<String> viewModelPath = null;
                ObservableInt viewModelWidth = null;
                ObservableBoolean viewModelIsLoaded = null;
                if (viewModel != null) {
                    viewModelHeight = viewModel.videoHeight;
                    viewModelCallback = viewModel.imageCallback;
                    viewModelPath = viewModel.imagePath;
                    viewModelWidth = viewModel.videoWidth;
                    viewModelIsLoaded = viewModel.imageReady;
                }

                // Registering on every pass moves the listeners to the new item's observables
                // after the item changes; a null argument drops the registration for that slot.
                updateRegistration(0, viewModelHeight);
                updateRegistration(3, viewModelPath);
                updateRegistration(4, viewModelWidth);
                updateRegistration(5, viewModelIsLoaded);

                if (viewModelHeight != null) {
                    viewModelHeightGet = viewModelHeight.get();
                }
                if (viewModelPath != null) {
                    viewModelPathGet = viewModelPath.get();
                }
                if (viewModelWidth != null) {
                    viewModelWidthGet = viewModelWidth.get();
                }
                if (viewModelIsLoaded != null) {
                    viewModelIsLoadedGet = viewModelIsLoaded.get();
                }

                viewModelIsLoadedNot = !viewModelIsLoadedGet;
            }

            // 0xc8 is imagePath, item and full invalidation; whenever it holds, the path was
            // already read above, because 0xf9 contains all three bits.
            if ((dirtyFlags & 0xc8L) != 0) {
                // A null item counts as not audio, but the card still ends up hidden because the
                // path is then null.
                viewModelIsNotAudio = viewModel == null || !viewModel.isAudio();
                if (viewModelIsNotAudio) {
                    // 0x200 records the non-audio outcome for the card visibility test below.
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                ObservableBoolean viewModelIsActive = null;
                if (viewModel != null) {
                    viewModelIsActive = viewModel.isVideo;
                }

                updateRegistration(1, viewModelIsActive);

                // A missing isVideo observable passes false; the one result is shared by the
                // divider and the caption.
                viewModelIsVisibleViewVISIBLEViewGONE = UiHelper.toVisibleOrGone(viewModelIsActive != null ? viewModelIsActive.get() : false);
            }

            if ((dirtyFlags & 0xc4L) != 0) {
                ObservableField<String> viewModelContent = null;
                if (viewModel != null) {
                    viewModelContent = viewModel.content;
                }

                updateRegistration(2, viewModelContent);

                if (viewModelContent != null) {
                    viewModelContentGet = viewModelContent.get();
                }
            }
        }
        // Example: a non-audio item with a non-null path passes true; an audio item, or a null
        // path, passes false.
        if ((dirtyFlags & 0xc8L) != 0) {
            // the media card is shown only for non-audio messages that have an image path
            int viewModelIsVideoViewVISIBLEViewGONE = UiHelper.toVisibleOrGone(
                    viewModelIsNotAudio && (dirtyFlags & 0x200L) != 0 && viewModelPathGet != null);
            this.cardView.setVisibility(viewModelIsVideoViewVISIBLEViewGONE);
        }
        // Listeners are attached only on full invalidation, because they never change; the current
        // item is read from mViewModel at click time.
        if ((dirtyFlags & 0x80L) != 0) {
            this.imageView.setOnClickListener(clickCallback);
            this.imageView.setOnLongClickListener(longClickCallback);
        }
        // Uses the same mask as the block that rereads these values, so it never receives defaults
        // for fields that were not reread.
        if ((dirtyFlags & 0xf9L) != 0) {
            // Glide's override gets the media's (width, height), so the bubble keeps its proportions.
            ViewAdapters.loadImageWithOptions(this.imageView, viewModelPathGet, viewModelIsLoadedGet, getDrawableFromResource(this.imageView, R.drawable.icon_image_background), viewModelCallback, viewModelWidthGet, viewModelHeightGet, viewModelIsLoadedNot);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.divider.setVisibility(viewModelIsVisibleViewVISIBLEViewGONE);
            this.textView.setVisibility(viewModelIsVisibleViewVISIBLEViewGONE);
        }
        // Runs only for content, item or full invalidation, using the value read under the same
        // mask.
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.textView, viewModelContentGet);
        }
    }

    /**
     * Position is ignored: any tap opens the current item's content, or does nothing when no item
     * is bound.
     */
    @Override
    public final void onItemClick(int position, View view) {
        ChatMessageItem vmLocal = mViewModel;
        if (vmLocal != null) {
            vmLocal.openContent();
        }
    }

    /**
     * Reports the long press as handled only when recall returns true; with no item bound it
     * returns false.
     */
    @Override
    public final boolean onLongClick(int position, View view) {
        ChatMessageItem vmLocal = mViewModel;
        boolean vmOnLongClickPosition = false;
        if (vmLocal != null) {
            vmOnLongClickPosition = vmLocal.recall();
        }
        return vmOnLongClickPosition;
    }
}
