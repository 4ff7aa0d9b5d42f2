package unnamed;

import android.support.annotation.NonNull;

import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.model.common.AbilityModel;

/**
 * Comment list for one ability. The page size is fixed at construction and sent with every
 * request.
 */
public class AbilityCommentListViewModel extends CommentListViewModel<CommentListView> {

    private final String abilityId;
    private final int pageSize;

    public AbilityCommentListViewModel(@NonNull CommentListView view, String userId,
                                       String abilityId, int pageSize) {
        super(view, userId);

        this.abilityId = abilityId;
        this.pageSize = pageSize;
    }

    @Override
    protected HttpRequest createRequest(int page, int skip) {
        return AbilityModel.getAbilityMessageComment(abilityId, page, pageSize, skip);
    }

    /**
     * Lets callers refresh the list from outside, the same way onStart does.
     */
    public void reload() {
        refreshManager.refresh();
    }
}
