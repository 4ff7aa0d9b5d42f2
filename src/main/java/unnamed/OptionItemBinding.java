/*
 * Binds a row made of a frame layout, a title text view and a detail text view. Content comes from
 * a SubtitleItem or, when no item is set, from plain title, subtitle, visible and icon variables.
 * Setters and observable callbacks only OR bits into the shared dirtyFlags word under the instance
 * lock and request a rebind. executeBindings later takes and clears that word, works out which
 * inputs matter, re-registers the item's observables and writes only the affected views. Clicks on
 * the detail view come back through onItemClick, which prefers the item and falls back to the
 * option-click listener.
 */
package unnamed;

import android.content.res.Resources;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.widget.textview.CommonTextView;
import com.alretix.vein.R;

import unnamed.SubtitleItem.SubtitleListener;

/**
 * Bits of dirtyFlags: 0x1, 0x2, 0x4 and 0x8 mark changes of the observables in registration slots
 * 0 to 3. 0x10 to 0x200 mark the six variables in setter order. 0x400 marks a full rebind. Bits
 * from 0x800 up are set only inside executeBindings, to record which branch of each
 * item-or-variable choice is needed.
 */
public class OptionItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    /**
     * The includes.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;

    /**
     * The views with ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The on click listener.
     */
    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * The item.
     */
    @Nullable
    private SubtitleItem item;

    /**
     * The title.
     */
    @Nullable
    private String title;

    /**
     * The subtitle.
     */
    @Nullable
    private String subtitle;

    /**
     * The icon.
     */
    @Nullable
    private Drawable icon;

    /**
     * The pending dirty flags.
     */
    private long dirtyFlags = -1;

    /**
     * The root layout.
     */
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * The title view.
     */
    @NonNull
    private final TextView titleView;

    /**
     * The visible.
     */
    @Nullable
    private Boolean visible;

    /**
     * The detail view.
     */
    @NonNull
    private final CommonTextView detailView;

    /**
     * The option click.
     */
    @Nullable
    private SubtitleListener optionClick;

    /**
     * Static initialization block.
     */
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Instantiates a new option item binding.
     *
     * @param bindingComponent the binding component.
     * @param root             the root.
     */
    public OptionItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 given to the superclass is the number of observable registration slots (0 to 3)
        // used by updateRegistration and dispatched by onFieldChange. The 3 given to mapBindings
        // is the number of views returned in bindings.
        super(bindingComponent, root, 4);
        final Object[] bindings =
            mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView)bindings[1];
        this.titleView.setTag(null);
        this.detailView = (CommonTextView)bindings[2];
        this.detailView.setTag(null);
        setRootTag(root);
        // The listener is built with this binding as its callback; it is attached to the detail
        // view only in a 0x400 pass of executeBindings.
        this.clickListener = new PositionClickListener(this, 1);
        // The full pass scheduled here makes the first executeBindings write every view, including
        // the click listener, which no other bit attaches.
        invalidateAll();
    }

    /**
     * Invalidate all.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces the initial -1, so 0x400 alone stands for
            // everything. Every input mask in executeBindings includes it, and none includes the
            // option-click bit, whose listener is read only at click time.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Checks for pending bindings.
     *
     * @return true, if successful.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one left by an observable change that has
            // not been bound yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the variable.
     *
     * @param variableId the variable id.
     * @param variable   the variable.
     * @return true, if successful.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids map to the six setters. An unknown id returns false so the caller knows this layout
        // lacks that variable. A value of the wrong type fails its cast with ClassCastException.
        if (14 == variableId) {
            setItem((SubtitleItem)variable);
        } else if (19 == variableId) {
            setTitle((String)variable);
        } else if (21 == variableId) {
            setSubtitle((String)variable);
        } else if (16 == variableId) {
            setOnOptionClick((SubtitleListener)variable);
        } else if (18 == variableId) {
            setIcon((Drawable)variable);
        } else if (12 == variableId) {
            setVisible((Boolean)variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Sets the item.
     *
     * @param item the new item.
     */
    public void setItem(@Nullable SubtitleItem item) {
        this.item = item;
        // The field is written before the bit is set, so a pass that sees the bit also reads the
        // new value. The id given to notifyPropertyChanged matches the one setVariable accepts.
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Sets the title.
     *
     * @param title the new title.
     */
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            // Bit 0x20 feeds the detail view text only when there is no item.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Sets the subtitle.
     *
     * @param subtitle the new subtitle.
     */
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            // Bit 0x40 feeds the title view text only when there is no item.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Sets the on option click.
     *
     * @param optionClick the new on option click.
     */
    public void setOnOptionClick(@Nullable SubtitleListener optionClick) {
        this.optionClick = optionClick;
        synchronized (this) {
            // No mask in executeBindings tests bit 0x80; the listener is read only in onItemClick.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Sets the icon.
     *
     * @param icon the new icon.
     */
    public void setIcon(@Nullable Drawable icon) {
        this.icon = icon;
        synchronized (this) {
            // Bit 0x100, together with 0x400, forms iconDirty, which sets the detail view's start
            // drawable.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Sets the visible.
     *
     * @param visible the new visible.
     */
    public void setVisible(@Nullable Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            // Bit 0x200 feeds the detail view's visibility only when there is no item.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * On field change.
     *
     * @param localFieldId the local field id.
     * @param object       the object.
     * @param fieldId      the field id.
     * @return true, if successful.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings: 0 holds
        // item.dividerVisible, 1 item.subtitle, 2 item.arrowVisible and 3 item.title. Each handler
        // marks bit 1 << slot, and unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onEnabledChanged((ObservableBoolean)object, fieldId);
            case 1:
                return onTitleChanged((ObservableField<String>)object, fieldId);
            case 2:
                return onCheckedChanged((ObservableBoolean)object, fieldId);
            case 3:
                return onSubtitleChanged((ObservableField<String>)object, fieldId);
        }
        return false;
    }

    /**
     * On enabled changed.
     *
     * @param enabled the enabled.
     * @param fieldId the field id.
     * @return true, if successful.
     */
    private boolean onEnabledChanged(ObservableBoolean enabled, int fieldId) {
        // Only fieldId 0 marks the slot dirty. Returning true makes the base class request a
        // rebind; returning false requests none.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * On title changed.
     *
     * @param title   the title.
     * @param fieldId the field id.
     * @return true, if successful.
     */
    private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * On checked changed.
     *
     * @param checked the checked.
     * @param fieldId the field id.
     * @return true, if successful.
     */
    private boolean onCheckedChanged(ObservableBoolean checked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * On subtitle changed.
     *
     * @param subtitle the subtitle.
     * @param fieldId  the field id.
     * @return true, if successful.
     */
    private boolean onSubtitleChanged(ObservableField<String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Execute bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock means a setter or field change that runs
        // during this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Copying the fields to locals keeps the whole pass on one set of values even if a setter
        // runs meanwhile.
        SubtitleItem item = this.item;
        String title = this.title;
        String subtitle = this.subtitle;
        SubtitleListener optionClick = this.optionClick;
        Drawable icon = this.icon;
        Boolean visible = this.visible;
        boolean hasItem;
        float topMargin;
        // Mask 0x67f covers every input bit except option click and icon. When only those are
        // dirty, the derivations are skipped, and the default hasItem and topMargin reach no view
        // write.
        if ((dirtyFlags & 0x67fL) != 0) {
            hasItem = (item) != (null);
            // Each choice between item data and a plain variable records its branch as a derived
            // bit: 0x1000/0x800 for detail text, 0x4000/0x2000 for detail visibility,
            // 0x40000/0x20000 for title text. For example, setItem with a non-null item sets 0x10,
            // which matches all three masks. That sets 0x1000, 0x4000 and 0x40000, so subtitle,
            // dividerVisible and title are all re-read.
            if ((dirtyFlags & 0x432L) != 0) {
                if (hasItem) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x611L) != 0) {
                if (hasItem) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x458L) != 0) {
                if (hasItem) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // Mask 0x414 means a full pass, a new item or an arrowVisible change.
            if ((dirtyFlags & 0x414L) != 0) {
                ObservableBoolean itemArrowVisible = null;
                if (item != null) {
                    // read item.arrowVisible
                    itemArrowVisible = item.arrowVisible;
                }
                // Registering slot 2 with the current observable, or with null, drops the listener
                // on any previous item's observable, so a replaced item stops triggering rebinds.
                updateRegistration(2, itemArrowVisible);

                // read item.arrowVisible.get(), only when there is an item
                boolean arrowShown = (itemArrowVisible != null ? itemArrowVisible.get() : false) & hasItem;
                if ((dirtyFlags & 0x414L) != 0) {
                    if (arrowShown) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }

                // The arrow state picks one of two dimension resources. getDimension returns it in
                // pixels as a float, which becomes the frame's top margin.
                Resources resources;
                int dimenId;
                if (arrowShown) {
                    resources = rootLayout.getResources();
                    dimenId = R.dimen.subtitle_top_margin;
                } else {
                    resources = rootLayout.getResources();
                    dimenId = R.dimen.subtitle_no_top_margin;
                }
                topMargin = resources.getDimension(dimenId);
            } else {
                topMargin = 0.0F;
            }
        } else {
            hasItem = false;
            topMargin = 0.0F;
        }
        long iconDirty = dirtyFlags & 0x500L;
        boolean itemDividerVisibleGet = false;
        // Runs only when the item branch was chosen for visibility; a null observable leaves the
        // value false.
        if ((dirtyFlags & 0x4000L) != 0) {
            ObservableBoolean itemDividerVisible = null;
            if (item != null) {
                // read item.dividerVisible
                itemDividerVisible = item.dividerVisible;
            }
            updateRegistration(0, itemDividerVisible);

            if (itemDividerVisible != null) {
                // read item.dividerVisible.get()
                itemDividerVisibleGet = itemDividerVisible.get();
            }
        }
        String itemSubtitleGet = null;
        // Runs only on the item branch for detail text. With no item, itemSubtitleGet stays null
        // and the title variable is used instead.
        if ((dirtyFlags & 0x1000L) != 0) {
            ObservableField<String> itemSubtitle = null;
            if (item != null) {
                // read item.subtitle
                itemSubtitle = item.subtitle;
            }
            updateRegistration(1, itemSubtitle);

            if (itemSubtitle != null) {
                // read item.subtitle.get()
                itemSubtitleGet = itemSubtitle.get();
            }
        }
        String itemTitleGet = null;
        // Runs only on the item branch for title text. With no item, the subtitle variable is used
        // instead.
        if ((dirtyFlags & 0x40000L) != 0) {
            ObservableField<String> itemTitle = null;
            if (item != null) {
                // read item.title
                itemTitle = item.title;
            }
            updateRegistration(3, itemTitle);

            if (itemTitle != null) {
                // read item.title.get()
                itemTitleGet = itemTitle.get();
            }
        }
        // The visible variable is unboxed only on the no-item branch, and safeUnbox turns null
        // into false. So a null visible gives notVisible true, while visible TRUE gives false, and
        // that value goes to toVisibleOrGone.
        boolean notVisible = (dirtyFlags & 0x2000L) != 0 ? !ViewDataBinding.safeUnbox(visible) : false;
        long detailTextDirty = dirtyFlags & 0x432L;
        String detailViewText;
        // Example: with no item, setTitle("A") sets 0x20, which matches 0x432, so the detail view
        // shows "A". With an item it shows item.subtitle.
        if (detailTextDirty != 0) {
            detailViewText = hasItem ? itemSubtitleGet : title;
        } else {
            detailViewText = null;
        }
        long detailVisibilityDirty = dirtyFlags & 0x611L;
        // With an item, the detail view's visibility follows item.dividerVisible; without one, it
        // follows the negated visible variable. The 0 default is never applied, because the write
        // is guarded by the same mask.
        int detailViewVisibility = detailVisibilityDirty != 0 ? UiHelper.toVisibleOrGone(!hasItem ? notVisible : itemDividerVisibleGet) : 0;
        long titleTextDirty = dirtyFlags & 0x458L;
        // The title view gets item.title when there is an item, or the subtitle variable when
        // there is none.
        String titleViewText = titleTextDirty != 0 ? hasItem ? itemTitleGet : subtitle : null;
        if ((dirtyFlags & 0x414L) != 0) {
            ViewAdapters.setTopMargin(this.rootLayout, topMargin);
        }
        if (titleTextDirty != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleViewText);
        }
        // Only a full pass attaches the listener, so it is set after construction and again on
        // each invalidateAll.
        if ((dirtyFlags & 0x400L) != 0) {
            this.detailView.setOnClickListener(this.clickListener);
        }
        if (detailTextDirty != 0) {
            TextViewBindingAdapter.setText(this.detailView, detailViewText);
        }
        if (detailVisibilityDirty != 0) {
            this.detailView.setVisibility(detailViewVisibility);
        }
        if (iconDirty != 0) {
            this.detailView.setDrawableStart(icon);
        }
    }

    /**
     * On item click.
     *
     * @param position the position.
     * @param view     the view.
     */
    @Override
    public final void onItemClick(int position, View view) {
        // Both fields are read once, so the test and the call use the same values. With an item,
        // only item.onItemClick runs and the option listener is ignored. Without one, the
        // listener, if set, receives the null item. position and view are not used.
        final SubtitleItem item = this.item;
        final SubtitleListener optionClick = this.optionClick;
        final boolean itemNotNull = item != null;
        if (itemNotNull) {
            // read item.onItemClick()
            item.onItemClick();
        } else {
            final boolean optionClickNotNull = optionClick != null;
            if (optionClickNotNull) {
                // read optionClick.onItemClick(item)
                optionClick.onItemClick(item);
            }
        }
    }
}
