package unnamed;

import com.alretix.vein.model.mine.mypublish.MyPublishAbilityEntity;
import com.alretix.vein.model.mine.mypublish.RequirementEntity;

/**
 * 我的发布activity
 */
public interface MyPublishView extends DataRequestService {

    //技能程列表项 - 打开管理对话框
    void showAbilityOptions(MyPublishAbilityItem abilityItem);

    //技能程列表项 - 打开编辑
    void openAbilityEdit(MyPublishAbilityEntity entity);

    //技能程列表项 - 打开详情
    void navigateToAbilityDetail(String key, String abilityId);

    //关闭对话框
    void dismissOptionsDialog();

    void showItemCount(int size);

    /**
     * Codes used here: 4 after an ability is deleted or sold out, 2 after a requirement is
     * deleted.
     */
    void onItemChanged(int code);

    void showAbilitySoldOut();

    /**
     * Returns the prefix for the ability dialog title. getEmptyAbilityText fills in when the tag is
     * null.
     */
    String getAbilityLabel();

    String getEmptyAbilityText();

    void showAbilityDeleted();

    String getRequirementLabel();

    //需求列表项 - 打开管理对话框
    void showRequirementOptions(MyPublishRequirementItem requirementItem);

    /**
     * Fallback tag for requirement items that have none, set at bind time.
     */
    String getEmptyTagText();

    //需求列表项 - 打开编辑
    void openRequirementEdit(RequirementEntity requirement);

    void showRequirementDeleted();

    void navigateToRequirementDetail(String key, String needId);

    String getEmptyRequirementText();

}
