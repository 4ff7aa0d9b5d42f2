package unnamed;

public class ContactInputPresenter extends ReferralStatusViewModel {
    private ContactInputView view;

    public ContactInputPresenter(ContactInputView view, Builder builder) {
        super(view, builder);
        this.view = view;
    }

    @Override
    protected void onSubmit(String phone) {
        // Blank input ends the flow and clears loading. Unchanged input closes the view instead of
        // being submitted.
        if (CommonUtils.isEmptyString(phone.trim())) {
            getView().onFinish();
            loading.set(false);
        } else if (initialText.equals(phone)) {
            getView().finish();
        } else {
            view.addContact(phone);
        }
    }
}
