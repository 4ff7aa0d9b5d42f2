package unnamed;

/**
 * Forwards the close action to its host's close3.
 */
public class DismissViewModel extends BaseViewModel<DismissableView> {

    public DismissViewModel(DismissableView host) {
        super(host);
    }

    public void onClose() {
        getView().close3();
    }
}
