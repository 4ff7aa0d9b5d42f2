/*
 * Thin view model whose refresh is passed straight to the RefreshableView.
 */
package unnamed;

public class RefreshViewModel extends BaseViewModel<RefreshableView>{

    public RefreshViewModel(RefreshableView view) {
        super(view);
    }

    public final void refresh() {
        getView().refresh();
    }

    public final void onClick() {

    }

}
