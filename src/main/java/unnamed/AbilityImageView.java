package unnamed;

import java.util.List;

/**
 * 发布/编辑技能页面
 */
public interface AbilityImageView extends DataRequestService {

    /**
     * 1 gives the edit title, anything else the publish title.
     */
    String getTitle(int type);

    //价格单位：天、小时、次
    String getFirstCategoryName();

    String getSecondCategoryName();

    String getThirdCategoryName();

    //服务方式：在线、线下、在线和线下
    String getFirstServiceModeName();

    String getSecondServiceModeName();

    String getThirdServiceModeName();

    //打开城市选择，结果以该请求码返回
    void goBack(int requestCode);

    /**
     * images holds the image and the ability id; index is its position, -1 when not listed.
     */
    void removeImage(List<String> images, int index);

    void showAbilityNameEmpty();

    void showAbilityContentEmpty();

    void showTagEmpty();

    void showServiceModeEmpty();

    void showServiceCityEmpty();

    void showPriceInvalid();

    void showPriceTooHigh();

    void showPriceRangeInvalid();

    void showUploadImageFailure();

    void showDeleteImageFailure();

    void showPublishSuccess();

    void finish();
}
