/*
 * Binds a CommentViewModel to a comment editing screen and sends edits and clicks back to it. The
 * constructor maps the inflated views, installs a text watcher and two position-tagged click
 * listeners, then marks everything dirty. Model setters and observable callbacks OR bits into
 * dirtyFlags under the object lock, and executeBindings takes a snapshot of those bits, clears
 * them and updates only the views whose bits are set. Typed text flows back into the model's
 * content field through commentTextWatcher. Clicks on the title bar option and the check box reach
 * onItemClick. The included title bar binding is invalidated, checked and executed together with
 * this one.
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
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.widget.star.CommentView;
import com.alretix.vein.R;
import com.alretix.vein.ui.detail.ability.LeaveMessageActivity;

/**
 * The view binding of the order comment layout.
 */
public class CommentEditBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Describes one included layout, view_title_bar, placed at binding index 7 under the root at
     * index 0, in a layout with 10 binding slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives the two views that have ids but no binding expressions the slots 8 and 9, so
     * mapBindings can place them in the views array.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CommentView commentView;
    @NonNull
    public final EditText commentInput;
    @NonNull
    public final ImageView avatarView;
    /**
     * Binding of the included title bar; its pending state counts toward hasPendingBindings, and
     * executeBindings runs it after this binding's own setters.
     */
    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final RadioButton checkBox;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final View clipView;
    /**
     * Reaches onItemClick with position 1, which calls submit; it is attached to the title bar
     * option.
     */
    @Nullable
    private final View.OnClickListener optionClickListener;
    /**
     * Reaches onItemClick with position 2, which calls toggleAnonymous; it is attached to the
     * check box.
     */
    @Nullable
    private final View.OnClickListener checkClickListener;
    /**
     * Read again in each executeBindings pass, in the text watcher and in each click, so a null
     * model at those moments only skips the model work.
     */
    @Nullable
    private CommentViewModel commentModel;
    private InverseBindingListener commentTextWatcher;
    /**
     * Bits 1, 2 and 4 mark anonymous, submitting and content changes, bit 8 a new model and bit 16
     * a full rebind; the initial -1 sets every bit until invalidateAll replaces it with 16.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{7}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_clip, 8);
        sViewsWithIds.put(R.id.comment_view, 9);
    }

    public CommentEditBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // The 3 passed to super is the number of observable slots, localFieldId 0 to 2, that
        // updateRegistration fills and onFieldChange dispatches on.
        super(bindingComponent, view, 3);
        // Writes the edited text back into the model's content field.
        this.commentTextWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String content = TextViewBindingAdapter.getTextString(CommentEditBinding.this.commentInput);
                CommentViewModel commentModel = CommentEditBinding.this.commentModel;
                // With no model or no content field the edit is dropped, and the typed text stays
                // only in the EditText.
                if ((commentModel != null ? 1 : 0) != 0) {

                    ObservableField<String> content1 = commentModel.content;
                    if ((content1 != null ? 1 : 0) != 0) {
                        content1.set(content);
                    }
                }
            }
        };
        // mapBindings fills a 10-slot array indexed by binding slot, and each setTag(null) below
        // clears the layout's binding tag from a view once it has been mapped.
        Object[] views = mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds);
        this.commentView = (CommentView) views[9];
        this.commentInput = (EditText) views[5];
        this.commentInput.setTag(null);
        this.avatarView = (ImageView) views[1];
        this.avatarView.setTag(null);
        this.titleBar = (TitleBarBinding) views[7];

        setContainedBinding(this.titleBar);
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) views[2];
        this.nameText.setTag(null);
        this.checkBox = (RadioButton) views[3];
        this.checkBox.setTag(null);
        this.countText = (TextView) views[6];
        this.countText.setTag(null);
        this.contentText = (TextView) views[4];
        this.contentText.setTag(null);
        this.clipView = (View) views[8];
        setRootTag(view);
        this.optionClickListener = new PositionClickListener(this, 1);
        this.checkClickListener = new PositionClickListener(this, 2);
        // Called last, after every field is assigned, so the first executeBindings pass sees bit
        // 16 and applies all the one-time setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, yet 16 alone passes every mask checked in executeBindings
            // (24, 25, 26, 28 and 31 all contain 16), so all views are rebound.
            this.dirtyFlags = 16L;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding or the included title bar still has unapplied
            // bits.
            if (this.dirtyFlags != 0L) {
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
        // Only variable id 23 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (23 == variableId) {
            setCommentModel((CommentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCommentModel(@Nullable CommentViewModel commentModel) {
        this.commentModel = commentModel;
        synchronized (this) {
            // Bit 8 lies in masks 24 to 28. For example, 8 & 25 = 8, so a new model rereads its
            // plain fields and re-registers all three observables.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 for
        // anonymous, 1 for submitting and 2 for content.
        switch (localFieldId) {
            case 0:
                return onChangeAnonymous((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAnonymous(ObservableBoolean anonymous, int fieldId) {
        // Only fieldId 0, a change of the whole observable, sets a bit; any other property id
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeText(ObservableField<String> text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        String contentText = null;
        String orderTitle = null;
        boolean anonymous = false;
        String targetAvatar = null;
        String targetName = null;
        boolean enabled = false;
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives while views are being set
        // raises new bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CommentViewModel commentModel = this.commentModel;

        if ((dirtyFlags & 31L) != 0L) {
            // targetName, orderTitle and targetAvatar are plain fields, so they are reread only
            // for a new model (8) or a full rebind (16).
            if ((dirtyFlags & 24L) != 0L && (commentModel != null)) {
                targetName = commentModel.targetName;
                orderTitle = commentModel.orderTitle;
                targetAvatar = commentModel.targetAvatar;
            }
            if ((dirtyFlags & 25L) != 0L) {
                ObservableBoolean commentField = null;
                if (commentModel != null) {
                    commentField = commentModel.anonymous;
                }
                // Points slot 0 at the current model's anonymous observable, so its later changes
                // come back through onFieldChange with localFieldId 0.
                updateRegistration(0, commentField);
                if (commentField != null) {
                    anonymous = commentField.get();
                }
            }
            if ((dirtyFlags & 26L) != 0L) {
                ObservableBoolean commentField = null;
                if (commentModel != null) {
                    commentField = commentModel.submitting;
                }
                // The model's submitting value is what the title bar receives through setEnabled
                // below.
                updateRegistration(1, commentField);
                if (commentField != null) {
                    enabled = commentField.get();
                }
            }
            if ((dirtyFlags & 28L) != 0L) {
                ObservableField<String> commentField = null;
                if (commentModel != null) {
                    commentField = commentModel.content;
                }
                updateRegistration(2, commentField);
                if (commentField != null) {
                    contentText = commentField.get();
                }
            }
        }
        if ((dirtyFlags & 28L) != 0L) {
            TextViewBindingAdapter.setText(this.commentInput, contentText);
        }
        // One-time setup, run only on a full rebind: the 140-character limit and counter, input
        // filters, the inverse text watcher, and the title bar's label, title and option click.
        if ((dirtyFlags & 16L) != 0L) {
            LeaveMessageActivity.bindTextLimit(this.commentInput, this.countText, "140");
            ViewAdapters.bindInputFilters(this.commentInput, true, null, null, null);
            TextViewBindingAdapter.setTextWatcher(this.commentInput, null, null, null, this.commentTextWatcher);
            this.titleBar.setOnOptionClick(this.optionClickListener);
            this.titleBar.setLabel(getRoot().getResources().getString(R.string.submit));
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.order_comment_update));
            this.checkBox.setOnClickListener(this.checkClickListener);
            // The counter starts as the edit_text_count_start string followed by "140".
            TextViewBindingAdapter.setText(this.countText, this.countText.getResources().getString(R.string.edit_text_count_start) + "140");
        }
        if ((dirtyFlags & 24L) != 0L) {
            ViewAdapters.loadCircleAvatar(this.avatarView, targetAvatar, null);
            TextViewBindingAdapter.setText(this.nameText, targetName);
            TextViewBindingAdapter.setText(this.contentText, orderTitle);
        }
        if ((dirtyFlags & 26L) != 0L) {
            this.titleBar.setEnabled(Boolean.valueOf(enabled));
        }
        if ((dirtyFlags & 25L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, anonymous);
        }
        // Applies the title bar's pending changes after this binding has called its setters.
        executeBindingsOn(this.titleBar);
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Positions match the constructor: 1 submits and 2 toggles anonymity; any other position,
        // or a null model, does nothing.
        switch (position) {
            case 1:
                CommentViewModel commentModel = this.commentModel;
                if ((commentModel != null ? 1 : 0) != 0) {
                    commentModel.submit();
                }
                break;
            case 2:
                CommentViewModel commentModel2 = this.commentModel;
                if ((commentModel2 != null ? 1 : 0) != 0) {
                    commentModel2.toggleAnonymous();
                }
                break;
        }
    }
}
