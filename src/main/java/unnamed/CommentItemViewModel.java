/*
 * One comment row. The constructor formats the commenter's name, avatar, text, time and optional
 * star rating from the entity, and tapping the commenter asks the view for a reply unless the
 * comment is the current user's own.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextUtils;

import com.alretix.vein.model.common.MessageCommentEntity;

public class CommentItemViewModel extends BaseViewModel<CommentListView>
        implements ListItem {

    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> nickname = new ObservableField<>();
    public final ObservableField<String> content = new ObservableField<>();
    public final ObservableField<String> createTime = new ObservableField<>();
    public final ObservableBoolean isAnonymous = new ObservableBoolean();
    /**
     * -1 means no rating; it changes only when the entity has a star level.
     */
    public final ObservableInt starLevel = new ObservableInt(-1);
    public final ObservableField<String> starLabel = new ObservableField<>();

    private final String currentUserId;
    private final String commenterId;
    private final String commenterPhone;

    public CommentItemViewModel(CommentListView view, String currentUserId,
                                MessageCommentEntity comment) {
        super(view);

        this.currentUserId = currentUserId;
        commenterId = comment.getUserId();
        commenterPhone = comment.getPhone();

        // The current user's own comments get the view's suffix appended to the nickname.
        if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(commenterId)) {
            nickname.set(comment.getNickName() + getView().getMessageMeText());
        } else {
            nickname.set(comment.getNickName());
        }

        content.set(comment.getContent());
        createTime.set(comment.getCreateTime());

        // isAnonymous is true only for the value 1, and anonymous comments get a null avatar; a
        // missing flag keeps the avatar and leaves isAnonymous false.
        if (comment.getIsAnonymous() != null) {
            isAnonymous.set(comment.getIsAnonymous() == 1);

            if (isAnonymous.get()) {
                avatar.set(null);
            } else {
                avatar.set(comment.getAvatar());
            }

        } else {
            avatar.set(comment.getAvatar());
        }

        if (comment.getStarLevel() != null) {
            starLevel.set(comment.getStarLevel());
            // The label text is looked up from the view by the numeric level.
            starLabel.set(getView().getLevelText(starLevel.get()));
        }
    }

    @Override
    public int getLayoutRes() {
        return getView().getCommentItemLayout();
    }

    public void onCommenterClick() {
        // Tapping one's own comment does nothing.
        if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(commenterId)) {
            return;
        }

        // Passes the commenter's id and phone, with null as the third argument.
        getView().replyTo(commenterId, commenterPhone, null);
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
