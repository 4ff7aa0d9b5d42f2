/*
 * View model for the long-press options dialog of one ability item. Its edit, sold-out and delete
 * buttons forward to that item, which also dismisses the dialog.
 */
package unnamed;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.R;

/**
 * 技能长按 操作
 */
public class MyPublishAbilityOptionsDialog extends BaseViewModel<MyPublishView>
        implements ListItem {

    public final ObservableFieldNotify<String> title = new ObservableFieldNotify<>();
    private final MyPublishAbilityItem abilityItem;
    public MyPublishAbilityOptionsDialog(MyPublishView view, MyPublishAbilityItem abilityItem) {
        super(view);
        this.abilityItem = abilityItem;
        // The title is fixed at construction. It is the ability label followed directly by the
        // item's tag, with no separator, or by getEmptyAbilityText when the tag is null. Later tag
        // changes are not reflected.
        title.set(this.getView().getAbilityLabel()+ (abilityItem.tagName.get()==null?getView().getEmptyAbilityText():abilityItem.tagName.get()));
    }
    //编辑
    public void onEditClick(){
        abilityItem.onEditClick();
    }
    //停售
    public void onSoldOutClick(){
        abilityItem.onSoldOutClick();

    }
    //删除
    public void onDeleteClick(){
        abilityItem.onDeleteClick();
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
        return R.layout.item_my_publish_options_ability_dialog;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

}
