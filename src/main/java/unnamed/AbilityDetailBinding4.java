/*
 * Binds a detail screen's views to a NeedDetailViewModel. It looks the views up once, watches
 * fourteen observable fields of the view model, and writes their values into texts, visibilities,
 * images and padding. onFieldChange turns a change in each observable slot into one bit of
 * mDirtyFlags, while setViewmodel and invalidateAll set bits 0x4000 and 0x8000, which every field
 * group tests. requestRebind leads to executeBindings, which takes and clears the flags under a
 * lock, re-reads and re-registers only the fields whose group bit is set, and writes to the
 * matching views. Clicks come back through onItemClick and onSelect, which forward to view-model
 * methods by id, and an included title-bar binding is invalidated, polled and executed along with
 * this one.
 */
package unnamed;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.ImageListEntity;
import com.alretix.vein.ui.detail.ability.AbilityDetailActivity;

import java.util.List;

/**
 * 能力详情
 */
public class AbilityDetailBinding4 extends android.databinding.ViewDataBinding implements PositionClickListener.ItemClickCallback, TabSelectListener.OnSelectCallback  {

    /**
     * Describes the single included layout for mapBindings; its size of 37 has to equal the array
     * size the constructor requests.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array indices 33 to 36 for views found by id alone; these views get no
     * setTag(null) in the constructor, and of them only tvMore is used again, as an argument to
     * showFriendAvatar.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(37);
        // The view at index 21 (clAction) hosts view_title_bar, and the binding for that layout is
        // placed at index 32 of the mapped array, where the constructor reads titleBarBinding.
        sIncludes.setIncludes(21,
            new String[] {"view_title_bar"},
            new int[] {32},
            new int[] {com.alretix.vein.R.layout.view_title_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alretix.vein.R.id.app_bar, 33);
        sViewsWithIds.put(com.alretix.vein.R.id.cl_card, 34);
        sViewsWithIds.put(com.alretix.vein.R.id.tv_more, 35);
        sViewsWithIds.put(com.alretix.vein.R.id.slide_tab, 36);
    }
    // views
    @android.support.annotation.NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.CardView clCard;
    @android.support.annotation.NonNull
    public final com.alretix.android.yuri.design.ui.widget.expandabletext.ExpandableTextView expandableText;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivAvatar;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivCall;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivMessage;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivVideo;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivShare;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivEdit;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivAdd;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivClose;
    @android.support.annotation.NonNull
    public final android.widget.ImageView ivMore;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llDetail;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llImage;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout llChatBar;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout clHeader;
    @android.support.annotation.NonNull
    private final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView ctvTag;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout clBody;
    @android.support.annotation.NonNull
    private final android.widget.TextView tvName;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout clAction;
    /**
     * Binding of the included title bar, read from index 32. invalidateAll, hasPendingBindings and
     * executeBindings each act on it as well, and it is given a transparent background color
     * whenever bit 0x8000 is set.
     */
    @android.support.annotation.Nullable
    private final TitleBarBinding titleBarBinding;
    @android.support.annotation.NonNull
    private final android.widget.TextView tvTitle;
    @android.support.annotation.NonNull
    private final android.view.View divider;
    @android.support.annotation.NonNull
    private final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView ctvAction1;
    @android.support.annotation.NonNull
    private final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView ctvAction2;
    @android.support.annotation.NonNull
    private final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView ctvAction3;
    @android.support.annotation.NonNull
    private final com.alretix.android.yuri.design.ui.widget.textview.CommonTextView ctvAction4;
    @android.support.annotation.NonNull
    private final android.widget.Button btnHelp;
    @android.support.annotation.NonNull
    private final android.widget.TextView tvCount;
    @android.support.annotation.NonNull
    private final android.widget.TextView tvSubtitle;
    @android.support.annotation.NonNull
    public final com.flyco.tablayout.SlidingTabLayout tabLayout;
    /**
     * Shows the common-friend text and is hidden together with clBody when the friend count is
     * zero.
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView tvFriends;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvMore;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvCategory;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvTime;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvDate;
    @android.support.annotation.NonNull
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    @android.support.annotation.Nullable
    private NeedDetailViewModel mViewmodel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener onImageClickListener;
    /**
     * Built with id 2 and attached to llImage with setOnClickListener when bit 0x8000 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener onImagesClickListener;
    /**
     * Built with id 3 and attached to ivClose.
     */
    @Nullable
    private final android.view.View.OnClickListener onMoreClickListener;
    /**
     * Built with id 6 and attached to ctvAction1.
     */
    @Nullable
    private final android.view.View.OnClickListener onActionClickListener;
    /**
     * Built with id 7 and bound to ctvAction2 through ViewAdapters.bindClickAction.
     */
    @Nullable
    private final ViewAdapters.ClickAction onAddClickHandler;
    /**
     * Built with id 4 and bound to clBody.
     */
    @Nullable
    private final ViewAdapters.ClickAction onCallClickHandler;
    /**
     * Built with id 5 and bound to ivEdit.
     */
    @Nullable
    private final ViewAdapters.ClickAction onShareClickHandler;
    /**
     * Built with id 10 and bound to btnHelp.
     */
    @Nullable
    private final ViewAdapters.ClickAction onHelpClickHandler;
    /**
     * Built with id 8 and bound to ctvAction3.
     */
    @Nullable
    private final ViewAdapters.ClickAction onEditClickHandler;
    /**
     * Built with id 9 and bound to ctvAction4.
     */
    @Nullable
    private final ViewAdapters.ClickAction onCloseClickHandler;
    // dirty flag
    private long mDirtyFlags = -1;

    /**
     * Looks up every view once, clears the tags of the views found through expressions, builds the
     * ten click listeners and then calls invalidateAll. That call replaces the initial value of -1
     * in mDirtyFlags with exactly 0x8000 before the first pass runs.
     */
    public AbilityDetailBinding4(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 14 is the number of observable slots, matching the slot ids 0 to 13 used by
        // updateRegistration and handled in onFieldChange.
        super(bindingComponent, root, 14);
        // Returns one entry for each index from 0 to 36. Every cast below relies on these indices
        // matching the layout, so moving a view in the layout requires moving its index here.
        final Object[] bindings = mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[33];
        this.clCard = (android.support.v7.widget.CardView) bindings[34];
        this.expandableText = (com.alretix.android.yuri.design.ui.widget.expandabletext.ExpandableTextView) bindings[9];
        // Each view found through a binding expression has its tag cleared after lookup; appBar,
        // clCard, tabLayout and tvMore come from sViewsWithIds and skip this step.
        this.expandableText.setTag(null);
        this.ivAvatar = (android.widget.ImageView) bindings[3];
        this.ivAvatar.setTag(null);
        this.ivCall = (android.widget.ImageView) bindings[16];
        this.ivCall.setTag(null);
        this.ivMessage = (android.widget.ImageView) bindings[20];
        this.ivMessage.setTag(null);
        this.ivVideo = (android.widget.ImageView) bindings[15];
        this.ivVideo.setTag(null);
        this.ivShare = (android.widget.ImageView) bindings[19];
        this.ivShare.setTag(null);
        this.ivEdit = (android.widget.ImageView) bindings[22];
        this.ivEdit.setTag(null);
        this.ivAdd = (android.widget.ImageView) bindings[17];
        this.ivAdd.setTag(null);
        this.ivClose = (android.widget.ImageView) bindings[12];
        this.ivClose.setTag(null);
        this.ivMore = (android.widget.ImageView) bindings[18];
        this.ivMore.setTag(null);
        this.llDetail = (android.widget.LinearLayout) bindings[26];
        this.llDetail.setTag(null);
        this.llImage = (android.widget.LinearLayout) bindings[4];
        this.llImage.setTag(null);
        this.llChatBar = (android.widget.LinearLayout) bindings[10];
        this.llChatBar.setTag(null);
        this.clHeader = (android.support.constraint.ConstraintLayout) bindings[0];
        this.clHeader.setTag(null);
        this.ctvTag = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) bindings[11];
        this.ctvTag.setTag(null);
        this.clBody = (android.support.constraint.ConstraintLayout) bindings[14];
        this.clBody.setTag(null);
        this.tvName = (android.widget.TextView) bindings[2];
        this.tvName.setTag(null);
        this.clAction = (android.support.constraint.ConstraintLayout) bindings[21];
        this.clAction.setTag(null);
        this.titleBarBinding = (TitleBarBinding) bindings[32];
        // Registers the title-bar binding as contained in this one, so it is tied to this binding
        // rather than standing alone.
        setContainedBinding(this.titleBarBinding);
        this.tvTitle = (android.widget.TextView) bindings[23];
        this.tvTitle.setTag(null);
        this.divider = (android.view.View) bindings[25];
        this.divider.setTag(null);
        this.ctvAction1 = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) bindings[27];
        this.ctvAction1.setTag(null);
        this.ctvAction2 = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) bindings[28];
        this.ctvAction2.setTag(null);
        this.ctvAction3 = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) bindings[29];
        this.ctvAction3.setTag(null);
        this.ctvAction4 = (com.alretix.android.yuri.design.ui.widget.textview.CommonTextView) bindings[30];
        this.ctvAction4.setTag(null);
        this.btnHelp = (android.widget.Button) bindings[31];
        this.btnHelp.setTag(null);
        this.tvCount = (android.widget.TextView) bindings[5];
        this.tvCount.setTag(null);
        this.tvSubtitle = (android.widget.TextView) bindings[8];
        this.tvSubtitle.setTag(null);
        this.tabLayout = (com.flyco.tablayout.SlidingTabLayout) bindings[36];
        this.tvFriends = (android.widget.TextView) bindings[13];
        this.tvFriends.setTag(null);
        this.tvMore = (android.widget.TextView) bindings[35];
        this.tvCategory = (android.widget.TextView) bindings[1];
        this.tvCategory.setTag(null);
        this.tvTime = (android.widget.TextView) bindings[7];
        this.tvTime.setTag(null);
        this.tvDate = (android.widget.TextView) bindings[6];
        this.tvDate.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[24];
        this.viewPager.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        this.onImageClickListener = new PositionClickListener(this, 1);
        // Ids 1, 2, 3 and 6 go to PositionClickListener and match the cases in onItemClick, while
        // ids 4, 5, 7, 8, 9 and 10 go to TabSelectListener and match the cases in onSelect. An id
        // with no matching case does nothing, so these numbers have to stay in step with the two
        // switches.
        this.onImagesClickListener = new PositionClickListener(this, 2);
        this.onMoreClickListener = new PositionClickListener(this, 3);
        this.onActionClickListener = new PositionClickListener(this, 6);
        this.onAddClickHandler = new TabSelectListener(this, 7);
        this.onCallClickHandler = new TabSelectListener(this, 4);
        this.onShareClickHandler = new TabSelectListener(this, 5);
        this.onHelpClickHandler = new TabSelectListener(this, 10);
        this.onEditClickHandler = new TabSelectListener(this, 8);
        this.onCloseClickHandler = new TabSelectListener(this, 9);
        // Must come last, because it dereferences titleBarBinding and schedules the first pass
        // with bit 0x8000, which every field-group mask includes.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so any pending bits are replaced by 0x8000. Every group mask in
     * executeBindings contains 0x8000, so the next pass recomputes every view and also reapplies
     * the click listeners, the title-bar background and the help label.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // The included binding keeps its own dirty flags, so it is invalidated separately.
        titleBarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work when any of this binding's dirty bits is set or the title bar still has
     * pending bindings; the lock covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 23, the view model, is accepted; any other id changes nothing and returns
     * false so the caller can tell it was not handled. An object of the wrong type for id 23 makes
     * the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewmodel((NeedDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model and ORs in bit 0x4000, keeping any bits already pending. Every
     * field group tests 0x4000, so the next pass re-reads and re-registers all fourteen
     * observables from the new model. With null, every read falls back to null, 0 or false, and
     * the click listeners call nothing.
     */
    public void setViewmodel(@android.support.annotation.Nullable NeedDetailViewModel ViewModel) {
        this.mViewmodel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // Uses the same id 23 that setVariable accepts, telling observers of this binding that the
        // view-model property changed before the rebind is scheduled.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * The slot ids are the ones passed to updateRegistration in executeBindings. For example, slot
     * 0 holds viewmodel.reward, slot 9 commonFriends and slot 13 subtitleMode. Returning true marks
     * that a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts the observable to the type registered in that slot. Only the bit that
        // the handler sets matters, and that bit is 1 shifted left by the slot number: slot 5 sets
        // 0x20 and slot 13 sets 0x2000.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCount((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDate((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeImage((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeFriends((android.databinding.ObservableField<java.util.List<ImageListEntity>>) object, fieldId);
            case 6 :
                return onChangeTime((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeExpanded((android.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeCategory((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeFriendList((ObservableList<FriendEntity>) object, fieldId);
            case 10 :
                return onChangeImages((android.databinding.ObservableField<java.util.List<ImageListEntity>>) object, fieldId);
            case 11 :
                return onChangeSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeMore((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeCountValue((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Handles slot 0, viewmodel.reward. Only a whole-object notification (BR._all) sets bit 0x1,
     * which reruns the group that drives llChatBar and ctvTag; any other fieldId returns false and
     * leaves the flags unchanged. The handlers below follow the same pattern.
     */
    private boolean onChangeTitle(android.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == com.alretix.vein.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1, viewmodel.level, with bit 0x2, which drives the ctvAction2 label, the
     * ctvAction3 text, drawable and visibility, and, together with slot 9, the visibility of
     * ctvAction4.
     */
    private boolean onChangeCount(android.databinding.ObservableInt Count, int fieldId) {
        if (fieldId == com.alretix.vein.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 2, viewmodel.title, with bit 0x4, which rewrites both tvTitle and tvDate.
     */
    private boolean onChangeName(android.databinding.ObservableField<java.lang.String> Name, int fieldId) {
        if (fieldId == com.alretix.vein.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 3, viewmodel.expiryDate, with bit 0x8, which rebuilds the text of tvTime.
     */
    private boolean onChangeDate(android.databinding.ObservableField<java.lang.String> Date, int fieldId) {
        if (fieldId == com.alretix.vein.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 4, viewmodel.avatar, with bit 0x10, which reloads the avatar in ivAvatar.
     */
    private boolean onChangeImage(android.databinding.ObservableField<java.lang.String> Image, int fieldId) {
        if (fieldId == com.alretix.vein.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 5, the imageList read through viewmodel.self(), with bit 0x20, which decides
     * the background of llImage.
     */
    private boolean onChangeFriends(android.databinding.ObservableField<java.util.List<ImageListEntity>> Friends, int fieldId) {
        if (fieldId == com.alretix.vein.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 6, viewmodel.companyText, with bit 0x40, which sets tvCategory.
     */
    private boolean onChangeTime(android.databinding.ObservableField<java.lang.String> Time, int fieldId) {
        if (fieldId == com.alretix.vein.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 7, viewmodel.isMine, with bit 0x80, which switches ivEdit, llDetail and divider
     * and the bottom padding of viewPager.
     */
    private boolean onChangeExpanded(android.databinding.ObservableBoolean Expanded, int fieldId) {
        if (fieldId == com.alretix.vein.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 8, viewmodel.cityName, with bit 0x100, which rebuilds tvSubtitle together with
     * slot 13.
     */
    private boolean onChangeCategory(android.databinding.ObservableField<java.lang.String> Category, int fieldId) {
        if (fieldId == com.alretix.vein.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 9, viewmodel.commonFriends, with bit 0x200, which updates the six friend image
     * views, clBody, tvFriends and the visibility of ctvAction4.
     */
    private boolean onChangeFriendList(ObservableList<FriendEntity> FriendList, int fieldId) {
        if (fieldId == com.alretix.vein.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 10, viewmodel.imageList, with bit 0x400, which rebinds the image list, tvCount
     * and the llImage background.
     */
    private boolean onChangeImages(android.databinding.ObservableField<java.util.List<ImageListEntity>> Images, int fieldId) {
        if (fieldId == com.alretix.vein.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 11, viewmodel.nameText, with bit 0x800, which sets tvName.
     */
    private boolean onChangeSubtitle(android.databinding.ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == com.alretix.vein.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 12, viewmodel.content, with bit 0x1000, which feeds expandableText.
     */
    private boolean onChangeMore(android.databinding.ObservableField<java.lang.String> More, int fieldId) {
        if (fieldId == com.alretix.vein.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 13, viewmodel.serviceCode, with bit 0x2000, which rebuilds tvSubtitle together
     * with slot 8.
     */
    private boolean onChangeCountValue(android.databinding.ObservableInt CountValue, int fieldId) {
        if (fieldId == com.alretix.vein.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. First, each group whose mask matches the flag snapshot reads its
     * view-model fields and derives local values; then each view is written under the same mask. A
     * mask is one or more slot bits plus 0x4000 and 0x8000: for example, 0xc400 reruns the
     * image-list group when slot 10 changes, the model is replaced or everything is invalidated.
     * Bits above 0xffff are set only on the local copy, where they steer later steps of the same
     * pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step, so a change that arrives during this pass
        // sets new bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works with the same view model.
        NeedDetailViewModel viewmodel = mViewmodel;
        // These defaults hold whenever a group does not run or the view model is null: null texts,
        // zero sizes, false flags and 0 for visibilities, which equals View.VISIBLE. Each view is
        // written only under its own group's mask, so a default is applied only when that group
        // ran.
        String viewmodelContentGet = null;
        String viewmodelAvatarGet = null;
        String viewmodelImagesSizeString = null;
        String viewmodelExpiryDateGet = null;
        String chatText = null;
        String addFriendText = null;
        Drawable addFriendDrawable = null;
        String subtitleText = null;
        String viewmodelCategoryGet = null;
        int commonFriendsVisibility = 0;
        int notMineVisibility = 0;
        float viewPagerDimension = 0.0F;
        boolean expiryDateNotNull = false;
        int mineVisibility = 0;
        boolean relationEqualsTwo = false;
        int viewmodelImagesSize = 0;
        boolean sourceImagesNotNull = false;
        boolean commonFriendsMoreThanSix = false;
        int viewmodelCommonFriendsSize = 0;
        int addFriendVisibility = 0;
        String viewmodelNameGet = null;
        int imagesCountVisibility = 0;
        int tagVisibility = 0;
        String viewmodelTagGet = null;
        boolean hasCommonFriends = false;
        List<ImageListEntity> viewmodelImagesGet = null;
        String viewmodelTitleGet = null;
        ObservableField<List<ImageListEntity>> viewmodelImages = null;
        ObservableList<FriendEntity> viewmodelCommonFriends = null;

        // 0xffff covers the fourteen slot bits plus 0x4000 and 0x8000. The steps after this block
        // test bits that are set only inside it, so when it is skipped none of them fire.
        if ((dirtyFlags & 0xffffL) != 0) {

            if ((dirtyFlags & 0xc001L) != 0) {
                ObservableField<String> viewmodelTag = null;
                // Each group checks for a null view model before reading a field; a null model
                // leaves the observable null, and that null is still registered.
                if (viewmodel != null) {
                    // read viewmodel.reward
                    viewmodelTag = viewmodel.reward;
                }
                // Registering the current observable, or null, in slot 0 replaces the earlier
                // registration, so a field from a replaced view model stops reporting changes
                // here.
                updateRegistration(0, viewmodelTag);

                if (viewmodelTag != null) {
                    viewmodelTagGet = viewmodelTag.get();
                }
                // A null reward counts as length 0. Null or an empty string therefore hides
                // llChatBar with View.GONE, while text of one character or more shows it.
                boolean viewmodelTagNotEmpty = (viewmodelTagGet != null ? viewmodelTagGet.length() : 0) > 0;
                if ((dirtyFlags & 0xc001L) != 0) {
                    if (viewmodelTagNotEmpty) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                tagVisibility = viewmodelTagNotEmpty ? View.VISIBLE : View.GONE;
            }
            // Reruns when either level or commonFriends changes, because the visibility of
            // ctvAction4 depends on both.
            if ((dirtyFlags & 0xc202L) != 0) {
                ObservableInt viewmodelRelation = null;
                if (viewmodel != null) {
                    // read viewmodel.level
                    viewmodelRelation = viewmodel.level;
                }
                updateRegistration(1, viewmodelRelation);

                // With no view model or no level field, the relation is treated as 0, which takes
                // the branches for values other than 1.
                int viewmodelRelationGet = 0;
                if (viewmodelRelation != null) {
                    viewmodelRelationGet = viewmodelRelation.get();
                }
                // This narrower mask leaves out commonFriends, so a change in friends alone does
                // not recompute the chat and add-friend resources.
                if ((dirtyFlags & 0xc002L) != 0) {
                    boolean relationEqualsOne = viewmodelRelationGet == 1;
                    if ((dirtyFlags & 0xc002L) != 0) {
                        if (relationEqualsOne) {
                            dirtyFlags |= 0x80000L | 0x800000L | 0x8000000L | 0x20000000000L;
                        } else {
                            dirtyFlags |= 0x40000L | 0x400000L | 0x4000000L | 0x10000000000L;
                        }
                    }
                    Resources chatTextResources;
                    int chatTextId;
                    // Relation 1 picks ability_chat for ctvAction2; every other value, including 0
                    // and 2, picks chat_temporary.
                    if (relationEqualsOne) {
                        chatTextResources = ctvAction2.getResources();
                        chatTextId = com.alretix.vein.R.string.ability_chat;
                    } else {
                        chatTextResources = ctvAction2.getResources();
                        chatTextId = com.alretix.vein.R.string.chat_temporary;
                    }
                    chatText = chatTextResources.getString(chatTextId);
                    int addFriendDrawableId;
                    // For relation 1, ctvAction3 is hidden and is given ic_referral with the
                    // ability_referral text. For any other value it is visible, with ic_add_friend
                    // and the ability_add_friend text. The text and drawable are computed even
                    // while the view is hidden.
                    if (relationEqualsOne) {
                        addFriendDrawableId = com.alretix.vein.R.drawable.ic_referral;
                    } else {
                        addFriendDrawableId = com.alretix.vein.R.drawable.ic_add_friend;
                    }
                    addFriendDrawable = getDrawableFromResource(ctvAction3, addFriendDrawableId);
                    addFriendVisibility = relationEqualsOne ? View.GONE : View.VISIBLE;
                    addFriendText = relationEqualsOne ? ctvAction3.getResources().getString(com.alretix.vein.R.string.ability_referral)
                            : ctvAction3.getResources().getString(com.alretix.vein.R.string.ability_add_friend);
                }
                // Computed on every run of this group, even when only commonFriends changed. A
                // true result sets bit 0x200000000000, which the common-friends step after this
                // block tests.
                relationEqualsTwo = viewmodelRelationGet == 2;
                if ((dirtyFlags & 0xc202L) != 0) {
                    if (relationEqualsTwo) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                ObservableField<String> viewmodelTitle = null;
                if (viewmodel != null) {
                    // read viewmodel.title
                    viewmodelTitle = viewmodel.title;
                }
                updateRegistration(2, viewmodelTitle);

                if (viewmodelTitle != null) {
                    viewmodelTitleGet = viewmodelTitle.get();
                }
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                ObservableField<String> viewmodelExpiryDate = null;
                if (viewmodel != null) {
                    // read viewmodel.expiryDate
                    viewmodelExpiryDate = viewmodel.expiryDate;
                }
                updateRegistration(3, viewmodelExpiryDate);

                if (viewmodelExpiryDate != null) {
                    viewmodelExpiryDateGet = viewmodelExpiryDate.get();
                }
                // Only null counts as missing here; an empty string passes through to the expiry
                // text unchanged.
                expiryDateNotNull = viewmodelExpiryDateGet != null;
                if ((dirtyFlags & 0xc008L) != 0) {
                    if (expiryDateNotNull) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                ObservableField<String> viewmodelAvatar = null;
                if (viewmodel != null) {
                    // read viewmodel.avatar
                    viewmodelAvatar = viewmodel.avatar;
                }
                updateRegistration(4, viewmodelAvatar);

                if (viewmodelAvatar != null) {
                    viewmodelAvatarGet = viewmodelAvatar.get();
                }
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                ObservableField<String> viewmodelCategory = null;
                if (viewmodel != null) {
                    // read viewmodel.companyText
                    viewmodelCategory = viewmodel.companyText;
                }
                updateRegistration(6, viewmodelCategory);

                if (viewmodelCategory != null) {
                    viewmodelCategoryGet = viewmodelCategory.get();
                }
            }
            // These images come from viewmodel.self().imageList, registered in slot 5; slot 10
            // holds the same field read as viewmodel.imageList. A null source counts as no images.
            if ((dirtyFlags & 0xc420L) != 0) {
                // self() is used only to reach the imageList field registered in slot 5; when it
                // returns null, slot 5 is registered with null.
                NeedDetailViewModel viewmodelSource = null;
                if (viewmodel != null) {
                    // read viewmodel.self()
                    viewmodelSource = viewmodel.self();
                }
                ObservableField<List<ImageListEntity>> viewmodelSourceImages = null;
                if (viewmodelSource != null) {
                    viewmodelSourceImages = viewmodelSource.imageList;
                }
                updateRegistration(5, viewmodelSourceImages);

                // Only a non-null list counts here. An empty list is checked later against
                // viewmodel.imageList.
                sourceImagesNotNull = (viewmodelSourceImages != null ? viewmodelSourceImages.get() : null) != null;
                if ((dirtyFlags & 0xc420L) != 0) {
                    if (sourceImagesNotNull) {
                        dirtyFlags |= 0x800000000000L;
                    } else {
                        dirtyFlags |= 0x400000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                ObservableBoolean viewmodelMine = null;
                if (viewmodel != null) {
                    // read viewmodel.isMine
                    viewmodelMine = viewmodel.isMine;
                }
                updateRegistration(7, viewmodelMine);

                boolean viewmodelMineGet = false;
                if (viewmodelMine != null) {
                    viewmodelMineGet = viewmodelMine.get();
                }
                if ((dirtyFlags & 0xc080L) != 0) {
                    if (viewmodelMineGet) {
                        dirtyFlags |= 0x2000000L | 0x800000000L | 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000L | 0x400000000L | 0x1000000000L;
                    }
                }
                // isMine true shows ivEdit and hides llDetail and divider, and false does the
                // reverse, so these views are never shown at once.
                mineVisibility = viewmodelMineGet ? View.VISIBLE : View.GONE;
                notMineVisibility = viewmodelMineGet ? View.GONE : View.VISIBLE;
                // getDimension returns pixels: the owner gets content_padding as bottom padding
                // for viewPager, and anyone else gets detail_bottom_bar_height.
                if (viewmodelMineGet) {
                    viewPagerDimension = viewPager.getResources().getDimension(com.alretix.vein.R.dimen.content_padding);
                } else {
                    viewPagerDimension = viewPager.getResources().getDimension(com.alretix.vein.R.dimen.detail_bottom_bar_height);
                }
            }
            // Slots 8 and 13 share one group, so a change to either cityName or serviceCode
            // rebuilds the subtitle from both current values.
            if ((dirtyFlags & 0xe100L) != 0) {
                ObservableField<String> viewmodelSubtitleValue = null;
                ObservableInt viewmodelSubtitleMode = null;
                if (viewmodel != null) {
                    // read viewmodel.cityName and viewmodel.serviceCode
                    viewmodelSubtitleValue = viewmodel.cityName;
                    viewmodelSubtitleMode = viewmodel.serviceCode;
                }
                updateRegistration(8, viewmodelSubtitleValue);
                updateRegistration(13, viewmodelSubtitleMode);

                String viewmodelSubtitleValueGet = viewmodelSubtitleValue != null ? viewmodelSubtitleValue.get() : null;
                int viewmodelSubtitleModeGet = viewmodelSubtitleMode != null ? viewmodelSubtitleMode.get() : 0;
                // Missing fields reach UiHelper.buildModeText as null and 0. The result is written
                // to tvSubtitle, though the context passed in comes from tvTime.
                subtitleText = UiHelper.buildModeText(tvTime.getContext(), viewmodelSubtitleValueGet, viewmodelSubtitleModeGet);
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.commonFriends
                    viewmodelCommonFriends = viewmodel.commonFriends;
                }
                updateRegistration(9, viewmodelCommonFriends);

                if (viewmodelCommonFriends != null) {
                    viewmodelCommonFriendsSize = viewmodelCommonFriends.size();
                }
                // Seven or more friends later select the fixed ability_common_friend text. Six or
                // fewer set bit 0x4000000000, which the step after this block tests in order to
                // build the count text; for example, 6 friends give the count text and 7 do not.
                commonFriendsMoreThanSix = viewmodelCommonFriendsSize > 6;
                hasCommonFriends = viewmodelCommonFriendsSize > 0;
                if ((dirtyFlags & 0xc200L) != 0) {
                    if (commonFriendsMoreThanSix) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                if ((dirtyFlags & 0xc200L) != 0) {
                    if (hasCommonFriends) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                // clBody and tvFriends are shown only when there is at least one common friend;
                // with zero friends both are GONE.
                commonFriendsVisibility = hasCommonFriends ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.imageList
                    viewmodelImages = viewmodel.imageList;
                }
                updateRegistration(10, viewmodelImages);

                if (viewmodelImages != null) {
                    viewmodelImagesGet = viewmodelImages.get();
                }
                // A null list counts as zero images, so tvCount receives "0" and stays hidden.
                if (viewmodelImagesGet != null) {
                    viewmodelImagesSize = viewmodelImagesGet.size();
                }
                viewmodelImagesSizeString = String.valueOf(viewmodelImagesSize);
                // The count is shown only above three images: 5 images show "5", while 3 or fewer
                // hide tvCount.
                boolean imagesMoreThanThree = viewmodelImagesSize > 3;
                imagesCountVisibility = imagesMoreThanThree ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0xc400L) != 0) {
                    if (imagesMoreThanThree) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc800L) != 0) {
                ObservableField<String> viewmodelName = null;
                if (viewmodel != null) {
                    // read viewmodel.nameText
                    viewmodelName = viewmodel.nameText;
                }
                updateRegistration(11, viewmodelName);

                if (viewmodelName != null) {
                    viewmodelNameGet = viewmodelName.get();
                }
            }
            if ((dirtyFlags & 0xd000L) != 0) {
                ObservableField<String> viewmodelContent = null;
                if (viewmodel != null) {
                    // read viewmodel.content
                    viewmodelContent = viewmodel.content;
                }
                updateRegistration(12, viewmodelContent);

                if (viewmodelContent != null) {
                    viewmodelContentGet = viewmodelContent.get();
                }
            }
        }
        // batch finished
        String commonFriendsCountText = null;
        // Runs when the relation is 2 or when there are six friends or fewer. It reads
        // commonFriends again because the friends group may not have run in this pass; for
        // example, a change to level alone leaves hasCommonFriends false until this step
        // recomputes it for relation 2.
        if ((dirtyFlags & 0x204000000000L) != 0) {
            if (viewmodel != null) {
                viewmodelCommonFriends = viewmodel.commonFriends;
            }
            updateRegistration(9, viewmodelCommonFriends);

            // Uses the size from the friends group when the field read here is null.
            int commonFriendsSize = viewmodelCommonFriends != null ? viewmodelCommonFriends.size() : viewmodelCommonFriendsSize;
            if ((dirtyFlags & 0x4000000000L) != 0) {
                // For example, 3 friends give "3" followed by the ability_common_friend_unit
                // string.
                commonFriendsCountText = commonFriendsSize + tvFriends.getResources().getString(com.alretix.vein.R.string.ability_common_friend_unit);
            }
            if ((dirtyFlags & 0x200000000000L) != 0) {
                // Recomputed only for relation 2, the one case where ctvAction4 reads
                // hasCommonFriends.
                hasCommonFriends = commonFriendsSize > 0;
                if ((dirtyFlags & 0xc200L) != 0) {
                    if (hasCommonFriends) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
            }
        }
        String expiryDateText = null;
        if ((dirtyFlags & 0xc008L) != 0) {
            // A null expiry date is replaced by the R.string.empty resource, and the
            // need_expiry_date string is always put in front; a value v becomes the
            // need_expiry_date text followed by v.
            String expiryDateOrEmpty = !expiryDateNotNull ? tvTime.getResources().getString(com.alretix.vein.R.string.empty) : viewmodelExpiryDateGet;
            expiryDateText = tvTime.getResources().getString(com.alretix.vein.R.string.need_expiry_date) + expiryDateOrEmpty;
        }
        boolean imagesNotEmpty = false;
        // This bit is set only when viewmodel.self().imageList holds a non-null list.
        // viewmodel.imageList (slot 10) is read again because its own group runs only when bit 0x400
        // is dirty, not when only the source images changed.
        if ((dirtyFlags & 0x800000000000L) != 0) {
            if (viewmodel != null) {
                viewmodelImages = viewmodel.imageList;
            }
            updateRegistration(10, viewmodelImages);

            // When the field is null, the list and size from the imageList group are used instead.
            // Images count as present only with at least one entry.
            viewmodelImagesGet = viewmodelImages != null ? viewmodelImages.get() : viewmodelImagesGet;
            imagesNotEmpty = (viewmodelImagesGet != null ? viewmodelImagesGet.size() : viewmodelImagesSize) > 0;
        }
        // Computed only under the friends mask: more than six friends gives the fixed
        // ability_common_friend text, otherwise the count text built above. Outside that mask the
        // value is null and tvFriends is not written.
        String commonFriendsText = (dirtyFlags & 0xc200L) != 0
                ? commonFriendsMoreThanSix ? tvFriends.getResources().getString(com.alretix.vein.R.string.ability_common_friend) : commonFriendsCountText : null;
        int ctvAction4Visibility = 0;
        // Level 2 with zero friends, or any other level, gives View.GONE; for example, level 2
        // with 1 friend shows ctvAction4.
        if ((dirtyFlags & 0xc202L) != 0) {
            // relation == 2 and at least one common friend
            boolean relationTwoWithCommonFriends = relationEqualsTwo && hasCommonFriends;
            if ((dirtyFlags & 0xc202L) != 0) {
                if (relationTwoWithCommonFriends) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            ctvAction4Visibility = relationTwoWithCommonFriends ? View.VISIBLE : View.GONE;
        }
        Drawable llImageBackground = null;
        if ((dirtyFlags & 0xc420L) != 0) {
            // The no_image background is used unless the source list is non-null and
            // viewmodel.imageList has at least one entry. For example, a source list that is present
            // with an empty images list still gets no_image. Otherwise llImageBackground stays
            // null and null is applied.
            boolean sourceImagesNotEmpty = sourceImagesNotNull && imagesNotEmpty;
            if ((dirtyFlags & 0xc420L) != 0) {
                if (sourceImagesNotEmpty) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if (!sourceImagesNotEmpty) {
                llImageBackground = getDrawableFromResource(llImage, com.alretix.vein.R.drawable.no_image);
            }
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            // The content text, null included, is passed to ViewAdapters.setExpandWidth with the
            // fixed argument 30 whenever content, the view model or everything changes.
            ViewAdapters.setExpandWidth(this.expandableText, 30, viewmodelContentGet);
        }
        // Only invalidateAll sets 0x8000, and setViewmodel does not. Listeners, the title-bar
        // background and the help label are therefore applied on each invalidateAll, not on field
        // changes or on a change of view model.
        if ((dirtyFlags & 0x8000L) != 0) {
            // onImageClickListener carries id 1, which onItemClick sends to onOwnerClick.
            this.ivAvatar.setOnClickListener(onImageClickListener);
            ViewAdapters.bindClickAction(this.ivEdit, onShareClickHandler);
            this.ivClose.setOnClickListener(onMoreClickListener);
            this.llImage.setOnClickListener(onImagesClickListener);
            ViewAdapters.bindClickAction(this.clBody, onCallClickHandler);
            this.titleBarBinding.setBackgroundColor(getColorFromResource(getRoot(), android.R.color.transparent));
            this.ctvAction1.setOnClickListener(onActionClickListener);
            ViewAdapters.bindClickAction(this.ctvAction2, onAddClickHandler);
            ViewAdapters.bindClickAction(this.ctvAction3, onEditClickHandler);
            ViewAdapters.bindClickAction(this.ctvAction4, onCloseClickHandler);
            ViewAdapters.bindClickAction(this.btnHelp, onHelpClickHandler);
            TextViewBindingAdapter.setText(this.btnHelp, this.btnHelp.getResources().getString(com.alretix.vein.R.string.ability_help_friend));
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            // Runs whenever the avatar, the view model or everything changes, with no placeholder
            // drawable passed.
            ViewAdapters.loadCircleAvatar(this.ivAvatar, viewmodelAvatarGet, (Drawable) null);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            // The six image views receive the current commonFriends list with the numbers 5, 4, 0,
            // 3, 1 and 2, each used once; only the call for ivCall also passes tvMore. Without a
            // view model the list passed is null.
            AbilityDetailActivity.showFriendAvatar(this.ivCall, 5, viewmodelCommonFriends, this.tvMore);
            AbilityDetailActivity.showFriendAvatar(this.ivMessage, 4, viewmodelCommonFriends, (TextView) null);
            AbilityDetailActivity.showFriendAvatar(this.ivVideo, 0, viewmodelCommonFriends, (TextView) null);
            AbilityDetailActivity.showFriendAvatar(this.ivShare, 3, viewmodelCommonFriends, (TextView) null);
            AbilityDetailActivity.showFriendAvatar(this.ivAdd, 1, viewmodelCommonFriends, (TextView) null);
            AbilityDetailActivity.showFriendAvatar(this.ivMore, 2, viewmodelCommonFriends, (TextView) null);
            this.clBody.setVisibility(commonFriendsVisibility);
            TextViewBindingAdapter.setText(this.tvFriends, commonFriendsText);
            this.tvFriends.setVisibility(commonFriendsVisibility);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            // All three views switch together from isMine, and viewPager gets the padding chosen
            // in the isMine group.
            this.ivEdit.setVisibility(mineVisibility);
            this.llDetail.setVisibility(notMineVisibility);
            this.divider.setVisibility(notMineVisibility);
            ViewBindingAdapter.setPaddingBottom(this.viewPager, viewPagerDimension);
        }
        if ((dirtyFlags & 0xc420L) != 0) {
            // Runs even when the computed drawable is null, so the earlier no_image background is
            // removed once images are present.
            ViewBindingAdapter.setBackground(this.llImage, llImageBackground);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            // The image list, the count text and its visibility always change together, under the
            // imageList mask.
            ViewAdapters.bindImageList(this.llImage, viewmodelImagesGet);
            TextViewBindingAdapter.setText(this.tvCount, viewmodelImagesSizeString);
            this.tvCount.setVisibility(imagesCountVisibility);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            // llChatBar follows the reward text, not the level. SpanUtils.setRewardText receives
            // the raw value, which may be null.
            this.llChatBar.setVisibility(tagVisibility);
            SpanUtils.setRewardText(this.ctvTag, viewmodelTagGet);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, viewmodelNameGet);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, viewmodelTitleGet);
            // The same title string is written to both tvTitle and tvDate.
            TextViewBindingAdapter.setText(this.tvDate, viewmodelTitleGet);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            TextViewBindingAdapter.setText(this.ctvAction2, chatText);
            TextViewBindingAdapter.setText(this.ctvAction3, addFriendText);
            this.ctvAction3.setVisibility(addFriendVisibility);
            // ctvAction3 gets its text and top drawable even while it is GONE for relation 1.
            this.ctvAction3.setDrawableTop(addFriendDrawable);
        }
        if ((dirtyFlags & 0xc202L) != 0) {
            // Uses the mask for level plus commonFriends, so the view follows a change in either
            // one.
            this.ctvAction4.setVisibility(ctvAction4Visibility);
        }
        if ((dirtyFlags & 0xe100L) != 0) {
            // tvSubtitle follows the combined mask of cityName and serviceCode.
            TextViewBindingAdapter.setText(this.tvSubtitle, subtitleText);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            TextViewBindingAdapter.setText(this.tvCategory, viewmodelCategoryGet);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            TextViewBindingAdapter.setText(this.tvTime, expiryDateText);
        }
        // Runs the title bar's own pending bindings last, after this binding's views have been
        // written, including the background color set above.
        executeBindingsOn(titleBarBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int id, android.view.View callbackArg_0) {
        // Handles the ids given to the PositionClickListener instances: 1 calls onOwnerClick, 2
        // onImagesClick, 3 onTitleClick and 6 onShareClick. mViewmodel is read at click time, so a
        // click before setViewmodel, or after it was set to null, does nothing. Other ids are
        // ignored, and the clicked view is not used.
        switch(id) {
            case 6: {
                NeedDetailViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {
                        viewmodel.onShareClick();
                }
                break;
            }
            case 1: {
                NeedDetailViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {
                        viewmodel.onOwnerClick();
                }
                break;
            }
            case 2: {
                NeedDetailViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {
                        viewmodel.onImagesClick();
                }
                break;
            }
            case 3: {
                NeedDetailViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {
                        viewmodel.onTitleClick();
                }
                break;
            }
        }
    }
    /**
     * Handles the TabSelectListener ids: 4 and 9 both call onOwnerDetailClick, 5 calls
     * onEditClick, 7 onChatClick, 8 onCallClick and 10 onApplyClick. As in onItemClick, the view
     * model is read at the moment of selection; without one, or for an id with no case, nothing
     * happens.
     */
    @Override
    public final void onSelect(int id) {
        switch(id) {
            case 9: {
                NeedDetailViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {
                        viewmodel.onOwnerDetailClick();
                }
                break;
            }
            case 4: {
                NeedDetailViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {
                        viewmodel.onOwnerDetailClick();
                }
                break;
            }
            case 10: {
                NeedDetailViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {
                        viewmodel.onApplyClick();
                }
                break;
            }
            case 5: {
                NeedDetailViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {
                        viewmodel.onEditClick();
                }
                break;
            }
            case 7: {
                NeedDetailViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {
                        viewmodel.onChatClick();
                }
                break;
            }
            case 8: {
                NeedDetailViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelNotNull = (viewmodel) != (null);
                if (viewmodelNotNull) {
                        viewmodel.onCallClick();
                }
                break;
            }
        }
    }
}
