package unnamed;

public class ActionPresenter extends BaseViewModel<ActionView> {

    public ActionPresenter(ActionView view) {
        super(view);
    }

    /**
     * stop and start only forward to the view, and start closes it.
     */
    public void stop() {
        getView().showNameEmpty();
    }

    public void start() {
        getView().close();
    }

}
