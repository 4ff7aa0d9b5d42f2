/*
 * List-item view model for one published requirement. The constructor fills observable fields from
 * the entity and substitutes fallback text for a missing tag, date or service mode. A long press
 * opens the options dialog through the view, and edit hands the entity to the view. Delete posts a
 * request; on SUCCESS it shows a message, reports code 2 and removes this item from the list it
 * was given.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.mypublish.MyPublishService;
import com.alretix.vein.model.mine.mypublish.RequirementEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 需求列表项
 */
public class MyPublishRequirementItem extends BaseViewModel<MyPublishView>
        implements ListItem {

    ///////////////////////////////////////////////////////////////////////////
    // 成员属性
    ///////////////////////////////////////////////////////////////////////////

    public final ObservableField<String> tagName = new ObservableField<>();
    public final ObservableField<String> needName = new ObservableField<>();
    public final ObservableField<String> expiryDate = new ObservableField<>();


    private RequirementEntity requirement;
    /**
     * The list this item removes itself from after a successful delete. It must be the list that
     * actually displays the item, or the removal has no visible effect.
     */
    private ItemList<ListItem> itemList;
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableField<String> cityName = new ObservableField<>();

    ///////////////////////////////////////////////////////////////////////////
    // 构造方法
    ///////////////////////////////////////////////////////////////////////////

    public MyPublishRequirementItem(
            @NonNull MyPublishView view,
            RequirementEntity requirement,
            ItemList<ListItem> itemList) {
        super(view);
        this.itemList = itemList;
        this.requirement = requirement;
        bindData();
    }

    private void bindData() {
        //设置 需求标签
        if (requirement.getAbilityTagName() != null) {
            tagName.set(requirement.getAbilityTagName());
        } else {
            // A null tag falls back to the view's empty-tag text rather than leaving tagName null.
            tagName.set(getView().getEmptyTagText());
        }

        //设置 需求描述
        needName.set(requirement.getNeedName());
        //设置日期
        if (requirement.getExpiryDate() != null) {
            // Converts from the yyyy-MM-dd pattern to yyyy/MM/dd followed by the weekday, using
            // pattern letter E.
            expiryDate.set(DateUtils2.convertFormat(requirement.getExpiryDate(),
                    "yyyy-MM-dd",
                    "yyyy/MM/dd E"));
        } else {
            // A missing date, and likewise a missing service mode below, shows the literal text
            // empty.
            expiryDate.set("empty");
        }
        //设置城市
        if (requirement.getServiceMode() != null) {
            cityName.set(requirement.getServiceMode().getCityName());
        } else {
            cityName.set("empty");
        }
        //设置约见图片

        if (requirement.getImageList() != null && requirement.getImageList().size() > 0) {
            // Only the first image is used. A null or empty list leaves imageUrl unset.
            imageUrl.set(requirement.getImageList()
                    .get(0)
                    .getImageUrl());
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // HTTP 操作
    ///////////////////////////////////////////////////////////////////////////

    //删除 需求
    private void deleteRequirement(RequirementEntity entity) {
        // Takes the entity as a parameter, but it is only called with this item's own requirement.
        getView().requestHttp(MyPublishService.postDeleteRequirement(entity.getNeedId()))
                .emptyCallback(this::onDeleteResult);
    }

    /**
     * 删除结果回调
     */
    private void onDeleteResult(ResultEnum re, String msg) {
        // On success: notify, call onItemChanged with code 2, then remove this item from the shared
        // list. Any other result does nothing.
        switch (re) {
            case SUCCESS:
                //提示 删除成功
                getView().showRequirementDeleted();
                //关闭页面
                getView().onItemChanged(2);
                //移除item
                itemList.remove(MyPublishRequirementItem.this);
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 长按入口，注册对话框
    ///////////////////////////////////////////////////////////////////////////
    protected void register() {
        getView().showRequirementOptions(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    public void onAttach() {
        // The long-press entry point. It only asks the view to open the requirement options
        // dialog.
        register();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 事件操作方法
    ///////////////////////////////////////////////////////////////////////////

    //点击详情
    public void showDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("need_id", requirement.getNeedId());
        // The key name and the need id are passed to the view as separate arguments.
        getView().navigateToRequirementDetail("need_id", requirement.getNeedId());
    }

    //点击删除

    public void onDeleteClick(){
        // The dialog closes before the request is sent, whatever the outcome.
        getView().dismissOptionsDialog();
        this.deleteRequirement(requirement);
    }
    //点击编辑
    public void onEditClick(){
        // Editing sends no request; the entity goes straight to the view's edit screen.
        getView().dismissOptionsDialog();
        getView().openRequirementEdit(requirement);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 视图方法
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public int getLayoutRes() {
        return R.layout.item_my_publish_requirement;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
