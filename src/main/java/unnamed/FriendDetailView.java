/*
 * Callbacks for a user profile page: loaded ids, images, calls, chat, greeting and confirming a
 * friend request.
 */
package unnamed;

public interface FriendDetailView extends GroupSettingView {

    void onFriendLoaded(String userId, String phone, String imId);

    void showImages(String[] array);

    void callFriend(String userId, String phone, String imId);

    void startChat(String imId);

    void sendGreeting(String greeting);

    int getChatLevel();

    void showChatRefused();

    void confirmFriendRequest();
}
