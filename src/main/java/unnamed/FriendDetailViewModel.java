/*
 * Loads a user's profile in init and binds it to observable fields. The ids given at construction
 * are used for the request and are then replaced by the ones returned, and the view learns of them
 * through onFriendLoaded. Click handlers choose between calling, chatting, greeting and friend
 * request actions based on the bound level, chatLevel, imId and the editable flag. An optional
 * FriendDetailListener receives the whole entity after binding.
 */
package unnamed;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.FriendService;

import java.util.List;

public class FriendDetailViewModel extends BaseViewModel<FriendDetailView>
        implements ActivityViewModel {

    public interface FriendDetailListener {

        void onDetailLoaded(FriendEntity friend);
    }

    /**
     * 0 until a profile loads; onMessageClick treats 0 as the stricter chat path.
     */
    public final ObservableInt level = new ObservableInt(0);
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> gender = new ObservableField<>();
    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> background = new ObservableField<>();
    public final ObservableField<String> companyInfo = new ObservableField<>();

    public final ObservableList<FriendEntity> commonFriends = new ObservableArrayList<>();

    public final boolean isSelf;
    public final boolean isEditable;

    private FriendDetailListener listener;
    private String userId;
    private String phone;
    private String imId;
    private int chatLevel;

    private String remark;

    public FriendDetailViewModel(FriendDetailView view, String currentUserId, String userId, String phone,
                                 String imId, boolean isMineAbility, boolean isEditable) {
        super(view);

        this.userId = userId;
        this.phone = phone;
        this.imId = imId;

        // True when the page is for the viewer's own ability, when the user id matches the current
        // user, or when the IM id matches the app's own IM id.
        isSelf = isMineAbility || (userId != null && userId.equals(currentUserId))
                || (imId != null && imId.equals(App.imId));

        this.isEditable = isEditable;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public void init() {
        super.init();

        // Uses the constructor ids; the result arrives in onDetailsLoaded, and only SUCCESS is
        // bound.
        getView().requestHttpTyped(FriendEntity.class, FriendService.getFriendDetails(userId, phone, imId))
                .entityCallback((result, friend, errorMessage) -> onDetailsLoaded(result, friend, errorMessage));
    }

    private void onDetailsLoaded(ResultEnum result, FriendEntity friend, String errorMessage) {
        switch (result) {
            case SUCCESS:
                bindFriend(friend);
                break;
        }
    }

    private void bindFriend(FriendEntity friend) {
        // A successful but empty response changes nothing.
        if (friend == null) {
            return;
        }

        // Replaces the ids, so later calls and chats use the values the server returned.
        userId = friend.getUserId();
        phone = friend.getPhone();
        imId = friend.getIMId();

        getView().onFriendLoaded(userId, phone, imId);

        chatLevel = friend.getTempChatLevel();

        level.set(friend.getLevel());
        name.set(friend.getNameText());
        gender.set(friend.getGender());
        avatar.set(friend.getAvatar());
        background.set(friend.getBackgroundUrl());
        companyInfo.set(friend.getCompanyAndPosition());

        // Blocked users are removed, and the rest are appended to commonFriends.
        List<FriendEntity> friends = FriendFilter.filterBlocked(friend.getCommonFriends());

        if (!CommonUtils.isEmptyList(friends)) {
            commonFriends.addAll(friends);
        }

        if (listener != null) {
            listener.onDetailLoaded(friend);
        }
    }

    public boolean isMale() {
        // Compares the raw gender text with "MALE"; null gives false.
        return "MALE".equals(gender.get());
    }

    public void onAvatarClick() {

        // Opens the avatar on its own in the image viewer when one is set.
        if (!CommonUtils.isEmptyString(avatar.get())) {
            getView().showImages(new String[] {avatar.get()});
        }
    }

    public void onCallClick() {
        getView().callFriend(userId, phone, imId);
    }

    /**
     * Same action as onCallClick.
     */
    public void onVideoClick() {
        getView().callFriend(userId, phone, imId);
    }

    /**
     * Chat needs a non-empty IM id and chatLevel 1. Otherwise showChatRefused is called on the
     * view.
     */
    public void onChatClick() {
        if (!TextUtils.isEmpty(imId) && chatLevel == 1) {
            getView().startChat(imId);
        } else {
            getView().showChatRefused();
        }
    }

    /**
     * Editable profiles go to confirmFriendRequest. Otherwise the remark is sent as a greeting, and
     * it is null if setRemark was never called.
     */
    public void onRemarkClick() {
        if (isEditable) {
            getView().confirmFriendRequest();

        } else {
            getView().sendGreeting(remark);
        }
    }

    public void onMessageClick() {

        // Level 0 goes through onChatClick and so needs chatLevel 1; any other level needs only a
        // non-empty IM id.
        if (level.get() == 0) {
            onChatClick();

        } else {

            if (!TextUtils.isEmpty(imId)) {
                getView().startChat(imId);

            } else {
                getView().showChatRefused();
            }
        }
    }

    public void onSendGreeting() {
        // Uses the remark, which may be null, as the share title.
        getView().setShareTitle(remark);
    }

    public void setListener(FriendDetailListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(ActivityViewModel.LifeCycleEnum lifeCycle) {
        // Forwards lifecycle events unchanged to the shared dispatcher.
        LifeCycleDispatcher.dispatch(this, lifeCycle);
    }
}
