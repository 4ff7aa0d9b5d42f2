/*
 * Shows an existing comment on an order. The constructor fills avatar and nickName with the
 * caller's values so the screen has something to show before loading. init then asks for the
 * comment detail by role and order number. On success, onDetailLoaded replaces those values with
 * the server's and fills anonymity, content and time. The star level goes to the view rather than
 * to a field.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.order.OrderFeedBackEntity;
import com.alretix.vein.model.order.OrderService;

/**
 * 订单评价详情
 */
public class FeedBackViewModel extends BaseViewModel<FeedBackView> {
    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> nickName = new ObservableField<>();
    /**
     * Defaults to true until the detail loads. After that it is true only when getIsAnonymous is
     * 1.
     */
    public final ObservableBoolean anonymous = new ObservableBoolean(true);
    public final ObservableField<String> content = new ObservableField<>();
    public final ObservableField<String> createTime = new ObservableField<>();
    private final String orderNo;
    private final int userRole;

    public FeedBackViewModel(FeedBackView view, String orderNo, int userRole, String avatar, String nickName) {
        super(view);
        this.orderNo = orderNo;
        this.userRole = userRole;
        this.avatar.set(avatar);
        this.nickName.set(nickName);
    }

    @Override
    public void init() {
        // The base init runs before the request is sent.
        super.init();
        getView().requestHttpTyped(OrderFeedBackEntity.class, OrderService.getCommentDetail(userRole, orderNo))
                .entityCallback(this::onDetailLoaded);
    }

    /**
     * A failed load or a null entity leaves the values the constructor set.
     */
    private void onDetailLoaded(ResultEnum resultEnum, OrderFeedBackEntity entity, String s) {
        switch (resultEnum) {
            case SUCCESS:
                if (entity != null) {
                    avatar.set(entity.getAvatar());
                    nickName.set(entity.getNickName());
                    anonymous.set(entity.getIsAnonymous() == 1 ? true : false);
                    content.set(entity.getContent());
                    createTime.set(entity.getCreateTime());
                    // The star level is converted with Integer.valueOf before it reaches the view.
                    getView().showStarLevel(Integer.valueOf(entity.getStarLevel()));
                }
                break;
        }
    }
}
