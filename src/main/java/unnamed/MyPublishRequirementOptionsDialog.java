/*
 * View model for the long-press options dialog of one requirement item. Edit and delete forward to
 * that item, which dismisses the dialog itself; cancel dismisses it directly.
 */
package unnamed;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.R;

/**
 * 需求列表项 - 长按管理
 */
public class MyPublishRequirementOptionsDialog extends BaseViewModel<MyPublishView>
        implements ListItem {

    public final ObservableFieldNotify<String> title = new ObservableFieldNotify<>();

    private final MyPublishRequirementItem requirementItem;

    public MyPublishRequirementOptionsDialog(
            MyPublishView view,
            MyPublishRequirementItem requirementItem) {
        super(view);
        this.requirementItem = requirementItem;
        // The title is fixed at construction: the requirement label, a full-width colon, then the
        // item's tag. When the tag is null, getEmptyRequirementText is used instead. The item
        // already replaces a null entity tag with empty-tag text, so this fallback applies only if
        // that text is itself null.
        title.set(this.getView().getRequirementLabel() +"："+ (requirementItem.tagName.get() ==null?getView().getEmptyRequirementText():requirementItem.tagName.get()));
    }

    //编辑
    public void onEditClick(){
        requirementItem.onEditClick();
    }
    //删除
    public void onDeleteClick(){
        requirementItem.onDeleteClick();
    }
    //取消
    public void onCloseClick(){
        getView().dismissOptionsDialog();
    }


    ///////////////////////////////////////////////////////////////////////////
    // 视图方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int getLayoutRes() {
        return R.layout.item_my_publish_options_requirement_dialog;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }
}
