/*
 * Loads one wallet billing record as soon as the view model is created and copies its fields into
 * observable fields for the screen to bind. The constructor stores the billing id and the income
 * flag, then calls loadDetail. loadDetail sends the request with App.userId through the view.
 * onDetailLoaded fills the fields only when the request succeeds with a non-null entity. Until
 * then every field stays null, and any other result leaves the fields unchanged.
 */
package unnamed;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.mywallet.BillingDetailEntity;
import com.alretix.vein.model.mine.mywallet.MyWalletService;

/**
 * 账单明细
 */
public class BillingDetailViewModel extends BaseViewModel<SimpleView> implements ActivityViewModel {
    private final String billingId;
    public final boolean isIncome;
    /**
     * Each of these string fields is set once from the loaded entity and reads null before a
     * successful load.
     */
    public final ObservableField<String> amount = new ObservableField<>();
    public final ObservableField<String> tradeTypeText = new ObservableField<>();
    public final ObservableField<String> createTime = new ObservableField<>();
    public final ObservableField<String> userName = new ObservableField<>();
    public final ObservableField<String> orderNo = new ObservableField<>();
    public final ObservableField<String> transactionId = new ObservableField<>();
    public final ObservableField<String> balance = new ObservableField<>();
    public final ObservableField<String> remarks = new ObservableField<>();
    public final ObservableField<Integer> tradeType = new ObservableField<>();

    /**
     * incomeOrExpenditure is compared with 1 only: 1 gives an income record, and any other value,
     * including 0 or 2, counts as expenditure.
     */
    public BillingDetailViewModel(SimpleView view, String billingId, int incomeOrExpenditure) {
        super(view);
        this.billingId = billingId;
        isIncome = 1 == incomeOrExpenditure;
        loadDetail();
    }

    private void loadDetail() {
        getView().requestHttpTyped(BillingDetailEntity.class,
                MyWalletService.getBillingDetail(billingId, App.userId))
                .entityCallback(this::onDetailLoaded);
    }

    /**
     * Results other than SUCCESS fall through the switch with no effect, so a failed load leaves
     * the screen empty.
     */
    private void onDetailLoaded(ResultEnum resultEnum, BillingDetailEntity entity, String s) {
        switch (resultEnum) {
            case SUCCESS:
                if (entity != null) {
                    // getTradeType must hold a decimal integer string, because Integer.parseInt
                    // throws NumberFormatException on anything else, including null.
                    tradeType.set(Integer.parseInt(entity.getTradeType()));
                    amount.set(entity.getAmount());
                    // The label depends on direction: with incomeOrExpenditure 1 it shows the
                    // trade type display, otherwise the payment mode display.
                    tradeTypeText.set(isIncome ? entity.getTradeTypeDisplay() : entity.getPaymentModeDisplay());
                    createTime.set(entity.getCreateTime());
                    userName.set(entity.getUserName());
                    orderNo.set(entity.getOrderNo());
                    transactionId.set(entity.getTransactionId());
                    balance.set(entity.getBalance());
                    remarks.set(entity.getRemarks());
                }
                break;
        }
    }

    @NonNull
    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(LifeCycleEnum lifeCycleEnum) {
        LifeCycleDispatcher.dispatch(this, lifeCycleEnum);
    }
}
