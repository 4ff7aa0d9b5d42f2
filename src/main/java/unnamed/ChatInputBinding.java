/*
 * Binds a chat screen's input bar, message list and side panels to a ChatViewModel and sends view
 * events back to it. Eleven observable fields of the view model are tracked under local ids 0 to
 * 10. A change to one of them sets one bit in dirtyFlags, setViewModel sets 0x800 and
 * invalidateAll sets 0x1000. executeBindings takes and clears those bits, re-reads only the
 * affected fields, moves their listeners to the current objects and updates the matching views.
 * Clicks, touches and scroll events arrive through listener objects built with a source id and go
 * to whichever view model is set at that moment, while the text watcher copies typed text into
 * viewModel.inputText.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.android.yuri.design.ui.widget.viewpager.NoScrollViewPager;
import com.alretix.vein.R;

public class ChatInputBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback, CheckChangeListener
        .Callback, ToggleListener.Callback, TouchCallback.Callback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Views looked up by resource ID rather than by binding tag; they fill slots 14 and 15, the
     * last two of the 16 slots mapped in the constructor.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.fl_tip, 14);
        VIEWS_WITH_IDS.put(R.id.rl_chat_box, 15);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final EditText inputText;
    @NonNull
    public final FrameLayout tipContainer;
    /**
     * Slot 0, the root of the mapped layout; it takes part in no binding expression.
     */
    @NonNull
    private final LinearLayout chatBox;
    @NonNull
    private final View keyboardDivider;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final ImageView sendButton;
    @NonNull
    public final FrameLayout chatBoxContainer;
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ImageView audioButton;
    @NonNull
    public final ImageView emojiButton;
    @NonNull
    public final TextView sendLabel;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final NoScrollViewPager scrollPager;

    /**
     * Each click listener is built once in the constructor with a fixed source id (audioClick 5,
     * sendClick 8, emojiClick 6, keyboardClick 4, tipClick 7), and onItemClick branches on that
     * id.
     */
    @Nullable
    private final View.OnClickListener audioClick;
    @Nullable
    private final View.OnClickListener sendClick;
    /**
     * Built with source id 3; forwards to onTouch, which asks the view model whether the message
     * list touch is handled.
     */
    @Nullable
    private final BindableHolder.TouchListener messageHandler;
    @Nullable
    private final View.OnClickListener emojiClick;
    @Nullable
    private final View.OnClickListener keyboardClick;
    @Nullable
    private final View.OnClickListener tipClick;
    /**
     * scrollListener (id 1) and selectListener (id 2) are both handed to
     * ListenerBindings.setScrollListener for the message list.
     */
    @Nullable
    private final BindableHolder.ScrollStateListener scrollListener;
    @Nullable
    private final BindableHolder.ScrollListener selectListener;
    /**
     * May be null; every read of it in this class checks for null first, so without a model the
     * views keep default values and events are dropped.
     */
    @Nullable
    private ChatViewModel viewModel;
    /**
     * Reverse half of the two-way text binding: on each text change it reads the EditText's text
     * and stores it in viewModel.inputText. Nothing happens if the model or that field is null. It
     * is attached only during a full rebind (bit 0x1000).
     */
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(inputText);
            final ChatViewModel viewModel = ChatInputBinding.this.viewModel;
            boolean viewModelNotNull = (viewModel != null) ? true : false;
            if (viewModelNotNull) {
                final ObservableField<String> inputTextGet = viewModel.inputText;
                boolean inputTextGetNotNull = (inputTextGet != null) ? true : false;
                if (inputTextGetNotNull) {
                    inputTextGet.set(text);
                }
            }
        }
    };

    /**
     * Bit 1 << id marks observed field id (0x1 to 0x400), 0x800 marks a new view model and 0x1000
     * a full rebind. Every read and write happens inside synchronized(this). It starts at -1 until
     * the constructor's invalidateAll replaces it with 0x1000.
     */
    private long dirtyFlags = -1L;

    public ChatInputBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the number of observable local ids handled in onFieldChange (0 to 10).
        super(bindingComponent, root, 11);
        // Fills 16 view slots; tagged views get their tag cleared below, while the two ID-mapped
        // views (slots 14 and 15) keep theirs.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, INCLUDES, VIEWS_WITH_IDS);
        this.rootLayout = (ConstraintLayout) bindings[9];
        this.rootLayout.setTag(null);
        this.inputText = (EditText) bindings[5];
        this.inputText.setTag(null);
        this.tipContainer = (FrameLayout) bindings[14];
        this.chatBox = (LinearLayout) bindings[0];
        this.chatBox.setTag(null);
        this.keyboardDivider = (View) bindings[11];
        this.keyboardDivider.setTag(null);
        this.hintText = (TextView) bindings[4];
        this.hintText.setTag(null);
        this.sendButton = (ImageView) bindings[8];
        this.sendButton.setTag(null);
        this.chatBoxContainer = (FrameLayout) bindings[15];
        this.messageList = (RecyclerView) bindings[2];
        this.messageList.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[12];
        this.tabLayout.setTag(null);
        this.audioButton = (ImageView) bindings[3];
        this.audioButton.setTag(null);
        this.emojiButton = (ImageView) bindings[6];
        this.emojiButton.setTag(null);
        this.sendLabel = (TextView) bindings[7];
        this.sendLabel.setTag(null);
        this.pager = (ViewPager) bindings[13];
        this.pager.setTag(null);
        this.scrollPager = (NoScrollViewPager) bindings[10];
        this.scrollPager.setTag(null);
        setRootTag(root);
        // Listeners are created before invalidateAll so that the first pass of executeBindings,
        // which runs under 0x1000, attaches non-null listeners.
        this.audioClick = new PositionClickListener(this, 5);
        this.sendClick = new PositionClickListener(this, 8);
        this.messageHandler = new TouchCallback(this, 3);
        this.emojiClick = new PositionClickListener(this, 6);
        this.keyboardClick = new PositionClickListener(this, 4);
        this.tipClick = new PositionClickListener(this, 7);
        this.scrollListener = new ToggleListener(this, 1);
        this.selectListener = new CheckChangeListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. This loses no work: every update block in executeBindings
            // includes 0x1000 in its mask, so this bit alone refreshes every view and attaches
            // every listener.
            dirtyFlags = 0x1000L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ChatViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x800 is part of every update mask except the listener block. A new model therefore
            // refreshes all views and moves all registrations to the new model's fields. The
            // listeners do not need to be attached again because they read this.viewModel when an
            // event fires.
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings. Each handler accepts
        // only fieldId 0 and sets bit 1 << localFieldId; any other fieldId or an unknown local id
        // returns false, which requests no rebind.
        switch (localFieldId) {
            case 0:
                return onAudioStateChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onMessagesChanged((ItemList<ListItem>) object, fieldId);
            case 2:
                return onInputTextChanged((ObservableFieldNotify<String>) object, fieldId);
            case 3:
                return onTipVisibleChanged((ObservableFieldNotify<Boolean>) object, fieldId);
            case 4:
                return onKeyboardModeChanged((ObservableBoolean) object, fieldId);
            case 5:
                return onRecordingChanged((ObservableFieldNotify<Boolean>) object, fieldId);
            case 6:
                return onEmojiModeChanged((ObservableBoolean) object, fieldId);
            case 7:
                return onSendEnabledChanged((ObservableBoolean) object, fieldId);
            case 8:
                return onHintChanged((ObservableField<String>) object, fieldId);
            case 9:
                return onCountChanged((ObservableFieldNotify<Integer>) object, fieldId);
            case 10:
                return onScrollModeChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Local id 0 is registered to viewModel.showVoicePanel, so this marks bit 0x1.
     */
    private boolean onAudioStateChanged(ObservableBoolean diff, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1 is viewModel.messages; bit 0x2 reruns the list setup block together with
     * showLoadMore.
     */
    private boolean onMessagesChanged(ItemList<ListItem> diff, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2 is registered to viewModel.inputHint, so this marks bit 0x4.
     */
    private boolean onInputTextChanged(ObservableFieldNotify<String> diff, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3 is viewModel.showFunctionPanel; bit 0x8.
     */
    private boolean onTipVisibleChanged(ObservableFieldNotify<Boolean> diff, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4 is viewModel.showPlusPanel; bit 0x10.
     */
    private boolean onKeyboardModeChanged(ObservableBoolean diff, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5 is viewModel.showEmojiPanel; bit 0x20.
     */
    private boolean onRecordingChanged(ObservableFieldNotify<Boolean> diff, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6 is viewModel.showMorePanel. Bit 0x40 reruns both the pager block and the
     * showVoicePanel block, because the root layout's visibility depends on both flags.
     */
    private boolean onEmojiModeChanged(ObservableBoolean diff, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7 is viewModel.loadingHistory; bit 0x80.
     */
    private boolean onSendEnabledChanged(ObservableBoolean diff, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8 is viewModel.inputText; bit 0x100 refreshes the text and the send button and
     * label visibility.
     */
    private boolean onHintChanged(ObservableField<String> diff, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 9 is viewModel.newMessageCount; bit 0x200.
     */
    private boolean onCountChanged(ObservableFieldNotify<Integer> diff, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 10 is viewModel.showLoadMore. Its bit 0x400 is inside the messages mask 0x1c02, so
     * the list is set up again.
     */
    private boolean onScrollModeChanged(ObservableBoolean diff, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Takes a snapshot of the bits and clears them under the lock. Bits set by callbacks while
        // this pass runs are kept for the next pass.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }

        // A local copy, so every read in this pass sees the same model even if setViewModel runs
        // meanwhile.
        ChatViewModel viewModel = this.viewModel;

        // Defaults used when a block does not run. Each view update below checks the same mask as
        // the block that computes its value, so a default is never applied in place of a real
        // value.
        String inputTextGetValueJava = null;
        String inputHintValue = null;
        Drawable imageEmojiButtonImageDrawableJava = null;
        Drawable imageAudioButtonImageDrawableJava = null;
        ItemList<ListItem> viewModelMessages = null;
        Integer newMessageCountGetValue = null;
        boolean showEmojiPanelValue = false;
        int sendButtonVisibility = 0;
        int sendLabelVisibility = 0;
        int inputTextVisibility = 0;
        boolean showVoicePanelValue = false;
        int voicePanelVisibility = 0;
        boolean showFunctionPanelValue = false;
        int hintTextVisibility = 0;
        boolean showMorePanelValue = false;
        boolean showLoadMoreValue = false;
        boolean loadingHistoryCull = false;
        int pagerVisibility = 0;
        AudioRecordState voiceInputCastListener = null;
        ObservableBoolean viewModelShowMorePanel = null;

        // 0x1fff covers the thirteen bits that can be pending. The higher bits are only added to
        // the local copy during this pass.
        if ((dirtyFlagsLocal & 0x1fff) != 0) {

            // voiceInput is a plain field with no registration, so it is read again only on a new
            // model or a full rebind.
            if ((dirtyFlagsLocal & 0x1800) != 0) {
                if (viewModel != null) {
                    // read viewModel.voiceInput
                    voiceInputCastListener = viewModel.voiceInput;
                }
            }
            // 0x1841 includes showMorePanel's bit 0x40 as well as showVoicePanel's 0x1, because
            // the root visibility is computed from both.
            if ((dirtyFlagsLocal & 0x1841) != 0) {
                ObservableBoolean viewModelShowVoicePanel = null;
                if (viewModel != null) {
                    // read viewModel.showVoicePanel
                    viewModelShowVoicePanel = viewModel.showVoicePanel;
                }
                // Moves local id 0's listener to the current field object; passing null, as
                // happens with no model, drops the listener.
                updateRegistration(0, viewModelShowVoicePanel);

                if (viewModelShowVoicePanel != null) {
                    // read viewModel.showVoicePanel.get()
                    showVoicePanelValue = viewModelShowVoicePanel.get();
                }
                // The icon and the voice panel visibility depend only on showVoicePanel, so a
                // change to showMorePanel alone (0x40) skips them.
                if ((dirtyFlagsLocal & 0x1801) != 0) {
                    if (showVoicePanelValue) {
                        dirtyFlagsLocal |= 0x4000;
                    } else {
                        dirtyFlagsLocal |= 0x2000;
                    }
                }
                // When the voice panel is hidden this sets 0x20000, which makes a later step read
                // showMorePanel for the root visibility even when the 0x1840 block below does not
                // run.
                if ((dirtyFlagsLocal & 0x1841) != 0) {
                    if (showVoicePanelValue) {
                        dirtyFlagsLocal |= 0x40000;
                    } else {
                        dirtyFlagsLocal |= 0x20000;
                    }
                }
                if ((dirtyFlagsLocal & 0x1801) != 0) {

                    // read UiHelper.toVisibleOrGone(viewModel.showVoicePanel.get())
                    voicePanelVisibility = UiHelper.toVisibleOrGone(showVoicePanelValue);
                    // read viewModel.showVoicePanel.get() ? @drawable/ic_chat_box_keyboard : @drawable/ic_chat_box_emoji
                    imageEmojiButtonImageDrawableJava = showVoicePanelValue ? getDrawableFromResource(this.emojiButton, R.drawable
                            .ic_chat_box_keyboard) : getDrawableFromResource(this.emojiButton, R.drawable.ic_chat_box_emoji);
                }
            }
            // messages and showLoadMore feed one setupRecycler call, so a change to either
            // re-reads both and re-registers ids 1 and 10.
            if ((dirtyFlagsLocal & 0x1c02) != 0) {
                ObservableBoolean viewModelShowLoadMore = null;
                if (viewModel != null) {
                    // read viewModel.messages
                    viewModelMessages = viewModel.messages;
                    // read viewModel.showLoadMore
                    viewModelShowLoadMore = viewModel.showLoadMore;
                }
                updateRegistration(1, viewModelMessages);
                updateRegistration(10, viewModelShowLoadMore);

                if (viewModelShowLoadMore != null) {
                    // read viewModel.showLoadMore.get()
                    showLoadMoreValue = viewModelShowLoadMore.get();
                }
            }
            // The hint value is not shown in hintText; it is passed later to
            // ChatBoxUtils.insertEmoji on the input field.
            if ((dirtyFlagsLocal & 0x1804) != 0) {
                ObservableFieldNotify<String> viewModelInputHint = null;
                if (viewModel != null) {
                    // read viewModel.inputHint
                    viewModelInputHint = viewModel.inputHint;
                }
                updateRegistration(2, viewModelInputHint);

                if (viewModelInputHint != null) {
                    // read viewModel.inputHint.getValue()
                    inputHintValue = viewModelInputHint.get();
                }
            }
            if ((dirtyFlagsLocal & 0x1808) != 0) {
                ObservableFieldNotify<Boolean> viewModelShowFunctionPanel = null;
                if (viewModel != null) {
                    // read viewModel.showFunctionPanel
                    viewModelShowFunctionPanel = viewModel.showFunctionPanel;
                }
                // Registers id 3 and reads the value even with no model; safeUnbox turns the
                // resulting null into false.
                updateRegistration(3, viewModelShowFunctionPanel);

                // read ViewDataBinding.safeUnbox(viewModel.showFunctionPanel.getValue())
                showFunctionPanelValue = ViewDataBinding.safeUnbox(
                        viewModelShowFunctionPanel != null ? viewModelShowFunctionPanel.get() : null);
            }
            // One flag drives four outputs: hintText visibility, the audio button icon (keyboard
            // or audio) and inputText visibility. inputText is computed from the negated flag, so
            // the two views always get opposite inputs.
            if ((dirtyFlagsLocal & 0x1810) != 0) {
                ObservableBoolean viewModelShowPlusPanel = null;
                if (viewModel != null) {
                    // read viewModel.showPlusPanel
                    viewModelShowPlusPanel = viewModel.showPlusPanel;
                }
                updateRegistration(4, viewModelShowPlusPanel);

                boolean showPlusPanelValue = false;
                if (viewModelShowPlusPanel != null) {
                    // read viewModel.showPlusPanel.get()
                    showPlusPanelValue = viewModelShowPlusPanel.get();
                }
                if ((dirtyFlagsLocal & 0x1810) != 0) {
                    if (showPlusPanelValue) {
                        dirtyFlagsLocal |= 0x10000;
                    } else {
                        dirtyFlagsLocal |= 0x8000;
                    }
                }
                // read UiHelper.toVisibleOrGone(viewModel.showPlusPanel.get())
                hintTextVisibility = UiHelper.toVisibleOrGone(showPlusPanelValue);
                // read viewModel.showPlusPanel.get() ? @drawable/ic_chat_box_keyboard : @drawable/ic_chat_box_audio
                imageAudioButtonImageDrawableJava = showPlusPanelValue ? getDrawableFromResource(this.audioButton, R.drawable
                        .ic_chat_box_keyboard) : getDrawableFromResource(this.audioButton, R.drawable.ic_chat_box_audio);
                // read UiHelper.toVisibleOrGone(!viewModel.showPlusPanel.get())
                inputTextVisibility = UiHelper.toVisibleOrGone(!showPlusPanelValue);
            }
            if ((dirtyFlagsLocal & 0x1820) != 0) {
                ObservableFieldNotify<Boolean> viewModelShowEmojiPanel = null;
                if (viewModel != null) {
                    // read viewModel.showEmojiPanel
                    viewModelShowEmojiPanel = viewModel.showEmojiPanel;
                }
                // A null field or a null Boolean value unboxes to false, which later clears focus
                // and focusability on the input field.
                updateRegistration(5, viewModelShowEmojiPanel);

                // read ViewDataBinding.safeUnbox(viewModel.showEmojiPanel.getValue())
                showEmojiPanelValue = ViewDataBinding.safeUnbox(
                        viewModelShowEmojiPanel != null ? viewModelShowEmojiPanel.get() : null);
            }
            // The value read here is also used below for the root layout's visibility.
            if ((dirtyFlagsLocal & 0x1840) != 0) {

                if (viewModel != null) {
                    // read viewModel.showMorePanel
                    viewModelShowMorePanel = viewModel.showMorePanel;
                }
                updateRegistration(6, viewModelShowMorePanel);

                if (viewModelShowMorePanel != null) {
                    // read viewModel.showMorePanel.get()
                    showMorePanelValue = viewModelShowMorePanel.get();
                }
                // read UiHelper.toVisibleOrGone(viewModel.showMorePanel.get())
                pagerVisibility = UiHelper.toVisibleOrGone(showMorePanelValue);
            }
            // Drives the refresh spinner through ViewAdapters2.setRefreshing; with no model it
            // stays false.
            if ((dirtyFlagsLocal & 0x1880) != 0) {
                ObservableBoolean viewModelLoadingHistory = null;
                if (viewModel != null) {
                    // read viewModel.loadingHistory
                    viewModelLoadingHistory = viewModel.loadingHistory;
                }
                updateRegistration(7, viewModelLoadingHistory);

                if (viewModelLoadingHistory != null) {
                    // read viewModel.loadingHistory.get()
                    loadingHistoryCull = viewModelLoadingHistory.get();
                }
            }
            if ((dirtyFlagsLocal & 0x1900) != 0) {
                ObservableField<String> inputTextGet = null;
                if (viewModel != null) {
                    // read viewModel.inputText
                    inputTextGet = viewModel.inputText;
                }
                // Registered under id 8, the same field that the text watcher writes, so typing
                // also sets bit 0x100 and reruns this block.
                updateRegistration(8, inputTextGet);

                if (inputTextGet != null) {
                    // read viewModel.inputText.get()
                    inputTextGetValueJava = inputTextGet.get();
                }
                // A null text counts as length 0. For example, "" gives the send button true and
                // the label false, while "hi" (length 2) gives the reverse.
                int inputTextLength;
                if (inputTextGetValueJava != null) {
                    inputTextLength = inputTextGetValueJava.length();
                } else {
                    inputTextLength = 0;
                }
                // read UiHelper.toVisibleOrGone(length <= 0)
                sendButtonVisibility = UiHelper.toVisibleOrGone(inputTextLength <= 0);
                // read UiHelper.toVisibleOrGone(length > 0)
                sendLabelVisibility = UiHelper.toVisibleOrGone(inputTextLength > 0);
            }
            // The count is boxed and may stay null when there is no model; it is passed on to
            // scrollTo unchanged.
            if ((dirtyFlagsLocal & 0x1a00) != 0) {
                ObservableFieldNotify<Integer> viewModelNewMessageCount = null;
                if (viewModel != null) {
                    // read viewModel.newMessageCount
                    viewModelNewMessageCount = viewModel.newMessageCount;
                }
                updateRegistration(9, viewModelNewMessageCount);

                if (viewModelNewMessageCount != null) {
                    // read viewModel.newMessageCount.getValue()
                    newMessageCountGetValue = viewModelNewMessageCount.get();
                }
            }
        }
        // the root layout visibility also needs showMorePanel when the voice panel is hidden
        if ((dirtyFlagsLocal & 0x20000) != 0) {

            // Runs only when showVoicePanel was read as false in this pass. If the 0x1840 block
            // already ran, this reads the same field again and registers the same id 6. Example:
            // only 0x1 is pending and the voice panel turns off, so showMorePanel is read here and
            // the root stays visible if that panel is open.
            if (viewModel != null) {
                // read viewModel.showMorePanel
                viewModelShowMorePanel = viewModel.showMorePanel;
            }
            updateRegistration(6, viewModelShowMorePanel);

            if (viewModelShowMorePanel != null) {
                // read viewModel.showMorePanel.get()
                showMorePanelValue = viewModelShowMorePanel.get();
            }
        }
        // Uses the same mask as the showVoicePanel block, so both values are present whenever it
        // applies. The placeholder 0 is never used because setVisibility below is guarded by the
        // same test.
        final long rootLayoutDirty = dirtyFlagsLocal & 0x1841;
        // read UiHelper.toVisibleOrGone(showVoicePanel || showMorePanel)
        int rootLayoutVisibility = rootLayoutDirty != 0
                ? UiHelper.toVisibleOrGone(showVoicePanelValue || showMorePanelValue) : 0;
        if (rootLayoutDirty != 0) {
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
        // Focus, focusable and touch-focusable follow one flag so they always change together.
        // With no viewModel, false is passed.
        if ((dirtyFlagsLocal & 0x1820) != 0) {
            ViewAdapters.bindFocus(this.inputText, showEmojiPanelValue);
            this.inputText.setFocusable(showEmojiPanelValue);
            this.inputText.setFocusableInTouchMode(showEmojiPanelValue);
            ViewAdapters.bindSelection(this.inputText, showEmojiPanelValue);
        }
        if ((dirtyFlagsLocal & 0x1804) != 0) {
            // The inputHint value goes to ChatBoxUtils.insertEmoji on the input field whenever the
            // hint, the model or a full rebind is pending.
            ChatBoxUtils.insertEmoji(this.inputText, inputHintValue);
        }
        // Listeners are attached only on a full rebind. Note the wiring: inputText uses id 5,
        // sendButton 8, audioButton 4, emojiButton 6 and sendLabel 7. The swipe refresh colour
        // comes from R.color.colorPrimary.
        if ((dirtyFlagsLocal & 0x1000) != 0) {
            this.inputText.setOnClickListener(this.audioClick);
            // Within the same pass this watcher is attached before the 0x1900 block sets the text.
            TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, this.textWatcher);
            this.sendButton.setOnClickListener(this.sendClick);
            ViewUtils.setTouchCallback(this.messageList, this.messageHandler);
            ListenerBindings.setScrollListener(this.messageList, this.selectListener, this.scrollListener);
            ViewAdapters2.setColorScheme(this.refreshLayout, getColorFromResource(this.refreshLayout, R.color
                    .colorPrimary));
            this.audioButton.setOnClickListener(this.keyboardClick);
            this.emojiButton.setOnClickListener(this.emojiClick);
            this.sendLabel.setOnClickListener(this.tipClick);
        }
        if ((dirtyFlagsLocal & 0x1808) != 0) {
            // bindKeyboard receives false when the field, its value or the model is null.
            ViewAdapters.bindKeyboard(this.inputText, showFunctionPanelValue);
        }
        if ((dirtyFlagsLocal & 0x1900) != 0) {
            // The text and both visibilities come from the same read of viewModel.inputText.
            TextViewBindingAdapter.setText(this.inputText, inputTextGetValueJava);
            this.sendButton.setVisibility(sendButtonVisibility);
            this.sendLabel.setVisibility(sendLabelVisibility);
        }
        if ((dirtyFlagsLocal & 0x1810) != 0) {
            this.inputText.setVisibility(inputTextVisibility);
            this.hintText.setVisibility(hintTextVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.audioButton, imageAudioButtonImageDrawableJava);
        }
        if ((dirtyFlagsLocal & 0x1801) != 0) {
            // The divider, tab layout and scroll pager share one visibility value, so they always
            // appear and disappear together.
            this.keyboardDivider.setVisibility(voicePanelVisibility);
            this.tabLayout.setVisibility(voicePanelVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.emojiButton, imageEmojiButtonImageDrawableJava);
            this.scrollPager.setVisibility(voicePanelVisibility);
        }
        if ((dirtyFlagsLocal & 0x1800) != 0) {
            // voiceInput may be null here when no model is set.
            ChatBoxUtils.setAudioRecordButton(this.hintText, this.tipContainer, voiceInputCastListener);
        }
        if ((dirtyFlagsLocal & 0x1c02) != 0) {
            // messages may be null when no model is set; showLoadMore is the only argument that
            // varies apart from the list.
            ViewAdapters2.setupRecycler(this.messageList, viewModelMessages, 0, true, showLoadMoreValue, false);
        }
        if ((dirtyFlagsLocal & 0x1a00) != 0) {
            // Runs on a new count, a new model or a full rebind.
            ViewAdapters2.scrollTo(this.messageList, newMessageCountGetValue, null, false);
        }
        if ((dirtyFlagsLocal & 0x1880) != 0) {
            ViewAdapters2.setRefreshing(this.refreshLayout, loadingHistoryCull);
        }
        if ((dirtyFlagsLocal & 0x1840) != 0) {
            // This pager follows showMorePanel alone, while the scroll pager follows
            // showVoicePanel.
            this.pager.setVisibility(pagerVisibility);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View targetView) {
        // The source ids come from the constructor: 4 (audioButton) calls onMoreClicked, 5
        // (inputText) calls onInputClicked, 6 (emojiButton) calls onVoiceSwitchClicked, and 7
        // (sendLabel) and 8 (sendButton) both call getMoreHelper. Other ids, or a null model, do
        // nothing.
        switch (sourceId) {
            case 4: {
                // runs viewModel.onMoreClicked()
                final ChatViewModel viewModel = this.viewModel;
                final boolean viewModelNotNull = (viewModel != null) ? true : false;
                if (viewModelNotNull) {
                    viewModel.onMoreClicked();
                }
                break;
            }
            case 5: {
                // runs viewModel.onInputClicked()
                final ChatViewModel viewModel = this.viewModel;
                final boolean viewModelNotNull = (viewModel != null) ? true : false;
                if (viewModelNotNull) {
                    viewModel.onInputClicked();
                }
                break;
            }
            case 8: {
                // runs viewModel.getMoreHelper()
                final ChatViewModel viewModel = this.viewModel;
                final boolean viewModelNotNull = (viewModel != null) ? true : false;
                if (viewModelNotNull) {
                    viewModel.getMoreHelper();
                }
                break;
            }
            case 7: {
                // runs viewModel.getMoreHelper()
                final ChatViewModel viewModel = this.viewModel;
                final boolean viewModelNotNull = (viewModel != null) ? true : false;
                if (viewModelNotNull) {
                    viewModel.getMoreHelper();
                }
                break;
            }
            case 6: {
                // runs viewModel.onVoiceSwitchClicked()
                final ChatViewModel viewModel = this.viewModel;
                final boolean viewModelNotNull = (viewModel != null) ? true : false;
                if (viewModelNotNull) {
                    viewModel.onVoiceSwitchClicked();
                }
                break;
            }
        }
    }

    /**
     * Ignores sourceId and position. Returns false with no viewModel, otherwise the result of
     * onMessageListTouch.
     */
    @Override
    public final boolean onTouch(int sourceId, View targetView, int position) {
        boolean result = false;
        // runs viewModel.onMessageListTouch()
        final ChatViewModel viewModel = this.viewModel;
        final boolean resultViewModelNotNull = (viewModel != null) ? true : false;
        if (resultViewModelNotNull) {
            result = viewModel.onMessageListTouch();
        }
        return result;
    }

    @Override
    public final void onScrollChange(int sourceId, int offset, boolean first, boolean last) {
        // runs viewModel.onScrolled(offset, last)
        final ChatViewModel viewModel = this.viewModel;
        final boolean viewModelNotNull = (viewModel != null) ? true : false;
        if (viewModelNotNull) {
            viewModel.onScrolled(offset, last);
        }
    }

    @Override
    public final void onScrollStateChange(int sourceId, int newState, int oldState) {
        // runs viewModel.setAtBottom(newState)
        final ChatViewModel viewModel = this.viewModel;
        final boolean viewModelNotNull = (viewModel != null) ? true : false;
        if (viewModelNotNull) {
            viewModel.setAtBottom(newState);
        }
    }
}
