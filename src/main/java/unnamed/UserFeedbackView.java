/*
 * View contract for feedback submission: not-logged-in, empty-input and submitted notices.
 */
package unnamed;

public interface UserFeedbackView extends DataRequestService {

	void showNotLoggedIn();

	void showEmpty();

	void onFeedbackSubmitted();

}
