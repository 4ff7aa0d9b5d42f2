/*
 * Shows one need and its owner. init sends a single detail request, and handleResult binds the
 * entity only when the result is SUCCESS, leaving every field unchanged otherwise. The tap
 * handlers then route to the view using the owner data copied in bindNeed, and several of them
 * check the owner's level first. setNeedId changes which need init will load.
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
import com.alretix.vein.model.common.FriendEntity;
import com.alretix.vein.model.common.ImageListEntity;
import com.alretix.vein.model.common.NeedEntity;
import com.alretix.vein.model.common.NeedModel;

import java.util.List;

/**
 * View model for the need detail screen. Every field below is filled by one detail request started
 * in init(); until that succeeds, need and the owner's contact fields are null.
 */
public class NeedDetailViewModel extends BaseViewModel<FriendNeedView> implements ActivityViewModel{

    /**
     * Public so bindings and onCallClick can use the whole owner entity.
     */
    public FriendEntity owner;
    private String userId;
    private String imId;
    private String phone;
    /**
     * Read only by onChatClick, and it matters there only for level 2 owners.
     */
    private int tempChatLevel;
    private NeedEntity need;
    public final ObservableInt level = new ObservableInt();
    public final ObservableField<String> nameText = new ObservableField<>();
    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> companyText = new ObservableField<>();
    public final ObservableField<List<ImageListEntity>> imageList = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> expiryDate = new ObservableField<>();
    public final ObservableField<String> cityName = new ObservableField<>();
    public final ObservableInt serviceCode = new ObservableInt();
    public final ObservableField<String> content = new ObservableField<>();
    public final ObservableField<String> reward = new ObservableField<>();
    public final ObservableList<FriendEntity> commonFriends = new ObservableArrayList<>();
    public final ObservableBoolean isMine = new ObservableBoolean();
    private final String currentUserId;
    /**
     * Not final so setNeedId can replace it. init and onApplyClick read whatever value it holds
     * when they run.
     */
    private String needId;

    @NonNull
    public NeedDetailViewModel self() {
        // Returns this model, which getRequestHandler hands out as the request handler.
        return this;
    }

    public NeedDetailViewModel(FriendNeedView view, String currentUserId, String needId) {
        super(view);
        this.currentUserId = currentUserId;
        this.needId = needId;
    }

    @Override
    @NonNull
    public BaseViewModel getRequestHandler() {
        return self();
    }

    @Override
    public void init() {
        // The base init runs before the detail request is sent.
        super.init();
        // The true flag is passed on to NeedModel.getNeedDetail as given.
        getView().requestHttpTyped(NeedEntity.class, NeedModel.getNeedDetail(needId, true))
                .entityCallback((re, entity, s) -> handleResult(re, entity, s));
    }

    private void handleResult(ResultEnum re, NeedEntity entity, String s) {
        // Only SUCCESS has an effect. FAILURE, REQUEST_FAILURE and FINISH fall through to an empty
        // default.
        switch (re) {
        case SUCCESS:
            bindNeed(entity);
            break;
        case FAILURE:
        case REQUEST_FAILURE:
        case FINISH:
        default:
        }
    }

    private void bindNeed(NeedEntity need) {
        this.need = need;
        // bindNeed expects the need to have an owner and a service mode, since both are read
        // without checks.
        owner = need.getOwner();
        userId = owner.getUserId();
        imId = owner.getIMId();
        phone = owner.getPhoneNecessary();
        tempChatLevel = owner.getTempChatLevel();
        // isMine is false when the owner id is null, even if currentUserId is also null.
        isMine.set(userId != null && userId.equals(currentUserId));
        level.set(owner.getLevel());
        nameText.set(owner.getNameText());
        avatar.set(owner.getAvatar());
        companyText.set(owner.getCompanyAndPosition());
        reward.set(need.getReward());
        imageList.set(need.getImageList());
        title.set(need.getTitle());
        expiryDate.set(need.getExpiryDate());
        cityName.set(need.getServiceMode().getCityName());
        serviceCode.set(need.getServiceMode().getCode());
        content.set(need.getContent());
        // Blocked friends are removed by FriendFilter before the rest are appended to
        // commonFriends.
        List<FriendEntity> list = FriendFilter.filterBlocked(owner.getCommonFriends());
        if (!CommonUtils.isEmptyList(list)) {
            commonFriends.addAll(list);
        }
    }

    public void onEditClick() {
        // Only the need's owner gets the edit menu.
        if (isMine.get()) {
            getView().showEditMenu(need);
        }
    }

    public void setNeedId(String needId) {
        this.needId = needId;
    }

    public void onOwnerClick() {
        // The contact is shown unless the current user is the owner. A null currentUserId always
        // shows it.
        if (!(currentUserId != null && currentUserId.equals(userId))) {
            getView().showContact(userId, phone, imId, title.get());
        }
    }

    public void onImagesClick() {
        // Copies the image URLs into an array in list order, so two images give a two-element
        // array. Nothing happens when there are no images.
        if (!CommonUtils.isEmptyList(imageList.get())) {
            String[] images = new String[imageList.get().size()];
            for (int i = 0; i < imageList.get().size(); i++) {
                images[i] = imageList.get().get(i).getUrl();
            }
            getView().showImageList(images);
        }
    }

    public void onTitleClick() {
        getView().setShareTitle(title.get());
    }

    public void onApplyClick() {
        // Passes the need id and the owner's display name.
        getView().openLeaveMessage(needId, nameText.get());
    }

    public void onChatClick() {
        // level 1 may always chat; level 2 only when the temporary chat level is 1
        if (!TextUtils.isEmpty(imId) && (level.get() == 1 || (level.get() == 2
                && tempChatLevel == 1))) {
            getView().openChat(imId);
        }
        else {
            getView().showChatRefused();
        }
    }

    public void onCallClick() {
        // Level 1 goes straight to the common friends page with the contact data; every other
        // level opens add-friend for the owner with the need title.
        if (level.get() == 1) {
            getView().openCommonFriends(userId, phone, imId);
        }
        else {
            getView().openAddFriend(owner, title.get());
        }
    }

    public void onShareClick() {
        // Sends the need title to the owner's IM id, whatever the owner's level.
        getView().openChatWithInquiry(imId, title.get());
    }

    public void onOwnerDetailClick() {
        // Unlike onCallClick, this opens common friends at every level.
        getView().openCommonFriends(userId, phone, imId);
    }
    
    public NeedEntity getNeed() {
        return need;
    }

    @Override
    public void onLifeCycle(LifeCycleEnum lce) {
        // Lifecycle events go to LifeCycleDispatcher together with this model.
        LifeCycleDispatcher.dispatch(this, lce);
    }
}
