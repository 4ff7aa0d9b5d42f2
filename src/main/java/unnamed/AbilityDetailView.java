/*
 * Screen callbacks for an ability's detail page, adding navigation, chat, image and order actions
 * to the comment list callbacks inherited from CommentListView.
 */
package unnamed;

import com.alretix.vein.model.common.AbilityEntity;
import com.alretix.vein.model.common.FriendEntity;

public interface AbilityDetailView extends CommentListView {

    void showAbility(AbilityEntity ability);

    void showFriend(FriendEntity user, String title);

    void showLeaveMessage(String abilityId, String name);

    void startChat(String userId, String phone, String imId, String title);

    void showImages(String[] images);

    void showCommonFriends(String userId, String phone, String imId);

    void placeOrder(String abilityId, String imageUrl, String title, String userId);

    void openChat(String imId);

    /**
     * The view model calls this when the level rules do not allow opening a chat.
     */
    void showTempChatRefused();
}
