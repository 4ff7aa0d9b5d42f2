package unnamed;

import java.util.List;

/**
 * 发布/编辑需求页面
 */
public interface PublishRequirementView extends DataRequestService {

    /**
     * 1 gives the edit title, anything else the publish title.
     */
    String getTitleText(int mode);

    //可见性：公开、私密
    String getPublicText();

    String getPrivateText();

    //发布状态：发布、草稿
    String getStatusOnText();

    String getStatusOffText();

    //打开城市选择，结果以该请求码返回
    void switchTab(int requestCode);

    /**
     * type 1 removes an image: paths holds the image and its tag, pos its index or -1.
     */
    void removeImage(int type, List<String> paths, int pos);

    void showNameEmpty();

    void showContentEmpty();

    void showTagEmpty();

    void showVisibleEmpty();

    void showStatusEmpty();

    void showCityEmpty();

    void showExpiryEmpty();

    void showExpiryTooSoon();

    void showExpiryExpired();

    void showPublishFailure();

    void showEditFailure();

    void showUploadImageFailure();

    void showDeleteImageFailure();

    void showPublishSuccess();

    void finishPage();
}
