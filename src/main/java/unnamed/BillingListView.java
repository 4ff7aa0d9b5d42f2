/*
 * View contract that opens a billing record's detail by transaction id and direction.
 */
package unnamed;

public interface BillingListView extends DataRequestService {

    void openBillingDetail(String transactionId, int inOrOut);

}
