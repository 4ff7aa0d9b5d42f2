/*
 * Binds a feedback detail screen to a FeedBackViewModel. The model's nickName, createTime and
 * content strings go into three text views, its avatar string into a circular avatar image, and
 * its anonymous flag into the visibility of a status label. A fixed string resource titles the
 * included title bar. Five observables are tracked under local ids 0 to 4, and each change ORs a
 * bit into dirtyFlags. executeBindings snapshots the bits, reads and registers only the affected
 * observables again, and updates only the views whose mask matches.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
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

import com.alretix.android.yuri.design.ui.widget.star.CommentView;
import com.alretix.vein.R;

public class FeedbackDetailBinding extends ViewDataBinding {

    /**
     * One include at the root: view_title_bar, stored in slot 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedBinder;
    /**
     * Views that have ids but no binding expressions go to slots 7 and 8. They are looked up only
     * to fill the public fields and are never touched in executeBindings.
     */
    @Nullable
    private static final SparseIntArray viewIdsMap;
    /**
     * Bits: 1 nickName, 2 anonymous, 4 createTime, 8 avatar, 16 content, 32 model replaced, 64
     * full invalidation. Bits 128 and 256 appear only on the local copy inside executeBindings.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final CommentView commentView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView avatarImage;
    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView statusText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final View clipView;
    @Nullable
    private FeedBackViewModel viewModel;

    static {
        includedBinder = new ViewDataBinding.IncludedLayouts(9);
        includedBinder.setIncludes(0, new String[]{"view_title_bar"}, new int[]{6}, new int[]{R.layout.view_title_bar});
        viewIdsMap = new SparseIntArray();
        viewIdsMap.put(R.id.v_clip, 7);
        viewIdsMap.put(R.id.comment_view, 8);
    }

    public FeedbackDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five local observable ids, matching the five cases in onFieldChange.
        super(bindingComponent, root, 5);
        // Slots: 0 root, 1 avatar, 2 subtitle, 3 status, 4 content, 5 title, 6 included title bar,
        // 7 clip view, 8 comment view.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includedBinder, viewIdsMap);
        this.commentView = (CommentView) bindings[8];
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[6];
        setContainedBinding(this.titleBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        this.contentText = (TextView) bindings[4];
        this.contentText.setTag(null);
        this.clipView = (View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is part of every view mask below and is the only bit that sets the title bar
            // text. So the title resource is applied only after invalidateAll.
            this.dirtyFlags = 64;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 23 is the binding variable id of the bound model
        if (23 == variableId) {
            setViewModel((FeedBackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FeedBackViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 32 is in masks 97, 98, 100, 104 and 112. A new model therefore makes the pass
            // read all five observables again, but it does not apply the title bar text again.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local ids must match the first argument of each updateRegistration call in
        // executeBindings: 0 nickName, 1 anonymous, 2 createTime, 3 avatar, 4 content.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelIcon((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelContent((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelVisible(ObservableBoolean viewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelSubtitle(ObservableField<String> viewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelIcon(ObservableField<String> viewModelIcon, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelContent(ObservableField<String> viewModelContent, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int viewModelVisibleViewAND = 0;
        String viewModelTitleGet = null;
        String viewModelSubtitleGet = null;
        String viewModelIconGet = null;
        String viewModelContentGet = null;
        ObservableField<String> viewModelTitle = null;
        ObservableBoolean viewModelVisible = null;
        ObservableField<String> viewModelSubtitle = null;
        ObservableField<String> viewModelIcon = null;
        ObservableField<String> viewModelContent = null;
        synchronized (this) {
            // The bits are read and cleared under the lock, so a change that arrives during
            // binding marks itself dirty again and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FeedBackViewModel viewModel = this.viewModel;
        // 127 is the union of all seven bits, so any pending change enters this block.
        if ((dirtyFlags & 127) != 0) {
            if ((dirtyFlags & 97) != 0) {
                // A null model yields null here, which drops the earlier listener on id 0 and
                // leaves the subtitle text null.
                viewModelTitle = viewModel != null ? viewModel.nickName : null;
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            int viewModelVisibleViewVISIBLEViewGONE;

            if ((dirtyFlags & 98) != 0) {
                viewModelVisible = viewModel != null ? viewModel.anonymous : null;
                updateRegistration(1, viewModelVisible);
                // A missing flag counts as false.
                boolean viewModelVisibleGet = viewModelVisible != null ? viewModelVisible.get() : false;
                if ((dirtyFlags & 98) != 0) {
                    if (viewModelVisibleGet) {
                        // Bits 256 and 128 only record which branch was taken, on the local copy;
                        // nothing later reads them.
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so an anonymous entry shows the status
                // label and any other entry hides it. Example: anonymous flips to false, giving
                // flags 2. Then 2&98 is nonzero, the value reads false and visibility becomes 8.
                // Masks 97, 100, 104 and 112 all give 0, so no text is touched.
                viewModelVisibleViewVISIBLEViewGONE = viewModelVisibleGet ? 0 : 8;
            } else {
                // This default is used when the flag was not read; setVisibility below is guarded
                // by the same mask 98, so this 0 is never applied.
                viewModelVisibleViewVISIBLEViewGONE = 0;
            }
            if ((dirtyFlags & 100) != 0) {
                viewModelSubtitle = viewModel != null ? viewModel.createTime : null;
                updateRegistration(2, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 104) != 0) {
                viewModelIcon = viewModel != null ? viewModel.avatar : null;
                updateRegistration(3, viewModelIcon);
                if (viewModelIcon != null) {
                    viewModelIconGet = viewModelIcon.get();
                }
            }
            if ((dirtyFlags & 112) != 0) {
                viewModelContent = viewModel != null ? viewModel.content : null;
                updateRegistration(4, viewModelContent);
                if (viewModelContent != null) {
                    viewModelContentGet = viewModelContent.get();
                }
            }
            viewModelVisibleViewAND = viewModelVisibleViewVISIBLEViewGONE;
        }
        if ((dirtyFlags & 112) != 0) {
            // The content value is written into titleText.
            TextViewBindingAdapter.setText(this.titleText, viewModelContentGet);
        }
        if ((dirtyFlags & 104) != 0) {
            // Runs only on an avatar change, a model change or invalidation, so unrelated text
            // updates do not reload the image.
            ViewAdapters.loadCircleAvatar(this.avatarImage, viewModelIconGet, (Drawable) null);
        }
        if ((dirtyFlags & 64) != 0) {
            // The string is resolved through the root view's resources at bind time.
            String titleBarTitleResourcesGetString = getRoot().getResources().getString(R.string.btn_order_feedback_detail);
            this.titleBar.setTitle(titleBarTitleResourcesGetString);
        }
        if ((dirtyFlags & 97) != 0) {
            // The nickName value is written into subtitleText.
            TextViewBindingAdapter.setText(this.subtitleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 98) != 0) {
            this.statusText.setVisibility(viewModelVisibleViewAND);
        }
        if ((dirtyFlags & 100) != 0) {
            // The createTime value is written into contentText.
            TextViewBindingAdapter.setText(this.contentText, viewModelSubtitleGet);
        }
        // Runs any pending bindings of the included title bar, including the title set above.
        executeBindingsOn(this.titleBar);
    }

}
