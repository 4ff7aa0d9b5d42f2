package unnamed;

import com.alretix.vein.model.mine.mypublish.WxMiniObjectEntity;

/**
 * 快速发布需求页面
 */
public interface QuickPublishRequirementView extends DataRequestService {

    //未登录提示
    void showNotLoggedIn();

    void showTitleEmpty();

    //悬赏金额不在范围内
    void showPriceInvalid();

    //有效期不在范围内
    void showDurationInvalid();

    void showSubmitFailed();

    void openPublishRequirement();

    /**
     * Opens sharing of the published need under the intent key keyName.
     */
    void openMyShare(String keyName, WxMiniObjectEntity entity);

    void finish();
}
