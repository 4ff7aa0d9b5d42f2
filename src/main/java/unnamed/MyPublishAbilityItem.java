/*
 * List-item view model for one published ability. The constructor copies the entity's first image,
 * tag, name and city into observable fields for binding. A long press (onAttach) asks the view to
 * show the options dialog. That dialog's edit, sold-out and delete buttons call back into this
 * item, which dismisses the dialog. For sold-out and delete, the item posts a request, and on
 * SUCCESS it shows a message and reports code 4 through onItemChanged.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.vein.R;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.mypublish.MyPublishAbilityEntity;
import com.alretix.vein.model.mine.mypublish.MyPublishService;

import java.util.HashMap;
import java.util.Map;

/**
 * 技能列表项
 */
public class MyPublishAbilityItem extends BaseViewModel<MyPublishView>
        implements ListItem {

    /**
     * Source of the ability id for the delete and sold-out requests and for detail navigation. It
     * is also passed whole to the edit screen.
     */
    private MyPublishAbilityEntity entity;
    ///////////////////////////////////////////////////////////////////////////
    // 可变属性
    ///////////////////////////////////////////////////////////////////////////

    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableField<String> tagName = new ObservableField<>();
    public final ObservableField<String> abilityName = new ObservableField<>();
    public final ObservableField<String> cityName = new ObservableField<>();
    ///////////////////////////////////////////////////////////////////////////
    // 构造方法
    ///////////////////////////////////////////////////////////////////////////
    public MyPublishAbilityItem(@NonNull MyPublishView view, MyPublishAbilityEntity entity) {
        super(view);
        this.entity = entity;
        bindData();
    }

    private void bindData() {
        //设置图片
        if (entity.getImageList() != null && !entity.getImageList().isEmpty()) {
            // Only the first image is shown. With a null or empty image list, imageUrl stays
            // unset.
            imageUrl.set(entity.getImageList().get(0).getImageUrl());
        }
        //设置标签
        tagName.set(entity.getAbilityTagName());
        //设置标题
        abilityName.set(entity.getAbilityName());
        //设置城市
        cityName.set(entity.getServiceMode().getCityName());
    }

    ///////////////////////////////////////////////////////////////////////////
    // HTTP 操作
    ///////////////////////////////////////////////////////////////////////////

    private void deleteAbility() {
        getView().requestHttp(MyPublishService.postDeleteAbility(entity.getAbilityId()))
                .emptyCallback(this::onDeleteResult);
    }

    /**
     * 删除结果回调
     */
    private void onDeleteResult(ResultEnum re, String msg) {
        // Only SUCCESS is handled, so any other result leaves the view unchanged. Unlike the
        // requirement item, this item is not removed from any list here.
        switch (re) {
            case SUCCESS:
                // After success onItemChanged gets code 4, the same code the sold-out
                // path uses.
                getView().showAbilityDeleted();
                //关闭页面
                getView().onItemChanged(4);
                break;
        }
    }

    //对话框 点击事件
    /**
     * 长按事件注册
     */
    protected void register() {
        getView().showAbilityOptions(this);
    }

    //点击详情
    public void showDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("ability_id", entity.getAbilityId());
        getView().navigateToAbilityDetail("ability_id", entity.getAbilityId());
    }

    /**
     * The long-press entry point. It only opens the options dialog through register.
     */
    public void onAttach() {
        register();
    }

    //删除
    public void onDeleteClick() {
        // The dialog is dismissed before the request starts, so it closes whether the delete
        // succeeds or fails.
        getView().dismissOptionsDialog();
        deleteAbility();
    }

    //停售
    public void onSoldOutClick() {
        getView().dismissOptionsDialog();
        soldOutAbility();
    }

    private void soldOutAbility() {
        getView().requestHttp(MyPublishService.postSoldOutAbility(entity.getAbilityId()))
                .emptyCallback(this::onSoldOutResult);
    }

    /**
     * 停售结果回调
     */
    private void onSoldOutResult(ResultEnum re, String msg) {
        // Handled the same way as deletion: only SUCCESS gets a reaction, using the same code 4.
        switch (re) {
            case SUCCESS:
                //提示停售成功
                getView().showAbilitySoldOut();
                //关闭页面
                getView().onItemChanged(4);
                break;
        }
    }

    //点击编辑事件
    public void onEditClick() {
        // Editing sends no request; the whole entity goes to the view's edit screen.
        getView().dismissOptionsDialog();
        getView().openAbilityEdit(entity);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 视图方法
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int getLayoutRes() {
        return R.layout.item_my_publish_ability;

    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

}
