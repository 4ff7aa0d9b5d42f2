/*
 * Binds the views of an ability detail screen to an AbilityDetailViewModel using the Android data
 * binding library. The constructor maps 36 layout views into fields and creates ten click
 * listeners, each carrying a numeric id. It then calls invalidateAll to schedule the first bind.
 * Observable fields of the view model report changes through onFieldChange, which sets bits in
 * mDirtyFlags; setViewModel and invalidateAll set bits of their own. executeBindings takes and
 * clears those bits, recomputes only the values whose masks match, writes them to the views and
 * then runs the included title bar binding. Clicks come back through onSelect or onItemClick,
 * which forward to view model methods by id.
 */
package unnamed;

import android.content.res.Resources;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.alretix.android.yuri.design.ui.widget.expandabletext.ExpandableTextView;
import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.ImageListEntity;
import com.alretix.vein.ui.detail.ability.AbilityDetailActivity;

import java.util.List;

/**
 * Implements both listener callbacks so that every click listener can hold this binding and report
 * back with its id. Ids 1 to 3 arrive in onItemClick and ids 4 to 10 arrive in onSelect.
 */
public class AbilityDetailBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback, TabSelectListener.OnSelectCallback {
    /**
     * Describes the one include in the layout. The view at binding index 20 (clCardInner) holds
     * the view_title_bar layout, and that layout's binding is stored at index 31. The size 36
     * matches the array that mapBindings builds in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(36);
    /**
     * Views that have an id but no binding expression sit at indices 32 to 35, after the bound
     * ones. They are located by id rather than by a binding tag, so the constructor does not clear
     * their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds one bit per trigger. Bits 0x1 to 0x2000 match local field ids 0 to 13, 0x4000 marks a
     * new view model and 0x8000 marks invalidateAll. The initial -1 sets every bit until the
     * constructor's invalidateAll replaces it with 0x8000. Every read and write happens under
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CardView cardClContainer;
    @NonNull
    public final ExpandableTextView expandableDescription;
    @NonNull
    public final ImageView ivFirst;
    @NonNull
    public final ImageView ivSecond;
    @NonNull
    public final ImageView ivThird;
    @NonNull
    public final ImageView ivFourth;
    @NonNull
    public final ImageView ivFifth;
    @NonNull
    public final ImageView ivSixth;
    @NonNull
    public final ImageView ivSeventh;
    @NonNull
    public final ImageView ivEighth;
    @NonNull
    public final ImageView ivNinth;
    @NonNull
    public final LinearLayout llFirst;
    @NonNull
    public final LinearLayout llSecond;
    /**
     * The private views from here through tvSummary are written only by executeBindings. The
     * public views remain reachable by callers such as the activity.
     */
    @NonNull
    private final ConstraintLayout clTop;
    @NonNull
    private final ConstraintLayout clBottom;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final ConstraintLayout clCardInner;
    @Nullable
    private final TitleBarBinding titleBarBinding;
    @NonNull
    private final TextView tvIntro;
    @NonNull
    private final View viewDivider;
    @NonNull
    private final CommonTextView ctvFirstAction;
    @NonNull
    private final CommonTextView ctvSecondAction;
    @NonNull
    private final CommonTextView ctvThirdAction;
    @NonNull
    private final CommonTextView ctvFourthAction;
    @NonNull
    private final Button btnSubmit;
    @NonNull
    private final TextView tvCount;
    @NonNull
    private final TextView tvTag;
    @NonNull
    private final TextView tvSummary;
    @NonNull
    public final SlidingTabLayout slideTab;
    @NonNull
    public final TextView tvSection;
    @NonNull
    public final TextView tvMore;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvFooter;
    @NonNull
    public final ViewPager pager;
    /**
     * These listeners are created once in the constructor and attached only in the 0x8000 branch
     * of executeBindings. Each one carries the id that onSelect or onItemClick switches on.
     */
    @Nullable
    private final ViewAdapters.ClickAction clickListenerEdit;
    @Nullable
    private final ViewAdapters.ClickAction clickListenerShare;
    @Nullable
    private final ViewAdapters.ClickAction clickListenerMore;
    @Nullable
    private final View.OnClickListener onClickBack;
    @Nullable
    private final View.OnClickListener onClickFavorite;
    @Nullable
    private final View.OnClickListener onClickFollow;
    @Nullable
    private final ViewAdapters.ClickAction clickListenerFirstAction;
    @Nullable
    private final ViewAdapters.ClickAction clickListenerSecondAction;
    @Nullable
    private final ViewAdapters.ClickAction clickListenerSection;
    @Nullable
    private final ViewAdapters.ClickAction clickListenerFooter;

    static {
        sIncludes.setIncludes(20,
                new String[]{"view_title_bar"},
                new int[]{31},
                new int[]{com.alretix.vein.R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.alretix.vein.R.id.app_bar, 32);
        sViewsWithIds.put(com.alretix.vein.R.id.cl_card, 33);
        sViewsWithIds.put(com.alretix.vein.R.id.tv_more, 34);
        sViewsWithIds.put(com.alretix.vein.R.id.slide_tab, 35);
    }
    /**
     * A null model is allowed. Every derived value then falls back to null, 0, false or 0.0F, and
     * every click does nothing.
     */
    @Nullable
    private AbilityDetailViewModel viewModel;


    public AbilityDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the number of observable slots, local field ids 0 to 13, that updateRegistration
        // uses in executeBindings.
        super(bindingComponent, root, 14);
        // Resolves the root's view tree into an array of 36 views. Indices 0 to 30 come from
        // binding tags, 31 from the include, and 32 to 35 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[32];
        this.cardClContainer = (CardView) bindings[33];
        this.expandableDescription = (ExpandableTextView) bindings[10];
        // Clears the binding tag that mapBindings used to locate this view. The same is done for
        // each tagged view below, but not for the views found by id.
        this.expandableDescription.setTag(null);
        this.ivFirst = (ImageView) bindings[3];
        this.ivFirst.setTag(null);
        this.ivSecond = (ImageView) bindings[15];
        this.ivSecond.setTag(null);
        this.ivThird = (ImageView) bindings[19];
        this.ivThird.setTag(null);
        this.ivFourth = (ImageView) bindings[14];
        this.ivFourth.setTag(null);
        this.ivFifth = (ImageView) bindings[18];
        this.ivFifth.setTag(null);
        this.ivSixth = (ImageView) bindings[21];
        this.ivSixth.setTag(null);
        this.ivSeventh = (ImageView) bindings[16];
        this.ivSeventh.setTag(null);
        this.ivEighth = (ImageView) bindings[11];
        this.ivEighth.setTag(null);
        this.ivNinth = (ImageView) bindings[17];
        this.ivNinth.setTag(null);
        this.llFirst = (LinearLayout) bindings[25];
        this.llFirst.setTag(null);
        this.llSecond = (LinearLayout) bindings[4];
        this.llSecond.setTag(null);
        this.clTop = (ConstraintLayout) bindings[0];
        this.clTop.setTag(null);
        this.clBottom = (ConstraintLayout) bindings[13];
        this.clBottom.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.clCardInner = (ConstraintLayout) bindings[20];
        this.clCardInner.setTag(null);
        this.titleBarBinding = (TitleBarBinding) bindings[31];
        // Ties the included title bar binding to this one. invalidateAll, hasPendingBindings and
        // executeBindings each forward to it as well.
        setContainedBinding(this.titleBarBinding);
        this.tvIntro = (TextView) bindings[22];
        this.tvIntro.setTag(null);
        this.viewDivider = (View) bindings[24];
        this.viewDivider.setTag(null);
        this.ctvFirstAction = (CommonTextView) bindings[26];
        this.ctvFirstAction.setTag(null);
        this.ctvSecondAction = (CommonTextView) bindings[27];
        this.ctvSecondAction.setTag(null);
        this.ctvThirdAction = (CommonTextView) bindings[28];
        this.ctvThirdAction.setTag(null);
        this.ctvFourthAction = (CommonTextView) bindings[29];
        this.ctvFourthAction.setTag(null);
        this.btnSubmit = (Button) bindings[30];
        this.btnSubmit.setTag(null);
        this.tvCount = (TextView) bindings[5];
        this.tvCount.setTag(null);
        this.tvTag = (TextView) bindings[8];
        this.tvTag.setTag(null);
        this.tvSummary = (TextView) bindings[9];
        this.tvSummary.setTag(null);
        this.slideTab = (SlidingTabLayout) bindings[35];
        this.tvSection = (TextView) bindings[12];
        this.tvSection.setTag(null);
        this.tvMore = (TextView) bindings[34];
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvSubtitle = (TextView) bindings[7];
        this.tvSubtitle.setTag(null);
        this.tvFooter = (TextView) bindings[6];
        this.tvFooter.setTag(null);
        this.pager = (ViewPager) bindings[23];
        this.pager.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        this.clickListenerEdit = new TabSelectListener(this, 8);
        // TabSelectListener ids are routed through onSelect: 8 (clickListenerEdit) calls
        // onPhoneClick, 10 calls onShareClick, 9 and 4 both call onCallClick, 6 calls onNameClick,
        // 7 calls onChatClick and 5 calls onAbilityClick. Changing an id here changes which action
        // a view triggers.
        this.clickListenerShare = new TabSelectListener(this, 10);
        this.clickListenerMore = new TabSelectListener(this, 9);
        // PositionClickListener ids are routed through onItemClick. onClickFollow (1) is attached
        // to ivFirst, onClickBack (2) to llSecond and onClickFavorite (3) to ivEighth.
        this.onClickBack = new PositionClickListener(this, 2);
        this.onClickFavorite = new PositionClickListener(this, 3);
        this.onClickFollow = new PositionClickListener(this, 1);
        this.clickListenerFirstAction = new TabSelectListener(this, 6);
        this.clickListenerSecondAction = new TabSelectListener(this, 7);
        this.clickListenerSection = new TabSelectListener(this, 4);
        this.clickListenerFooter = new TabSelectListener(this, 5);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces every pending bit with 0x8000, which every recompute mask contains. The
            // next executeBindings therefore rereads all model fields and also attaches the click
            // listeners; the title bar is invalidated too and a rebind is requested.
            mDirtyFlags = 32768;
        }
        titleBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings are pending while any local bit is set or the included title bar still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 23 is the variable id of the view model. Any other id is not handled here and returns
        // false, so the caller knows nothing was set.
        if (23 == variableId) {
            setViewModel((AbilityDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the new model and sets 0x4000. Every recompute mask in executeBindings contains
     * 0x4000, so a new model rereads all of its fields and moves each updateRegistration slot onto
     * the new model's observables. A null model clears those slots.
     */
    public void setViewModel(@Nullable AbilityDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        // Reports the variable change under id 23 to any listeners before the rebind is requested.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so the handler names need not
        // match the observables. Slot 0 is level, 1 is title, 2 is priceText, 3 is avatar, 4 and
        // 10 are images, 5 is name, 6 is isOwner, 7 is city, 8 is commonFriends, 9 is createDate,
        // 11 is companyInfo, 12 is content and 13 is serviceCode. A true result makes the library
        // request a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeTitleIndex((android.databinding.ObservableInt) object, fieldId);
            case 1:
                return onChangeTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeFooter((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeImages((android.databinding.ObservableField<java.util.List<com.alretix.vein.model.common.ImageListEntity>>) object, fieldId);
            case 5:
                return onChangeSection((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onChangeFollowing((android.databinding.ObservableBoolean) object, fieldId);
            case 7:
                return onChangeSummary((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8:
                return onChangeFriends((ObservableList<com.alretix.vein.model.common.FriendEntity>) object, fieldId);
            case 9:
                return onChangeTag((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10:
                return onChangeGallery((android.databinding.ObservableField<java.util.List<com.alretix.vein.model.common.ImageListEntity>>) object, fieldId);
            case 11:
                return onChangeCount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12:
                return onChangeDescription((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13:
                return onChangeVisibility((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleIndex(android.databinding.ObservableInt TitleIndex, int fieldId) {
        // Only field id 0 sets the slot's bit, here 0x1 for level; any other field id returns
        // false and requests no rebind. The handlers below follow the same pattern, one bit each,
        // from 0x2 up to 0x2000.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitle(android.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(android.databinding.ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFooter(android.databinding.ObservableField<java.lang.String> Footer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds the same viewModel.images that slot 10 holds, so one change to the list can set
     * both 0x10 and 0x400. 0x10 drives the gallery background, and 0x400 drives the image list and
     * its count.
     */
    private boolean onChangeImages(android.databinding.ObservableField<java.util.List<com.alretix.vein.model.common.ImageListEntity>> Images, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSection(android.databinding.ObservableField<java.lang.String> Section, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 is isOwner. Bit 0x40 switches the owner-only views, the non-owner views and the pager
     * padding.
     */
    private boolean onChangeFollowing(android.databinding.ObservableBoolean Following, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSummary(android.databinding.ObservableField<java.lang.String> Summary, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 is the commonFriends list. Bit 0x100 drives the friend avatars, the section text,
     * clBottom's visibility and the fourth action.
     */
    private boolean onChangeFriends(ObservableList<com.alretix.vein.model.common.FriendEntity> Friends, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTag(android.databinding.ObservableField<java.lang.String> Tag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGallery(android.databinding.ObservableField<java.util.List<com.alretix.vein.model.common.ImageListEntity>> Gallery, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCount(android.databinding.ObservableField<java.lang.String> Count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDescription(android.databinding.ObservableField<java.lang.String> Description, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 is serviceCode, which is read together with city. Its bit 0x2000 belongs only to the
     * 0xe080 mask of the summary text.
     */
    private boolean onChangeVisibility(android.databinding.ObservableInt Visibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock first. A change reported while this pass runs
        // then sets a fresh bit for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied into a local so the whole pass works on one model, even if setViewModel replaces
        // the field meanwhile.
        AbilityDetailViewModel viewModel = this.viewModel;
        String content;
        String avatar;
        String imageCount;
        Drawable thirdActionDrawable;
        String priceText;
        String summaryText;
        String name;
        String createDate;
        int ownerVisibility;
        int notOwnerVisibility;
        float pagerPadding;
        boolean isEnterprise;
        int imageCountVisibility;
        int friendsVisibility;
        int friendCount;
        boolean hasManyFriends;
        boolean imagesSet;
        int thirdActionVisibility;
        int priceVisibility;
        String companyInfo;
        String secondActionText;
        String thirdActionText;
        List<ImageListEntity> images;
        boolean hasFriends;
        String title;
        ObservableField<List<ImageListEntity>> imagesField;
        ObservableList<FriendEntity> commonFriends;

        // the low 16 bits mark changed fields, higher bits are derived within this pass
        if ((dirtyFlags & 0xffffL) != 0L) {
            // Mask 0xc101 reads level when level, the friend list, the model or a full
            // invalidation changed, because the fourth action depends on level and friends
            // together.
            if ((dirtyFlags & 0xc101L) != 0L) {
                ObservableInt level;
                if (viewModel != null) {
                    level = viewModel.level;
                } else {
                    level = null;
                }
                // Moves slot 0 to this model's level, or clears it when the model is null. Later
                // changes to level then arrive through onChangeTitleIndex.
                updateRegistration(0, level);
                int levelValue;
                if (level != null) {
                    levelValue = level.get();
                } else {
                    levelValue = 0;
                }
                // The action texts and the third action depend on level alone, so this narrower
                // mask leaves out the friends bit 0x100.
                long levelDirty = dirtyFlags & 0xc001L;
                if (levelDirty != 0L) {
                    // With level 1, the third action is GONE, the second action shows ability_chat
                    // and the third shows ability_referral over ic_referral. Any other level,
                    // including 0 for a null model, shows the third action with chat_temporary,
                    // ability_add_friend and ic_add_friend.
                    boolean isLevelOne = levelValue == 1;
                    if (isLevelOne) {
                        // These high bits record which branch was taken and exist only within this
                        // pass.
                        dirtyFlags |= 0x2000000L | 0x8000000L | 0x2000000000L | 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x1000000L | 0x4000000L | 0x1000000000L | 0x100000000000L;
                    }
                    thirdActionVisibility = isLevelOne ? View.GONE : View.VISIBLE;
                    Resources secondResources = ctvSecondAction.getResources();
                    secondActionText = secondResources.getString(isLevelOne
                            ? com.alretix.vein.R.string.ability_chat
                            : com.alretix.vein.R.string.chat_temporary);
                    Resources thirdResources = ctvThirdAction.getResources();
                    thirdActionText = thirdResources.getString(isLevelOne
                            ? com.alretix.vein.R.string.ability_referral
                            : com.alretix.vein.R.string.ability_add_friend);
                    thirdActionDrawable = getDrawableFromResource(ctvThirdAction, isLevelOne
                            ? com.alretix.vein.R.drawable.ic_referral
                            : com.alretix.vein.R.drawable.ic_add_friend);
                } else {
                    // These are placeholders. The views that use them are written only under
                    // 0xc001, which is false in this branch.
                    secondActionText = null;
                    thirdActionText = null;
                    thirdActionDrawable = null;
                    thirdActionVisibility = 0;
                }
                // Level 2 is tested on its own. Its bit 0x20000000000 later lets the friend count
                // be reread for the fourth action.
                isEnterprise = levelValue == 2;
                if ((dirtyFlags & 0xc101L) != 0L) {
                    if (isEnterprise) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
            } else {
                secondActionText = null;
                thirdActionText = null;
                thirdActionDrawable = null;
                isEnterprise = false;
                thirdActionVisibility = 0;
            }
            if ((dirtyFlags & 0xc002L) != 0L) {
                ObservableField<String> titleField;
                if (viewModel != null) {
                    titleField = viewModel.title;
                } else {
                    titleField = null;
                }
                // Slot 1 follows title. Its value feeds both tvIntro and tvFooter.
                updateRegistration(1, titleField);
                if (titleField != null) {
                    title = titleField.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            long priceDirty = dirtyFlags & 0xc004L;
            if (priceDirty != 0L) {
                ObservableField<String> priceTextField;
                if (viewModel != null) {
                    priceTextField = viewModel.priceText;
                } else {
                    priceTextField = null;
                }
                updateRegistration(2, priceTextField);
                if (priceTextField != null) {
                    priceText = priceTextField.get();
                } else {
                    priceText = null;
                }
                // A null or empty priceText gives GONE for tvTag, while any non-empty text such as
                // "12" gives VISIBLE.
                boolean hasPrice = (priceText != null ? priceText.length() : 0) > 0;
                if (hasPrice) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
                priceVisibility = hasPrice ? View.VISIBLE : View.GONE;
            } else {
                priceText = null;
                priceVisibility = 0;
            }
            if ((dirtyFlags & 0xc008L) != 0L) {
                ObservableField<String> avatarField;
                if (viewModel != null) {
                    avatarField = viewModel.avatar;
                } else {
                    avatarField = null;
                }
                updateRegistration(3, avatarField);
                if (avatarField != null) {
                    avatar = avatarField.get();
                } else {
                    avatar = null;
                }
            } else {
                avatar = null;
            }
            if ((dirtyFlags & 0xc020L) != 0L) {
                ObservableField<String> nameField;
                if (viewModel != null) {
                    nameField = viewModel.name;
                } else {
                    nameField = null;
                }
                updateRegistration(5, nameField);
                if (nameField != null) {
                    name = nameField.get();
                } else {
                    name = null;
                }
            } else {
                name = null;
            }
            // Reads images in slot 4 only to learn whether the list object exists. The bit chosen
            // below decides whether its size is checked after this block.
            long innerImagesDirty = dirtyFlags & 0xc410L;
            if (innerImagesDirty != 0L) {
                AbilityDetailViewModel innerViewModel;
                if (viewModel != null) {
                    innerViewModel = viewModel;
                } else {
                    innerViewModel = null;
                }
                ObservableField<List<ImageListEntity>> innerImages;
                if (innerViewModel != null) {
                    innerImages = innerViewModel.images;
                } else {
                    innerImages = null;
                }
                updateRegistration(4, innerImages);
                // This is true for a non-null list even when the list is empty; emptiness is
                // tested later.
                imagesSet = (innerImages != null ? innerImages.get() : null) != null;
                if (imagesSet) {
                    dirtyFlags |= 0x80000000000L;
                } else {
                    dirtyFlags |= 0x40000000000L;
                }
            } else {
                imagesSet = false;
            }
            long ownerDirty = dirtyFlags & 0xc040L;
            if (ownerDirty != 0L) {
                ObservableBoolean isOwnerField;
                if (viewModel != null) {
                    isOwnerField = viewModel.isOwner;
                } else {
                    isOwnerField = null;
                }
                updateRegistration(6, isOwnerField);
                boolean isOwner;
                if (isOwnerField != null) {
                    isOwner = isOwnerField.get();
                } else {
                    isOwner = false;
                }
                if (isOwner) {
                    dirtyFlags |= 0x800000L | 0x80000000L | 0x200000000L;
                } else {
                    dirtyFlags |= 0x400000L | 0x40000000L | 0x100000000L;
                }
                // An owner gets a visible ivSixth and a hidden llFirst and divider, with
                // content_padding on the pager. A non-owner, or a null model, gets the opposite
                // with detail_bottom_bar_height.
                ownerVisibility = isOwner ? View.VISIBLE : View.GONE;
                notOwnerVisibility = isOwner ? View.GONE : View.VISIBLE;
                // getDimension returns pixels as a float, and setPadding applies it in the 0xc040
                // block.
                pagerPadding = pager.getResources().getDimension(isOwner
                        ? com.alretix.vein.R.dimen.content_padding
                        : com.alretix.vein.R.dimen.detail_bottom_bar_height);
            } else {
                pagerPadding = 0.0F;
                ownerVisibility = 0;
                notOwnerVisibility = 0;
            }
            // Mask 0xe080 contains both city (0x80) and serviceCode (0x2000), so a change to
            // either rebuilds the summary. A null model passes a null city and code 0.
            if ((dirtyFlags & 0xe080L) != 0L) {
                ObservableInt serviceCode;
                ObservableField<String> city;
                if (viewModel != null) {
                    city = viewModel.city;
                    serviceCode = viewModel.serviceCode;
                } else {
                    serviceCode = null;
                    city = null;
                }
                updateRegistration(7, city);
                updateRegistration(13, serviceCode);
                String cityValue = city != null ? city.get() : null;
                int serviceCodeValue = serviceCode != null ? serviceCode.get() : 0;
                // tvSubtitle's context supplies the resources, but the resulting text goes to
                // tvSummary.
                summaryText = UiHelper.buildModeText(tvSubtitle.getContext(), cityValue, serviceCodeValue);
            } else {
                summaryText = null;
            }
            long friendsDirty = dirtyFlags & 0xc100L;
            if (friendsDirty != 0L) {
                if (viewModel != null) {
                    commonFriends = viewModel.commonFriends;
                } else {
                    commonFriends = null;
                }
                updateRegistration(8, commonFriends);
                if (commonFriends != null) {
                    friendCount = commonFriends.size();
                } else {
                    friendCount = 0;
                }
                // With 7 friends, hasManyFriends and hasFriends are both true. With 3 friends,
                // only hasFriends is true. With 0 friends or a null list, both are false, which
                // hides clBottom and tvSection.
                hasManyFriends = friendCount > 6;
                hasFriends = friendCount > 0;
                if (hasManyFriends) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
                if ((dirtyFlags & 0xc100L) != 0L) {
                    if (hasFriends) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                friendsVisibility = hasFriends ? View.VISIBLE : View.GONE;
            } else {
                commonFriends = null;
                friendCount = 0;
                hasManyFriends = false;
                friendsVisibility = 0;
                hasFriends = false;
            }
            if ((dirtyFlags & 0xc200L) != 0L) {
                ObservableField<String> createDateField;
                if (viewModel != null) {
                    createDateField = viewModel.createDate;
                } else {
                    createDateField = null;
                }
                updateRegistration(9, createDateField);
                if (createDateField != null) {
                    createDate = createDateField.get();
                } else {
                    createDate = null;
                }
            } else {
                createDate = null;
            }
            long imageListDirty = dirtyFlags & 0xc400L;
            if (imageListDirty != 0L) {
                if (viewModel != null) {
                    imagesField = viewModel.images;
                } else {
                    imagesField = null;
                }
                // Slot 10 points at the same images observable as slot 4.
                updateRegistration(10, imagesField);
                if (imagesField != null) {
                    images = imagesField.get();
                } else {
                    images = null;
                }
                int imageSize;
                if (images != null) {
                    imageSize = images.size();
                } else {
                    imageSize = 0;
                }
                // With 5 images, tvCount shows "5" and is visible. With 2 images, the text is
                // still set but hidden, because only more than 3 shows it. A null list counts as
                // 0.
                imageCount = String.valueOf(imageSize);
                boolean manyImages = imageSize > 3;
                imageCountVisibility = manyImages ? View.VISIBLE : View.GONE;
                if (manyImages) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            } else {
                imageCount = null;
                images = null;
                imagesField = null;
                imageCountVisibility = 0;
            }
            if ((dirtyFlags & 0xc800L) != 0L) {
                ObservableField<String> companyInfoField;
                if (viewModel != null) {
                    companyInfoField = viewModel.companyInfo;
                } else {
                    companyInfoField = null;
                }
                updateRegistration(11, companyInfoField);
                if (companyInfoField != null) {
                    companyInfo = companyInfoField.get();
                } else {
                    companyInfo = null;
                }
            } else {
                companyInfo = null;
            }
            if ((dirtyFlags & 0xd000L) != 0L) {
                ObservableField<String> contentField;
                if (viewModel != null) {
                    contentField = viewModel.content;
                } else {
                    contentField = null;
                }
                updateRegistration(12, contentField);
                if (contentField != null) {
                    content = contentField.get();
                } else {
                    content = null;
                }
            } else {
                content = null;
            }
        } else {
            // None of the model bits is set, so every value takes a default. Each view write below
            // is masked by the same bits, so these defaults are never applied.
            content = null;
            avatar = null;
            imageCount = null;
            companyInfo = null;
            secondActionText = null;
            title = null;
            thirdActionText = null;
            commonFriends = null;
            images = null;
            imagesField = null;
            thirdActionDrawable = null;
            priceText = null;
            summaryText = null;
            name = null;
            createDate = null;
            ownerVisibility = 0;
            notOwnerVisibility = 0;
            pagerPadding = 0.0F;
            isEnterprise = false;
            imageCountVisibility = 0;
            friendsVisibility = 0;
            hasFriends = false;
            friendCount = 0;
            hasManyFriends = false;
            imagesSet = false;
            thirdActionVisibility = 0;
            priceVisibility = 0;
        }
        String sectionText;
        // Runs when level is 2 or the list holds at most 6 friends. The count is reread from the
        // model and falls back to friendCount when the list is null.
        if ((dirtyFlags & 0x20400000000L) != 0L) {
            if (viewModel != null) {
                commonFriends = viewModel.commonFriends;
            }
            updateRegistration(8, commonFriends);
            int count = commonFriends != null ? commonFriends.size() : friendCount;
            if ((dirtyFlags & 0x400000000L) != 0L) {
                // With 4 friends, the text is "4" followed by the ability_common_friend_unit
                // string.
                sectionText = count + tvSection.getResources().getString(com.alretix.vein.R.string.ability_common_friend_unit);
            } else {
                sectionText = null;
            }
            if ((dirtyFlags & 0x20000000000L) != 0L) {
                // For level 2 the friend test is repeated here. A change to level alone skips the
                // friends block above, which would otherwise leave hasFriends false.
                hasFriends = count > 0;
                if ((dirtyFlags & 0xc100L) != 0L) {
                    if (hasFriends) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
            }
        } else {
            sectionText = null;
        }
        boolean hasAnyImage;
        // The size is checked only when the list exists. For example, an empty but non-null list
        // gives hasAnyImage false.
        if ((dirtyFlags & 0x80000000000L) != 0L) {
            if (viewModel != null) {
                imagesField = viewModel.images;
            }
            updateRegistration(10, imagesField);
            images = imagesField != null ? imagesField.get() : images;
            hasAnyImage = (images != null ? images.size() : 0) > 0;
        } else {
            hasAnyImage = false;
        }
        // More than 6 friends replace the count text with the fixed ability_common_friend string.
        // With 3 friends, the count text built above stays.
        if ((dirtyFlags & 0xc100L) != 0L) {
            if (hasManyFriends) {
                sectionText = tvSection.getResources().getString(com.alretix.vein.R.string.ability_common_friend);
            }
        } else {
            sectionText = null;
        }
        int fourthActionVisibility;
        // With level 2 and 2 friends, the fourth action is VISIBLE. With level 2 and 0 friends, or
        // level 1 with 10 friends, it is GONE.
        if ((dirtyFlags & 0xc101L) != 0L) {
            // shown only for level 2 with common friends
            if (!isEnterprise) {
                hasFriends = false;
            }
            if (hasFriends) {
                dirtyFlags |= 0x80000L;
            } else {
                dirtyFlags |= 0x40000L;
            }
            fourthActionVisibility = hasFriends ? View.VISIBLE : View.GONE;
        } else {
            fourthActionVisibility = 0;
        }
        Drawable galleryBackground;
        // A null list or an empty one puts the no_image drawable behind llSecond. A list with at
        // least one image sets the background to null.
        if ((dirtyFlags & 0xc410L) != 0L) {
            if (!imagesSet) {
                hasAnyImage = false;
            }
            if (hasAnyImage) {
                dirtyFlags |= 0x20000L;
            } else {
                dirtyFlags |= 0x10000L;
            }
            if (!hasAnyImage) {
                galleryBackground = getDrawableFromResource(llSecond, com.alretix.vein.R.drawable.no_image);
            } else {
                galleryBackground = null;
            }
        } else {
            galleryBackground = null;
        }

        if ((dirtyFlags & 0xd000L) != 0L) {
            // Runs when content (0x1000) changed. The constant 30 is passed to setExpandWidth
            // unchanged, together with the text.
            ViewAdapters.setExpandWidth(this.expandableDescription, 30, content);
        }
        // Only invalidateAll sets 0x8000. Listeners and the transparent title bar background are
        // therefore applied on the first bind and after full invalidations, not on setViewModel.
        if ((dirtyFlags & 0x8000L) != 0L) {
            this.ivFirst.setOnClickListener(this.onClickFollow);
            // ivSixth reaches onAbilityClick (id 5) and clBottom reaches onCallClick (id 4). The
            // four actions reach onNameClick, onChatClick, onPhoneClick and onCallClick, and
            // btnSubmit reaches onShareClick.
            ViewAdapters.bindClickAction(this.ivSixth, clickListenerFooter);
            this.ivEighth.setOnClickListener(this.onClickFavorite);
            this.llSecond.setOnClickListener(this.onClickBack);
            ViewAdapters.bindClickAction(this.clBottom, clickListenerSection);
            this.titleBarBinding.setBackgroundColor(Integer.valueOf(getColorFromResource(getRoot(), android.R.color.transparent)));
            ViewAdapters.bindClickAction(this.ctvFirstAction, clickListenerFirstAction);
            ViewAdapters.bindClickAction(this.ctvSecondAction, clickListenerSecondAction);
            ViewAdapters.bindClickAction(this.ctvThirdAction, clickListenerEdit);
            ViewAdapters.bindClickAction(this.ctvFourthAction, clickListenerMore);
            ViewAdapters.bindClickAction(this.btnSubmit, clickListenerShare);
        }
        if ((dirtyFlags & 0xc008L) != 0L) {
            // The avatar string is passed with a null placeholder drawable.
            ViewAdapters.loadCircleAvatar(this.ivFirst, avatar, (Drawable) null);
        }
        if ((dirtyFlags & 0xc100L) != 0L) {
            // Each avatar view gets a fixed list index: ivFourth 0, ivSeventh 1, ivNinth 2,
            // ivFifth 3, ivThird 4 and ivSecond 5. Only index 5 also receives tvMore.
            // commonFriends is null here when the model is null.
            AbilityDetailActivity.showFriendAvatar(this.ivSecond, 5, commonFriends, this.tvMore);
            AbilityDetailActivity.showFriendAvatar(this.ivThird, 4, commonFriends, (TextView) null);
            AbilityDetailActivity.showFriendAvatar(this.ivFourth, 0, commonFriends, (TextView) null);
            AbilityDetailActivity.showFriendAvatar(this.ivFifth, 3, commonFriends, (TextView) null);
            AbilityDetailActivity.showFriendAvatar(this.ivSeventh, 1, commonFriends, (TextView) null);
            AbilityDetailActivity.showFriendAvatar(this.ivNinth, 2, commonFriends, (TextView) null);
            this.clBottom.setVisibility(friendsVisibility);
            TextViewBindingAdapter.setText(this.tvSection, sectionText);
            this.tvSection.setVisibility(friendsVisibility);
        }
        if ((dirtyFlags & 0xc040L) != 0L) {
            this.ivSixth.setVisibility(ownerVisibility);
            this.llFirst.setVisibility(notOwnerVisibility);
            this.viewDivider.setVisibility(notOwnerVisibility);
            ViewBindingAdapter.setPadding(this.pager, pagerPadding);
        }
        if ((dirtyFlags & 0xc410L) != 0L) {
            // galleryBackground is either no_image or null, as chosen in the 0xc410 block above.
            ViewBindingAdapter.setBackground(this.llSecond, galleryBackground);
        }
        if ((dirtyFlags & 0xc400L) != 0L) {
            // The list read through slot 10 feeds both the image strip and the count text.
            ViewAdapters.bindImageList(this.llSecond, images);
            TextViewBindingAdapter.setText(this.tvCount, imageCount);
            this.tvCount.setVisibility(imageCountVisibility);
        }
        if ((dirtyFlags & 0xc800L) != 0L) {
            TextViewBindingAdapter.setText(this.tvName, companyInfo);
        }
        if ((dirtyFlags & 0xc002L) != 0L) {
            TextViewBindingAdapter.setText(this.tvIntro, title);
            TextViewBindingAdapter.setText(this.tvFooter, title);
        }
        if ((dirtyFlags & 0xc001L) != 0L) {
            TextViewBindingAdapter.setText(this.ctvSecondAction, secondActionText);
            TextViewBindingAdapter.setText(this.ctvThirdAction, thirdActionText);
            this.ctvThirdAction.setVisibility(thirdActionVisibility);
            // Sets the icon drawn above the third action's text, chosen from ic_referral or
            // ic_add_friend by level.
            this.ctvThirdAction.setDrawableTop(thirdActionDrawable);
        }
        if ((dirtyFlags & 0xc101L) != 0L) {
            this.ctvFourthAction.setVisibility(fourthActionVisibility);
        }
        if ((dirtyFlags & 0xc004L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTag, priceText);
            this.tvTag.setVisibility(priceVisibility);
        }
        if ((dirtyFlags & 0xe080L) != 0L) {
            TextViewBindingAdapter.setText(this.tvSummary, summaryText);
        }
        if ((dirtyFlags & 0xc020L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTitle, name);
        }
        if ((dirtyFlags & 0xc200L) != 0L) {
            TextViewBindingAdapter.setText(this.tvSubtitle, createDate);
        }
        // Runs the included title bar's pending bindings last, so the background color set above
        // reaches its views in this same pass.
        executeBindingsOn(titleBarBinding);
    }

    // callback impls
    @Override
    public final void onSelect(int callbackId) {
        // Ids 4 to 10 come from TabSelectListener. With a null view model every case does nothing,
        // and unknown ids are ignored.
        switch (callbackId) {
            case 4: {
                AbilityDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCallClick();
                }
                break;
            }
            case 5: {
                AbilityDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onAbilityClick();
                }
                break;
            }
            case 6: {
                AbilityDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onNameClick();
                }
                break;
            }
            case 7: {
                AbilityDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onChatClick();
                }
                break;
            }
            // Id 8 is clickListenerEdit, attached to ctvThirdAction.
            case 8: {
                AbilityDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPhoneClick();
                }
                break;
            }
            // Id 9 is clickListenerMore on ctvFourthAction. It calls the same method as id 4 on
            // clBottom.
            case 9: {
                AbilityDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCallClick();
                }
                break;
            }
            // Id 10 is clickListenerShare, attached to btnSubmit.
            case 10: {
                AbilityDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onShareClick();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onItemClick(int callbackId, View view) {
        // Ids 1 to 3 come from PositionClickListener. 1 is ivFirst (the avatar) and calls
        // onConsultClick, 2 is llSecond and calls onImagesClick, 3 is ivEighth and calls
        // onTitleClick. No view model means no call.
        switch (callbackId) {
            case 1: {
                AbilityDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onConsultClick();
                }
                break;
            }
            case 2: {
                AbilityDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onImagesClick();
                }
                break;
            }
            case 3: {
                AbilityDetailViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onTitleClick();
                }
                break;
            }
            default:
                break;
        }
    }
}
