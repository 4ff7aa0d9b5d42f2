/*
 * View contract that adds showing a message by resource id to DataRequestService.
 */
package unnamed;

public interface MessageView extends DataRequestService {
    /**
     * 显示一条提示消息
     */
    void showMessage(int resId);
}
