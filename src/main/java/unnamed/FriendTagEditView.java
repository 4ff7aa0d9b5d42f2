package unnamed;

import java.util.ArrayList;

public interface FriendTagEditView extends FriendChooseView {

    /**
     * Receives the selected friend ids to show as tag members.
     */
    void showTags(ArrayList<String> selectedFriendIds);

    void showEmpty();

}
