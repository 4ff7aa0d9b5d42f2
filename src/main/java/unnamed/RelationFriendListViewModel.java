/*
 * Builds the relation friend list by merging the server's friend relations with the locally stored
 * friends. Server friends come first, each taking its remark name from a local friend with the
 * same phone. Matched local entries are removed from the query result, so the local friends
 * appended afterwards are only those the server did not return. loading turns false once either
 * source yields rows, and on SUCCESS the whole list replaces items.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.app.db.DBCall;
import com.alretix.vein.model.common.FriendDao;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.mine.privacy.RelationPrivacyService;

import java.util.ArrayList;
import java.util.List;

public class RelationFriendListViewModel extends BaseViewModel<RelationFriendListView> implements ActivityViewModel {
    public final ItemList<ListItem> items = new ItemArrayList<>();
    public final ObservableInt selectedCount = new ObservableInt(0);
    public final ObservableBoolean loading = new ObservableBoolean(true);

    @Override
    public BaseViewModel getRequestHandler() {
        return self();
    }
    public RelationFriendListViewModel(RelationFriendListView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        loadFriends();
    }

    public void loadFriends() {
        getView().requestHttpTyped(FriendEntity.class, RelationPrivacyService.getAllFriendRelationList())
                .listCallback((result, data, message) -> {
                    switch (result) {
                        case SUCCESS:
                            // The local query runs only after the server call succeeds, inside
                            // this callback.
                            DBCall<FriendEntity> friendsDb = getView().queryDbTyped(FriendEntity.class, FriendDao.getList());
                            List<ListItem> itemList = new ArrayList<>();
                            if (!CommonUtils.isEmptyList(data)) {
                                loading.set(false);
                                for (FriendEntity friend : data) {
                                    // take the remark name from the local friend and drop it from the local list
                                    if (friendsDb.getExecResult() != -1 && !CommonUtils.isEmptyList(friendsDb.getQueryResult())) {
                                        FriendEntity dbFriend = null;
                                        for (FriendEntity f : friendsDb.getQueryResult()) {
                                            // The first local match by phone wins. For example,
                                            // server phones A and B with local A and C give rows A
                                            // (with the local remark of A), then B, then C.
                                            if (friend.getPhone().equals(f.getPhone())) {
                                                dbFriend = f;
                                                break;
                                            }
                                        }
                                        if (dbFriend != null) {
                                            // Removing the match from the query result lets the
                                            // second loop skip friends already shown. It also
                                            // means a later server friend with the same phone
                                            // finds no match.
                                            friendsDb.getQueryResult().remove(dbFriend);
                                            friend.setRemarkName(dbFriend.getRemarkName());
                                        }
                                    }
                                    itemList.add(new RelationFriendItemViewModel(getView(), friend));
                                }
                            }
                            // Checked again because the removals above can empty the local list.
                            if (friendsDb.getExecResult() != -1 && !CommonUtils.isEmptyList(friendsDb.getQueryResult())) {
                                loading.set(false);
                                for (FriendEntity friend : friendsDb.getQueryResult()) {
                                    itemList.add(new RelationFriendItemViewModel(getView() , friend));
                                }
                            }

                            // If both sources are empty, items is cleared and loading stays true.
                            items.setAll(itemList);
                            break;
                    }
                });
    }

    @Override
    public void onLifeCycle(LifeCycleEnum lce) {
        LifeCycleDispatcher.dispatch(this, lce);
    }

    public RelationFriendListViewModel self() {
        return this;
    }
}
