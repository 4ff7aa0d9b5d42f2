/*
 * Loads one ability's detail once in init and copies the owner's and the ability's fields into
 * observable fields for data binding. The click handlers then read the owner ids cached here
 * (userId, imId, phone, tempChatLevel) and route to the matching view action, so they see only
 * defaults until the load succeeds. After binding, the optional OnRequestListener receives the
 * message and evaluation counts, which is how the hosting screen learns its tab numbers. Lifecycle
 * events are handed to LifeCycleDispatcher.
 */
package unnamed;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.AbilityEntity;
import com.alretix.vein.model.common.AbilityModel;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.ImageListEntity;

import java.util.List;

public class AbilityDetailViewModel extends BaseViewModel<AbilityDetailView> implements ActivityViewModel {

    /**
     * Receives the message and evaluation counts once an ability is bound; it must be set before
     * init's request completes, or the counts are not delivered.
     */
    public interface OnRequestListener {
        void onRequest(String messageCount, String evaluationCount);
    }

    public final ObservableInt level = new ObservableInt();
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> companyInfo = new ObservableField<>();
    public final ObservableField<List<ImageListEntity>> images = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> createDate = new ObservableField<>();
    public final ObservableField<String> city = new ObservableField<>();
    public final ObservableInt serviceCode = new ObservableInt();
    public final ObservableField<String> priceText = new ObservableField<>();
    public final ObservableField<String> content = new ObservableField<>();
    public final ObservableList<FriendEntity> commonFriends = new ObservableArrayList<>();
    public final ObservableBoolean isOwner = new ObservableBoolean();

    private OnRequestListener listener;

    /**
     * Copied from the owner and combined with level in onChatClick.
     */
    private int tempChatLevel;
    private final String currentUserId;
    private final String abilityId;

    private AbilityEntity ability;
    private FriendEntity owner;

    private String userId;
    private String imId;
    private String phone;

    public AbilityDetailViewModel(AbilityDetailView view, String currentUserId, String abilityId) {
        super(view);
        this.currentUserId = currentUserId;
        this.abilityId = abilityId;
    }

    @Override
    public void init() {
        super.init();

        // The second argument to getAbilityDetail is passed as true, and the result is handled in
        // onAbilityLoaded.
        getView().requestHttpTyped(AbilityEntity.class, AbilityModel.getAbilityDetail(abilityId, true))
                .entityCallback((result, ability, errorMessage) -> onAbilityLoaded(result, ability, errorMessage));
    }

    /**
     * Only SUCCESS is acted on; on failure every field keeps its default and the click handlers
     * work with null ids.
     */
    private void onAbilityLoaded(ResultEnum result, AbilityEntity ability, String errorMessage) {
        switch (result) {
            case SUCCESS:
                bindAbility(ability);
                break;
        }
    }

    /**
     * Owner ids are cached before the observables are set, so click handlers that run after
     * binding see matching data.
     */
    private void bindAbility(AbilityEntity ability) {
        this.ability = ability;

        owner = ability.getOwner();
        userId = owner.getUserId();
        imId = owner.getIMId();
        phone = owner.getPhoneNecessary();
        tempChatLevel = owner.getTempChatLevel();

        // isOwner is true only when the owner id is non-null and equals the current user id; a
        // null current user gives false.
        isOwner.set(userId != null && userId.equals(currentUserId));
        level.set(owner.getLevel());
        name.set(owner.getNameText());
        avatar.set(owner.getAvatar());
        companyInfo.set(owner.getCompanyAndPosition());

        priceText.set(ability.getPriceDescription());
        images.set(ability.getImageList());
        title.set(ability.getTitle());

        // Keeps only the text before the first space of the create time, so "a b" becomes "a"; an
        // empty or null time leaves createDate unchanged.
        if (!TextUtils.isEmpty(ability.getCreateTime())) {
            String[] dates = ability.getCreateTime().split(" ");
            createDate.set(dates[0]);
        }

        city.set(ability.getServiceMode().getCityName());
        serviceCode.set(ability.getServiceMode().getCode());
        content.set(ability.getContent());

        // Blocked users are filtered out first, and the rest are appended to commonFriends.
        List<FriendEntity> friends = FriendFilter.filterBlocked(owner.getCommonFriends());

        if (!CommonUtils.isEmptyList(friends)) {
            commonFriends.addAll(friends);
        }

        // Fires after all fields are set, so the listener sees a fully bound model.
        if (listener != null) {
            listener.onRequest(ability.getMessageCount(), ability.getEvaluationCount());
        }
    }

    /**
     * Only the owner can open the ability itself; for anyone else the tap does nothing.
     */
    public void onAbilityClick() {
        if (isOwner.get()) {
            getView().showAbility(ability);
        }
    }

    /**
     * Skips the chat when the viewer owns the ability; with no current user id the chat always
     * starts.
     */
    public void onConsultClick() {
        if (currentUserId == null || !currentUserId.equals(userId)) {
            getView().startChat(userId, phone, imId, title.get());
        }
    }

    /**
     * Collects the image URLs in list order into an array for the image viewer; an empty or null
     * list does nothing.
     */
    public void onImagesClick() {
        if (!CommonUtils.isEmptyList(images.get())) {
            String[] array = new String[images.get().size()];

            for (int i = 0; i < images.get().size(); i++) {
                array[i] = images.get().get(i).getUrl();
            }

            getView().showImages(array);
        }
    }

    public void onTitleClick() {
        getView().setShareTitle(title.get());
    }

    public void onNameClick() {
        getView().showLeaveMessage(abilityId, name.get());
    }

    /**
     * Chat opens only with a non-empty IM id and either level 1, or level 2 with tempChatLevel 1.
     * Every other case goes to showTempChatRefused.
     */
    public void onChatClick() {

        if (!TextUtils.isEmpty(imId) &&
                (level.get() == 1 || (level.get() == 2 && tempChatLevel == 1))) {

            getView().openChat(imId);

        } else {
            getView().showTempChatRefused();
        }
    }

    /**
     * Level 1 opens the owner's common friends; any other level opens the owner's profile with the
     * ability title.
     */
    public void onPhoneClick() {
        if (level.get() == 1) {
            getView().showCommonFriends(userId, phone, imId);

        } else {
            getView().showFriend(owner, title.get());
        }
    }

    /**
     * Passes the first image URL as the order's image, or null when there are no images.
     */
    public void onShareClick() {
        String image = !CommonUtils.isEmptyList(images.get()) ?
                images.get().get(0).getUrl() : null;

        getView().placeOrder(abilityId, image, title.get(), userId);
    }

    public void onCallClick() {
        getView().showCommonFriends(userId, phone, imId);
    }

    public AbilityEntity getAbility() {
        return ability;
    }

    public void setOnRequestListener(OnRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Returns this model as its own request handler through self().
     */
    @Override
    @NonNull
    public BaseViewModel getRequestHandler() {
        return self();
    }

    @NonNull
    public AbilityDetailViewModel self() {
        return this;
    }

    @Override
    public void onLifeCycle(ActivityViewModel.LifeCycleEnum lifeCycle) {
        // Forwards lifecycle events unchanged to the shared dispatcher.
        LifeCycleDispatcher.dispatch(this, lifeCycle);
    }
}
