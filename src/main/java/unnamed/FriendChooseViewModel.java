/*
 * Builds a selectable friend list from the local friend table. init calls loadFriends, which
 * queries friends through the view and drops any that shouldHideFriend rejects. It wraps the rest
 * as rows preselected from selectedFriendIds and sorts them. Each row's toggle writes straight
 * into that same id list, so the list passed to setSelectedFriendIds is both the input and the
 * running result.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.model.common.FriendDao;
import com.alretix.vein.model.common.FriendEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class FriendChooseViewModel<T extends FriendChooseView> extends ItemListModel implements ActivityViewModel {
    protected T view;
    /**
     * Must be set before init: isFriendSelected calls contains on it, so a null list throws
     * NullPointerException while any row is built.
     */
    protected ArrayList<String> selectedFriendIds;

    public FriendChooseViewModel(T view) {
        super(view);
        this.view = view;
    }

    @Override
    public void init() {
        super.init();
        loadFriends();
    }

    public void setSelectedFriendIds(ArrayList<String> ids) {
        selectedFriendIds = ids;
    }

    private void loadFriends() {
        List<ListItem> items = buildFriendItems();
        // No friends yields null, which leaves the existing rows untouched; sortItems still runs.
        if (items != null) {
            this.items.setAll(items);
        }
        sortItems();
    }

    protected List<ListItem> buildFriendItems() {
        List<FriendEntity> friends = queryFriends();
        if (CommonUtils.isEmptyList(friends)) {
            return null;
        }

        List<ListItem> items = new ArrayList<>();
        for (FriendEntity friend : friends) {
            if (!shouldHideFriend(friend)) {
                // Sets the name text as the entity's sort key before sortList orders the rows.
                friend.sortField(friend.getNameText());
                items.add(createFriendItem(friend));
            }
        }
        sortList(items);
        return items;
    }

    protected List<FriendEntity> queryFriends() {
        return view.queryDbTyped(FriendEntity.class, FriendDao.getList()).getQueryResult();
    }

    /**
     * Subclass hook; the default keeps every friend.
     */
    protected boolean shouldHideFriend(FriendEntity friend) {
        return false;
    }

    protected boolean isFriendSelected(FriendEntity friend) {
        return selectedFriendIds.contains(getFriendId(friend));
    }

    protected abstract String getFriendId(FriendEntity friend);

    protected FriendChooseItemViewModel createFriendItem(FriendEntity friend) {
        return new FriendChooseItemViewModel(view, friend, isFriendSelected(friend)) {
            @Override
            public String getFriendIdOf(FriendEntity entity) {
                return FriendChooseViewModel.this.getFriendId(entity);
            }

            @Override
            public void onSelectionChanged(boolean selected, String friendId) {
                // Adds to or removes from the caller's own list; remove drops the first matching
                // id.
                if (selected) {
                    selectedFriendIds.add(friendId);
                } else {
                    selectedFriendIds.remove(friendId);
                }
            }

            @Override
            public FriendEntity getFriend() {
                return friend;
            }
        };
    }

    @NonNull
    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(LifeCycleEnum cycle) {
        LifeCycleDispatcher.dispatch(this, cycle);
    }
}
