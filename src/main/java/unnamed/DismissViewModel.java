package unnamed;

/**
 * Forwards onClose to its host's showMoreDialog.
 */
public class DismissViewModel extends BaseViewModel<DismissableView> {

    public DismissViewModel(DismissableView host) {
        super(host);
    }

    public void onClose() {
        getView().showMoreDialog();
    }
}
