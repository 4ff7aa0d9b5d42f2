/*
 * View contract for choosing friends for a relation privacy type and showing the result.
 */
package unnamed;

import java.util.ArrayList;

public interface RelationPrivacyView extends FriendChooseView {
    void showPrivacyList(int privacy, ArrayList<String> selectedFriendIds);
    void closeDialog();
}
