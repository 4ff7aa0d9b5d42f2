/*
 * Holds one billing record's display fields, copied once from the entity when constructed. It is a
 * list item whose click asks the view to open that record's detail page.
 */
package unnamed;

import com.alretix.vein.R;
import com.alretix.vein.model.mine.mywallet.BillingDetailEntity;

public class BillingDetailItemViewModel extends BaseViewModel<BillingListView> implements ListItem {

    public final String title;
    public final int inOrOut;
    public final String amount;
    public final String createTime;
    public final String tradeImage;
    public final String remarks;
    public final String transactionId;


    public BillingDetailItemViewModel(BillingListView view, BillingDetailEntity data) {
        super(view);
        title = data.getTradeTitle();
        inOrOut = data.getInOrOut();
        amount = data.getAmount();
        createTime = data.getCreateTime();
        tradeImage = data.getTradeImage();
        // Null or empty remarks become an empty string, so the field never holds null.
        remarks = CommonUtils.isEmptyString(data.getRemarks()) ? "" : data.getRemarks();
        transactionId = data.getTransactionId();
    }

    /**
     * An inOrOut of 1 counts as income; any other value counts as not income.
     */
    public boolean isIncome() {
        return 1 == inOrOut;
    }

    public void onItemClick() {
        // Passes both the id and the direction, so the view can pick the detail screen without
        // looking the record up again.
        getView().openBillingDetail(transactionId, inOrOut);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_account_details;
    }

    @Override
    public Object getData() {
        return ItemBinder.itemData(this);
    }

}
