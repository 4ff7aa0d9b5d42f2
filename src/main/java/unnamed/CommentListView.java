/*
 * Callbacks comment rows use for rating labels, replies, layout and self suffix.
 */
package unnamed;

public interface CommentListView extends GroupSettingView {

    String getLevelText(Integer level);

    void replyTo(String nickname, String userId, String imId);

    int getCommentItemLayout();

    String getMessageMeText();
}
