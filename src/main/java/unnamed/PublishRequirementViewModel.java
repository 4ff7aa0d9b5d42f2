/*
 * Drives the screen that creates a new requirement or edits an existing one, then syncs its images
 * through a chain of asynchronous requests. submit validates the bound fields and starts the
 * chain. A new requirement is posted, then each queued image id is uploaded in turn. An edit is
 * posted, then the images whose URLs were marked are deleted one by one, then the ids left in
 * imageIds are uploaded. Each step starts the next one from its result callback. uploadIndex,
 * deleteIndex, savedRequirement and imagesTrimmed keep the progress, so a submit after a failure
 * resumes the chain instead of restarting it.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableField;
import android.view.View;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.mypublish.AbilityTagTreeEntity;
import com.alretix.vein.model.mine.mypublish.MyPublishService;
import com.alretix.vein.model.mine.mypublish.RequirementEntity;
import com.alretix.vein.model.mine.mypublish.RequirementImageEntity;
import com.alretix.vein.ui.mine.mypublish.publishrequirement.PublishRequirementActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class PublishRequirementViewModel extends BaseViewModel<PublishRequirementView> implements ActivityViewModel {

    /**
     * Image item view models bound to the image list; each item is also handed this list.
     */
    public final ItemList<ListItem> items = new ItemArrayList<>();

    public final ObservableField<Integer> type = new ObservableField<>();
    public final ObservableField<String> cityName = new ObservableField<>();
    public final ObservableField<String> expiryDate = new ObservableField<>();
    public final ObservableField<String> cityCode = new ObservableField<>();
    public final ObservableField<String> tagName = new ObservableField<>();
    public final ObservableField<String> needName = new ObservableField<>();
    public final ObservableField<String> content = new ObservableField<>();
    public final ObservableField<Integer> status = new ObservableField<>();
    public final ObservableField<String> statusText = new ObservableField<>();
    public final ObservableField<Integer> visible = new ObservableField<>();
    public final ObservableField<String> visibleText = new ObservableField<>();

    public String title;
    /**
     * Server ids of images to attach, in upload order. In edit mode it starts with the existing
     * images' ids from loadImages, followed by any ids added through addImageId.
     */
    private List<String> imageIds;
    private RequirementEntity savedRequirement; // 当前保存的需求
    private RequirementEntity editingRequirement; // 正在被编辑的需求
    private boolean isEdit;
    private String needId;
    private AbilityTagTreeEntity.ChildrenBean selectedTag;
    /**
     * URLs set through setImageUrls. onEditResult matches them against the original image list to
     * find which ids to delete. Only the edit constructor creates this list and removedImageIds,
     * and only the edit path reads them.
     */
    private List<String> imageUrls;
    private List<String> removedImageIds;
    /**
     * Position in imageIds of the next upload. It advances only on success, so a retry starts
     * again at the image that failed.
     */
    private int uploadIndex;
    /**
     * Position in removedImageIds of the next deletion; like uploadIndex, it advances only on
     * success.
     */
    private int deleteIndex;
    /**
     * Set when a chain starts and cleared only on failure, so clicks made while a chain is running
     * are ignored. A fully successful chain finishes the page instead of clearing it.
     */
    private boolean submitting;
    /**
     * Set after the first successful edit, so a retried submit neither collects removed ids nor
     * trims imageIds a second time.
     */
    private boolean imagesTrimmed;

    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    /**
     * New-requirement mode creates only imageIds, because the other lists are used only when
     * editing.
     */
    public PublishRequirementViewModel(PublishRequirementView view) {
        super(view);
        title = getView().getTitleText(2);
        imageIds = new ArrayList<>();
        this.type.set(3);
    }

    /**
     * Edit mode copies the requirement into the bound fields. selectedTag is rebuilt to hold only
     * the tag id, which is all that submit sends. Integer.parseInt throws NumberFormatException if
     * the visibility string is not numeric.
     */
    public PublishRequirementViewModel(RequirementEntity requirement, PublishRequirementView view) {
        super(view);
        title = getView().getTitleText(1);
        editingRequirement = requirement;
        needId = requirement.getNeedId();
        imageIds = new ArrayList<>();
        imageUrls = new ArrayList<>();
        removedImageIds = new ArrayList<>();
        isEdit = true;

        this.needName.set(requirement.getNeedName());
        this.content.set(requirement.getContent());
        this.expiryDate.set(requirement.getExpiryDate());
        this.visible.set(Integer.parseInt(requirement.getIsVisible()));
        if (null!=requirement.getAbilityTagName()){
            this.tagName.set(requirement.getAbilityTagName());}
        this.cityName.set(requirement.getServiceMode().getCityName());
        this.cityCode.set(requirement.getCityCode());
        selectedTag = new AbilityTagTreeEntity.ChildrenBean();
        selectedTag.setId(String.valueOf(requirement.getAbilityTagId()));

        // A visibility of 0 shows the public label and any other value the private one, the same
        // rule setVisible uses.
        if (visible.get() == 0) {
            this.visibleText.set(getView().getPublicText());
        } else {
            this.visibleText.set(getView().getPrivateText());
        }


        this.status.set(requirement.getStatus());
        // A status of 1 shows the on label and anything else the off label, as in setStatus.
        if (status.get() == 1) {
            this.statusText.set(getView().getStatusOnText());
        } else {
            this.statusText.set(getView().getStatusOffText());
        }

    }

    /**
     * Casts the context to PublishRequirementActivity, so it works only when that activity is
     * passed. The first pass records every image's id and hands its URL to the activity. The
     * second pass builds one item per image. A null image list runs neither loop.
     */
    public void loadImages(Context context, RequirementEntity requirement) {
        RequirementImageEntity image;
        List<ListItem> vms;
        PublishRequirementActivity activity = (PublishRequirementActivity) context;

        for (int i = 0; i < (requirement.getImageList() == null ? 0 : requirement.getImageList().size()); i++) {
            imageIds.add(requirement.getImageList().get(i).getId());
            activity.addSelectedImage(requirement.getImageList().get(i).getUrl());
        }

        for (int i = 0; i < (requirement.getImageList() == null ? 0 : requirement.getImageList().size()); i++) {
            // Reaching the fifth image (index 4) hides the add-image control.
            if (i == 4) {
                activity.setAddImageHidden(true);
            }
            image = new RequirementImageEntity();
            image.setImage(requirement.getImageList().get(i).getUrl());
            vms = createImageItems(image,requirement.getImageList().get(i).getUrl());
            items.addAll(vms);
        }
    }

    public void setImageUrls(List<String> imageUrls){
        this.imageUrls=imageUrls;
    }

    @Override
    public void init() {
        // Only edit mode has existing images to show; the view itself is passed as the Context.
        if (isEdit) loadImages((Context) getView(), editingRequirement);
    }

    public void addImage(String image) {
        RequirementImageEntity imageEntity = new RequirementImageEntity();
        imageEntity.setImage(image);
        // A newly picked image gets an empty URL, unlike loaded images, which keep their server
        // URL.
        List<ListItem> vms = createImageItems(imageEntity,"");
        items.addAll(vms);
    }

    public void addImageId(String id) {
        imageIds.add(id);
    }


    /**
     * Removes by position (the int overload of List.remove), not by value.
     */
    public void removeImageId(int index) {
        imageIds.remove(index);
    }

    private List<ListItem> createImageItems(RequirementImageEntity image,String url){
        List<ListItem> items = new ArrayList<>();
        items.add(new RequirementImageItemViewModel(getView(), image, this.items,url));
        return items;
    }

    public void setSelectedTag(AbilityTagTreeEntity.ChildrenBean tag) {
        this.selectedTag = tag;
        this.tagName.set(tag.getName());
    }

    public void setExpiryDate(String date) {
        this.expiryDate.set(date);
    }

    /**
     * Validation stops at the first missing field, in this order: name, content, tag, visibility,
     * status, city, expiry date. A new requirement's date, parsed as yyyy-MM-dd in GMT+08:00, must
     * be at least 3 days ahead: 3*24*60*60*1000 = 259,200,000 ms, which still fits in an int. An
     * edited requirement's date only has to be not in the past.
     */
    private void submit() {
        if (needName.get() == null || "".equals(needName.get().trim()))
            getView().showNameEmpty();
        else if (content.get() == null || "".equals(content.get().trim()))
            getView().showContentEmpty();
        else if (selectedTag == null || selectedTag.getId() == null)
            getView().showTagEmpty();
        else if (visible.get() == null)
            getView().showVisibleEmpty();
        else if (status.get() == null)
            getView().showStatusEmpty();
        else if (cityCode.get() == null)
            getView().showCityEmpty();
        else if (expiryDate.get() == null)
            getView().showExpiryEmpty();
        else if (!isEdit && DateUtils2.parseWithZone(null, expiryDate.get(), "yyyy-MM-dd", TimeZone.getTimeZone("GMT+08:00")) - System.currentTimeMillis() < 3 * 24 * 60 * 60 * 1000)
            getView().showExpiryTooSoon();
        else if (isEdit && DateUtils2.parseWithZone(null, expiryDate.get(), "yyyy-MM-dd", TimeZone.getTimeZone("GMT+08:00")) - System.currentTimeMillis() < 0)
            getView().showExpiryExpired();
        else {
            // A new requirement that an earlier attempt already saved skips the create request and
            // resumes uploading at uploadIndex. An edit always sends the edit request again.
            if (!submitting) {
                submitting = true;
                if (isEdit) {
                    getView().requestHttp(MyPublishService.editPublishRequirement(needId, selectedTag.getId(), cityCode.get(), content.get(), expiryDate.get(), visible.get().toString(), status.get().toString(), needName.get(), App.userId))
                            .emptyCallback((re, message) -> {
                                onEditResult(re, message);
                            });
                } else if (savedRequirement != null)
                    uploadImage(uploadIndex);
                else
                    ((PublishRequirementView) getView()).requestHttpTyped(
                            RequirementEntity.class,
                            MyPublishService.postPublishRequirement(selectedTag.getId(), cityCode.get(), content.get(), expiryDate.get(), visible.get().toString(), status.get().toString(), needName.get(), App.userId))
                            .entityCallback((re, entity, message) -> {
                        publishRequirement(re, entity, message);
                    });
            }
        }
    }

    /**
     * Keeps the saved entity so the uploads can use its needId and a retry can skip creating it
     * again. With no images queued, the page finishes at once.
     */
    private void publishRequirement(ResultEnum re, RequirementEntity data, String msg) {
        switch (re) {
            case SUCCESS:
                savedRequirement = data;
                if (imageIds.size() != 0)
                    uploadImage(uploadIndex);
                else {
                    getView().showPublishSuccess();
                    getView().finishPage();
                }
                break;
            case FAILURE:
                getView().showPublishFailure();
                submitting = false;
                break;
            case REQUEST_FAILURE:
                getView().showPublishFailure();
                submitting = false;
                break;
            default:
        }
    }

    /**
     * Example: the original has 3 images and imageUrls holds the URL of one of them.
     * removedImageIds then gets that one id, and the trim loop runs 3 - 1 = 2 times, removing the
     * first two entries of imageIds. Deletions then run before any upload starts.
     */
    private void onEditResult(ResultEnum re, String msg) {
        switch (re) {
            case SUCCESS:
                if (isEdit) {
                    for (int i = 0; !imagesTrimmed && i < imageUrls.size(); i++) {
                        if (editingRequirement.getImageList() != null)

                            for (int j = 0; j < editingRequirement.getImageList().size(); j++) {
                                if (imageUrls.get(i).equals(editingRequirement.getImageList().get(j).getUrl())) {
                                    removedImageIds.add(editingRequirement.getImageList().get(j).getId());
                                    // Passing the ids through a HashSet drops duplicates when one
                                    // URL matches more than once, but the order of removedImageIds
                                    // is not kept.
                                    Set<String> hashSet = new HashSet<String>(removedImageIds);
                                    removedImageIds.clear();
                                    removedImageIds.addAll(hashSet);
                                }
                            }

                    }
                    // Skipped once imagesTrimmed is set, so a retried edit does not remove entries
                    // again.
                    if (!imagesTrimmed && editingRequirement.getImageList() != null)
                        for (int i = 0; i < editingRequirement.getImageList().size() - removedImageIds.size(); i++) {
                            imageIds.remove(0);
                        }
                    imagesTrimmed = true;
                    if (deleteIndex < removedImageIds.size()) deleteImage(deleteIndex);
                    else uploadImage(uploadIndex);
                } else {
                    if (editingRequirement.getImageList() != null)
                        for (int i = 0; i < editingRequirement.getImageList().size() - removedImageIds.size(); i++) {
                            imageIds.remove(editingRequirement.getImageList().size() - i - 1);
                        }
                    uploadImage(uploadIndex);
                }
                break;
            case FAILURE:
                getView().showEditFailure();
                submitting = false;
                break;
            case REQUEST_FAILURE:
                getView().showEditFailure();
                submitting = false;
        }
    }

    /**
     * Sends one deletion per request. Its callback advances deleteIndex and calls back here until
     * every removed id is handled, then hands over to uploading.
     */
    private void deleteImage(int index) {
        if (removedImageIds.size() != 0) {
            getView().requestHttp(MyPublishService.deleteRequirementImage("3", removedImageIds.get(index)))
                    .emptyCallback((re, message) -> onDeleteImageResult(re, message));
        } else uploadImage(uploadIndex);
    }


    private void onDeleteImageResult(ResultEnum re, String msg) {
        switch (re) {
            case SUCCESS:
                deleteIndex++;
                if (deleteIndex < removedImageIds.size()) deleteImage(deleteIndex);
                else uploadImage(uploadIndex);
                break;
            case FAILURE:
                getView().showDeleteImageFailure();
                submitting = false;
                break;
            case REQUEST_FAILURE:
                getView().showDeleteImageFailure();
                submitting = false;
        }
    }

    /**
     * Sends one upload per request and attaches it to the edited requirement or, when creating, to
     * the one that publishRequirement saved. With no ids queued, it reports success and finishes
     * straight away.
     */
    private void uploadImage(int index) {
        if (imageIds.size() != 0) {
            getView().requestHttp(MyPublishService.postRequirementImage(imageIds.get(index), "500", (isEdit ? editingRequirement : savedRequirement).getNeedId(), "500", App.userId, App.imId.toString(), "3", "requirement"))
                    .emptyCallback((re, message) -> onUploadImageResult(re, message));
        } else {
            getView().showPublishSuccess();
            getView().finishPage();
        }
    }


    /**
     * On success it moves on to the next index, and after the last upload the page finishes. On
     * failure uploadIndex stays where it is, so the next submit retries the same image.
     */
    private void onUploadImageResult(ResultEnum re, String msg) {
        switch (re) {
            case SUCCESS:
                uploadIndex++;
                if (uploadIndex < imageIds.size()) uploadImage(uploadIndex);
                else {
                    getView().showPublishSuccess();
                    getView().finishPage();
                }
                break;
            case FAILURE:
                getView().showUploadImageFailure();
                submitting = false;
                break;
            case REQUEST_FAILURE:
                getView().showUploadImageFailure();
                submitting = false;
        }
    }

    public void goToPublishList() {
        getView().switchTab(11);
    }

    /**
     * Only the submit button is handled; clicks from any other view id are ignored.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.v_btn_submit:
                submit();
                break;
        }
    }

    /**
     * Any exception raised while setting the two fields is logged instead of thrown.
     */
    public void setCity(String cityName, String cityCode) {
        try {
            this.cityName.set(cityName);
            this.cityCode.set(cityCode);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Stores the value and refreshes its label: 1 gives the on text and anything else the off
     * text.
     */
    public void setStatus(int status) {
        this.status.set(status);
        if (status == 1) {
            this.statusText.set(getView().getStatusOnText());
        } else {
            this.statusText.set(getView().getStatusOffText());
        }
    }

    /**
     * 0 gives the public label and anything else the private one, matching the edit constructor.
     */
    public void setVisible(int visible) {
        this.visible.set(visible);
        if (visible == 0) {
            this.visibleText.set(getView().getPublicText());
        } else {
            this.visibleText.set(getView().getPrivateText());
        }
    }

    @Override
    public void onLifeCycle(LifeCycleEnum lifeCycle) {
        LifeCycleDispatcher.dispatch(this, lifeCycle);
    }

}
