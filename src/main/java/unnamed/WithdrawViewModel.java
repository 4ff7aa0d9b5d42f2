/*
 * Backs a withdrawal form. The balance arrives through the constructor, and the user fills in a
 * real name, bank, card number and amount. submit checks these in that order and posts the
 * withdrawal request once they pass. Only a successful reply gets feedback, which shows a message
 * and closes the page.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.mywallet.MyWalletService;

public class WithdrawViewModel extends BaseViewModel<BalanceWithdrawDepositView> implements ActivityViewModel {

    public final ObservableField<String> balance = new ObservableField<>();
    public final ObservableField<String> amount = new ObservableField<>();
    public final ObservableField<String> bankName = new ObservableField<>();
    public final ObservableField<String> cardNumber = new ObservableField<>();
    public final ObservableField<String> realName = new ObservableField<>();

    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    public WithdrawViewModel(String balance,BalanceWithdrawDepositView view) {
        super(view);
        this.balance.set(balance);
    }

    /**
     * Fills the amount with the whole balance, which submit accepts because the amount is not
     * greater than the balance.
     */
    public void click(){
        amount.set(balance.get());
    }

    public void submit() {
        if (realName.get() == null || realName.get().trim().length() == 0)
            getView().showRealNameEmpty();
        else if (bankName.get() == null || bankName.get().trim().length() == 0)
            getView().showBankNameEmpty();
        else if (cardNumber.get() == null || cardNumber.get().trim().length() == 0)
            getView().showCardNumberEmpty();
        else if (amount.get() == null || amount.get().trim().length() == 0)
            getView().showAmountEmpty();
        else {
            // A non-numeric amount is shown as invalid; a non-numeric balance throws NumberFormatException.
            // The balance is parsed as double like the amount, so withdrawing the whole balance passes.
            double value;
            try {
                value = Double.parseDouble(amount.get().trim());
            } catch (NumberFormatException e) {
                getView().showAmountInvalid();
                return;
            }
            // Example: with a balance of "100.00", an amount of "100" parses to 100.0 and the
            // request goes out. "100.01" is reported as exceeding the balance, and "0" or "-5" is
            // reported as invalid.
            if (value > Double.parseDouble(balance.get().trim()))
                getView().showAmountExceeded();
            else if (value <= 0)
                getView().showAmountInvalid();
            else
                getView().requestHttp(MyWalletService.postBalanceWithdrawDeposit(bankName.get(),amount.get(),cardNumber.get(), realName.get(), App.userId))
                        .emptyCallback((re, s) -> onWithdrawResult(re, s));
        }

    }

    /**
     * Results other than SUCCESS get no handling here, so the page stays open without a message.
     */
    private void onWithdrawResult(ResultEnum re, String data) {
        switch (re) {
            case SUCCESS:
                getView().showWithdrawSuccess();
                getView().closePage();
                break;
        }

    }

    @Override
    public void onLifeCycle(LifeCycleEnum lifeCycle) {
        LifeCycleDispatcher.dispatch(this, lifeCycle);
    }
}
