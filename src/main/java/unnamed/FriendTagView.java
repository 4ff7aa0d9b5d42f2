/*
 * Screen callbacks for the tag list: act on a tag, open creation, and report the result of an add.
 */
package unnamed;

public interface FriendTagView extends DataRequestService {
    void updateTag(String id,String name);

    void openCreate();

    void showTagAddFailed();

    void showTagAddSucceeded();
}
