package unnamed;

public class ActionPresenter extends BaseViewModel<ActionView> {

    public ActionPresenter(ActionView view) {
        super(view);
    }

    /**
     * stop and start only forward to the view: stop opens personal privacy, start relation privacy.
     */
    public void stop() {
        getView().openPersonalPrivacy();
    }

    public void start() {
        getView().openRelationPrivacy();
    }

}
