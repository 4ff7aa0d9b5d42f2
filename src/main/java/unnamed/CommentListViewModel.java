/*
 * Base for paged comment lists. Subclasses supply the HTTP request for a page; this class runs it
 * through RefreshLoadMoreManager, turns the returned comments into CommentItemViewModel rows and
 * reports changes in the total count. init starts the first refresh, after which the manager calls
 * onLoadRequested. The listener must be set before a load completes to receive its count.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;
import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.MessageCommentEntity;
import com.alretix.vein.model.common.MessageCommentListEntity;

import java.util.List;

public abstract class CommentListViewModel<T extends CommentListView> extends BaseViewModel<T>
    implements RefreshLoadMoreManager.LoadMoreListener {

    public interface CountChangedListener {

        void onCountChanged(String messageCount);
    }

    public final ObservableField<String> text = new ObservableField<>();

    public final ObservableBoolean isEmpty = new ObservableBoolean(true);

    /**
     * The manager drives paging through onLoadRequested, and setMaxPage(1) limits it to one page.
     */
    public RefreshLoadMoreManager refreshManager =
            new RefreshLoadMoreManager(R.layout.view_load_more, this)
            .setMaxPage(1);

    private final String userId;

    /**
     * The last reported count; starting at "" means the first non-empty count always notifies.
     */
    private String commentCount = "";
    private CountChangedListener listener;

    public CommentListViewModel(@NonNull T view, String userId) {
        super(view);

        this.userId = userId;
    }

    @Override
    public void init() {
        super.init();
        refreshManager.refresh();
    }

    @Override
    public void onLoadRequested(int page, int skip) {
        getView().requestHttpTyped(MessageCommentListEntity.class, createRequest(page, skip))
                .entityCallback((result, entity, errorMessage) -> onCommentsLoaded(result, entity, errorMessage));
    }

    protected void onCommentsLoaded(ResultEnum result, MessageCommentListEntity entity,
                                    String errorMessage) {
        switch (result) {
            case REQUEST_FAILURE:
            case FAILURE:
                // A failure marks loading as failed only when more pages remain.
                if (!refreshManager.isLastPage()) {
                    refreshManager.failLoading();
                }
                break;
            case SUCCESS:
                ItemList<ListItem> items = new ItemArrayList<>();

                if (entity != null) {
                    String count = entity.getCount();

                    // Notifies only on a non-empty count that differs from the last reported one,
                    // so "3" followed by "3" notifies once. The count is recorded only while a
                    // listener is set.
                    if (listener != null && !TextUtils.isEmpty(count)
                            && !count.equals(commentCount)) {
                        commentCount = count;
                        listener.onCountChanged(count);
                    }

                    List<MessageCommentEntity> list = entity.getLatestComment();

                    if (!CommonUtils.isEmptyList(list)) {

                        // isEmpty only ever moves to false here; an empty page leaves it
                        // unchanged.
                        isEmpty.set(false);

                        for (MessageCommentEntity comment : list) {
                            items.add(new CommentItemViewModel(getView(), userId, comment));
                        }
                    }
                }

                // Runs on every success, even with a null entity, which passes an empty list.
                refreshManager.onLoadResult(items);
                break;
        }
    }

    public void setOnRequestListener(CountChangedListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        this.text.set(text);
    }

    public String getCommentCount() {
        return commentCount;
    }

    /**
     * Builds the request for the given page and skip values; called once per load.
     */
    protected abstract HttpRequest createRequest(int page, int skip);
}
