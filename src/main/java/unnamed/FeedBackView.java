/*
 * Lets FeedBackViewModel pass the loaded star level to the screen for display.
 */
package unnamed;

/**
 * 订单评论
 */
public interface FeedBackView extends DataRequestService {

    void showStarLevel(int starLevel);
}
