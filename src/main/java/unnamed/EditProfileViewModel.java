/*
 * Backs the edit-profile screen with one observable field per editable value, filled from the
 * view's current user. Both opening and saving go through LoginGuard. When a user is present, the
 * matching callback either loads the fields or runs doSave, which validates, posts all fields in
 * one request and, on success, copies them back into the current user. Avatar and background
 * images are uploaded separately, as soon as they are picked, and only flag the change locally.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.account.AccountDao;
import com.alretix.vein.model.common.UploadImageResponseEntity;
import com.alretix.vein.model.common.UserEntity;
import com.alretix.vein.model.mine.edit.EditPersonalInfoService;

import java.util.List;

public class EditProfileViewModel extends BaseViewModel<EditProfileView> implements ActivityViewModel {
    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> background = new ObservableField<>();
    public final ObservableField<String> nickName = new ObservableField<>();
    public final ObservableField<String> gender = new ObservableField<>();
    public final ObservableField<String> birthday = new ObservableField<>();
    public final ObservableField<String> phone = new ObservableField<>();
    public final ObservableField<String> email = new ObservableField<>();
    public final ObservableField<String> regCityName = new ObservableField<>();
    public final ObservableField<String> company = new ObservableField<>();
    public final ObservableField<String> job = new ObservableField<>();

    public final ObservableBoolean avatarChanged = new ObservableBoolean();
    public final ObservableBoolean backgroundChanged = new ObservableBoolean();
    public final ObservableBoolean saving = new ObservableBoolean();

    /**
     * Local file paths kept between an upload request and its response, so that the success
     * handler can show the local image.
     */
    private String pendingAvatarPath;
    private String pendingBackgroundPath;
    /**
     * City code kept as text for the save request; it is filled from the user with String.valueOf
     * or set by setRegCity.
     */
    private String regCityCode = "";

    public boolean isMale() {
        return "MALE".equals(gender.get());
    }

    public boolean isFemale() {
        return "FEMALE".equals(gender.get());
    }

    public void setMale() {
        gender.set("MALE");
    }

    public void setFemale() {
        gender.set("FEMALE");
    }

    /**
     * Sets a single space rather than null or empty, so isMale and isFemale both return false and
     * the space itself is sent on save.
     */
    public void clearGender() {
        gender.set(" ");
    }

    public EditProfileViewModel(EditProfileView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        // Loads the fields here only if a user is already present; otherwise LoginGuard fetches
        // the user and checkLogin's own callback fills them.
        checkLogin(new EditProfileLoadLoginCallback(this));
    }

    @Override
    public void onLifeCycle(LifeCycleEnum cycle) {
        switch (cycle) {
            case DESTROY:
                ImageUtils.release();
                break;
        }
    }

    public void saveProfile() {
        checkLogin(new EditProfileSaveLoginCallback(this));
    }

    /**
     * Returns before any request when validation fails, so the saving flag is never raised for
     * invalid input.
     */
    final void doSave() {
        if (!validateInput()) {
            return;
        }

        // Cleared only when the response handler sees FINISH.
        saving.set(true);

        // The phone is only sent when it differs from the account phone.
        getView().requestHttp(EditPersonalInfoService.commitPersonalInfo(
                birthday.get(),
                company.get(),
                email.get(),
                job.get(),
                nickName.get(),
                getView().getCurrentUser().getPhone().equals(phone.get()) ? null : phone.get(),
                regCityCode,
                gender.get()))
                .emptyCallback(this::onSaveResult);
    }

    private void onSaveResult(ResultEnum rs, String msg) {
        switch (rs) {
            case SUCCESS:
                // Updates the in-memory user held by the view. The edited phone goes into the
                // second phone slot, which fillFieldsFromUser prefers on the next load.
                UserEntity user = getView().getCurrentUser();
                user.setNickName(nickName.get());
                user.setSex(gender.get());
                user.setBirthday(birthday.get());
                user.setPhone2(phone.get());
                user.setEmail(email.get());
                user.setRegCityName(regCityName.get());
                // regCityCode must be decimal text here: "310" becomes 310, while the initial
                // empty string or any other text makes Integer.valueOf throw
                // NumberFormatException.
                user.setRegCityCode(Integer.valueOf(regCityCode));
                user.setCompany(company.get());
                user.setJob(job.get());

                getView().onProfileSaved();
                break;
            case FINISH:
                saving.set(false);
                break;
        }
    }

    public void showLoading() {
        getView().setLoading(true);
    }

    /**
     * Uploads at once with the user's IM id. The chosen path is remembered because the callback
     * only receives the server's list.
     */
    public void onAvatarPicked(String path) {
        pendingAvatarPath = path;
        getView().requestHttpTyped(UploadImageResponseEntity.class, EditPersonalInfoService.uploadAvatar(
                getView().getCurrentUser().getIMId(),
                path
        )).listCallback(this::onAvatarUploaded);
    }

    private void onAvatarUploaded(ResultEnum rs, List<UploadImageResponseEntity> items, String msg) {
        switch (rs) {
            case SUCCESS:
                avatar.set(pendingAvatarPath);
                avatarChanged.set(true);
                // Shows the first returned image URL, falling back to the picked local path when
                // CommonUtils.isEmptyList reports the list empty.
                getView().showAvatar(CommonUtils.isEmptyList(items) ? pendingAvatarPath : items.get(0).getImageUrl());
                break;
        }
    }

    public void onUserInfoUpdated(UserEntity user) {
        getView().queryDb(AccountDao.replaceUserInfo(user));
    }

    public void hideLoading() {
        getView().setLoading(false);
    }

    public void onBackgroundPicked(String path) {
        pendingBackgroundPath = path;
        getView().requestHttpTyped(UploadImageResponseEntity.class, EditPersonalInfoService.uploadBackground(
                getView().getCurrentUser().getIMId(),
                path
        )).listCallback(this::onBackgroundUploaded);
    }

    private void onBackgroundUploaded(ResultEnum rs, List<UploadImageResponseEntity> items, String msg) {
        switch (rs) {
            case SUCCESS:
                background.set(pendingBackgroundPath);
                backgroundChanged.set(true);
                getView().showBackground(CommonUtils.isEmptyList(items) ? pendingBackgroundPath : items.get(0).getImageUrl());
                break;
        }
    }

    public void onCancel() {
        getView().closePage();
    }

    public void setRegCity(String cityName, String cityCode) {
        regCityName.set(cityName);
        regCityCode = cityCode;
    }

    /**
     * Checks run in order and stop at the first failure, so only one error hook fires per attempt.
     */
    private boolean validateInput() {
        // A name of only spaces, such as "   ", trims to length 0 and is rejected like an empty
        // one.
        if (CommonUtils.isEmptyString(nickName.get()) || nickName.get().trim().length() == 0) {
            getView().showNickNameEmpty();
            return false;
        }

        if (InputUtils.isLaterDay(birthday.get(), "yyyy-MM-dd")) {
            getView().showBirthdayInvalid();
            return false;
        }

        // An empty email is allowed; only a non-empty one must pass InputUtils.matchesPattern.
        if (!CommonUtils.isEmptyString(email.get())) {
            if (!InputUtils.matchesPattern(email.get())) {
                getView().showEmailInvalid();
                return false;
            }
        }

        return true;
    }

    private void fillFieldsFromUser() {
        UserEntity user = getView().getCurrentUser();
        avatar.set(user.getAvatar());
        background.set(user.getBackgroundUrl());
        nickName.set(user.getName());
        gender.set(user.getGender());
        birthday.set(user.getBirthday());
        // Shows the second phone when it is set, matching where onSaveResult stores the edited
        // phone; otherwise it shows the account phone.
        if (CommonUtils.isEmptyString(user.getPhone2())) {
            phone.set(user.getPhone());
        } else {
            phone.set(user.getPhone2());
        }
        email.set(user.getEmail());
        regCityName.set(user.getRegCityName());
        company.set(user.getCompany());
        job.set(user.getJob());

        regCityCode = String.valueOf(user.getRegCityCode());
    }

    /**
     * Passes both callbacks to LoginGuard. The LoginCallback decides what runs when a user is
     * already present. The user-info callback runs only after a fetched user arrives, and it
     * refills the fields for loads and saves alike, so doSave is reached only through onLoggedIn.
     */
    private void checkLogin(LoginGuard.LoginCallback callback) {
        LoginGuard.runWithLogin(getView(), new LoginGuard.UserInfoCallback() {
            @Override
            public void onSuccess() {
                fillFieldsFromUser();
            }

            @Override
            public void onFailure() {
                getView().onLoginFailed();
            }
        }, callback);
    }

    @NonNull
    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    final void loadProfile() {
        fillFieldsFromUser();
    }
}
