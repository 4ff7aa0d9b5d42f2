package unnamed;

import java.util.ArrayList;

public interface FriendTagEditView extends FriendChooseView {

    /**
     * Receives the selected friend ids to show as tag members.
     */
    void showTags(ArrayList<String> selectedFriendIds);

    void showEmpty();

    /**
     * Closes the screen (the activity's own finish; close() would open the login screen).
     */
    void finish();

}
