/*
 * View contract whose single action opens a page from the wallet screen.
 */
package unnamed;

public interface MyWalletView extends DataRequestService {

    void openPage();
}
