/*
 * Screen contract that CommentViewModel uses to report validation and submit results and to read
 * the star score.
 */
package unnamed;

/**
 * 评价订单
 */
public interface CommentView2 extends DataRequestService {

    void onCommentSuccess();

    void showLengthError(String maxLength);

    void showCommentEmpty();

    String getStarScore();
}
