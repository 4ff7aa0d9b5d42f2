/*
 * Callbacks that a need page's logic uses to open friend, message, chat and common-friend screens,
 * to show contact details, images or the edit menu, and to report a refused chat, on top of
 * CommentListView's comment handling.
 */
package unnamed;

import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.NeedEntity;

/**
 * View for a friend's needs and their comments.
 */
public interface FriendNeedView extends CommentListView{

  void openAddFriend(FriendEntity friend,String idString);

  void openLeaveMessage(String nickName,String friendPhone);

  void openChatWithInquiry(String title,String needTitle);

  void openCommonFriends(String title,String needTitle,String needId);

  void showContact(String id,String nickName, String phone, String gender);

  void showImageList(String[] urls);

  void showEditMenu(NeedEntity need);

  void showChatRefused();
  //打开与求助人的聊天
  void openChat(String imId);

}
