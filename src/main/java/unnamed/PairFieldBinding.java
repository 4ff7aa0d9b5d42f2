/*
 * Binds a two-part row to a PairItemModel. valueView shows model.title, titleView shows
 * model.subTitle, and the visibility of a divider between them depends on both values.
 * executeBindings registers listeners on title (local id 0) and subTitle (local id 1), and sets a
 * text view to GONE when its string is null. The two text views get separate click listeners on
 * the first pass, and onItemClick maps their ids to the model's title and subtitle handlers.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PairFieldBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    // variables
    @Nullable
    private PairItemModel model;
    // dirty flags: 1 = model.title, 2 = model.subTitle, 4 = model, 8 = initial binding
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TextView titleView;

    @NonNull
    private final View dividerView;

    @NonNull
    private final TextView valueView;

    public PairFieldBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // 2 matches the local ids 0 (title) and 1 (subTitle) used with updateRegistration and
        // onFieldChange.
        super(bindingComponent, view, 2);
        final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.dividerView = (View) bindings[2];
        this.dividerView.setTag(null);
        this.valueView = (TextView) bindings[3];
        this.valueView.setTag(null);

        setRootTag(view);
        // Id 1 is attached to titleView and id 2 to valueView; onItemClick dispatches on these
        // ids.
        this.firstClickListener = new PositionClickListener(this, 1);
        this.secondClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setModel((PairItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable PairItemModel model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }


    /**
     * Both onChange methods accept only fieldId 0, the whole-value change. They set their bit and
     * return true so a rebind is requested.
     */
    private boolean onChangeTitle(ObservableField<String> modelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ObservableField<String> modelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PairItemModel model = this.model;
        // Any of the four bits sends control through the reading block. The title is re-read there
        // on every such pass, because valueView and the divider depend on it.
        final long modelDirtyFlags = dirtyFlags & 0xf;

        ObservableField<String> modelSubTitle = null;

        String modelSubTitleGet = null;

        boolean dividerVisible = true;

        int valueViewVisibility = 0;

        String modelTitleGet;

        int titleViewVisibility;

        boolean modelTitleNotNull;

        boolean modelSubTitleNotNull;

        if (modelDirtyFlags != 0) {
            final ObservableField<String> modelTitle = model != null ? model.title : null;
            updateRegistration(0, modelTitle);
            modelTitleGet = modelTitle != null ? modelTitle.get() : null;
            modelTitleNotNull = modelTitleGet != null;
            // Bits 0x10, 0x20, 0x400 and 0x800 mark branches for this pass. Of these, only 0x20
            // (title non-null) is tested later, to decide whether subTitle must be read for the
            // divider.
            if (modelDirtyFlags != 0) {
                if (modelTitleNotNull) {
                    dirtyFlags |= 0x20;
                } else {
                    dirtyFlags |= 0x10;
                }
            }
            if ((dirtyFlags & 0xd) != 0) {
                if (modelTitleNotNull) {
                    dirtyFlags |= 0x800;
                } else {
                    dirtyFlags |= 0x400;
                }
            }
            // 0 is View.VISIBLE. valueView is hidden only for a null title, and this value is
            // applied only under mask 0xd (title, model or initial).
            if ((dirtyFlags & 0xd) != 0 && !modelTitleNotNull) {
                valueViewVisibility = View.GONE;
            } else {
                valueViewVisibility = 0;
            }
            // 0xe is initial | model | subTitle. titleView's text and visibility are recomputed
            // only for those bits, so a change to only the title leaves titleView untouched.
            final long subTitleDirtyFlags = dirtyFlags & 0xe;
            if (subTitleDirtyFlags != 0) {
                modelSubTitle = model != null ? model.subTitle : null;
                updateRegistration(1, modelSubTitle);
                if (modelSubTitle != null) {
                    modelSubTitleGet = modelSubTitle.get();
                }
                modelSubTitleNotNull = modelSubTitleGet != null;
                if (subTitleDirtyFlags != 0) {
                    if (modelSubTitleNotNull) {
                        dirtyFlags |= 0x80;
                    } else {
                        dirtyFlags |= 0x40;
                    }
                }
                titleViewVisibility = modelSubTitleNotNull ? 0 : View.GONE;
            } else {
                modelSubTitleGet = null;
                titleViewVisibility = 0;
                modelSubTitleNotNull = false;
            }
        } else {
            modelSubTitleGet = null;
            modelTitleGet = null;
            titleViewVisibility = 0;
            modelTitleNotNull = false;
            modelSubTitleNotNull = false;
        }
        // When the title is non-null, subTitle is read again even if its bit is clear, because the
        // divider needs its current value. Example: dirtyFlags 1 with title "A" and subTitle null
        // gives dividerVisible false.
        if ((dirtyFlags & 0x20) != 0) {
            if (model != null) {
                modelSubTitle = model.subTitle;
            }
            updateRegistration(1, modelSubTitle);
            if (modelSubTitle != null) {
                modelSubTitleGet = modelSubTitle.get();
            }
            if (modelSubTitleGet == null) {
                dividerVisible = false;
            }
            if ((dirtyFlags & 0xe) != 0) {
                if (dividerVisible) {
                    dirtyFlags |= 0x80;
                } else {
                    dirtyFlags |= 0x40;
                }
            }
        } else {
            // Reached with the title null; the value chosen here is overridden to false below.
            dividerVisible = modelSubTitleNotNull;
        }
        // the divider is shown only when both the title and the subtitle are set
        final long dividerDirtyFlags = dirtyFlags & 0xf;
        int dividerViewVisibility;
        // Example: only the title changes to null, so dirtyFlags is 1. The divider and valueView
        // become GONE and valueView gets null text, while titleView keeps its previous text and
        // visibility because 1 & 0xe is 0.
        if (dividerDirtyFlags != 0) {
            if (!modelTitleNotNull) {
                dividerVisible = false;
            }
            if (dividerDirtyFlags != 0) {
                if (dividerVisible) {
                    dirtyFlags |= 0x200;
                } else {
                    dirtyFlags |= 0x100;
                }
            }
            dividerViewVisibility = dividerVisible ? 0 : View.GONE;
        } else {
            dividerViewVisibility = 0;
        }
        // Bit 8 is set only by invalidateAll, so click listeners are attached on a full
        // invalidation, such as the constructor's.
        if ((dirtyFlags & 8) != 0) {
            this.titleView.setOnClickListener(firstClickListener);
            this.valueView.setOnClickListener(secondClickListener);
        }

        if ((dirtyFlags & 0xe) != 0) {
            TextViewBindingAdapter.setText(this.titleView, modelSubTitleGet);
            this.titleView.setVisibility(titleViewVisibility);
        }
        if ((dirtyFlags & 0xf) != 0) {
            this.dividerView.setVisibility(dividerViewVisibility);
        }
        if ((dirtyFlags & 0xd) != 0) {
            TextViewBindingAdapter.setText(this.valueView, modelTitleGet);
            this.valueView.setVisibility(valueViewVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeTitle((ObservableField<String>) object, fieldId);
            }
            case 1: {
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, View view) {

        // Ids other than 1 and 2 are ignored, and a null model makes either click do nothing.
        switch (callbackId) {
            case 1:
                PairItemModel model = this.model;
                boolean modelJavaLangObjectNull = model != null;
                if (modelJavaLangObjectNull) {
                    model.onTitleClick();
                }
                break;

            case 2:
                final PairItemModel model1 = this.model;
                final boolean modelJavaLangObjectNull1 = model1 != null;
                if (modelJavaLangObjectNull1) {
                    model1.onSubTitleClick();
                }
                break;
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

}
