/*
 * Binds a selectable list row: a circular avatar, a name label and a marker image whose visibility
 * follows the view model's selected flag, with a click anywhere on the row toggling that flag.
 * Pending work is a bit mask (1 selected changed, 2 view model set, 4 full rebind) that
 * setViewModel, invalidateAll and onFieldChange OR in under the lock. executeBindings snapshots
 * and clears the mask, then updates only the affected views. Because the selected
 * ObservableBoolean is observed in slot 0, a toggle leads to onEnabledChanged and a rebind that
 * updates only the marker's visibility.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ProductItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView thumbnailView;
    private long dirtyFlags = -1L;
    @Nullable
    private FriendChooseItemViewModel viewModel;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView labelText;
    @Nullable
    private final View.OnClickListener clickListener;

    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    public ProductItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // One observable slot, used for the selected flag in executeBindings.
        super(bindingComponent, view, 1);

        // Four views are mapped by index, and none is looked up by id.
        Object[] views = mapBindings(bindingComponent, view, 4, includedLayouts, viewsWithIds);

        this.thumbnailView = (ImageView) views[3];
        this.thumbnailView.setTag(null);

        this.imageView = (ImageView) views[1];
        this.imageView.setTag(null);

        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);

        this.labelText = (TextView) views[2];
        this.labelText.setTag(null);

        setRootTag(view);
        // The number 1 is passed back to onItemClick, which ignores it because the row has only
        // this one clickable view.
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is included in every mask checked in executeBindings, so this refreshes every
            // view and attaches the click listener.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller knows the view model was not set.
        if (14 == variableId) {
            setViewModel((FriendChooseItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FriendChooseItemViewModel ViewModel) {
        viewModel = ViewModel;
        synchronized (this) {
            // Bit 2 makes executeBindings reread nameText and avatar and re-register the selected
            // flag of the new view model.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(0xe);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int id, Object object, int fieldId) {
        switch (id) {
            case 0: { //selectedField-0
                return this.onEnabledChanged((ObservableBoolean) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onEnabledChanged(ObservableBoolean ObservableBoolean, int index) {
        switch (index) {
            // Only field id 0 marks the selection as changed; other ids are ignored.
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        FriendChooseItemViewModel viewModel = this.viewModel;

        int bind_visibility = 0;

        boolean mFieldIsSelected = false;

        String mFieldAvatar = null;
        String mFieldNameText = null;

        // 7 covers all three trigger bits; 6 is a view model change or a full rebind, the only
        // times the plain name and avatar properties are reread.
        if ((dirtyFlags & 7) != 0) {
            if ((dirtyFlags & 6) != 0) {
                if (viewModel != null) {
                    mFieldNameText = viewModel.nameText; //姓名
                    mFieldAvatar = viewModel.avatar; //头像
                }
            }

            // Re-registered on every pass so that, after a view model swap, slot 0 observes the
            // new object's flag.
            ObservableBoolean mFieldSelected = viewModel != null ? viewModel.selected : null;
            updateRegistration(0, mFieldSelected);
            mFieldIsSelected = mFieldSelected != null ? mFieldSelected.get() : false;
            if ((dirtyFlags & 7) != 0) {
                if (mFieldIsSelected) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            //未选中时隐藏（INVISIBLE）
            bind_visibility = mFieldIsSelected ? 0x0 : 0x4;
        }

        // For example, a toggle alone sets only bit 1, so this visibility update runs but the
        // avatar and text block below is skipped.
        if ((dirtyFlags & 7) != 0) {
            this.thumbnailView.setVisibility(bind_visibility);
        }

        //填充头像/文字
        if ((dirtyFlags & 6) != 0) {
            ViewAdapters.loadCircleAvatar(this.imageView, mFieldAvatar, (Drawable) null);
            TextViewBindingAdapter.setText(this.labelText, mFieldNameText);
        }

        // The listener is final and reads the view model only when clicked, so it is attached only
        // on a full rebind.
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        // Reads the view model once into a local so the null check and toggleSelected use the same
        // reference; with no view model set, a click does nothing.
        FriendChooseItemViewModel viewModel = this.viewModel;
        boolean viewModelNonNull = viewModel != null;
        if (viewModelNonNull) {
            viewModel.toggleSelected();
        }
    }
}
