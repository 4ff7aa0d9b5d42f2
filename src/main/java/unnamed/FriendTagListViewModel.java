/*
 * One tag's member list: a head row with the tag name, a row per member phone and a delete footer.
 * setTagId and setTagName must be called before the first page load, because both the request and
 * the head row read them. updateFriends, renameTag and member removal each send one request and
 * then refresh or reload.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.friends.FriendListByTagEntity;
import com.alretix.vein.model.friends.FriendTagListService;

import java.util.ArrayList;
import java.util.List;

public class FriendTagListViewModel extends LoadMoreListViewModel<FriendTagListView> implements ActivityViewModel {

    private FriendTagListHeadItem headItem;
    private String tagName;
    private String tagId;

    public FriendTagListViewModel(@NonNull FriendTagListView view) {
        super(view);
        headItem = new FriendTagListHeadItem(getView());
    }

    @Override
    public void onPageChanged(int startPage) {
        // Every page change fetches the whole member list again; the page number is not used.
        getView().requestHttpTyped(FriendListByTagEntity.class, FriendTagListService.getFriendListByTag(tagId, App.userId))
                .entityCallback((result, entity, message) -> onLoadResult(result, entity, message));
    }

    private void onLoadResult(ResultEnum result, FriendListByTagEntity entity, String message) {
        switch (result) {
            case SUCCESS:
                List<ListItem> items = buildItems(entity);
                // Only SUCCESS replaces the rows; failures keep the current list.
                this.items.setAll(items);
                break;
            case REQUEST_FAILURE:
                break;
            case FAILURE:
                break;
        }
    }

    private List<ListItem> buildItems(FriendListByTagEntity entity) {
        List<ListItem> items = new ArrayList<>();
        // The head row is reset to the stored tag name on every build, which drops any unsaved
        // edit.
        headItem.tagName.set(tagName);
        items.add(headItem);
        if (entity.getPhoneList() != null) {
            for (int i = 0; i < entity.getPhoneList().size(); i++) {
                // Each member row gets the live items list so that it can remove itself after a
                // successful removal.
                items.add(new FriendTagMemberItem(getView(), entity.getPhoneList().get(i), this.items, tagId));
            }
        }
        items.add(new FriendTagFootItem(getView(), tagId));
        return items;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void updateFriends(ArrayList<String> phones) {
        // The phones are joined with commas, e.g. ["138","139"] gives "138,139"; an empty list
        // sends "".
        String arr = "";
        for (int i = 0; i < phones.size(); i++) {
            if (i >= 1) {
                arr = arr + "," + phones.get(i);
            } else {
                arr = arr + phones.get(i);
            }
        }
        getView().requestHttpTyped(FriendListByTagEntity.class, FriendTagListService.updateFriendsTag(arr, tagId, App.userId))
                .emptyCallback((result, message) -> onUpdateResult(result, message));
    }

    private void onUpdateResult(ResultEnum result, String message) {
        switch (result) {
            case SUCCESS:
                ((FriendTagListView)getView()).refresh();
                onPageChanged(0);
                break;
            case REQUEST_FAILURE:
                break;
            case FAILURE:
                break;
        }
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void renameTag() {
        String tagName = headItem.tagName.get();
        // A blank name calls showTagNameEmpty without sending a request.
        if (tagName == null || "".equals(tagName.trim())) {
            getView().showTagNameEmpty();
            return;
        }
        getView().requestHttp(FriendTagListService.renameFriendTag(tagName, tagId, App.userId))
                .emptyCallback((result, message) -> onRenameResult(result, message));
    }

    private void onRenameResult(ResultEnum result, String message) {
        switch (result) {
            // The screen closes on every result, with a refresh first only on SUCCESS.
            case SUCCESS:
                getView().refresh();
                getView().finish();
                break;
            case REQUEST_FAILURE:
                getView().finish();
                break;
            case FAILURE:
                getView().finish();
                break;
        }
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
