/*
 * Fills a comment row from seven observable fields of a CommentItemViewModel and sends avatar
 * clicks back to it through onSelect(). executeBindings() registers each field under its own local
 * id, so a later change of that field sets its bit through onFieldChange() and the matching
 * handler. The next pass then rereads only the fields whose masks include a set bit. The star
 * level is turned into one drawable per star, and the anonymous flag decides whether the row shows
 * the nickname or a fixed anonymous string. setViewModel(), the field handlers and
 * executeBindings() share dirtyFlags under the instance lock.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.ui.widget.expandabletext.ExpandableTextView;
import com.alretix.vein.R;

/**
 * Binds a CommentItemViewModel to one comment row: avatar, name, date, expandable text and five
 * rating stars. Bits 1 to 64 each track one observable field, 128 means the view model was
 * replaced, and 256 means rebind everything. Higher bits exist only in the local copy inside executeBindings(),
 * where some of them route later steps.
 */
public class StarCommentItemBinding extends ViewDataBinding implements TabSelectListener.OnSelectCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1L;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final ExpandableTextView contentText;
    @NonNull
    private final TextView dateText;
    @NonNull
    public final TextView commentText;
    @NonNull
    private final ImageView star1;
    @NonNull
    private final ImageView star2;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final ImageView star3;
    @NonNull
    public final LinearLayout starsLayout;
    @NonNull
    private final ImageView star4;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView star5;
    @Nullable
    private CommentItemViewModel viewModel;
    /**
     * Created once in the constructor and attached to the avatar view only on a full rebind. It
     * calls onSelect() with source id 1, which onSelect() ignores.
     */
    @Nullable
    private final ViewAdapters.ClickAction starClickListener;

    public StarCommentItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 matches the seven local field ids, 0 to 6, handled in onFieldChange(int, Object, int).
        super(bindingComponent, root, 7);
        // Maps the twelve tagged views. The indexes must match the layout's tags: for example 1 is
        // the avatar, 3 the star row, and 4 to 8 the five stars in order.
        Object[] views = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.avatarView = (ImageView)views[1];
        this.avatarView.setTag((Object)null);
        this.starsLayout = (LinearLayout)views[3];
        this.starsLayout.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)views[0];
        this.rootLayout.setTag((Object)null);
        this.dateText = (TextView)views[11];
        this.dateText.setTag((Object)null);
        this.star1 = (ImageView)views[4];
        this.star1.setTag((Object)null);
        this.star2 = (ImageView)views[5];
        this.star2.setTag((Object)null);
        this.star3 = (ImageView)views[6];
        this.star3.setTag((Object)null);
        this.star4 = (ImageView)views[7];
        this.star4.setTag((Object)null);
        this.star5 = (ImageView)views[8];
        this.star5.setTag((Object)null);
        this.nameText = (TextView)views[9];
        this.nameText.setTag((Object)null);
        this.contentText = (ExpandableTextView)views[10];
        this.contentText.setTag((Object)null);
        this.commentText = (TextView)views[2];
        this.commentText.setTag((Object)null);
        setRootTag(root);
        this.starClickListener = new TabSelectListener(this, 1);
        // Called last, so the first pass rebinds every view.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets the flags to bit 256 alone. That bit is inside every mask in executeBindings().
            this.dirtyFlags = 256L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // 14 is the only accepted variable id, and any other id returns false.
        if (14 == variableId) {
            this.setViewModel((CommentItemViewModel)variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setViewModel(@Nullable CommentItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 128 is inside every field mask in executeBindings(), so a new view model rereads
            // and re-registers all of its fields.
            this.dirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object field, int fieldId) {
        // Local field ids are positional and must match the updateRegistration(id, field) calls in executeBindings(). Id 1 is
        // registered with the nickname field and id 5 with the content field, whose handlers set
        // bits 2 and 32.
        switch(localFieldId) {
            case 0:
                return this.onNameChanged((ObservableField)field, fieldId);
            case 1:
                return this.onContentChanged((ObservableField)field, fieldId);
            case 2:
                return this.onAnonymousChanged((ObservableBoolean)field, fieldId);
            case 3:
                return this.onAvatarChanged((ObservableField)field, fieldId);
            case 4:
                return this.onTimeChanged((ObservableField)field, fieldId);
            case 5:
                return this.onCommentChanged((ObservableField)field, fieldId);
            case 6:
                return this.onStarCountChanged((ObservableInt)field, fieldId);
            default:
                return false;
        }
    }

    /**
     * Slot 0 holds the starLabel field, whose text goes to nameText.
     */
    private boolean onNameChanged(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 2 is inside the 0x186 mask, so a nickname change first rechecks the anonymous flag, and
     * the nickname is reread only if that flag is false.
     */
    private boolean onContentChanged(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 2 holds isAnonymous. Bit 4 reruns the choice between the nickname and the anonymous
     * string.
     */
    private boolean onAnonymousChanged(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 4 holds createTime, which is passed to setFormattedTime() for dateText.
     */
    private boolean onTimeChanged(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 3 holds avatar. Bit 8 reloads the circular avatar image.
     */
    private boolean onAvatarChanged(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 32 is only in the 0x1a0 mask, so a content change rewrites nothing but the expandable
     * text.
     */
    private boolean onCommentChanged(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Slot 6 holds starLevel. Bit 64 recomputes all five star drawables and the visibility of the
     * star row.
     */
    private boolean onStarCountChanged(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 64L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means bits set while this pass
            // runs lead to another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        CommentItemViewModel viewModel = this.viewModel;
        String time;
        Drawable star1Drawable;
        String avatarUrl;
        String content;
        boolean star3Dark;
        boolean star2Dark;
        int starsVisibility;
        boolean star5Dark;
        int score;
        boolean star4Dark;
        boolean anonymous;
        String label;
        // 0x1ff covers all nine bits that can be stored, so this branch runs whenever any pending
        // bit is set. The else branch only supplies defaults.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // 0x181 is bits 1, 128 and 256, so the star label is reread only when its own field
            // changed, on a new view model or on a full rebind. Each later mask follows the same
            // pattern with its own field's bit.
            if ((dirtyFlags & 0x181L) != 0L) {
                ObservableField<String> labelField = null;
                if (viewModel != null) {
                    labelField = viewModel.starLabel;
                }

                this.updateRegistration(0, labelField);
                if (labelField != null) {
                    label = labelField.get();
                } else {
                    label = null;
                }
            } else {
                label = null;
            }

            // 0x186 adds bit 2, the nickname field's bit, to the anonymous flag's bit 4, because
            // the text shown depends on both.
            long anonymousFlags = dirtyFlags & 0x186L;
            if (anonymousFlags != 0L) {
                ObservableBoolean anonymousField = null;
                if (viewModel != null) {
                    anonymousField = viewModel.isAnonymous;
                }

                this.updateRegistration(2, anonymousField);
                if (anonymousField != null) {
                    anonymous = anonymousField.get();
                } else {
                    anonymous = false;
                }

                // Bit 0x2000 marks "not anonymous". It is the bit that later lets the nickname be
                // read.
                if (anonymousFlags != 0L) {
                    if (anonymous) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                anonymous = false;
            }

            if ((dirtyFlags & 0x188L) != 0L) {
                ObservableField<String> avatarField = null;
                if (viewModel != null) {
                    avatarField = viewModel.avatar;
                }

                this.updateRegistration(3, avatarField);
                if (avatarField != null) {
                    avatarUrl = avatarField.get();
                } else {
                    avatarUrl = null;
                }
            } else {
                avatarUrl = null;
            }

            if ((dirtyFlags & 0x190L) != 0L) {
                ObservableField<String> timeField = null;
                if (viewModel != null) {
                    timeField = viewModel.createTime;
                }

                this.updateRegistration(4, timeField);
                if (timeField != null) {
                    time = timeField.get();
                } else {
                    time = null;
                }
            } else {
                time = null;
            }

            if ((dirtyFlags & 0x1a0L) != 0L) {
                ObservableField<String> contentField = null;
                if (viewModel != null) {
                    contentField = viewModel.content;
                }

                this.updateRegistration(5, contentField);
                if (contentField != null) {
                    content = contentField.get();
                } else {
                    content = null;
                }
            } else {
                content = null;
            }

            long scoreFlags = dirtyFlags & 0x1c0L;
            if (scoreFlags != 0L) {
                ObservableInt scoreField = null;
                if (viewModel != null) {
                    scoreField = viewModel.starLevel;
                }

                // Star n from 2 to 5 is dark when the score is below 2n-1, half when it equals
                // 2n-1 and full above that. For a score of 7, stars 1 to 3 are full, star 4 is
                // half and star 5 is dark. A score of 10 or more fills all five stars.
                this.updateRegistration(6, scoreField);
                if (scoreField != null) {
                    score = scoreField.get();
                } else {
                    // A missing view model or field gives score 0, which hides the whole star row.
                    score = 0;
                }

                // the score counts half stars, so each star is dark, half or full
                star4Dark = score < 7;
                boolean star1Half = score == 1;
                star3Dark = score < 5;
                star2Dark = score < 3;
                star5Dark = score < 9;
                // A score of 0 or below sets starsVisibility to 8 (GONE) below. Star 1 has no dark
                // state, so a visible row always shows at least half of star 1.
                boolean hasScore = score > 0;
                if (scoreFlags != 0L) {
                    // Each dark test picks one of two routing bits. The "not dark" bit (0x200 for
                    // star 5, 0x800 for star 2, 0x800000 for star 3, 0x200000 for star 4) turns on
                    // the half-or-full choice made after this block.
                    if (star4Dark) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }

                if ((dirtyFlags & 0x1c0L) != 0L) {
                    if (star1Half) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }

                if ((dirtyFlags & 0x1c0L) != 0L) {
                    if (star3Dark) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }

                if ((dirtyFlags & 0x1c0L) != 0L) {
                    if (star2Dark) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                if ((dirtyFlags & 0x1c0L) != 0L) {
                    if (star5Dark) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                if ((dirtyFlags & 0x1c0L) != 0L) {
                    if (hasScore) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }

                // A score of 1 gives star 1 the half drawable, and any other score gives the full
                // one.
                if (star1Half) {
                    star1Drawable = getDrawableFromResource(this.star1, R.drawable.ic_star_shining_half);
                } else {
                    star1Drawable = getDrawableFromResource(this.star1, R.drawable.ic_star_shining);
                }

                starsVisibility = hasScore ? 0 : 8;
            } else {
                star1Drawable = null;
                star3Dark = false;
                star2Dark = false;
                star5Dark = false;
                score = 0;
                star4Dark = false;
                starsVisibility = 0;
            }
        } else {
            label = null;
            time = null;
            star1Drawable = null;
            avatarUrl = null;
            content = null;
            star3Dark = false;
            star2Dark = false;
            starsVisibility = 0;
            star5Dark = false;
            score = 0;
            star4Dark = false;
            anonymous = false;
        }

        // Runs only when star 5 is not dark: a score of 9 gives the half drawable, and 10 or more
        // gives the full one.
        long star5Flags = dirtyFlags & 0x200L;
        Drawable star5Drawable;
        if (star5Flags != 0L) {
            boolean star5Half = score == 9;
            if (star5Flags != 0L) {
                if (star5Half) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }

            if (star5Half) {
                star5Drawable = getDrawableFromResource(this.star5, R.drawable.ic_star_shining_half);
            } else {
                star5Drawable = getDrawableFromResource(this.star5, R.drawable.ic_star_shining);
            }
        } else {
            star5Drawable = null;
        }

        String nickname;
        // 0x2000 was set above only when the commenter is not anonymous, so the nickname is read
        // and registered in slot 1 only in that case.
        if ((dirtyFlags & 0x2000L) != 0L) {
            ObservableField<String> nicknameField = null;
            if (viewModel != null) {
                nicknameField = viewModel.nickname;
            }

            this.updateRegistration(1, nicknameField);
            if (nicknameField != null) {
                nickname = nicknameField.get();
            } else {
                nickname = null;
            }
        } else {
            nickname = null;
        }

        long star2Flags = dirtyFlags & 0x800L;
        Drawable star2Drawable;
        if (star2Flags != 0L) {
            // As with star 5, a score of exactly 3 gives a half star 2, and higher scores give a
            // full one.
            boolean star2Half = score == 3;
            if (star2Flags != 0L) {
                if (star2Half) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }

            if (star2Half) {
                star2Drawable = getDrawableFromResource(this.star2, R.drawable.ic_star_shining_half);
            } else {
                star2Drawable = getDrawableFromResource(this.star2, R.drawable.ic_star_shining);
            }
        } else {
            star2Drawable = null;
        }

        long star3Flags = dirtyFlags & 0x800000L;
        Drawable star3Drawable;
        if (star3Flags != 0L) {
            // A score of exactly 5 gives a half star 3, and higher scores give a full one.
            boolean star3Half = score == 5;
            if (star3Flags != 0L) {
                if (star3Half) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }

            if (star3Half) {
                star3Drawable = getDrawableFromResource(this.star3, R.drawable.ic_star_shining_half);
            } else {
                star3Drawable = getDrawableFromResource(this.star3, R.drawable.ic_star_shining);
            }
        } else {
            star3Drawable = null;
        }

        long star4Flags = dirtyFlags & 0x200000L;
        Drawable star4Drawable;
        if (star4Flags != 0L) {
            // A score of exactly 7 gives a half star 4, and higher scores give a full one.
            boolean star4Half = score == 7;
            if (star4Flags != 0L) {
                if (star4Half) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }

            if (star4Half) {
                star4Drawable = getDrawableFromResource(this.star4, R.drawable.ic_star_shining_half);
            } else {
                star4Drawable = getDrawableFromResource(this.star4, R.drawable.ic_star_shining);
            }
        } else {
            star4Drawable = null;
        }

        long starFlags = dirtyFlags & 0x1c0L;
        Drawable star2Shown;
        Drawable star4Shown;
        // Fills in the dark drawable for each star whose dark test held. For those stars the
        // half-or-full step above was skipped, so their drawable was still null.
        if (starFlags != 0L) {
            if (star5Dark) {
                star5Drawable = getDrawableFromResource(this.star5, R.drawable.ic_star_dark);
            }

            // Stars 2 and 4 put the shown drawable in separate variables, while stars 3 and 5
            // overwrite theirs. Either way each star ends as dark, half or full.
            star2Shown = star2Dark ? getDrawableFromResource(this.star2, R.drawable.ic_star_dark) : star2Drawable;
            star4Shown = star4Dark ? getDrawableFromResource(this.star4, R.drawable.ic_star_dark) : star4Drawable;
            if (star3Dark) {
                star3Drawable = getDrawableFromResource(this.star3, R.drawable.ic_star_dark);
            }
        } else {
            star3Drawable = null;
            star5Drawable = null;
            star2Shown = null;
            star4Shown = null;
        }

        long nameFlags = dirtyFlags & 0x186L;
        if (nameFlags != 0L) {
            // An anonymous comment shows the comment_anonymous string in commentText in place of
            // the nickname.
            if (anonymous) {
                nickname = this.commentText.getResources().getString(R.string.comment_anonymous);
            }
        } else {
            // When none of bits 2, 4, 128 or 256 is set, commentText is left untouched below.
            nickname = null;
        }

        if ((dirtyFlags & 0x100L) != 0L) {
            // Only a full rebind attaches the click action. onSelect() reads the view model at
            // click time, so replacing it needs no new action.
            ViewAdapters.bindClickAction(this.avatarView, this.starClickListener);
        }

        if ((dirtyFlags & 0x188L) != 0L) {
            // The avatar is loaded with a null placeholder drawable, whenever bit 8, 128 or 256 is
            // set.
            ViewAdapters.loadCircleAvatar(this.avatarView, avatarUrl, (Drawable)null);
        }

        if (starFlags != 0L) {
            // The row visibility and all five star images are written together whenever the score
            // was recomputed.
            this.starsLayout.setVisibility(starsVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.star1, star1Drawable);
            ImageViewBindingAdapter.setImageDrawable(this.star2, star2Shown);
            ImageViewBindingAdapter.setImageDrawable(this.star3, star3Drawable);
            ImageViewBindingAdapter.setImageDrawable(this.star4, star4Shown);
            ImageViewBindingAdapter.setImageDrawable(this.star5, star5Drawable);
        }

        if ((dirtyFlags & 0x190L) != 0L) {
            ViewAdapters.setFormattedTime(this.dateText, time);
        }

        if ((dirtyFlags & 0x181L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, label);
        }

        if ((dirtyFlags & 0x1a0L) != 0L) {
            ViewAdapters.setExpandWidth(this.contentText, 80, content);
        }

        if (nameFlags != 0L) {
            TextViewBindingAdapter.setText(this.commentText, nickname);
        }

    }

    @Override
    public final void onSelect(int sourceId) {
        CommentItemViewModel viewModel = this.viewModel;
        boolean hasViewModel = false;
        if (viewModel != null) {
            hasViewModel = true;
        }

        if (hasViewModel) {
            viewModel.onCommenterClick();
        }
    }
}
