/*
 * Host contract that ReferralMessageHandler calls through: getAccount turns ids into display
 * names, and setReferralStatus receives each notified referral status.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.Account;
import com.alretix.android.yuri.im.IMObserver;

public interface ReferralView extends DataRequestService {
    String getReferralTitle(boolean refresh);

    void showCancelDialog(String imId);

    void showReferralDialog(String imId);

    void openDrawer();

    Account getAccount(String demanderImId);

    void fetchAccount(String imId, @NonNull IMObserver<Account> observer);

    void setReferralStatus(int referralStatus);

    int getStatusCount(int firstStatus, int secondStatus);
}
