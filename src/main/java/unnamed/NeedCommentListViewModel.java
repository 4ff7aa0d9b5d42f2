/*
 * Comment list for one need. The base class drives paging and calls createRequest, which this
 * class supplies with the need id fixed at construction.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.model.common.NeedModel;

public class NeedCommentListViewModel extends CommentListViewModel<FriendNeedView> {

    private final String needId;

    public NeedCommentListViewModel(@NonNull FriendNeedView view, String currentUserId, String needId) {
        super(view, currentUserId);
        this.needId = needId;
    }

    @Override
    protected HttpRequest createRequest(int currentPage, int pageSize) {
        // The base class passes the page and size it wants; only the need id comes from here.
        return NeedModel.getNeedComment(needId, currentPage, pageSize);
    }

    public void refresh() {
        // Restarts loading through the refresh manager inherited from the base class.
        refreshManager.refresh();
    }
}
