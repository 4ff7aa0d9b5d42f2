/*
 * Shows one relation's privacy setting and, for some privacy values, the friends chosen for it.
 * Init requests the relation detail and applies its privacy to the observable and the view. It
 * then resolves each listed phone against the local friend database into
 * PrivacyFriendItemViewModel rows, and phones with no local record are logged and skipped.
 * setPrivacyAndFriends does the same with values the caller supplies. savePrivacy records the
 * value and sends the update, and on SUCCESS the observable and the view take that recorded value.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.app.db.DBCall;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.FriendDao;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.mine.privacy.RelationDetailEntity;
import com.alretix.vein.model.mine.privacy.RelationPrivacyService;

import java.util.ArrayList;
import java.util.List;

public class RelationDetailViewModel extends BaseViewModel<RelationDetailView> implements ActivityViewModel {
    public final ItemList<ListItem> items = new ItemArrayList<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableInt privacy = new ObservableInt();

    private String relationId;
    /**
     * Holds the last phone list that loadFriends accepted. getSelectedPhones returns this list
     * itself, so a caller's changes show up here.
     */
    private ArrayList<String> selectedPhones = new ArrayList<>();
    /**
     * Starts as the constructor's value and is overwritten by savePrivacy and setPrivacyValue.
     * handleSaveResult applies it after a successful save.
     */
    private int initialPrivacy;

    public RelationDetailViewModel(@Nullable RelationDetailView view, String titleText, String subtitleText, String relationId, int privacy) {
        super(view);
        title.set(titleText);
        subtitle.set(subtitleText);
        this.relationId = relationId;
        this.privacy.set(privacy);
        this.initialPrivacy = privacy;
    }

    @Override
    public void init() {
        super.init();
        loadDetail();
    }

    private void loadDetail() {
        getView().requestHttpTyped(RelationDetailEntity.class, RelationPrivacyService.getPrivacyFriendList(relationId))
                .entityCallback((result, data, message) -> {
                    switch (result) {
                        case SUCCESS:
                            // privacy is set before loadFriends because loadFriends reads it to
                            // decide whether to list friends.
                            privacy.set(data.getPrivacy());
                            getView().setPrivacy(data.getPrivacy());
                            loadFriends(data.getFriendPhoneList());
                            break;
                    }
                });
    }

    public void setPrivacyAndFriends(int privacy, List<String> friendPhoneList) {
        this.privacy.set(privacy);
        getView().setPrivacy(privacy);
        loadFriends(friendPhoneList);
    }

    private void handleSaveResult(ResultEnum result, String message) {
        switch (result) {
            case SUCCESS:
                // Applies the value stored by savePrivacy, so the observable and view change only
                // after the server accepts it.
                privacy.set(initialPrivacy);
                getView().setPrivacy(initialPrivacy);
                break;
        }
    }

    // friends are only listed for privacy values 3 and 2
    private void loadFriends(List<String> selectedPhones) {
        if ((privacy.get() == 3
                || privacy.get() == 2)
                && !CommonUtils.isEmptyList(selectedPhones)) {
            // The parameter shares the field's name, so "this." picks the field. Clearing first
            // leaves only the new phones in it.
            this.selectedPhones.clear();
            this.selectedPhones.addAll(selectedPhones);
            List<ListItem> itemList = new ArrayList<>();
            for (String idString : this.selectedPhones) {
                // Each phone needs its own database query.
                PrivacyFriendItemViewModel friend = findFriend(idString);
                if (friend != null) {
                    itemList.add(friend);
                } else {
                    Log.w("Relation Privacy", "There is no info about idString-" + idString + " in db.");
                }
            }
            // If privacy has any other value or the list is empty, both selectedPhones and items
            // are left unchanged.
            items.setAll(itemList);
        }
    }

    private PrivacyFriendItemViewModel findFriend(String idString) {
        DBCall<FriendEntity> queryResults = getView().queryDbTyped(FriendEntity.class, FriendDao.getByPhone(idString));
        // A failed query (exec result -1) or an empty result yields null. Otherwise only the first
        // matching row is used.
        if (queryResults.getExecResult() != -1 && !CommonUtils.isEmptyList(queryResults.getQueryResult())) {
            return new PrivacyFriendItemViewModel(getView(), queryResults.getQueryResult().get(0));
        } else {
            return null;
        }
    }

    public ArrayList<String> getSelectedPhones() {
        return selectedPhones;
    }

    @NonNull
    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(LifeCycleEnum lce) {
        LifeCycleDispatcher.dispatch(this, lce);
    }

    public void close() {
        getView().closePage();
    }

    public void savePrivacy(int privacy) {
        this.initialPrivacy = privacy;
        getView().requestHttp(RelationPrivacyService.updateRelationship(privacy, relationId, (String)null))
                .emptyCallback((result, message) -> {
                    switch (result) {
                        case SUCCESS:
                            handleSaveResult(result, message);
                            break;
                    }
                });
    }

    public void setPrivacyValue(int privacy) {
        // Only records the value; nothing is sent and the observable does not change.
        this.initialPrivacy = privacy;
    }
}
