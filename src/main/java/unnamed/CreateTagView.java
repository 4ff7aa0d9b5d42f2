/*
 * Screen callbacks the tag-creation view model uses for the picker, for success and for the two
 * validation messages.
 */
package unnamed;

public interface CreateTagView extends DataRequestService {
    void openPicker();

    void onTagCreated();

    void showNameEmpty();

    void showMemberEmpty();
}
