/*
 * Binds a ChatMessageItem to one chat row and keeps the row current. setViewModel, invalidateAll
 * and the per-field change handlers only OR bits into dirtyFlags under the object lock and ask for
 * a rebind. executeBindings then takes and clears those bits in one snapshot, reads only the
 * observables the bits call for, re-subscribes them and writes only the affected views. Whether
 * the item is audio decides, within the same pass, whether the image path is read and whether an
 * end drawable is fetched. Taps and long presses reach the item through numbered callbacks, and
 * the included media binding gets the same item and is run at the end of each pass.
 */
package unnamed;

import android.databinding.adapters.TextViewBindingAdapter;
import com.alretix.vein.R;

/**
 * Binds one ChatMessageItem to a chat row: avatar, name, time, send status, an audio/text view and
 * an included media layout. Dirty bits: 0x1 playing, 0x2 status, 0x4 name, 0x8 avatar, 0x10
 * content, 0x20 imagePath, 0x40 item replaced, 0x80 full rebind. Bits from 0x100 up are only added
 * inside one executeBindings() pass to record branches.
 */
public class ChatMessageItemBinding extends android.databinding.ViewDataBinding  implements PositionClickListener.ItemClickCallback, LongClickListener.LongClickCallback {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots match the nine entries mapBindings fills in the constructor; the include rule
        // says the view in slot 4 (contentLayout) holds the media layout whose binding is stored
        // in slot 8.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(4,
            new String[] {"item_chat_message_media"},
            new int[] {8},
            new int[] {R.layout.item_chat_message_media});
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView avatarView;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout bubbleLayout;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout contentLayout;
    /**
     * The media include follows this row: executeBindings hands it the item on replacement or full
     * rebind and then runs its pending bindings, and invalidateAll and hasPendingBindings also
     * reach it.
     */
    @android.support.annotation.Nullable
    private final ChatMediaBinding mediaInclude;
    @android.support.annotation.NonNull
    private final android.widget.ProgressBar progressBar;
    @android.support.annotation.NonNull
    private final android.widget.ImageView statusIcon;
    @android.support.annotation.NonNull
    private final android.widget.TextView audioView;
    @android.support.annotation.NonNull
    public final android.widget.TextView timeView;
    @android.support.annotation.NonNull
    public final android.widget.TextView nameView;
    // variables
    @android.support.annotation.Nullable
    private ChatMessageItem viewModel;
    /**
     * Starts with every bit set; the constructor's invalidateAll() then replaces it with 0x80 alone.
     */
    private long dirtyFlags = -1L;
    // listeners
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener audioClickListener;
    @android.support.annotation.Nullable
    private final android.view.View.OnLongClickListener audioLongClickListener;
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener avatarClickListener;
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener statusClickListener;

    public ChatMessageItemBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull android.view.View root) {
        // The 6 matches the local field ids 0 to 5 dispatched in onFieldChange(int, Object, int).
        super(bindingComponent, root, 6);
        // The casts below depend on this slot order, with slot 0 the root bubble layout and slot 8
        // the included media binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.avatarView = (android.widget.ImageView) bindings[2];
        this.avatarView.setTag(null);
        this.bubbleLayout = (android.widget.RelativeLayout) bindings[0];
        this.bubbleLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[4];
        this.contentLayout.setTag(null);
        this.mediaInclude = (ChatMediaBinding) bindings[8];
        setContainedBinding(this.mediaInclude);
        this.progressBar = (android.widget.ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[6];
        this.statusIcon.setTag(null);
        this.audioView = (android.widget.TextView) bindings[7];
        this.audioView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[1];
        this.timeView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[3];
        this.nameView.setTag(null);
        setRootTag(root);
        // listeners
        audioClickListener = new PositionClickListener(this, 3);
        audioLongClickListener = new LongClickListener(this, 4);
        avatarClickListener = new PositionClickListener(this, 1);
        statusClickListener = new PositionClickListener(this, 2);
        // Marks everything dirty, so the first pass in executeBindings() also attaches these listeners.
        invalidateAll();
    }

    /**
     * invalidateAll
     */
    @Override
    public void invalidateAll() {
        // This is the same lock every bit update and the snapshot in executeBindings use, so the
        // reset cannot interleave with them.
        synchronized(this) {
                // Plain assignment, not OR. 0x80 alone is enough because every section mask in executeBindings()
                // contains it, so all views and the listeners are refreshed.
                dirtyFlags = 0x80L;
        }
        mediaInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including one set by an observable change, means a pass is still
            // owed; otherwise the answer falls to the media include.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (mediaInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        // Only variable id 14 is accepted, for the row's item; any other id returns false so the
        // caller knows it was not taken.
        switch(variableId) {
            case 14 :
                setViewModel((ChatMessageItem) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(@android.support.annotation.Nullable ChatMessageItem viewModel) {
        // A null item is allowed. executeBindings() then falls back to null texts, false flags and a null
        // status, so neither the progress bar nor the fail icon is driven by a real status.
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x40 is in every section mask of executeBindings except the listener section (0x80
            // only), so a new item refreshes every view and re-subscribes every observable without
            // reattaching listeners.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 5 map one-to-one onto dirty bits 0x1 to 0x20. They must stay in step with
        // the ids passed alongside each field in executeBindings(), or a change marks the wrong bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAudioPlaying((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelStatus((android.databinding.ObservableField<com.alretix.android.yuri.im.Message.Status>) object, fieldId);
            case 2 :
                return onChangeViewModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAvatar((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelImagePath((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Worked case: a playing change sets 0x1, so the next pass runs only sections whose masks hold
     * it: 0xc1 re-reads playing, 0xe1 re-checks isAudio, and the end drawable and animation are
     * reapplied, while name, avatar and status stay untouched.
     */
    private boolean onChangeViewModelAudioPlaying(android.databinding.ObservableBoolean ViewModelAudioPlaying, int fieldId) {
        // Only fieldId 0 sets the bit; any other id is ignored and reported as not handled, and
        // the other handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A status change sets 0x2, which only the 0xc2 sections test: the status is read again and
     * the progress bar and fail icon visibilities are rewritten.
     */
    private boolean onChangeViewModelStatus(android.databinding.ObservableField<com.alretix.android.yuri.im.Message.Status> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(android.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(android.databinding.ObservableField<java.lang.String> ViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContent(android.databinding.ObservableField<java.lang.String> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImagePath(android.databinding.ObservableField<java.lang.String> ViewModelImagePath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTimeLabel = null;
        java.lang.String viewModelName = null;
        java.lang.String viewModelAvatar = null;
        java.lang.String viewModelContent = null;
        int viewModelTimeLabelVisibility = 0;
        int viewModelStatusIsFailVisibility = 0;
        int viewModelStatusIsSendingVisibility = 0;
        int viewModelVisibilityViewModelIsAudioViewModelImagePathNullViewVISIBLEViewGONE = 0;
        boolean viewModelIsAudio = false;
        boolean viewModelAudioPlaying = false;
        boolean viewModelImagePathNull = false;
        android.graphics.drawable.Drawable androidAnimAnim_chat_audio_sender = null;
        // The item is read once into a local, so every section of this pass, and the include, use
        // the same item.
        final ChatMessageItem viewModel = this.viewModel;

        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                android.databinding.ObservableBoolean viewModelPlaying = viewModel != null ? viewModel.playing : null;
                // This subscribes the playing observable under local id 0, which onFieldChange
                // maps to 0x1; passing null for a null item drops the earlier subscription.
                updateRegistration(0, viewModelPlaying);
                if (viewModelPlaying != null) {
                    // read viewModel.playing
                    viewModelAudioPlaying = viewModelPlaying.get();
                }
                if((dirtyFlags & 0x800L) != 0) {
                    if(viewModelAudioPlaying) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                android.databinding.ObservableField<com.alretix.android.yuri.im.Message.Status> viewModelStatus = viewModel != null ? viewModel.status : null;
                updateRegistration(1, viewModelStatus);
                // read viewModel.status
                com.alretix.android.yuri.im.Message.Status status = viewModelStatus != null ? viewModelStatus.get() : null;
                // A null item or null status leaves both flags false. SENDING drives the progress
                // bar, and FAIL drives the status icon, which is also the tap target that resends.
                final boolean isFail = status == com.alretix.android.yuri.im.Message.Status.FAIL;
                final boolean isSending = status == com.alretix.android.yuri.im.Message.Status.SENDING;
                viewModelStatusIsFailVisibility = UiHelper.toVisibleOrGone(isFail);
                viewModelStatusIsSendingVisibility = UiHelper.toVisibleOrGone(isSending);
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelNameField = viewModel != null ? viewModel.nickname : null;
                updateRegistration(2, viewModelNameField);
                if (viewModelNameField != null) {
                    // read viewModel.nickname
                    viewModelName = viewModelNameField.get();
                }
            }
            // isAudio is a plain call, not observed, so it is re-evaluated whenever playing, image
            // path, the item or everything changed, because the visibility and drawable choices
            // below both depend on it.
            if ((dirtyFlags & 0xe1L) != 0) {
                if (viewModel != null) {
                    viewModelIsAudio = viewModel.isAudio();
                }
                // 0x100 means a non-audio item whose image path must be read; 0x200 means audio,
                // where the path does not matter because the visibility argument is already true.
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelIsAudio) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // 0x800 marks an audio item whose end drawable is looked up below by playing
                // state; 0x400 marks a non-audio item, for which no drawable is fetched.
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelIsAudio) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelAvatarField = viewModel != null ? viewModel.avatar : null;
                updateRegistration(3, viewModelAvatarField);
                if (viewModelAvatarField != null) {
                    // read viewModel.avatar
                    viewModelAvatar = viewModelAvatarField.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                android.databinding.ObservableField<java.lang.String> viewModelContentField = viewModel != null ? viewModel.content : null;
                updateRegistration(4, viewModelContentField);
                if (viewModelContentField != null) {
                    // read viewModel.content
                    viewModelContent = viewModelContentField.get();
                }
            }
            // The time label is not observable, so it is refreshed only on item replacement or
            // full rebind; a null label, also from a null item, reaches stringToVisibility as
            // null.
            if ((dirtyFlags & 0xc0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTimeLabel()
                    viewModelTimeLabel = viewModel.getTimeLabel();
                }
                viewModelTimeLabelVisibility = UiHelper.stringToVisibility(viewModelTimeLabel);
            }
        }
        // This sits outside the 0xff guard because its bit is added inside it; the image path is
        // subscribed and read only for non-audio items, and its null check feeds the visibility
        // below.
        if ((dirtyFlags & 0x100L) != 0) {
            android.databinding.ObservableField<java.lang.String> viewModelImagePathField = viewModel != null ? viewModel.imagePath : null;
            updateRegistration(5, viewModelImagePathField);
            java.lang.String viewModelImagePath = viewModelImagePathField != null ? viewModelImagePathField.get() : null;
            viewModelImagePathNull = viewModelImagePath == null;
        }

        android.graphics.drawable.Drawable audioValue = null;

        if ((dirtyFlags & 0x800L) != 0) {
            if (viewModelAudioPlaying) {
                    androidAnimAnim_chat_audio_sender = getDrawableFromResource(audioView, R.drawable.anim_chat_audio_sender);
            } else {
                    androidAnimAnim_chat_audio_sender = getDrawableFromResource(audioView, R.drawable.ic_chat_audio_sender_4);
            }
        }
        if ((dirtyFlags & 0xe0L) != 0) {
                    // Worked cases: an audio item gives true whatever its path; a text item with
                    // no image path gives true; an item with a path gives false; a null item
                    // counts as non-audio with a null path, so true.
                    viewModelVisibilityViewModelIsAudioViewModelImagePathNullViewVISIBLEViewGONE = UiHelper.toVisibleOrGone(viewModelIsAudio ? true : viewModelImagePathNull);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // the audio drawable is only shown for audio messages
            audioValue = (viewModelIsAudio) ? androidAnimAnim_chat_audio_sender : null;
        }

        // Only a full rebind attaches the four listeners, which is why the constructor ends with
        // invalidateAll; a new item does not need them again because the callbacks read
        // this.viewModel at click time.
        if ((dirtyFlags & 0x80L) != 0) {
            this.avatarView.setOnClickListener(avatarClickListener);
            this.statusIcon.setOnClickListener(statusClickListener);
            this.audioView.setOnClickListener(audioClickListener);
            this.audioView.setOnLongClickListener(audioLongClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            ViewAdapters.loadCircleAvatar(this.avatarView, viewModelAvatar, (android.graphics.drawable.Drawable) null);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // The include gets the item only on replacement or full rebind. The time text and its
            // visibility come from the same read and are written together.
            this.mediaInclude.setViewModel(viewModel);
            TextViewBindingAdapter.setText(this.timeView, viewModelTimeLabel);
            this.timeView.setVisibility(viewModelTimeLabelVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.progressBar.setVisibility(viewModelStatusIsSendingVisibility);
            this.statusIcon.setVisibility(viewModelStatusIsFailVisibility);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setDrawableEnd(this.audioView, audioValue);
            // This runs whenever the playing section runs, also for non-audio items whose end
            // drawable is null.
            ChatBoxUtils.startDrawableAnimation(this.audioView, java.lang.Boolean.valueOf(viewModelAudioPlaying), 2);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.audioView.setVisibility(viewModelVisibilityViewModelIsAudioViewModelImagePathNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The same TextView that carries the audio drawable shows the content, re-set on
            // content change, item replacement or full rebind.
            ChatBoxUtils.setHighlightedText(this.audioView, viewModelContent, null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, viewModelName);
        }
        // This runs the include's own pending bindings last, after it has been given the current
        // item above.
        executeBindingsOn(mediaInclude);
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // The click uses the current item, not the one bound in the last pass, and every action is
        // skipped when it is null.
        ChatMessageItem viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);

        // Unknown source ids fall through and do nothing.
        switch(sourceId) {
            case 2: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.resend();
                }
                break;
            }
            case 1: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleFriendFlag();
                }
                break;
            }
            case 3: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.openContent();
                }
                break;
            }
        }
    }
    @Override
    public final boolean onLongClick(int sourceId, android.view.View callbackArg_0) {
        // Only the long-press listener (id 4) calls this, so sourceId is not checked; the result
        // of recall() is returned, or false when there is no item.
        ChatMessageItem viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            return viewModel.recall();
        }
        return false;
    }
}
