/*
 * Tag list screen model. Every page change or reload fetches the full tag list and replaces the
 * rows with one FriendTagItem per tag. updateTag sends one request and, on success, fetches the
 * tags again. Results are reported to the view as add succeeded or add failed.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.friends.FriendTagListEntity;
import com.alretix.vein.model.friends.FriendTagListService;

import java.util.ArrayList;
import java.util.List;

public class FriendTagViewModel extends LoadMoreListViewModel<FriendTagView> implements ActivityViewModel {

    public FriendTagViewModel(FriendTagView view) {
        super(view);
    }

    public void reload() {
        // Reloads from the base's start page, which loadTags then ignores.
        onPageChanged(getStartPage());
    }

    @Override
    public void onPageChanged(int startPage) {
        loadTags();
    }


    private void loadTags() {
        getView().requestHttpTyped(FriendTagListEntity.class, FriendTagListService.getFriendTagList())
                .listCallback(this::onLoadTags);
    }

    protected void onLoadTags(ResultEnum result, List<FriendTagListEntity> entities, String message) {
        switch (result) {
            case SUCCESS:
                // A SUCCESS with a null list leaves the current rows unchanged.
                if (entities != null) {
                    List<ListItem> items = buildItems(entities);
                    this.items.setAll(items);
                }
                break;
            case REQUEST_FAILURE:
                break;
            case FAILURE:
                break;
        }
    }

    private List<ListItem> buildItems(List<FriendTagListEntity> entities) {
        List<ListItem> items = new ArrayList<>();
        // Rows follow the order of the server list.
        for (FriendTagListEntity entity : entities) {
            items.add(new FriendTagItem(getView(), entity));
        }
        return items;
    }

    public void updateTag(String id, String name) {
        // The view shows the outcome through onUpdateResult.
        getView().requestHttp(FriendTagListService.updateFriendsTag(name, id, App.userId))
                .emptyCallback((result, message) -> onUpdateResult(result, message));
    }

    /**
     * Success reloads the tags before calling showTagAddSucceeded. Both failure kinds call
     * showTagAddFailed.
     */
    private void onUpdateResult(ResultEnum result, String message) {
        switch (result) {
            case SUCCESS:
                loadTags();
                getView().showTagAddSucceeded();
                break;
            case REQUEST_FAILURE:
                getView().showTagAddFailed();
                break;
            case FAILURE:
                getView().showTagAddFailed();
                break;
        }
    }


    public void onCreateClick() {
        getView().openCreate();
    }

    @NonNull
    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(ActivityViewModel.LifeCycleEnum lifeCycle) {
        LifeCycleDispatcher.dispatch(this, lifeCycle);
    }
}
