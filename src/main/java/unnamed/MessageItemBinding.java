/*
 * Renders one conversation row from a ConversationItem: avatar, contact name, reply preview, time,
 * unread text and a send-status icon. Tapping the bubble calls item.openChat(). Eight observable
 * fields of the item are registered in slots 0–7, in this order: viewType, contactName,
 * audioPreview, avatarUrl, lastMessageText, messageStatus, unreadText and timeText. onFieldChange
 * maps slot n to dirty bit 1 << n, setItem adds 0x100 and invalidateAll sets 0x200.
 * executeBindings reads only the field groups whose bits are set, works out booleans and drawables
 * from them, and writes each view only when its group's mask matches. Bits from 0x400 upward exist
 * only inside a single pass.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.android.yuri.im.Message;
import com.alretix.vein.R;

public class MessageItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ImageView avatar;
    @NonNull
    private final RelativeLayout bubble;
    @NonNull
    private final TextView contentText;
    @NonNull
    private final ImageView statusIcon;
    @NonNull
    private final TextView replyText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView timeText;
    // variables
    @Nullable
    private ConversationItem item;
    // click listener
    @Nullable
    private final android.view.View.OnClickListener clickCallback;
    // dirty flag bits of the bindings that still have to be refreshed
    private long dirtyFlags = 0xffffffffffffffffL;

    public MessageItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight observable slots, filled by the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 8);
        // Seven views, by binding index: 0 is the bubble root, 1 the avatar, and 2–6 the text and
        // status views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatar = ((ImageView) bindings[1]);
        this.avatar.setTag(null);
        this.bubble = ((RelativeLayout) bindings[0]);
        this.bubble.setTag(null);
        this.contentText = ((TextView) bindings[2]);
        this.contentText.setTag(null);
        this.statusIcon = ((ImageView) bindings[4]);
        this.statusIcon.setTag(null);
        this.replyText = ((TextView) bindings[5]);
        this.replyText.setTag(null);
        this.nameText = ((TextView) bindings[3]);
        this.nameText.setTag(null);
        this.timeText = ((TextView) bindings[6]);
        this.timeText.setTag(null);
        setRootTag(root);
        // One listener instance for the bubble, reused on every full rebind; it routes taps into
        // onItemClick.
        this.clickCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is inside every mask in executeBindings (0x3ff, 0x309, 0x302, 0x314, 0x320,
            // 0x340, 0x380), so it refreshes every view. It is also the only bit that reattaches
            // the bubble's click listener.
            dirtyFlags = 0x200L;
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
            setItem((ConversationItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ConversationItem Item) {
        this.item = Item;
        synchronized (this) {
            // 0x100 is part of every field-group mask but not of the listener-only 0x200 test, so
            // a new item rereads all eight fields and leaves the listener alone.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case sets bit 1 << localFieldId for the field registered in that slot. For example,
        // slot 3 holds item.avatarUrl, so an avatar URL change reaches onChangeTime, sets 0x8 and
        // matches the avatar mask 0x309.
        switch (localFieldId) {
            case 0: {
                return onChangeCount((ObservableInt) object, fieldId);
            }
            case 1: {
                return onChangeSender((ObservableField<String>) object, fieldId);
            }
            case 2: {
                return onChangeContent((ObservableField<String>) object, fieldId);
            }
            case 3: {
                return onChangeTime((ObservableField<String>) object, fieldId);
            }
            case 4: {
                return onChangeReply((ObservableField<String>) object, fieldId);
            }
            case 5: {
                return onChangeStatus((ObservableField<Message.Status>) object, fieldId);
            }
            case 6: {
                return onChangeAvatarUrl((ObservableField<String>) object, fieldId);
            }
            case 7: {
                return onChangeName((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeCount(ObservableInt Count, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the slot dirty. Returning true tells
        // ViewDataBinding that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSender(ObservableField<String> Sender, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContent(ObservableField<String> Content, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTime(ObservableField<String> Time, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReply(ObservableField<String> Reply, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatus(ObservableField<Message.Status> Status, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvatarUrl(ObservableField<String> AvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeName(ObservableField<String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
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
        ConversationItem item = this.item;
        String unreadTextValue = null;
        String timeTextValue = null;
        String audioPreviewValue = null;
        String contentNameValue = null;
        String avatarUrlValue = null;
        Message.Status messageStatusValue = null;
        String lastMessageTextValue = null;
        int unreadVisibility = 0;
        int itemViewType = 0;
        boolean isReferral = false;
        boolean isSending = false;
        // Values whose group is not read keep these defaults. Every later use sits behind the same
        // group mask, so a default is never written to a view.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Group 0x309 runs when viewType (0x1) or avatarUrl (0x8) changes, the item is
            // replaced (0x100), or a full rebind is due (0x200).
            if ((dirtyFlags & 0x309L) != 0) {
                ObservableInt viewTypeField = null;
                ObservableField<String> avatarUrlField = null;
                if (item != null) {
                    // read item.viewType
                    viewTypeField = item.viewType;
                    // read item.avatarUrl
                    avatarUrlField = item.avatarUrl;
                }
                // Registering null when there is no item detaches the previous item's fields, so
                // they stop marking this row dirty.
                updateRegistration(0, viewTypeField);
                updateRegistration(3, avatarUrlField);

                if (viewTypeField != null) {
                    itemViewType = viewTypeField.get();
                }
                if (avatarUrlField != null) {
                    avatarUrlValue = avatarUrlField.get();
                }

                // read item.viewType == 3
                isReferral = itemViewType == 3;

                // viewType 3 picks the referral placeholder. Any other type sets 0x10000, which
                // asks for the group or default fallback worked out further down.
                if ((dirtyFlags & 0x309L) != 0) {
                    if (isReferral) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            }
            // Group 0x302 covers contactName (0x2), which feeds nameText.
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableField<String> contentNameField = null;
                if (item != null) {
                    // read item.contactName
                    contentNameField = item.contactName;
                }
                updateRegistration(1, contentNameField);

                if (contentNameField != null) {
                    contentNameValue = contentNameField.get();
                }
            }
            // audioPreview (0x4) and lastMessageText (0x10) share one mask because replyText is
            // built from both values together.
            if ((dirtyFlags & 0x314L) != 0) {
                ObservableField<String> audioPreviewField = null;
                ObservableField<String> lastMessageTextField = null;
                if (item != null) {
                    // read item.audioPreview
                    audioPreviewField = item.audioPreview;
                    // read item.lastMessageText
                    lastMessageTextField = item.lastMessageText;
                }
                updateRegistration(2, audioPreviewField);
                updateRegistration(4, lastMessageTextField);

                if (audioPreviewField != null) {
                    audioPreviewValue = audioPreviewField.get();
                }
                if (lastMessageTextField != null) {
                    lastMessageTextValue = lastMessageTextField.get();
                }
            }
            // Group 0x320 covers messageStatus (0x20) and decides both the status icon and its
            // visibility.
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableField<Message.Status> messageStatusField = null;
                if (item != null) {
                    // read item.messageStatus
                    messageStatusField = item.messageStatus;
                }
                updateRegistration(5, messageStatusField);

                if (messageStatusField != null) {
                    messageStatusValue = messageStatusField.get();
                }

                // read item.messageStatus == Message.Status.SENDING
                isSending = messageStatusValue == Message.Status.SENDING;

                // SENDING sets 0x800|0x2000; any other status sets 0x400|0x1000, which enables the
                // failure check below. For example, status FAIL: not sending, so 0x1400 matches,
                // showStatus becomes true and the failure drawable is chosen.
                if ((dirtyFlags & 0x320L) != 0) {
                    if (isSending) {
                        dirtyFlags |= 0x800L | 0x2000L;
                    } else {
                        dirtyFlags |= 0x400L | 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableField<String> unreadTextField = null;
                if (item != null) {
                    // read item.unreadText
                    unreadTextField = item.unreadText;
                }
                updateRegistration(6, unreadTextField);

                if (unreadTextField != null) {
                    unreadTextValue = unreadTextField.get();
                }

                // The unread text's visibility comes from the text itself, through
                // UiHelper.stringToVisibility.
                unreadVisibility = UiHelper.stringToVisibility(unreadTextValue);
            }
            if ((dirtyFlags & 0x380L) != 0) {
                ObservableField<String> timeTextField = null;
                if (item != null) {
                    // read item.timeText
                    timeTextField = item.timeText;
                }
                updateRegistration(7, timeTextField);

                if (timeTextField != null) {
                    timeTextValue = timeTextField.get();
                }
            }
        }
        Drawable statusDrawable;
        boolean showStatus;
        // Reached only when the status group ran and the status was not SENDING.
        if ((dirtyFlags & 0x1400L) != 0) {
            // read item.messageStatus == Message.Status.FAIL
            showStatus = messageStatusValue == Message.Status.FAIL;

            if ((dirtyFlags & 0x1000L) != 0) {
                if (showStatus) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }

            // Any status other than SENDING or FAIL leaves no drawable, with showStatus false.
            if ((dirtyFlags & 0x1000L) != 0 && showStatus) {
                statusDrawable = getDrawableFromResource(statusIcon, R.drawable.ic_chat_send_fail);
            } else {
                statusDrawable = null;
            }
        } else {
            statusDrawable = null;
            showStatus = false;
        }
        Drawable fallbackAvatar;
        // Set only for non-referral rows, so the fallback drawable is fetched only when it can be
        // used.
        if ((dirtyFlags & 0x10000L) != 0) {
            // read item.viewType == 2
            boolean isGroup = itemViewType == 2;

            if ((dirtyFlags & 0x10000L) != 0) {
                if (isGroup) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }

            // viewType 2 gives the group icon, and any other non-referral type the default avatar.
            fallbackAvatar = isGroup ? getDrawableFromResource(avatar, R.drawable.ic_chat_group) : getDrawableFromResource(avatar, R.drawable.ic_default_avatar);
        } else {
            fallbackAvatar = null;
        }
        int statusVisibility;
        // SENDING overrides the failure result: it forces the icon visible with the sending
        // drawable. Otherwise the values from the failure block stand, so a delivered message gets
        // a null drawable and UiHelper.toVisibleOrGone(false).
        if ((dirtyFlags & 0x320L) != 0) {
            if (isSending) {
                showStatus = true;
            }
            if (isSending) {
                statusDrawable = getDrawableFromResource(statusIcon, R.drawable.ic_chat_sending);
            }

            statusVisibility = UiHelper.toVisibleOrGone(showStatus);
        } else {
            // Never read afterwards, because the status views are written only under this same
            // 0x320 mask.
            statusDrawable = null;
            statusVisibility = 0;
        }
        if ((dirtyFlags & 0x309L) != 0) {
            // Placeholder priority is referral, then group, then default. It goes to
            // loadCircleAvatar together with the possibly null URL.
            Drawable avatarPlaceholder = isReferral ? getDrawableFromResource(this.avatar, R.drawable.ic_chat_referral) : fallbackAvatar;
            ViewAdapters.loadCircleAvatar(this.avatar, avatarUrlValue, avatarPlaceholder);
        }
        if ((dirtyFlags & 0x200L) != 0) {
            // Attached only on a full rebind; a new item doesn't need it, because onItemClick
            // reads this.item at tap time.
            this.bubble.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // contentText shows item.unreadText, with the visibility worked out above.
            TextViewBindingAdapter.setText(this.contentText, unreadTextValue);
            this.contentText.setVisibility(unreadVisibility);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.statusIcon, statusDrawable);
            this.statusIcon.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x314L) != 0) {
            // lastMessageText and audioPreview are combined into replyText by
            // ChatBoxUtils.setHighlightedText.
            ChatBoxUtils.setHighlightedText(this.replyText, lastMessageTextValue, audioPreviewValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, contentNameValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, timeTextValue);
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View Van) {
        // item
        ConversationItem item = this.item;
        // item != null
        boolean itemNameBoolean0 = (item) != (null);
        // A tap on a row with no item is ignored.
        if (itemNameBoolean0) {
            item.openChat();
        }
    }
}
