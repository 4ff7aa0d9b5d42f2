/*
 * Friend-choosing model for a relation privacy type. init stores the phone, the privacy type and
 * the preselected friend ids. Friends are identified by their getPhoneNecessary value, and the
 * friend with the stored phone is hidden. loadFriends closes the dialog when nothing is selected;
 * otherwise it sends the selection with the privacy type and, on success, shows the privacy list.
 */
package unnamed;

import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.mine.privacy.RelationPrivacyService;

import java.util.ArrayList;

public class RelationPrivacyViewModel extends FriendChooseViewModel<RelationPrivacyView> {
    private int privacyType;

    public RelationPrivacyViewModel(RelationPrivacyView view) {
        super(view);
    }

    private String phone;

    @Override
    protected boolean shouldHideFriend(FriendEntity FriendEntityCallback) {
        // While phone is null, no friend is hidden.
        return phone != null && phone.equals(FriendEntityCallback.getPhone());
    }

    @Override
    protected String getFriendId(FriendEntity FriendEntityCallback) {
        String friendId = FriendEntityCallback.getPhoneNecessary();
        return friendId;
    }

    public void init(String phone, int privacyType, ArrayList<String> chooseLink) {
        super.setSelectedFriendIds(chooseLink);
        this.phone = phone;
        this.privacyType = privacyType;
    }

    public void loadFriends() {
        // With no selected ids no request is sent; the dialog only closes.
        if (CommonUtils.isEmptyList(selectedFriendIds)) {
            view.closeDialog();
        } else {
            view.requestHttp(RelationPrivacyService.updateRelationship(privacyType, phone, selectedFriendIds))
                    .emptyCallback((result, message) -> {
                        switch (result) {
                            case SUCCESS:
                                view.showPrivacyList(privacyType, selectedFriendIds);
                                break;
                        }
                    });

        }
    }
}
