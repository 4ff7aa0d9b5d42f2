package unnamed;

public interface UserFeedbackView extends DataRequestService {

	void close2();

	void showEmpty();

	void showNameEmpty();

}
