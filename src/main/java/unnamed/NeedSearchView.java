package unnamed;

/**
 * 需求列表的宿主
 */
public interface NeedSearchView extends DataRequestService {

    //列表为空时的提示文字
    String getText();

    //打开需求详情
    void showHint(String needId);

    //需求列表项布局
    int getNeedItemLayout();
}
