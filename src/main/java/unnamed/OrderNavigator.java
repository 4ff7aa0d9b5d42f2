/*
 * Actions an order screen offers its view models: empty-list text, refund dialog, friend and
 * ability pages, comment editor and viewer, edit success, and copying the order number.
 */
package unnamed;

import com.alretix.vein.model.order.OrderRefundEntity;

import java.util.List;

/**
 * 订单导航员
 */
public interface OrderNavigator extends DataRequestService {

    String getEmptyMessage();

    void showRefundDialog(List<OrderRefundEntity> refunds);

    void openFriendDetail(String userId, String nickName, String avatar);

    void openAbilityDetail(String abilityId);

    void openCommentEditor(String orderNo, String avatar, String name);

    void openCommentView(String orderNo, String avatar, String name);

    void onEditSuccess();

    void copyOrderNo(String orderNo);
}
