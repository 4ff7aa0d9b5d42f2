package unnamed;

import android.support.annotation.NonNull;

import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.model.common.AbilityModel;

/**
 * Comment list for one ability. The type (AbilityModel.TYPE_COMMENT for messages or
 * TYPE_EVALUATION) is fixed at construction and sent with every request.
 */
public class AbilityCommentListViewModel extends CommentListViewModel<CommentListView> {

    private final String abilityId;
    private final int type;

    public AbilityCommentListViewModel(@NonNull CommentListView view, String userId,
                                       String abilityId, int type) {
        super(view, userId);

        this.abilityId = abilityId;
        this.type = type;
    }

    @Override
    protected HttpRequest createRequest(int page, int skip) {
        return AbilityModel.getAbilityMessageComment(abilityId, page, type, skip);
    }

    /**
     * Lets callers refresh the list from outside, the same way onStart does.
     */
    public void reload() {
        refreshManager.refresh();
    }
}
