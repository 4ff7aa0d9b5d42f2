/*
 * Binds a publish form to a SimpleNeedViewModel in both directions. Three text watchers copy edits
 * from etTitle, etSubtitle and etContent into the view model's title, price and duration fields.
 * Changes to those fields set bits in mDirtyFlags, and executeBindings pushes the matching values
 * back into the fields' views. A full rebind also sets the fixed texts of the included bottom bar
 * and submit button and wires two PositionClickListeners whose clicks reach onItemClick by
 * position. Setting the view model or calling invalidateAll requests a rebind of this binding and
 * of both included bindings.
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.vein.R;

/**
 * Implements ItemClickCallback so that mBackListener and mSubmitListener report clicks through
 * onItemClick with positions 1 and 2.
 */
public class PublishRewardBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener mBackListener;
    @Nullable
    private final View.OnClickListener mSubmitListener;
    /**
     * Read by the inverse callbacks and by onItemClick at the moment they run, so replacing it
     * redirects later edits and clicks without reinstalling anything.
     */
    @Nullable
    private SimpleNeedViewModel mViewModel;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final FrameLayout flReward;
    @NonNull
    public final FrameLayout flValidity;
    @NonNull
    private final RelativeLayout rlRoot;
    @NonNull
    private final EditText etSubtitle;
    @NonNull
    private final EditText etContent;
    @Nullable
    private final SubmitButtonBinding submitButton;
    @NonNull
    public final CardView cvPublish;
    @NonNull
    public final TextView tvSearch;
    @NonNull
    public final NestedScrollView svContent;
    @Nullable
    public final TitleBarBinding bottomBar;
    @NonNull
    public final FrameLayout flBottom;
    @NonNull
    public final View viewDivider;
    /**
     * Built once in the constructor and attached to their edit texts only when bit 32 is set in
     * executeBindings.
     */
    private InverseBindingListener mTitleCallback;
    private InverseBindingListener mSubtitleCallback;
    private InverseBindingListener mHintCallback;
    // Pending-change bits: one per observed field, then the view model, then a full rebind.
    private long mDirtyFlags;


    public PublishRewardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 matches the local ids 0 to 3 dispatched in onFieldChange(int, Object, int).
        super(bindingComponent,root,4);
        // Copies each etTitle edit into viewModel.title, which is observed as local id 2 with bit
        // 4. A missing view model or field drops the edit.
        this.mTitleCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textValue = TextViewBindingAdapter.getTextString(PublishRewardBinding.this.etTitle);
                SimpleNeedViewModel viewModel = PublishRewardBinding.this.mViewModel;
                boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    ObservableField<String> name = viewModel.title;
                    boolean hasField = name != null ? true : false;
                    if (hasField) {
                        name.set(textValue);
                    }
                }

            }
        };
        // Copies each etSubtitle edit into viewModel.price, observed as local id 0 with bit 1,
        // which is also the value shown in etSubtitle.
        this.mSubtitleCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textValue = TextViewBindingAdapter.getTextString(PublishRewardBinding.this.etSubtitle);
                SimpleNeedViewModel viewModel = PublishRewardBinding.this.mViewModel;
                boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    ObservableField<String> name = viewModel.price;
                    boolean hasField = name != null ? true : false;
                    if (hasField) {
                        name.set(textValue);
                    }
                }

            }
        };
        // Despite its name, this watches etContent and writes viewModel.duration, observed as
        // local id 3 with bit 8.
        this.mHintCallback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textValue = TextViewBindingAdapter.getTextString(PublishRewardBinding.this.etContent);
                SimpleNeedViewModel viewModel = PublishRewardBinding.this.mViewModel;
                boolean hasViewModel = viewModel != null;
                if (hasViewModel) {
                    ObservableField<String> name = viewModel.duration;
                    boolean hasField = name != null ? true : false;
                    if (hasField) {
                        name.set(textValue);
                    }
                }

            }
        };
        // All bits are set while views are collected; invalidateAll() replaces this with 32. Indices 0 to 5
        // have their tag cleared. The includes at 6 and 7 and the id-only views at 8 to 12 do not.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.etTitle = (EditText) bindings[1];
        this.etTitle.setTag(null);
        this.flReward = (FrameLayout) bindings[11];
        this.flValidity = (FrameLayout) bindings[12];
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.etSubtitle = (EditText) bindings[3];
        this.etSubtitle.setTag(null);
        this.etContent = (EditText) bindings[4];
        this.etContent.setTag(null);
        this.submitButton = (SubmitButtonBinding) bindings[7];
        this.setContainedBinding(this.submitButton);
        this.cvPublish = (CardView) bindings[10];
        this.tvSearch = (TextView) bindings[2];
        this.tvSearch.setTag(null);
        this.svContent = (NestedScrollView) bindings[9];
        this.bottomBar = (TitleBarBinding) bindings[6];
        this.setContainedBinding(this.bottomBar);
        this.flBottom = (FrameLayout) bindings[5];
        this.flBottom.setTag(null);
        this.viewDivider = (View) bindings[8];
        this.setRootTag(root);
        // Must match the cases in onItemClick: 1 is attached to tvSearch and calls
        // checkLoginState(), and 2 is the submit button's listener and calls submit().
        this.mBackListener = new PositionClickListener(this, 1);
        this.mSubmitListener = new PositionClickListener(this, 2);
        // Must come last, because invalidateAll() dereferences bottomBar and submitButton, which
        // are assigned above.
        this.invalidateAll();
    }

    /**
     * 32 is in every mask tested in executeBindings(), so the next pass rebinds all values and reinstalls
     * watchers, listeners and fixed texts.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32;
        }

        // Each included binding keeps its own dirty state and is invalidated separately.
        this.bottomBar.invalidateAll();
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

        if (this.bottomBar.hasPendingBindings()) {
            return true;
        }
        if (this.submitButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 23 is handled, cast to SimpleNeedViewModel. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled = true;
        if (23 == variableId) {
            this.setViewModel((SimpleNeedViewModel) value);
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Bit 16 is in each value mask (49, 52, 56) but not in the 32-only block. A new model
     * therefore gets its fields reread and re-registered, while watchers, listeners and fixed
     * texts stay as installed. A null model clears the registrations, and the edit texts receive
     * null.
     */
    public void setViewModel(@Nullable SimpleNeedViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        this.notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Local ids are 0 for price, 1 for bottomBar, 2 for title and 3 for duration, and each handler
     * sets 1 shifted left by its id. Unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        switch (localFieldId) {
            case 0:
                return this.onChangeSubtitle((ObservableField) object, branch);
            case 1:
                return this.onChangeBottomBar((TitleBarBinding) object, branch);
            case 2:
                return this.onChangeTitle((ObservableField) object, branch);
            case 3:
                return this.onChangeContent((ObservableField) object, branch);
            default:
                return false;
        }
    }

    /**
     * As in the other handlers, only fieldId 0 marks a change; other ids return false.
     */
    private boolean onChangeSubtitle(ObservableField<String> field, int fieldId) {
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

    private boolean onChangeBottomBar(TitleBarBinding binding, int fieldId) {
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

    private boolean onChangeTitle(ObservableField<String> field, int fieldId) {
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

    private boolean onChangeContent(ObservableField<String> field, int fieldId) {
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
     * Takes and clears the bits under the lock. The outer mask 61 is 32+16+8+4+1 and leaves out
     * bit 2 from bottomBar. Example: an edit to duration sets 8; 8 & 61 and 8 & 56 are nonzero
     * while 8 & 49 and 8 & 52 are zero, so only etContent is rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        SimpleNeedViewModel viewModel = this.mViewModel;
        String contentValue = null;
        String subtitleValue = null;
        String titleValue = null;
        if ((dirtyFlags & 61L) != 0L) {
            ObservableField<String> field;
            if ((dirtyFlags & 49L) != 0L) {
                field = viewModel != null ? viewModel.price : null;
                // Re-registering here makes the current model's price the source of onFieldChange
                // id 0. With no model the field is null and subtitleValue stays null.
                this.updateRegistration(0, field);
                subtitleValue = field != null ? field.get() : null;
            }

            if ((dirtyFlags & 52L) != 0L) {
                field = viewModel != null ? viewModel.title : null;
                this.updateRegistration(2, field);
                titleValue = field != null ? field.get() : null;
            }

            if ((dirtyFlags & 56L) != 0L) {
                field = viewModel != null ? viewModel.duration : null;
                this.updateRegistration(3, field);
                contentValue = field != null ? field.get() : null;
            }
        }

        if ((dirtyFlags & 52L) != 0L) {
            TextViewBindingAdapter.setText(this.etTitle, titleValue);
        }

        // Runs only on a full rebind. It attaches the watchers, the submit button's text,
        // visibility and listener, and tvSearch's listener. The bottom bar title and the submit
        // text both come from the same string resource.
        if ((dirtyFlags & 32L) != 0L) {
            TextViewBindingAdapter.BeforeTextChanged beforeTextChanged = null;
            TextViewBindingAdapter.OnTextChanged onTextChanged = null;
            TextViewBindingAdapter.AfterTextChanged afterTextChanged = null;
            TextViewBindingAdapter.setTextWatcher(this.etTitle, beforeTextChanged, onTextChanged, afterTextChanged, this.mTitleCallback);
            TextViewBindingAdapter.setTextWatcher(this.etSubtitle, beforeTextChanged, onTextChanged, afterTextChanged, this.mSubtitleCallback);
            TextViewBindingAdapter.setTextWatcher(this.etContent, beforeTextChanged, onTextChanged, afterTextChanged, this.mHintCallback);
            this.submitButton.setText(this.getRoot().getResources().getString(R.string.btn_home_discover_search_need));
            this.submitButton.setVisible(true);
            this.submitButton.setOnBtnClick(this.mSubmitListener);
            this.tvSearch.setOnClickListener(this.mBackListener);
            this.bottomBar.setTitle(this.getRoot().getResources().getString(R.string.btn_home_discover_search_need));
        }

        if ((dirtyFlags & 49L) != 0L) {
            TextViewBindingAdapter.setText(this.etSubtitle, subtitleValue);
        }

        if ((dirtyFlags & 56L) != 0L) {
            TextViewBindingAdapter.setText(this.etContent, contentValue);
        }

        // Both included bindings run their own pending work after this one on each pass, so a
        // change signalled only by bit 2 still reaches bottomBar here.
        this.executeBindingsOn(this.bottomBar);
        this.executeBindingsOn(this.submitButton);
    }

    /**
     * Position 1 calls checkLoginState() and position 2 calls submit(). Without a view model, or
     * for any other position, nothing happens.
     */
    @Override
    public final void onItemClick(int position, View view) {
        boolean hasViewModel = false;
        SimpleNeedViewModel viewModel;
        switch (position) {
            case 1:
                viewModel = this.mViewModel;
                hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.checkLoginState();
                }
                break;
            case 2:
                viewModel = this.mViewModel;
                hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModel.submit();
                }
                break;
            default:
        }

    }

    static {
        // Index 5 (flBottom) includes view_btn_submit as binding 7. Index 0 includes
        // view_title_bar as 6. The id-only views sit at 8 to 12, all below the 13 passed to
        // mapBindings(...).
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(5, new String[]{"view_btn_submit"}, new int[]{7}, new int[]{R.layout.view_btn_submit});
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{6}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are array slots. For example, R.id.fl_reward at 11 is what
        // the constructor casts into flReward, so both places must change together.
        sViewsWithIds.put(R.id.view, 8);
        sViewsWithIds.put(R.id.sv_content, 9);
        sViewsWithIds.put(R.id.publish_bottom, 10);
        sViewsWithIds.put(R.id.fl_reward, 11);
        sViewsWithIds.put(R.id.fl_validity, 12);
    }
}
