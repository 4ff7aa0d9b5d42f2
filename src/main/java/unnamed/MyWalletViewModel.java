/*
 * Loads the logged-in user's wallet and exposes the total, available and frozen balances and a
 * point count as bound string fields. init calls loadWallet. The entity callback then copies the
 * values from the account and point parts of the result into the fields, and the bound views
 * update from those fields. The recharge and withdraw actions both ask the view to open a page.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.mywallet.AccountDetailEntity;
import com.alretix.vein.model.mine.mywallet.MyWalletService;

public class MyWalletViewModel extends BaseViewModel<MyWalletView> implements ActivityViewModel {

    public final ObservableFieldNotify<String> totalBalance = new ObservableFieldNotify<>();
    public final ObservableFieldNotify<String> availableBalance = new ObservableFieldNotify<>();
    public final ObservableFieldNotify<String> frozenBalance = new ObservableFieldNotify<>();
    public final ObservableFieldNotify<String> pointCount = new ObservableFieldNotify<>();


    @NonNull
    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }


    public MyWalletViewModel(MyWalletView view) {
        super(view);
    }

    /**
     * Loads as soon as the screen starts; loadWallet is public, so it can be called again later to
     * reload the values.
     */
    @Override
    public void init() {
        loadWallet();
    }

    /**
     * Nothing is requested until the user is logged in, so the fields stay empty before
     * that.
     */
    public void loadWallet() {
        if (App.appInitializer.loggedIn) {
            getView().requestHttpTyped(AccountDetailEntity.class, MyWalletService.getMyWallet(App.userId).requestId(1))
                    .entityCallback((re, data, description) -> onWalletLoaded(re, data, description));
        }
    }

    /**
     * Only a SUCCESS result with data updates the fields; any other result leaves the values
     * already shown unchanged.
     */
    private void onWalletLoaded(ResultEnum re, AccountDetailEntity data, String message) {
        switch (re) {
            case SUCCESS:
                if (data != null) {
                    // The three balances come from the account part of the result and the count
                    // from the point part, each stored as a string.
                    totalBalance.set(data.getAccount().getTotalBalance());
                    availableBalance.set(data.getAccount().getAvailableBalance());
                    frozenBalance.set(data.getAccount().getFrozenBalance());
                    pointCount.set(data.getPoint().getCount());
                }
        }
    }

    public String getAvailableBalance() {
        return availableBalance.get();
    }

    public void goToRecharge() {
        getView().openPage();
    }

    public void goToWithdraw() {
        getView().openPage();
    }

    @Override
    public void onLifeCycle(LifeCycleEnum lifeCycle) {
        LifeCycleDispatcher.dispatch(this, lifeCycle);
    }
}
