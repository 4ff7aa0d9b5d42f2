/*
 * Binds a ChatMessageItem to a chat row. The row holds an avatar image, a time label, a text view
 * showing the nickname, a divider, a text view for the message content and audio icon, and an
 * included media card driven by a nested ChatMediaBinding. It uses the same dirty-bit scheme:
 * setters and seven observed fields set bits in mDirtyFlags, and executeBindings consumes them,
 * re-registers what it reads and updates only the matching views. It then hands the same item to
 * the nested binding and runs that binding's work in the same pass; invalidateAll and
 * hasPendingBindings cover the nested binding too. Avatar taps, content taps and content long
 * presses go to the item's toggleFriendFlag, openContent and recall.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.vein.R;

public class ItemChatMessageBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback, LongClickListener.LongClickCallback {
    /**
     * Eight view slots; slot 4 holds an included layout, configured in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView messageText;
    @NonNull
    private final RelativeLayout bubbleLayout;
    @NonNull
    private final LinearLayout contentLayout;
    /**
     * Nested binding of the included media layout; it receives this row's item in executeBindings.
     */
    @Nullable
    private final ChatMediaBinding mediaItem;
    @NonNull
    private final TextView audioText;
    @NonNull
    private final View divider;
    @Nullable
    private final View.OnLongClickListener longClickCallback;
    @Nullable
    private final View.OnClickListener clickCallback;
    @Nullable
    private final View.OnClickListener contentClickCallback;
    @Nullable
    private ChatMessageItem mViewModel;
    /**
     * Bits 0x1 to 0x40 stand for the seven observed fields, 0x80 for the item and 0x100 for full
     * invalidation; guarded by synchronized(this).
     */
    private long mDirtyFlags = -1L;

    static {
        // Tells mapBindings that the view in slot 4 includes item_chat_message_media and that its
        // binding goes into slot 7 of the bindings array.
        sIncludes.setIncludes(4, new String[]{"item_chat_message_media"}, new int[]{7}, new int[]{R.layout.item_chat_message_media});
    }

    public ItemChatMessageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 local observable slots (0 to 6) and 8 view slots for mapBindings.
        super(bindingComponent, root, 7);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        this.bubbleLayout = (RelativeLayout) bindings[0];
        this.bubbleLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[4];
        this.contentLayout.setTag(null);
        this.mediaItem = (ChatMediaBinding) bindings[7];
        // Registers the nested binding as contained in this one.
        setContainedBinding(this.mediaItem);
        this.audioText = (TextView) bindings[5];
        this.audioText.setTag(null);
        this.divider = (View) bindings[6];
        this.divider.setTag(null);
        this.timeText = (TextView) bindings[1];
        this.timeText.setTag(null);
        this.messageText = (TextView) bindings[3];
        this.messageText.setTag(null);
        this.setRootTag(root);
        // Long-click listener gets id 3; the click listeners get 1 and 2, which are the cases
        // onItemClick switches on.
        this.longClickCallback = new LongClickListener(this, 3);
        this.clickCallback = new PositionClickListener(this, 1);
        this.contentClickCallback = new PositionClickListener(this, 2);
        this.invalidateAll();
    }

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Also invalidates the nested binding, so the card is redrawn along with the row.
            mDirtyFlags = 0x100L;
        }
        this.mediaItem.invalidateAll();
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as well, because this binding's
        // executeBindings runs it.
        if (this.mediaItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * @param variableId The BR id of the variable to be set
     * @param value      The variable value
     * @return true if the variable is set, false if the variable is not in the Variable ID set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((ChatMessageItem) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ChatMessageItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x80 triggers every block except the one-time listener attachment, including the
            // handoff to mediaItem.
            mDirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots as registered in executeBindings: 0 playing, 1 isSelected, 2 nickname, 3 unread, 4
        // avatar, 5 content, 6 imagePath; the slot number, not the handler name, is what links
        // them.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsPlaying((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelIsSending((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelContent((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelIsSelf((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelTime((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelSender((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelAvatar((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 (playing) sets 0x1, which refreshes the audio icon and its animation. Only fieldId 0
     * counts; true schedules a rebind.
     */
    private boolean onChangeViewModelIsPlaying(ObservableBoolean ViewModelIsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 (isSelected) sets 0x2, which drives messageText visibility.
     */
    private boolean onChangeViewModelIsSending(ObservableBoolean ViewModelIsSending, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 (nickname) sets 0x4, which resets the messageText text.
     */
    private boolean onChangeViewModelContent(ObservableField<String> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 (unread) sets 0x8, which drives divider visibility.
     */
    private boolean onChangeViewModelIsSelf(ObservableBoolean ViewModelIsSelf, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 (avatar) sets 0x10, which reloads the avatar image.
     */
    private boolean onChangeViewModelTime(ObservableField<String> ViewModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 (content) sets 0x20, which resets the audioText text.
     */
    private boolean onChangeViewModelSender(ObservableField<String> ViewModelSender, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 (imagePath) sets 0x40, which recomputes audioText visibility.
     */
    private boolean onChangeViewModelAvatar(ObservableField<String> ViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes during the pass cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ChatMessageItem viewModel = mViewModel;
        String viewModelLabelGet = null;
        String viewModelAvatarGet = null;
        String viewModelContentGet = null;
        String viewModelTimeGet = null;
        int viewModelMessageTextViewViewVISIBLEViewGONE = 0;
        boolean viewModelIsPlayingGet = false;
        boolean viewModelIsAudio = false;
        int viewModelDividerViewVISIBLEViewGONE = 0;
        int viewModelTimeTextViewViewMODEViewGONE = 0;

        // 0x1ff covers the nine bits set outside this method; 0x200 to 0x4000 are only added
        // locally.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // 0x181 is playing, item and full invalidation.
            if ((dirtyFlags & 0x181L) != 0) {
                ObservableBoolean viewModelIsPlaying = null;
                if (viewModel != null) {
                    viewModelIsPlaying = viewModel.playing;
                }

                updateRegistration(0, viewModelIsPlaying);

                if (viewModelIsPlaying != null) {
                    viewModelIsPlayingGet = viewModelIsPlaying.get();
                }
                if ((dirtyFlags & 0x4000L) != 0) {
                    if (viewModelIsPlayingGet) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            }

            if ((dirtyFlags & 0x182L) != 0) {
                ObservableBoolean viewModelIsSending = null;
                if (viewModel != null) {
                    viewModelIsSending = viewModel.isSelected;
                }

                updateRegistration(1, viewModelIsSending);

                // A missing isSelected observable counts as false.
                viewModelMessageTextViewViewVISIBLEViewGONE = UiHelper.toVisibleOrGone(viewModelIsSending != null ? viewModelIsSending.get() : false);
            }

            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<String> viewModelLabel = null;
                if (viewModel != null) {
                    viewModelLabel = viewModel.nickname;
                }

                updateRegistration(2, viewModelLabel);

                if (viewModelLabel != null) {
                    viewModelLabelGet = viewModelLabel.get();
                }
            }

            // 0x1c1 is the union of the two masks below that need isAudio; with no item, isAudio
            // stays false.
            if ((dirtyFlags & 0x1c1L) != 0) {
                if (viewModel != null) {
                    viewModelIsAudio = viewModel.isAudio();
                }
                // 0x400 marks audio and 0x200 non-audio for audioText visibility; only 0x200 leads
                // to reading imagePath.
                if ((dirtyFlags & 0x1c0L) != 0) {
                    if (viewModelIsAudio) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // 0x4000 marks an audio item whose icon must be refreshed; it selects the drawable
                // below.
                if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModelIsAudio) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }

            if ((dirtyFlags & 0x188L) != 0) {
                ObservableBoolean viewModelIsSelf = null;
                if (viewModel != null) {
                    viewModelIsSelf = viewModel.unread;
                }

                updateRegistration(3, viewModelIsSelf);

                // A missing unread observable counts as false.
                viewModelDividerViewVISIBLEViewGONE = UiHelper.toVisibleOrGone(viewModelIsSelf != null ? viewModelIsSelf.get() : false);
            }

            if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<String> viewModelAvatar = null;
                if (viewModel != null) {
                    viewModelAvatar = viewModel.avatar;
                }

                updateRegistration(4, viewModelAvatar);

                if (viewModelAvatar != null) {
                    viewModelAvatarGet = viewModelAvatar.get();
                }
            }

            if ((dirtyFlags & 0x1a0L) != 0) {
                ObservableField<String> viewModelContent = null;
                if (viewModel != null) {
                    viewModelContent = viewModel.content;
                }

                updateRegistration(5, viewModelContent);

                if (viewModelContent != null) {
                    viewModelContentGet = viewModelContent.get();
                }
            }

            // getTimeLabel is a plain method, not an observable, so the label refreshes only when
            // the item is replaced or everything is invalidated.
            if ((dirtyFlags & 0x180L) != 0) {
                if (viewModel != null) {
                    viewModelTimeGet = viewModel.getTimeLabel();
                }

                viewModelTimeTextViewViewMODEViewGONE = UiHelper.stringToVisibility(viewModelTimeGet);
            }
        }

        Drawable viewModelAudiodraweRaReceiverAnim = null;
        // Example: an audio item with playing true gets anim_chat_audio_receiver, and with playing
        // false gets ic_chat_audio_receiver_4; non-audio items never get 0x4000 and keep null.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (viewModelIsPlayingGet) {
                viewModelAudiodraweRaReceiverAnim = getDrawableFromResource(this.audioText, R.drawable.anim_chat_audio_receiver);
            } else {
                viewModelAudiodraweRaReceiverAnim = getDrawableFromResource(this.audioText, R.drawable.ic_chat_audio_receiver_4);
            }
        }

        boolean viewModelImagePathIsNull = false;
        // imagePath is read and registered only for non-audio items; for audio items
        // viewModelImagePathIsNull stays false, which is harmless because isAudio alone then
        // passes true.
        if ((dirtyFlags & 0x200L) != 0) {
            ObservableField<String> viewModelImagePath = null;
            if (viewModel != null) {
                viewModelImagePath = viewModel.imagePath;
            }

            updateRegistration(6, viewModelImagePath);

            // True when the observable is absent or holds null.
            viewModelImagePathIsNull = (viewModelImagePath != null ? viewModelImagePath.get() : null) == null;
        }

        // the text bubble is shown for audio messages and for messages without an image
        int viewModelIsAudioReceiverViewVISIBLEViewGONE = (dirtyFlags & 0x1c0L) != 0
                ? UiHelper.toVisibleOrGone(viewModelIsAudio || viewModelImagePathIsNull) : 0;
        // Clears the icon unless the playing-related bits are set and the item is audio, so text
        // messages get no left drawable.
        if ((dirtyFlags & 0x181L) == 0 || !viewModelIsAudio) {
            viewModelAudiodraweRaReceiverAnim = null;
        }

        // Only full invalidation attaches the listeners, once after construction or invalidateAll;
        // handlers read mViewModel at click time.
        if ((dirtyFlags & 0x100L) != 0) {
            this.imageView.setOnClickListener(clickCallback);
            this.audioText.setOnClickListener(contentClickCallback);
            this.audioText.setOnLongClickListener(longClickCallback);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // Passes null as the third argument.
            ViewAdapters.loadCircleAvatar(this.imageView, viewModelAvatarGet, null);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Gives the nested binding the same item, which sets its 0x40 bit; its views are
            // updated by executeBindingsOn at the end.
            this.mediaItem.setViewModel(viewModel);
            TextViewBindingAdapter.setText(this.timeText, viewModelTimeGet);
            // Visibility comes from UiHelper.stringToVisibility of the label, which is null when
            // no item is bound.
            this.timeText.setVisibility(viewModelTimeTextViewViewMODEViewGONE);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // The drawable and the animation flag are set together, so the animation follows the
            // current playing value.
            TextViewBindings.setDrawableLeft(this.audioText, viewModelAudiodraweRaReceiverAnim);
            ChatBoxUtils.startDrawableAnimation(this.audioText, viewModelIsPlayingGet, 0);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            this.audioText.setVisibility(viewModelIsAudioReceiverViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // audioText shows the content through ChatBoxUtils.setHighlightedText with a null
            // third argument.
            ChatBoxUtils.setHighlightedText(this.audioText, viewModelContentGet, null);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.divider.setVisibility(viewModelDividerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // messageText shows the nickname; its visibility follows isSelected below.
            TextViewBindingAdapter.setText(this.messageText, viewModelLabelGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.messageText.setVisibility(viewModelMessageTextViewViewVISIBLEViewGONE);
        }
        // Runs the nested binding's pending work now, after setViewModel above, so the row and the
        // card update in one pass.
        executeBindingsOn(this.mediaItem);
    }

    @Override
    public final boolean onLongClick(int position, View view) {
        // Reports the long press as handled only when recall returns true; with no item it returns
        // false.
        ChatMessageItem vmLocal = mViewModel;
        boolean vmOnLongClickPosition = false;
        if (vmLocal != null) {
            vmOnLongClickPosition = vmLocal.recall();
        }
        return vmOnLongClickPosition;
    }

    /**
     * Position 1 is the avatar listener and 2 the audioText click listener; other positions do
     * nothing, and a null item makes both cases no-ops.
     */
    @Override
    public final void onItemClick(int position, View view) {
        switch (position) {
            case 1: {
                ChatMessageItem vmLocal = mViewModel;
                if (vmLocal != null) {
                    vmLocal.toggleFriendFlag();
                }
                break;
            }
            case 2: {
                ChatMessageItem vmLocal = mViewModel;
                if (vmLocal != null) {
                    vmLocal.openContent();
                }
                break;
            }
        }
    }
}
