/*
 * Shows a friend's contact details, with blank values replaced by the view's placeholder text.
 * Subclasses provide the friend; the constructor binds it when present, and bindFriend can be
 * called again later.
 */
package unnamed;

import android.databinding.ObservableField;

import com.alretix.vein.model.common.FriendEntity;

public abstract class FriendInfoViewModel extends BaseViewModel<FriendInfoView> {

    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> birthday = new ObservableField<>();
    public final ObservableField<String> phoneDisplay = new ObservableField<>();
    public final ObservableField<String> email = new ObservableField<>();
    public final ObservableField<String> regCity = new ObservableField<>();

    private String phoneText;
    private String phone2Text;

    private final String emptyText;

    public FriendInfoViewModel(FriendInfoView view) {
        super(view);

        // Must be set before bindFriend, because formatText returns it for blank values.
        emptyText = view.getEmptyText();

        if (getFriend() != null) {
            bindFriend(getFriend());
        }
    }

    public abstract FriendEntity getFriend();

    public void bindFriend(FriendEntity friend) {
        phoneText = friend.getPhoneText();
        phone2Text = friend.getPhone2Text();

        name.set(friend.getName());
        birthday.set(formatText(friend.getBirthdayText()));
        phoneDisplay.set(formatText(friend.getPhoneText()));
        email.set(formatText(friend.getEmailText()));
        regCity.set(formatText(friend.getRegCityName()));
    }

    public void onSaveClick() {
        // When both raw phones are present, both are shown; otherwise the displayed phone is shown
        // unless it is the placeholder.
        if (!CommonUtils.isEmptyString(phoneText) && !CommonUtils.isEmptyString(phone2Text)) {
            getView().showPhones(phoneText, phone2Text);

        } else if (!emptyText.equals(phoneDisplay.get())) {
            getView().showPhone(phoneDisplay.get());
        }
    }

    private String formatText(String text) {
        // Null or whitespace-only text becomes the placeholder; any other text is trimmed, so " x
        // " becomes "x".
        if (text == null || CommonUtils.isEmptyString(text.trim())) {
            return emptyText;
        }

        return text.trim();
    }

}
