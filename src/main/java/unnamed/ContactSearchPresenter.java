/*
 * Handles a search submission. Input equal to the initial text closes the view, whitespace-only
 * input ends the flow, and anything else starts a search.
 */
package unnamed;

public class ContactSearchPresenter extends ReferralStatusViewModel {
    private ContactSearchView view;

    public ContactSearchPresenter(ContactSearchView view, Builder builder) {
        super(view, builder);
        this.view = view;
    }

    @Override
    protected void onSubmit(String phone) {
        if (initialText.equals(phone)) {
            getView().finish();
        } else if (phone.length() > 0 && CommonUtils.isEmptyString(phone.trim())) {
            getView().onFinish();
            loading.set(false);
        } else {
            view.search(phone);
        }
    }
}
