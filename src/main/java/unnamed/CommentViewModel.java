/*
 * Checks and sends an order comment. submit rejects empty content, then content longer than 140
 * characters. Otherwise it sets submitting and posts the comment with the role, order number,
 * anonymity flag, the view's star score and the text. onCommentResult clears submitting when the
 * request ends and tells the view on success.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.order.OrderService;

/**
 * 评价订单
 */
public class CommentViewModel extends BaseViewModel<CommentView2> {
    /**
     * Starts as true, so the request sends 1 unless toggleAnonymous has been called an odd number
     * of times.
     */
    public final ObservableBoolean anonymous = new ObservableBoolean(true);
    public final ObservableField<String> content = new ObservableField<>();
    /**
     * True from the moment the request is sent until a SUCCESS, REQUEST_FAILURE, FAILURE or FINISH
     * result comes back.
     */
    public final ObservableBoolean submitting = new ObservableBoolean();
    private final String orderNo;
    private final int userRole;
    public final String targetName;
    public final String targetAvatar;
    public final String orderTitle;

    public CommentViewModel(CommentView2 view, String orderNo, int userRole, String targetAvatar, String targetName, String orderTitle) {
        super(view);
        this.orderNo = orderNo;
        this.userRole = userRole;
        this.targetAvatar = targetAvatar;
        this.targetName = targetName;
        this.orderTitle = orderTitle;
    }

    public void submit() {
        if (CommonUtils.isEmptyString(content.get())) {
            getView().showCommentEmpty();
        } else {
            // The limit counts String.length() characters: 141 characters shows the "140" error
            // and sends nothing, while exactly 140 is accepted.
            if (content.get().length() > Integer.valueOf("140")) {
                getView().showLengthError("140");
            }else {
                submitting.set(true);
                // The anonymous flag is sent as 1 when true and 0 when false.
                getView().requestHttp(OrderService.comment(userRole, orderNo, anonymous.get() ? 1 : 0, getView().getStarScore(), content.get()))
                        .emptyCallback(this::onCommentResult);
            }
        }
    }

    /**
     * On SUCCESS the view is notified before submitting is cleared. Results not listed here leave
     * submitting unchanged.
     */
    private void onCommentResult(ResultEnum result, String message) {
        switch (result) {
            case SUCCESS:
                getView().onCommentSuccess();
                submitting.set(false);
                break;
            case REQUEST_FAILURE:
            case FAILURE:
            case FINISH:
                submitting.set(false);
                break;
            default:
                break;
        }
    }

    public void toggleAnonymous() {
        anonymous.set(!anonymous.get());
    }
}
