/*
 * Binds a form layout to a PublishAbilityViewModel. The constructor fills 42 binding slots,
 * including two child bindings. setViewModel and changes to observed fields set bits in
 * dirtyFlags, and executeBindings reads those bits to push only the affected model values into the
 * views. Seven InverseBindingListener watchers carry data the other way, copying a view's text or
 * checked state back into the matching model field. Eight PositionClickListener instances carry
 * numbers that select a case in onItemClick, which calls the view model. dirtyFlags is shared by
 * the observer callbacks and executeBindings, and both only touch it inside synchronized(this).
 */
package unnamed;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.vein.R;
import com.alretix.vein.ui.mine.mywallet.MoneyEditText;

/**
 * Implements ItemClickCallback so the PositionClickListener instances built in the constructor can
 * call back into onItemClick with their number.
 */
public class AbilityEditBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    /**
     * Lists the included layouts. Slot 0, the root, hosts view_title_bar, whose binding lands in
     * slot 22. Slot 21, flFrame, hosts view_btn_submit, whose binding lands in slot 23.
     * mapBindings uses this to build those child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 24 to 41 for views that carry an id but no binding expression.
     * mapBindings finds these by id, which is why the constructor never clears their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView addImage;
    @NonNull
    public final FrameLayout flFrame;
    @NonNull
    public final EditText etPrice;
    @NonNull
    public final EditText etPriceDetail;
    @NonNull
    public final MoneyEditText moneyEditTextPrice;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final RelativeLayout rlImageList;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final MoneyEditText moneyEditTextUnitPrice;
    @NonNull
    public final LinearLayout llPrice;
    @NonNull
    public final LinearLayout llUnitPrice;
    @NonNull
    public final RadioButton rbFirst;
    @NonNull
    public final RadioButton rbSecond;
    @NonNull
    public final RadioGroup mainRg;
    @NonNull
    private final ImageView ivUpload;
    @NonNull
    private final LinearLayout llNegotiable;
    @NonNull
    public final CardView cvImageCard;
    @NonNull
    public final RecyclerView rvImageList;
    @NonNull
    public final RelativeLayout rlPrice;
    @NonNull
    public final TextView tvService;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final RelativeLayout rlUnit;
    @NonNull
    public final TextView tvSubmitPrice;
    @NonNull
    public final RelativeLayout rlServiceMode;
    /**
     * Child binding from slot 22. invalidateAll, hasPendingBindings and executeBindings all
     * forward to it, so its title is refreshed together with this binding.
     */
    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    public final TextView tvAbilityContent;
    @NonNull
    public final TextView tvAbilityTagText;
    @NonNull
    public final TextView tvAbilityTitle;
    @NonNull
    public final TextView tvImageList;
    @NonNull
    public final TextView tvMarkThePrice;
    @NonNull
    public final TextView tvServiceArea;
    @NonNull
    public final TextView tvServiceMode;
    @NonNull
    public final TextView tvTo;
    @NonNull
    public final TextView tvAbilityTag;
    @NonNull
    public final MoneyEditText moneyEditTextTo;
    /**
     * Child binding from slot 23. Its text, visibility and click handler are set only during a
     * full-invalidation pass of executeBindings.
     */
    @Nullable
    public final SubmitButtonBinding submitButton;
    @NonNull
    public final TextView tvTagName;
    @NonNull
    public final RelativeLayout rlAbilityTag;
    @NonNull
    public final View viewMask;
    @NonNull
    public final TextView tvArea;
    @NonNull
    public final TextView tvTagClick;
    /**
     * These eight listeners are created in the constructor with numbers 1 to 8. Each number
     * matches a case in onItemClick, so changing a number reroutes that view's click.
     */
    @Nullable
    private final View.OnClickListener submitClickListener;
    @Nullable
    private final View.OnClickListener unitClickListener;
    @Nullable
    private final View.OnClickListener tagClickListener;
    @Nullable
    private final View.OnClickListener radioClickListener;
    @Nullable
    private final View.OnClickListener imageClickListener;
    @Nullable
    private final View.OnClickListener serviceClickListener;
    @Nullable
    private final View.OnClickListener areaClickListener;
    @Nullable
    private final View.OnClickListener uploadClickListener;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * The only source of bound values. While it is null, every read in executeBindings falls back
     * to its default, and every watcher and click case does nothing.
     */
    @Nullable
    private PublishAbilityViewModel viewModel;
    /**
     * Two-way path for etPrice. After its text changes, the text is written into abilityContent,
     * the same field executeBindings shows in etPrice. The field then reports the change through
     * slot 14, which leads to a rebind.
     */
    private InverseBindingListener etPriceWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(AbilityEditBinding.this.etPrice);
            PublishAbilityViewModel model = AbilityEditBinding.this.viewModel;
            if (model != null) {
                ObservableField<String> field = model.abilityContent;
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };
    /**
     * Writes etPriceDetail's text into abilityName, the field that executeBindings pushes into
     * etPriceDetail under bit 4.
     */
    private InverseBindingListener etPriceDetailWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(AbilityEditBinding.this.etPriceDetail);
            PublishAbilityViewModel model = AbilityEditBinding.this.viewModel;
            if (model != null) {
                ObservableField<String> field = model.abilityName;
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };
    /**
     * Writes moneyEditTextPrice's text into totalPriceEnd, watched through slot 8 and shown in the
     * same view.
     */
    private InverseBindingListener moneyPriceWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(AbilityEditBinding.this.moneyEditTextPrice);
            PublishAbilityViewModel model = AbilityEditBinding.this.viewModel;
            if (model != null) {
                ObservableField<String> field = model.totalPriceEnd;
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };
    /**
     * Writes moneyEditTextUnitPrice's text into totalPriceStart, watched through slot 3 and shown
     * in the same view.
     */
    private InverseBindingListener moneyUnitPriceWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(AbilityEditBinding.this.moneyEditTextUnitPrice);
            PublishAbilityViewModel model = AbilityEditBinding.this.viewModel;
            if (model != null) {
                ObservableField<String> field = model.totalPriceStart;
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };
    /**
     * Only rbSecond's checked state is copied into priceNegotiable. rbFirst has a click listener
     * but no watcher, so the model hears about a switch only through rbSecond's state.
     */
    private InverseBindingListener checkedWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = AbilityEditBinding.this.rbSecond.isChecked();
            PublishAbilityViewModel model = AbilityEditBinding.this.viewModel;
            if (model != null) {
                ObservableBoolean field = model.priceNegotiable;
                if (field != null) {
                    field.set(checked);
                }
            }
        }
    };
    /**
     * Writes tvUnit's text into cityName, watched through slot 7 and shown in tvUnit.
     */
    private InverseBindingListener tvUnitWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(AbilityEditBinding.this.tvUnit);
            PublishAbilityViewModel model = AbilityEditBinding.this.viewModel;
            if (model != null) {
                ObservableField<String> field = model.cityName;
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };
    /**
     * Writes moneyEditTextTo's text into perPrice, watched through slot 10 and shown in
     * moneyEditTextTo.
     */
    private InverseBindingListener moneyToWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(AbilityEditBinding.this.moneyEditTextTo);
            PublishAbilityViewModel model = AbilityEditBinding.this.viewModel;
            if (model != null) {
                ObservableField<String> field = model.perPrice;
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };
    /**
     * Bits 0 to 14 mark a change in the observable registered under the slot of the same number,
     * so slot n sets 1L << n. Bit 15 (32768) marks a new view model, and bit 16 (65536) marks a
     * full invalidation. The field starts at -1, all bits set, until the constructor's
     * invalidateAll replaces it.
     */
    private long dirtyFlags = -1L;

    static {
        // The size 42 must match the slot count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(42);
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{22}, new int[]{R.layout.view_title_bar});
        sIncludes.setIncludes(21, new String[]{"view_btn_submit"}, new int[]{23}, new int[]{R.layout.view_btn_submit});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 24);
        sViewsWithIds.put(R.id.tvAbilityTitle, 25);
        sViewsWithIds.put(R.id.tvAbilityContent, 26);
        sViewsWithIds.put(R.id.tvMarkThePrice, 27);
        sViewsWithIds.put(R.id.main_rg, 28);
        sViewsWithIds.put(R.id.fl, 29);
        sViewsWithIds.put(R.id.llPrice, 30);
        sViewsWithIds.put(R.id.tv_To, 31);
        sViewsWithIds.put(R.id.ll_unit_price, 32);
        sViewsWithIds.put(R.id.image_up, 33);
        sViewsWithIds.put(R.id.image, 34);
        sViewsWithIds.put(R.id.tvImageList, 35);
        sViewsWithIds.put(R.id.add_image, 36);
        sViewsWithIds.put(R.id.vSetAbilityTagClick, 37);
        sViewsWithIds.put(R.id.tvAbilityTag, 38);
        sViewsWithIds.put(R.id.setServiceModeClick, 39);
        sViewsWithIds.put(R.id.tvServiceMode, 40);
        sViewsWithIds.put(R.id.tvServiceArea, 41);
    }

    public AbilityEditBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 is the number of observable slots. Slots 0 to 14 are the ids used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 15);
        // Returns views and child bindings in an array indexed by slot: tagged views, the two
        // includes at 22 and 23, and the sViewsWithIds entries at 24 to 41.
        Object[] bindings = mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds);
        this.addImage = (ImageView)bindings[36];
        this.flFrame = (FrameLayout)bindings[21];
        // Clears the binding tag that mapBindings used to locate this view. Views found through
        // sViewsWithIds are left as they are.
        this.flFrame.setTag((Object)null);
        this.etPrice = (EditText)bindings[2];
        this.etPrice.setTag((Object)null);
        this.etPriceDetail = (EditText)bindings[1];
        this.etPriceDetail.setTag((Object)null);
        this.moneyEditTextPrice = (MoneyEditText)bindings[7];
        this.moneyEditTextPrice.setTag((Object)null);
        this.flContainer = (FrameLayout)bindings[29];
        this.rlImageList = (RelativeLayout)bindings[34];
        this.viewDivider = (View)bindings[33];
        this.moneyEditTextUnitPrice = (MoneyEditText)bindings[6];
        this.moneyEditTextUnitPrice.setTag((Object)null);
        this.llPrice = (LinearLayout)bindings[30];
        this.llUnitPrice = (LinearLayout)bindings[32];
        this.rbFirst = (RadioButton)bindings[3];
        this.rbFirst.setTag((Object)null);
        this.rbSecond = (RadioButton)bindings[4];
        this.rbSecond.setTag((Object)null);
        this.mainRg = (RadioGroup)bindings[28];
        // Slot 0 is both the layout root and the host of the title bar include.
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.ivUpload = (ImageView)bindings[11];
        this.ivUpload.setTag((Object)null);
        this.llNegotiable = (LinearLayout)bindings[5];
        this.llNegotiable.setTag((Object)null);
        this.cvImageCard = (CardView)bindings[13];
        this.cvImageCard.setTag((Object)null);
        this.rvImageList = (RecyclerView)bindings[12];
        this.rvImageList.setTag((Object)null);
        this.rlPrice = (RelativeLayout)bindings[8];
        this.rlPrice.setTag((Object)null);
        this.tvService = (TextView)bindings[15];
        this.tvService.setTag((Object)null);
        this.tvUnit = (TextView)bindings[20];
        this.tvUnit.setTag((Object)null);
        this.rlUnit = (RelativeLayout)bindings[19];
        this.rlUnit.setTag((Object)null);
        this.tvSubmitPrice = (TextView)bindings[18];
        this.tvSubmitPrice.setTag((Object)null);
        this.rlServiceMode = (RelativeLayout)bindings[39];
        this.titleBar = (TitleBarBinding)bindings[22];
        // Registers the title bar as a child binding of this one. submitButton gets the same
        // treatment below.
        this.setContainedBinding(this.titleBar);
        this.tvAbilityContent = (TextView)bindings[26];
        this.tvAbilityTagText = (TextView)bindings[38];
        this.tvAbilityTitle = (TextView)bindings[25];
        this.tvImageList = (TextView)bindings[35];
        this.tvMarkThePrice = (TextView)bindings[27];
        this.tvServiceArea = (TextView)bindings[41];
        this.tvServiceMode = (TextView)bindings[40];
        this.tvTo = (TextView)bindings[31];
        this.tvAbilityTag = (TextView)bindings[10];
        this.tvAbilityTag.setTag((Object)null);
        this.moneyEditTextTo = (MoneyEditText)bindings[9];
        this.moneyEditTextTo.setTag((Object)null);
        this.submitButton = (SubmitButtonBinding)bindings[23];
        this.setContainedBinding(this.submitButton);
        this.tvTagName = (TextView)bindings[17];
        this.tvTagName.setTag((Object)null);
        this.rlAbilityTag = (RelativeLayout)bindings[37];
        this.viewMask = (View)bindings[24];
        this.tvArea = (TextView)bindings[14];
        this.tvArea.setTag((Object)null);
        this.tvTagClick = (TextView)bindings[16];
        this.tvTagClick.setTag((Object)null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Each number here must stay in step with onItemClick. For example, the 8 given to the
        // submit listener reaches the case that calls model.click(view).
        this.submitClickListener = new PositionClickListener(this, 8);
        this.unitClickListener = new PositionClickListener(this, 7);
        this.tagClickListener = new PositionClickListener(this, 2);
        this.radioClickListener = new PositionClickListener(this, 1);
        this.imageClickListener = new PositionClickListener(this, 6);
        this.serviceClickListener = new PositionClickListener(this, 5);
        this.areaClickListener = new PositionClickListener(this, 4);
        this.uploadClickListener = new PositionClickListener(this, 3);
        // Runs last because executeBindings reads every view and listener field assigned above.
        // The first pass therefore refreshes all views and attaches the watchers and listeners.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs. Bit 16 belongs to every mask that executeBindings checks
            // (each one contains 98304 = 65536 + 32768, or is 65536 itself), so setting it alone
            // still makes every block run.
            this.dirtyFlags = 65536L;
        }

        // Forwards the invalidation so the included layouts refresh as well.
        this.titleBar.invalidateAll();
        this.submitButton.invalidateAll();
        // Schedules executeBindings instead of running it now. Several changes made before the
        // pass are merged into one.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own bits first. Any set bit means a pass is still owed.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        // A pending change in either child also counts as pending for this binding.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        } else if (this.submitButton.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // 23 is the only variable id accepted. Any other id returns false and leaves the binding
        // untouched.
        if (23 == variableId) {
            this.setViewModel((PublishAbilityViewModel)variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setViewModel(@Nullable PublishAbilityViewModel viewModel) {
        // The model is stored before the bit is set, so the pass triggered below reads the new
        // one.
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 15 is part of every mask except the one that attaches listeners, which tests
            // 65536 only. A new model makes every field be read again and every observer move to
            // the new model's fields, but listeners are not attached a second time.
            this.dirtyFlags |= 32768L;
        }

        // Tells observers of this binding that variable 23 changed.
        this.notifyPropertyChanged(23);
        // Schedules executeBindings to apply the new model.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Each case turns its slot
        // into bit 1L << slot. Unknown slots return false and trigger nothing.
        switch(localFieldId) {
            case 0:
                return this.onChangeFieldTitle((ObservableField)object, fieldId);
            case 1:
                return this.onChangeFieldChecked((ObservableBoolean)object, fieldId);
            case 2:
                return this.onChangeFieldPrice((ObservableField)object, fieldId);
            case 3:
                return this.onChangeFieldUnit((ObservableField)object, fieldId);
            case 4:
                return this.onChangeFieldFlag((ObservableBoolean)object, fieldId);
            case 5:
                return this.onChangeFieldArea((ObservableField)object, fieldId);
            case 6:
                return this.onChangeTitleBar((TitleBarBinding)object, fieldId);
            case 7:
                return this.onChangeFieldMode((ObservableField)object, fieldId);
            case 8:
                return this.onChangeFieldTag((ObservableField)object, fieldId);
            case 9:
                return this.onChangeImageList((ItemList)object, fieldId);
            case 10:
                return this.onChangeFieldDetail((ObservableField)object, fieldId);
            case 11:
                return this.onChangeSubmit((SubmitButtonBinding)object, fieldId);
            case 12:
                return this.onChangeFieldVisible((ObservableField)object, fieldId);
            case 13:
                return this.onChangeFieldService((ObservableField)object, fieldId);
            case 14:
                return this.onChangeFieldTo((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Handles slot 0, which executeBindings registers on tagName. fieldId 0 is the any-property
     * id, so the whole field counts as changed: bit 1 is set, and returning true lets the base
     * class schedule a rebind. Any other fieldId returns false and leaves the flags as they are.
     */
    private boolean onChangeFieldTitle(ObservableField<String> fieldTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 1 holds priceNegotiable and sets bit 2, which selects the checkbox and visibility
     * block.
     */
    private boolean onChangeFieldChecked(ObservableBoolean fieldChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 2 holds abilityName and sets bit 4. The push to etPriceDetail tests mask 98308 = 98304
     * + 4.
     */
    private boolean onChangeFieldPrice(ObservableField<String> fieldPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 3 holds totalPriceStart and sets bit 8.
     */
    private boolean onChangeFieldUnit(ObservableField<String> fieldUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 4 holds pickerVisible and sets bit 16, which drives cvImageCard's visibility.
     */
    private boolean onChangeFieldFlag(ObservableBoolean fieldFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 5 holds selectedServiceModeName and sets bit 32.
     */
    private boolean onChangeFieldArea(ObservableField<String> fieldArea, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 32L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 6 sets bit 64. That bit lies outside the reading mask 128959, so on its own it only
     * reaches the child executeBindingsOn calls at the end of a pass.
     */
    private boolean onChangeTitleBar(TitleBarBinding titleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 64L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 7 holds cityName and sets bit 128.
     */
    private boolean onChangeFieldMode(ObservableField<String> fieldMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 128L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 8 holds totalPriceEnd and sets bit 256.
     */
    private boolean onChangeFieldTag(ObservableField<String> fieldTag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 256L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 9 holds the imageItems list as a whole and sets bit 512, which re-runs setupRecycler.
     */
    private boolean onChangeImageList(ItemList<ListItem> imageList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 512L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 10 holds perPrice and sets bit 1024.
     */
    private boolean onChangeFieldDetail(ObservableField<String> fieldDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1024L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 11 sets bit 2048. Like bit 64, it is outside the reading mask.
     */
    private boolean onChangeSubmit(SubmitButtonBinding submit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2048L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 12 holds selectedServiceMode and sets bit 4096, which drives rlUnit's visibility.
     */
    private boolean onChangeFieldVisible(ObservableField<Integer> fieldVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4096L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 13 holds categoryName and sets bit 8192.
     */
    private boolean onChangeFieldService(ObservableField<String> fieldService, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8192L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Slot 14 holds abilityContent and sets bit 16384.
     */
    private boolean onChangeFieldTo(ObservableField<String> fieldTo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 16384L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Takes a snapshot of the bits and clears them under the lock. A change that arrives
        // during the pass sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // A local copy keeps this pass on one model even if setViewModel runs meanwhile.
        PublishAbilityViewModel model = this.viewModel;
        // Defaults used when the model or a field is null: null text, false flags and visibility 0
        // (VISIBLE).
        String tagNameText = null;
        String totalPriceEndText = null;
        String cityNameText = null;
        String abilityNameText = null;
        String categoryNameText = null;
        ItemList<ListItem> imageItems = null;
        String totalPriceStartText = null;
        String serviceModeNameText = null;
        boolean noServiceMode = false;
        int unitVisibility = 0;
        int negotiableVisibility = 0;
        int cardVisibility = 0;
        boolean pickerShown = false;
        String abilityContentText = null;
        int priceVisibility = 0;
        boolean negotiable = false;
        String titleText = null;
        String perPriceText = null;
        // 128959 is 98304 plus bits 0 to 5, 7 to 10 and 12 to 14, so every model-backed slot
        // counts. A pass caused only by bit 64 or 2048 skips the reading phase.
        if ((flags & 128959L) != 0L) {
            // Each block's mask is 98304 plus its slot bit. For example, 98305 = 65536 + 32768 + 1
            // runs on a full invalidation, a new model or a tagName change. updateRegistration
            // moves slot 0's observer to the current field, and passing null drops it.
            if ((flags & 98305L) != 0L) {
                ObservableField<String> tagNameField = model != null ? model.tagName : null;
                this.updateRegistration(0, tagNameField);
                if (tagNameField != null) {
                    tagNameText = tagNameField.get();
                }
            }

            // Reads priceNegotiable through slot 1. The four blocks that follow share its mask,
            // 98306.
            if ((flags & 98306L) != 0L) {
                ObservableBoolean negotiableField = model != null ? model.priceNegotiable : null;
                this.updateRegistration(1, negotiableField);
                if (negotiableField != null) {
                    negotiable = negotiableField.get();
                }
            }

            if ((flags & 98306L) != 0L) {
                flags |= negotiable ? 262144L : 131072L;
            }

            if ((flags & 98306L) != 0L) {
                flags |= negotiable ? 16777216L : 8388608L;
            }

            // Worked case: with negotiable true, rlPrice gets 0 (VISIBLE) and llNegotiable gets 4
            // (INVISIBLE). With false the two swap. INVISIBLE keeps the view's space in the
            // layout.
            if ((flags & 98306L) != 0L) {
                priceVisibility = negotiable ? 0 : 4;
            }

            if ((flags & 98306L) != 0L) {
                negotiableVisibility = negotiable ? 4 : 0;
            }

            if ((flags & 98308L) != 0L) {
                ObservableField<String> abilityNameField = model != null ? model.abilityName : null;
                this.updateRegistration(2, abilityNameField);
                if (abilityNameField != null) {
                    abilityNameText = abilityNameField.get();
                }
            }

            if ((flags & 98312L) != 0L) {
                ObservableField<String> priceStartField = model != null ? model.totalPriceStart : null;
                this.updateRegistration(3, priceStartField);
                if (priceStartField != null) {
                    totalPriceStartText = priceStartField.get();
                }
            }

            // Reads pickerVisible through slot 4. Its result feeds cardVisibility below.
            if ((flags & 98320L) != 0L) {
                ObservableBoolean pickerField = model != null ? model.pickerVisible : null;
                this.updateRegistration(4, pickerField);
                if (pickerField != null) {
                    pickerShown = pickerField.get();
                }
            }

            if ((flags & 98320L) != 0L) {
                flags |= pickerShown ? 4194304L : 2097152L;
            }

            // With the picker shown the card gets 0 (VISIBLE), otherwise 4 (INVISIBLE).
            if ((flags & 98320L) != 0L) {
                cardVisibility = pickerShown ? 0 : 4;
            }

            if ((flags & 98336L) != 0L) {
                ObservableField<String> serviceModeNameField = model != null ? model.selectedServiceModeName : null;
                this.updateRegistration(5, serviceModeNameField);
                if (serviceModeNameField != null) {
                    serviceModeNameText = serviceModeNameField.get();
                }
            }

            // title is a plain field, not an observable, so it has no slot. A later change to it
            // appears only after setViewModel or invalidateAll, since the mask is 98304 alone.
            if ((flags & 98304L) != 0L) {
                if (model != null) {
                    titleText = model.title;
                }
            }

            if ((flags & 98432L) != 0L) {
                ObservableField<String> cityNameField = model != null ? model.cityName : null;
                this.updateRegistration(7, cityNameField);
                if (cityNameField != null) {
                    cityNameText = cityNameField.get();
                }
            }

            if ((flags & 98560L) != 0L) {
                ObservableField<String> priceEndField = model != null ? model.totalPriceEnd : null;
                this.updateRegistration(8, priceEndField);
                if (priceEndField != null) {
                    totalPriceEndText = priceEndField.get();
                }
            }

            // The list itself is registered, not a field inside it. imageItems stays null when the
            // model is null and is passed on as null.
            if ((flags & 98816L) != 0L) {
                imageItems = model != null ? model.imageItems : null;
                this.updateRegistration(9, imageItems);
            }

            if ((flags & 99328L) != 0L) {
                ObservableField<String> perPriceField = model != null ? model.perPrice : null;
                this.updateRegistration(10, perPriceField);
                if (perPriceField != null) {
                    perPriceText = perPriceField.get();
                }
            }

            // safeUnbox turns a null Integer into 0. A missing field, a null value or 0 therefore
            // all count as no service mode.
            if ((flags & 102400L) != 0L) {
                ObservableField<Integer> serviceModeField = model != null ? model.selectedServiceMode : null;
                this.updateRegistration(12, serviceModeField);
                noServiceMode = ViewDataBinding.safeUnbox(serviceModeField != null ? serviceModeField.get() : null) == 0;
            }

            if ((flags & 102400L) != 0L) {
                flags |= noServiceMode ? 1048576L : 524288L;
            }

            // Worked case: with selectedServiceMode at 0 or null, rlUnit gets 8 (GONE). With 1 it
            // keeps the default 0 (VISIBLE).
            if ((flags & 102400L) != 0L) {
                if (noServiceMode) {
                    unitVisibility = 8;
                }
            }

            // Reads categoryName through slot 13. Its text goes to tvAbilityTag.
            if ((flags & 106496L) != 0L) {
                ObservableField<String> categoryNameField = model != null ? model.categoryName : null;
                this.updateRegistration(13, categoryNameField);
                if (categoryNameField != null) {
                    categoryNameText = categoryNameField.get();
                }
            }

            // Reads abilityContent through slot 14. Its text goes to etPrice.
            if ((flags & 114688L) != 0L) {
                ObservableField<String> abilityContentField = model != null ? model.abilityContent : null;
                this.updateRegistration(14, abilityContentField);
                if (abilityContentField != null) {
                    abilityContentText = abilityContentField.get();
                }
            }
        }

        // From here on, values read above are pushed into views. TextViewBindingAdapter.setText
        // skips text that is already equal, so a value a watcher just copied back does not rewrite
        // the view or start a loop.
        if ((flags & 114688L) != 0L) {
            TextViewBindingAdapter.setText(this.etPrice, abilityContentText);
        }

        // Only a full-invalidation pass attaches watchers and click listeners. A pass caused by a
        // new model or a field change leaves them in place.
        if ((flags & 65536L) != 0L) {
            // Only the inverse-binding argument is given. After each text change the adapter calls
            // the watcher, which copies the text into the model.
            TextViewBindingAdapter.setTextWatcher(this.etPrice, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.etPriceWatcher);
            TextViewBindingAdapter.setTextWatcher(this.etPriceDetail, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.etPriceDetailWatcher);
            TextViewBindingAdapter.setTextWatcher(this.moneyEditTextPrice, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.moneyPriceWatcher);
            TextViewBindingAdapter.setTextWatcher(this.moneyEditTextUnitPrice, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.moneyUnitPriceWatcher);
            this.rbFirst.setOnClickListener(this.radioClickListener);
            // No checked-change listener of its own. The inverse listener copies rbSecond's state
            // into priceNegotiable.
            CompoundButtonBindingAdapter.setListeners(this.rbSecond, (CompoundButton.OnCheckedChangeListener)null, this.checkedWatcher);
            this.ivUpload.setOnClickListener(this.uploadClickListener);
            this.tvService.setOnClickListener(this.serviceClickListener);
            TextViewBindingAdapter.setTextWatcher(this.tvUnit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.tvUnitWatcher);
            this.rlUnit.setOnClickListener(this.unitClickListener);
            this.tvAbilityTag.setOnClickListener(this.tagClickListener);
            TextViewBindingAdapter.setTextWatcher(this.moneyEditTextTo, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, this.moneyToWatcher);
            // The label comes from the root view's resources, and the submit listener carries
            // number 8.
            this.submitButton.setText(this.getRoot().getResources().getString(R.string.submit));
            this.submitButton.setVisible(true);
            this.submitButton.setOnBtnClick(this.submitClickListener);
            this.tvArea.setOnClickListener(this.areaClickListener);
            this.tvTagClick.setOnClickListener(this.imageClickListener);
        }

        if ((flags & 98308L) != 0L) {
            TextViewBindingAdapter.setText(this.etPriceDetail, abilityNameText);
        }

        if ((flags & 98560L) != 0L) {
            TextViewBindingAdapter.setText(this.moneyEditTextPrice, totalPriceEndText);
        }

        if ((flags & 98312L) != 0L) {
            TextViewBindingAdapter.setText(this.moneyEditTextUnitPrice, totalPriceStartText);
        }

        if ((flags & 98306L) != 0L) {
            // setChecked changes the button only when its state differs, so a state the watcher
            // just reported is not set again.
            CompoundButtonBindingAdapter.setChecked(this.rbSecond, negotiable);
            this.llNegotiable.setVisibility(negotiableVisibility);
            this.rlPrice.setVisibility(priceVisibility);
        }

        if ((flags & 98320L) != 0L) {
            this.cvImageCard.setVisibility(cardVisibility);
        }

        if ((flags & 98816L) != 0L) {
            // Receives the current list, or null when there is no model, along with fixed extra
            // arguments.
            ViewAdapters2.setupRecycler(this.rvImageList, imageItems, 0, false, false, false);
        }

        if ((flags & 98432L) != 0L) {
            TextViewBindingAdapter.setText(this.tvUnit, cityNameText);
        }

        if ((flags & 102400L) != 0L) {
            // Applies the 8 or 0 chosen from selectedServiceMode.
            this.rlUnit.setVisibility(unitVisibility);
        }

        if ((flags & 98336L) != 0L) {
            TextViewBindingAdapter.setText(this.tvSubmitPrice, serviceModeNameText);
        }

        if ((flags & 98304L) != 0L) {
            // Applies the plain title, which is refreshed only under a full invalidation or a new
            // model.
            this.titleBar.setTitle(titleText);
        }

        if ((flags & 106496L) != 0L) {
            TextViewBindingAdapter.setText(this.tvAbilityTag, categoryNameText);
        }

        if ((flags & 99328L) != 0L) {
            TextViewBindingAdapter.setText(this.moneyEditTextTo, perPriceText);
        }

        if ((flags & 98305L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTagName, tagNameText);
        }

        // Both children are executed on every pass, after this binding's own views, so their
        // pending changes apply whichever bits were set here.
        executeBindingsOn(this.titleBar);
        executeBindingsOn(this.submitButton);
    }

    // Dispatches a click to the view model by the listener's id
    @Override
    public final void onItemClick(int sourceId, View view) {
        PublishAbilityViewModel model;
        // Number to action: 1 (rbFirst) calls hidePicker, 2 (tvAbilityTag) and 3 (ivUpload) call
        // showPicker, 4 (tvArea) calls chooseCategoryThree, 5 (tvService) calls chooseCategoryTwo,
        // 6 (tvTagClick) calls chooseCategoryOne, 7 (rlUnit) calls goBack and 8 (the submit
        // button) calls click. Each case ignores the click while no model is set, and unknown
        // numbers fall to default.
        switch(sourceId) {
            case 1:
                model = this.viewModel;
                if (model != null) {
                    model.hidePicker();
                }
                break;
            case 2:
                model = this.viewModel;
                if (model != null) {
                    model.showPicker();
                }
                break;
            case 3:
                model = this.viewModel;
                if (model != null) {
                    model.showPicker();
                }
                break;
            case 4:
                model = this.viewModel;
                if (model != null) {
                    model.chooseCategoryThree();
                }
                break;
            case 5:
                model = this.viewModel;
                if (model != null) {
                    model.chooseCategoryTwo();
                }
                break;
            case 6:
                model = this.viewModel;
                if (model != null) {
                    model.chooseCategoryOne();
                }
                break;
            case 7:
                model = this.viewModel;
                if (model != null) {
                    model.goBack();
                }
                break;
            case 8:
                model = this.viewModel;
                if (model != null) {
                    // This is the only case that passes the clicked view on to the model.
                    model.click(view);
                }
                break;
            default:
                break;
        }

    }
}
