/*
 * Binds a publish form's views to a PublishRequirementViewModel in both directions. mapBindings
 * collects the views into fixed slots. Text watchers copy edits back into the view model's
 * ObservableFields. Each observed change sets its own bit in mDirtyFlags, so the next
 * executeBindings pass rereads only the fields whose mask matches. Two PositionClickListeners send
 * clicks on the status row and on the included submit button to onItemClick by position number.
 * Setting the view model or calling invalidateAll requests a rebind, and the included title bar
 * and submit button are invalidated and executed along with this binding.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.vein.R;

/**
 * Implements ItemClickCallback so that both PositionClickListeners built in the constructor can
 * report back through onItemClick with the position they were created with: 1 for the status row
 * and 2 for the submit button.
 */
public class PublishAbilityBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener mSubmitListener;
    @Nullable
    private final View.OnClickListener mStatusListener;
    /**
     * Each inverse callback and onItemClick read this field at the moment they run. Replacing the
     * view model therefore redirects later edits and clicks without reinstalling any watcher or
     * listener.
     */
    @Nullable
    private PublishRequirementViewModel mViewModel;
    @NonNull
    public final ImageView addImage;
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    public final FrameLayout imageContainer;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final RelativeLayout imageLayout;
    @NonNull
    public final RecyclerView rvImageList;
    @NonNull
    public final RelativeLayout rlPrivacy;
    @NonNull
    public final TextView tvTag;
    @NonNull
    public final RelativeLayout rlServiceDate;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final RelativeLayout rlStatus;
    @NonNull
    public final TextView tvPrivacy;
    @NonNull
    public final RelativeLayout rlServiceMode;
    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    public final TextView tvContentTitle;
    @NonNull
    public final TextView tvTagTitle;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvImageTitle;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvArea;
    @NonNull
    public final TextView tvServiceMode;
    @NonNull
    public final TextView tvStatusValue;
    @Nullable
    public final SubmitButtonBinding submitButton;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final RelativeLayout rlTag;
    @NonNull
    public final View viewDivider;
    /**
     * The four inverse listeners are built once in the constructor and attached to their text
     * views only when bit 2048 is set in executeBindings.
     */
    private InverseBindingListener mTitleCallback;
    private InverseBindingListener mContentCallback;
    private InverseBindingListener mTagCallback;
    private InverseBindingListener mStatusCallback;
    // Pending-change bits: one per observed field, then the view model, then a full rebind.
    private long mDirtyFlags;


    public PublishAbilityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 matches the local ids 0 to 9 dispatched in onFieldChange(int, Object, int).
        super(bindingComponent,root,10);
        // On each edit of etTitle, the current text is copied into viewModel.needName. If there is
        // no view model or the field is null, the edit is dropped. Once needName is registered
        // under local id 7, this set marks bit 128 and the next pass writes needName back into
        // etTitle.
        this.mTitleCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textValue = TextViewBindingAdapter.getTextString(PublishAbilityBinding.this.etTitle);
                PublishRequirementViewModel viewModel = PublishAbilityBinding.this.mViewModel;
                boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    ObservableField<String> name = viewModel.needName;
                    boolean hasField = name != null ? true : false;
                    if (hasField) {
                        name.set(textValue);
                    }
                }

            }
        };
        // Same pattern for etContent into viewModel.content, which executeBindings observes as
        // local id 2 and reports as bit 4.
        this.mContentCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textValue = TextViewBindingAdapter.getTextString(PublishAbilityBinding.this.etContent);
                PublishRequirementViewModel viewModel = PublishAbilityBinding.this.mViewModel;
                boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    ObservableField<String> name = viewModel.content;
                    boolean hasField = name != null ? true : false;
                    if (hasField) {
                        name.set(textValue);
                    }
                }

            }
        };
        // Edits to tvTag go into viewModel.tagName, observed as local id 3 with bit 8, which is
        // also the value shown in tvTag.
        this.mTagCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textValue = TextViewBindingAdapter.getTextString(PublishAbilityBinding.this.tvTag);
                PublishRequirementViewModel viewModel = PublishAbilityBinding.this.mViewModel;
                boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    ObservableField<String> name = viewModel.tagName;
                    boolean hasField = name != null ? true : false;
                    if (hasField) {
                        name.set(textValue);
                    }
                }

            }
        };
        // Edits to tvStatus go into viewModel.cityName, the same field executeBindings shows in
        // tvStatus under local id 9 with bit 512.
        this.mStatusCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textValue = TextViewBindingAdapter.getTextString(PublishAbilityBinding.this.tvStatus);
                PublishRequirementViewModel viewModel = PublishAbilityBinding.this.mViewModel;
                boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    ObservableField<String> name = viewModel.cityName;
                    boolean hasField = name != null ? true : false;
                    if (hasField) {
                        name.set(textValue);
                    }
                }

            }
        };
        // All bits are set while the views are collected. invalidateAll() at the end replaces this with 2048,
        // the full-rebind bit alone.
        this.mDirtyFlags = -1;
        // mapBindings fills a 28-slot array. Tagged views take their layout indices 0 to 10, the
        // two includes take 11 and 12 from sIncludes, and views found only by id take 13 to 27
        // from sViewsWithIds. Each view at 0 to 10 has its tag cleared below.
        Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.addImage = (ImageView) bindings[18];
        this.imageContainer = (FrameLayout) bindings[10];
        this.imageContainer.setTag(null);
        this.etTitle = (EditText) bindings[2];
        this.etTitle.setTag(null);
        this.etContent = (EditText) bindings[1];
        this.etContent.setTag(null);
        this.imageLayout = (RelativeLayout) bindings[16];
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.rvImageList = (RecyclerView) bindings[3];
        this.rvImageList.setTag(null);
        this.rlPrivacy = (RelativeLayout) bindings[21];
        this.tvTag = (TextView) bindings[9];
        this.tvTag.setTag(null);
        this.rlServiceDate = (RelativeLayout) bindings[26];
        this.tvStatus = (TextView) bindings[8];
        this.tvStatus.setTag(null);
        this.rlStatus = (RelativeLayout) bindings[7];
        this.rlStatus.setTag(null);
        this.tvPrivacy = (TextView) bindings[6];
        this.tvPrivacy.setTag(null);
        this.rlServiceMode = (RelativeLayout) bindings[23];
        // Included layouts arrive as bindings rather than views, and setContainedBinding registers
        // each one as a child of this binding.
        this.titleBar = (TitleBarBinding) bindings[11];
        this.setContainedBinding(this.titleBar);
        this.tvContentTitle = (TextView) bindings[15];
        this.tvTagTitle = (TextView) bindings[20];
        this.tvTitle = (TextView) bindings[14];
        this.tvDate = (TextView) bindings[27];
        this.tvImageTitle = (TextView) bindings[17];
        this.tvContent = (TextView) bindings[5];
        this.tvContent.setTag(null);
        this.tvArea = (TextView) bindings[25];
        this.tvServiceMode = (TextView) bindings[22];
        this.tvStatusValue = (TextView) bindings[24];
        this.submitButton = (SubmitButtonBinding) bindings[12];
        this.setContainedBinding(this.submitButton);
        this.tvHint = (TextView) bindings[4];
        this.tvHint.setTag(null);
        this.rlTag = (RelativeLayout) bindings[19];
        this.viewDivider = (View) bindings[13];
        this.setRootTag(root);
        // These position numbers must match the cases in onItemClick: 2 leads to
        // viewModel.click(view) and 1 to goToPublishList().
        this.mSubmitListener = new PositionClickListener(this, 2);
        this.mStatusListener = new PositionClickListener(this, 1);
        // Must run after every field above is assigned, because invalidateAll() dereferences
        // titleBar and submitButton and requests the first rebind.
        this.invalidateAll();
    }

    /**
     * Replaces any pending bits with 2048, which is part of every mask tested in executeBindings(). The next
     * pass then rebinds every value and reinstalls watchers and listeners. Both included bindings
     * get the same call.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2048;
        }

        // The included bindings keep their own dirty state, so they are invalidated separately
        // from this binding's flags.
        this.titleBar.invalidateAll();
        this.submitButton.invalidateAll();
        this.requestRebind();
    }

    /**
     * True when this binding has pending bits, or when either included binding returns true from
     * hasPendingBindings().
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        if (this.submitButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only id 23, the same id that setViewModel notifies, is accepted, and its value is cast to
     * PublishRequirementViewModel. Any other id returns false so the caller can tell the variable
     * was not handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled = true;
        if (23 == variableId) {
            this.setViewModel((PublishRequirementViewModel) value);
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Sets bit 1024, which is in every per-field mask but not in the 2048-only block. The next
     * pass therefore rereads and re-registers all fields of the new model without reinstalling
     * watchers or listeners. A null model clears those registrations, and each bound text receives
     * null.
     */
    public void setViewModel(@Nullable PublishRequirementViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        // Tells observers of this binding that its view model variable, id 23, has changed.
        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Slot ids must line up with the ids used in executeBindings(): 0 hint, 1 imageList, 2 content, 3 tag, 5
     * privacy, 7 title, 8 contentText, 9 status. 4 and 6 are the submit button and title bar.
     * Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        switch (localFieldId) {
            case 0:
                return this.onChangeHint((ObservableField) object, branch);
            case 1:
                return this.onChangeImageList((ItemList<ListItem>) object, branch);
            case 2:
                return this.onChangeContent((ObservableField) object, branch);
            case 3:
                return this.onChangeTag((ObservableField) object, branch);
            case 4:
                return this.onChangeSubmitButton((SubmitButtonBinding) object, branch);
            case 5:
                return this.onChangePrivacy((ObservableField) object, branch);
            case 6:
                return this.onChangeTitleBar((TitleBarBinding) object, branch);
            case 7:
                return this.onChangeTitle((ObservableField) object, branch);
            case 8:
                return this.onChangeContentText((ObservableField) object, branch);
            case 9:
                return this.onChangeStatus((ObservableField) object, branch);
            default:
                return false;
        }
    }

    /**
     * Each onChange method below handles only fieldId 0 and sets the bit equal to 1 shifted left
     * by its local id, here 1 for id 0. Any other fieldId returns false and leaves the flags
     * untouched.
     */
    private boolean onChangeHint(ObservableField<String> field, int fieldId) {
        boolean changed = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                    return true;
                }
            default:
                return changed;
        }
    }

    private boolean onChangeImageList(ItemList<ListItem> list, int fieldId) {
        boolean changed = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                    return true;
                }
            default:
                return changed;
        }
    }

    private boolean onChangeContent(ObservableField<String> field, int fieldId) {
        boolean changed = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                    return true;
                }
            default:
                return changed;
        }
    }

    private boolean onChangeTag(ObservableField<String> field, int fieldId) {
        boolean changed = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                    return true;
                }
            default:
                return changed;
        }
    }

    /**
     * Bits 16 and 64 come from the included submit button and title bar. Neither is in the 4015
     * mask, so they never trigger view model reads.
     */
    private boolean onChangeSubmitButton(SubmitButtonBinding binding, int fieldId) {
        boolean changed = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                    return true;
                }
            default:
                return changed;
        }
    }

    private boolean onChangePrivacy(ObservableField<String> field, int fieldId) {
        boolean changed = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                    return true;
                }
            default:
                return changed;
        }
    }

    private boolean onChangeTitleBar(TitleBarBinding binding, int fieldId) {
        boolean changed = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                    return true;
                }
            default:
                return changed;
        }
    }

    private boolean onChangeTitle(ObservableField<String> field, int fieldId) {
        boolean changed = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                    return true;
                }
            default:
                return changed;
        }
    }

    private boolean onChangeContentText(ObservableField<String> field, int fieldId) {
        boolean changed = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 256;
                    return true;
                }
            default:
                return changed;
        }
    }

    private boolean onChangeStatus(ObservableField<String> field, int fieldId) {
        boolean changed = false;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 512;
                    return true;
                }
            default:
                return changed;
        }
    }

    /**
     * Takes and clears the pending bits under the lock. Then, for each group whose mask meets
     * those bits, it rereads the view model field, re-registers it and pushes the value to its
     * view. Each mask is 3072 plus one field bit. Example: a change to cityName sets 512; 512 &
     * 4015 and 512 & 3584 are nonzero while every other mask misses, so only tvStatus is
     * rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing inside one lock means a bit set by another thread after this point
        // lands in the cleared field and waits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        PublishRequirementViewModel viewModel = this.mViewModel;
        String statusValue = null;
        String contentValue = null;
        String hintValue = null;
        String tagValue = null;
        String privacyValue = null;
        String pageTitleValue = null;
        String titleValue = null;
        String contentTextValue = null;
        ItemList<ListItem> imageListValue = null;
        // The outer mask omits 16 and 64. A change reported only by an included binding therefore
        // skips all view model reads and reaches only the executeBindingsOn calls at the end.
        if ((dirtyFlags & 4015L) != 0L) {
            ObservableField<String> field;
            if ((dirtyFlags & 3073L) != 0L) {
                field = viewModel != null ? viewModel.statusText : null;
                // Re-registering under local id 0 each time the mask matches makes a new view
                // model's statusText the source of onFieldChange id 0. With no view model the
                // field is null and hintValue stays null.
                this.updateRegistration(0, field);
                hintValue = field != null ? field.get() : null;
            }

            if ((dirtyFlags & 3074L) != 0L) {
                // The items list is registered as local id 1 but not read here; the list object is
                // handed whole to setupRecycler below.
                imageListValue = viewModel != null ? viewModel.items : null;
                this.updateRegistration(1, imageListValue);
            }

            if ((dirtyFlags & 3076L) != 0L) {
                field = viewModel != null ? viewModel.content : null;
                this.updateRegistration(2, field);
                contentValue = field != null ? field.get() : null;
            }

            if ((dirtyFlags & 3080L) != 0L) {
                field = viewModel != null ? viewModel.tagName : null;
                this.updateRegistration(3, field);
                tagValue = field != null ? field.get() : null;
            }

            if ((dirtyFlags & 3104L) != 0L) {
                field = viewModel != null ? viewModel.visibleText : null;
                this.updateRegistration(5, field);
                privacyValue = field != null ? field.get() : null;
            }

            // title is a plain field read only on bit 1024 or 2048. Changing it later does not
            // reach the title bar until the view model is set again or invalidateAll() runs.
            if ((dirtyFlags & 3072L) != 0L && viewModel != null) {
                pageTitleValue = viewModel.title;
            }

            if ((dirtyFlags & 3200L) != 0L) {
                field = viewModel != null ? viewModel.needName : null;
                this.updateRegistration(7, field);
                titleValue = field != null ? field.get() : null;
            }

            if ((dirtyFlags & 3328L) != 0L) {
                field = viewModel != null ? viewModel.expiryDate : null;
                this.updateRegistration(8, field);
                contentTextValue = field != null ? field.get() : null;
            }

            if ((dirtyFlags & 3584L) != 0L) {
                field = viewModel != null ? viewModel.cityName : null;
                this.updateRegistration(9, field);
                statusValue = field != null ? field.get() : null;
            }
        }

        // On the first pass etTitle gets its text before its watcher is attached further down, so
        // that initial value does not flow back through mTitleCallback.
        if ((dirtyFlags & 3200L) != 0L) {
            TextViewBindingAdapter.setText(this.etTitle, titleValue);
        }

        // Runs only on a full rebind. It attaches the four inverse watchers, the status row's
        // click listener, and the submit button's text, visibility and click listener.
        if ((dirtyFlags & 2048L) != 0L) {
            TextViewBindingAdapter.BeforeTextChanged beforeTextChanged = null;
            TextViewBindingAdapter.OnTextChanged onTextChanged = null;
            TextViewBindingAdapter.AfterTextChanged afterTextChanged = null;
            TextViewBindingAdapter.setTextWatcher(this.etTitle, beforeTextChanged, onTextChanged, afterTextChanged, this.mTitleCallback);
            TextViewBindingAdapter.setTextWatcher(this.etContent, beforeTextChanged, onTextChanged, afterTextChanged, this.mContentCallback);
            TextViewBindingAdapter.setTextWatcher(this.tvTag, beforeTextChanged, onTextChanged, afterTextChanged, this.mTagCallback);
            TextViewBindingAdapter.setTextWatcher(this.tvStatus, beforeTextChanged, onTextChanged, afterTextChanged, this.mStatusCallback);
            this.rlStatus.setOnClickListener(this.mStatusListener);
            this.submitButton.setText(this.getRoot().getResources().getString(R.string.submit));
            this.submitButton.setVisible(true);
            this.submitButton.setOnBtnClick(this.mSubmitListener);
        }

        if ((dirtyFlags & 3076L) != 0L) {
            TextViewBindingAdapter.setText(this.etContent, contentValue);
        }

        if ((dirtyFlags & 3074L) != 0L) {
            // Runs on bit 2, 1024 or 2048 and receives null when there is no view model.
            ViewAdapters2.setupRecycler(this.rvImageList, imageListValue, 0, false, false, false);
        }

        if ((dirtyFlags & 3080L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTag, tagValue);
        }

        if ((dirtyFlags & 3584L) != 0L) {
            TextViewBindingAdapter.setText(this.tvStatus, statusValue);
        }

        if ((dirtyFlags & 3104L) != 0L) {
            TextViewBindingAdapter.setText(this.tvPrivacy, privacyValue);
        }

        // pageTitleValue stays null when there is no view model, so in that case the title bar is
        // given null.
        if ((dirtyFlags & 3072L) != 0L) {
            this.titleBar.setTitle(pageTitleValue);
        }

        if ((dirtyFlags & 3328L) != 0L) {
            TextViewBindingAdapter.setText(this.tvContent, contentTextValue);
        }

        if ((dirtyFlags & 3073L) != 0L) {
            TextViewBindingAdapter.setText(this.tvHint, hintValue);
        }

        // The included bindings run their own pending work after this binding's on each pass,
        // including passes where only bit 16 or 64 was set.
        this.executeBindingsOn(this.titleBar);
        this.executeBindingsOn(this.submitButton);
    }

    /**
     * Position 1 comes from mStatusListener on rlStatus and calls goToPublishList(). Position 2
     * comes from mSubmitListener on the submit button and passes the clicked view to click(view).
     * Without a view model, or for any other position, nothing happens.
     */
    @Override
    public final void onItemClick(int position, View view) {
        boolean hasViewModel = false;
        PublishRequirementViewModel viewModel;
        switch (position) {
            case 1:
                viewModel = this.mViewModel;
                hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.goToPublishList();
                }
                break;
            case 2:
                viewModel = this.mViewModel;
                hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.click(view);
                }
                break;
            default:
        }

    }

    static {
        // Index 0 (the root) includes view_title_bar as binding 11. Index 10 (imageContainer)
        // includes view_btn_submit as binding 12. sViewsWithIds places the id-only views at 13 to
        // 27. All indices must stay below the 28 passed to mapBindings(...) in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{11}, new int[]{R.layout.view_title_bar});
        sIncludes.setIncludes(10, new String[]{"view_btn_submit"}, new int[]{12}, new int[]{R.layout.view_btn_submit});
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are slots in the bindings array. For example,
        // R.id.add_image at 18 is the view the constructor casts into addImage, so changing a slot
        // here needs the matching cast there.
        sViewsWithIds.put(R.id.view, 13);
        sViewsWithIds.put(R.id.tvAbilityTitle, 14);
        sViewsWithIds.put(R.id.tvAbilityContent, 15);
        sViewsWithIds.put(R.id.image, 16);
        sViewsWithIds.put(R.id.tvImageList, 17);
        sViewsWithIds.put(R.id.add_image, 18);
        sViewsWithIds.put(R.id.vSetAbilityTagClick, 19);
        sViewsWithIds.put(R.id.tvAbilityTag, 20);
        sViewsWithIds.put(R.id.rl_privace_click, 21);
        sViewsWithIds.put(R.id.tvServiceMode, 22);
        sViewsWithIds.put(R.id.setStatusClick, 23);
        sViewsWithIds.put(R.id.tvSetStatus, 24);
        sViewsWithIds.put(R.id.tvServiceArea, 25);
        sViewsWithIds.put(R.id.setDateClick, 26);
        sViewsWithIds.put(R.id.tvDate, 27);
    }
}
