/*
 * Backs the form that publishes a new ability or edits an existing one, and then syncs its images
 * with the server. The first constructor starts a blank form on the first category. The second
 * fills the fields from an existing entity and switches to edit mode, after which init loads that
 * entity's images. Submitting checks the fields in a fixed order, then sends a per-price or a
 * total-price request depending on priceNegotiable. A successful save leads into deleting queued
 * images and uploading imageIds one at a time, each step started from the previous step's
 * callback, until a final success closes the screen.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.mine.mypublish.AbilityImageEntity;
import com.alretix.vein.model.mine.mypublish.AbilityTagTreeEntity;
import com.alretix.vein.model.mine.mypublish.MyPublishAbilityEntity;
import com.alretix.vein.model.mine.mypublish.MyPublishService;
import com.alretix.vein.ui.mine.mypublish.publishability.PublishAbilityActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PublishAbilityViewModel extends BaseViewModel<AbilityImageView> implements ActivityViewModel{

    public String title;
    public final ItemList<ListItem> imageItems = new ItemArrayList<>();

    public final ObservableBoolean priceNegotiable = new ObservableBoolean();
    public final ObservableBoolean pickerVisible = new ObservableBoolean();

    public final ObservableField<String> cityName = new ObservableField<>();
    public final ObservableField<String> categoryName = new ObservableField<>();

    public final ObservableField<String> createTime = new ObservableField<>();//发布时间

    public final ObservableField<String> serviceCityCode = new ObservableField<>();
    public final ObservableField<String> tagName = new ObservableField<>();//技能分类

    public final ObservableField<String> abilityName = new ObservableField<>();//技能名称
    public final ObservableField<String> abilityContent = new ObservableField<>();//技能描述
    public final ObservableField<Integer> serviceModeType = new ObservableField<>();
    public final ObservableField<String> abilityTagId = new ObservableField<>();
    public final ObservableField<Integer> priceTypeCode = new ObservableField<>();
    public final ObservableField<String> totalPriceStart = new ObservableField<>();//起始价格

    public final ObservableField<String> perPrice = new ObservableField<>();//单价
    public final ObservableField<String> totalPriceEnd = new ObservableField<>();//结束价格
    public final ObservableField<String> contactPhone = new ObservableField<>();
    /**
     * Service mode code set by selectServiceMode. Code 0 is the only mode that skips the
     * service-city check in submit.
     */
    public final ObservableField<Integer> selectedServiceMode = new ObservableField<>();
    public final ObservableField<String> selectedServiceModeName = new ObservableField<>();
    /**
     * The chosen child tag. In edit mode only its id is filled, and the id is the only part submit
     * reads.
     */
    private AbilityTagTreeEntity.ChildrenBean selectedTag;

    /**
     * Image ids in upload order. loadImages appends the saved images' ids and addImageId appends
     * others, and uploads walk the list by imageUploadIndex.
     */
    private List<String> imageIds;
    /**
     * Position of the next upload. It moves forward only on success, so a submit after a failed
     * upload resumes at the image that failed.
     */
    private int imageUploadIndex;
    /**
     * Set just before a request chain starts and cleared only by a failure callback. While it is
     * true, submit still runs the field checks but sends nothing.
     */
    private boolean submitting;
    /**
     * The entity returned by a successful new publish. Once it is set, a later submit does not
     * create the ability again, and uploads target this entity's id.
     */
    private MyPublishAbilityEntity publishedEntity;
    private boolean isEditMode;
    private MyPublishAbilityEntity editingEntity;
    /**
     * Urls supplied through setNewImageUrls. After an edit saves, any url that equals a saved
     * image's url queues that saved image for deletion.
     */
    private List<String> newImageUrls;
    /**
     * Ids of saved images queued for deletion. onEditResult keeps the list free of duplicates.
     */
    private List<String> deletedImageIds;
    /**
     * Next entry of deletedImageIds to delete. It moves forward only on success, so a retry
     * resumes at the delete that failed.
     */
    private int imageDeleteIndex;
    /**
     * Makes sure the saved-image ids are trimmed from the front of imageIds only once, even when
     * the edit is submitted again after a later failure.
     */
    private boolean savedImageIdsDropped;

    /**
     * newImageUrls and deletedImageIds stay null here. Only the edit path reads them, through
     * onEditResult.
     */
    public PublishAbilityViewModel(final AbilityImageView view) {
        super(view);
        title = getView().getTitle(2);
        imageIds = new ArrayList<>();
        chooseCategoryOne();
    }

    public PublishAbilityViewModel(MyPublishAbilityEntity entity,final AbilityImageView view) {
        super(view);
        title = getView().getTitle(1);
        // Any saved price type other than 1 counts as negotiable. That selects the per-price
        // fields, and submit then sends type 2.
        priceNegotiable.set(entity.getPriceType() != 1);
        // The category label comes from the view's third category name, not from the entity.
        categoryName.set(getView().getThirdCategoryName());
        editingEntity = entity;
        imageIds = new ArrayList<>();
        newImageUrls = new ArrayList<>();
        deletedImageIds = new ArrayList<>();
        isEditMode = true;

        abilityName.set(entity.getAbilityName());
        abilityContent.set(entity.getAbilityContent());
        createTime.set(entity.getCreateTime());
        // Sets the mode code and, for codes 0, 1 or 2, its display name as well.
        selectServiceMode(entity.getServiceModeCode());

        tagName.set(entity.getAbilityTagName());
        if ( entity.getServiceMode() != null && entity.getServiceMode().getCityName() != null) {
            cityName.set(entity.getServiceMode().getCityName());
        }
        serviceCityCode.set(entity.getServiceCityCode());
        // A bare tag holding only the saved id, so submit's tag check passes without a new pick.
        // tagName shows the saved name because this tag has none.
        selectedTag = new AbilityTagTreeEntity.ChildrenBean();
        selectedTag.setId(String.valueOf(entity.getAbilityTag().getId()));

        perPrice.set(entity.getPerPrice());
        totalPriceStart.set(entity.getTotalPriceStart());
        totalPriceEnd.set(entity.getTotalPriceEnd());
    }

    /**
     * Loads the entity's saved images into the form. Each id goes into imageIds and each url into
     * the activity's path list. Then one image row per url is added, with the url as its tag. The
     * context must be a PublishAbilityActivity or the cast throws. A null image list adds nothing.
     */
    public void loadImages(Context context, MyPublishAbilityEntity entity) {
        PublishAbilityActivity activity = (PublishAbilityActivity) context;

        for (int i = 0; i < (entity.getImageList() == null ? 0 : entity.getImageList().size()); i++) {
            imageIds.add(entity.getImageList().get(i).getId());
            activity.addImagePath(entity.getImageList().get(i).getUrl());
        }

        for (int i = 0; i < (entity.getImageList() == null ? 0 : entity.getImageList().size()); i++) {
            // Reaching the fifth image (index 4) switches the activity into its edit mode. Lists
            // of four images or fewer never do this.
            if (i == 4) activity.setEditMode(true);
            AbilityImageEntity imageEntity = new AbilityImageEntity();
            imageEntity.setImage(entity.getImageList().get(i).getUrl());

            // Saved images carry their url as the row tag, while addNewImage passes an empty tag.
            List<ListItem> itemViewModels = createImageItem(imageEntity, entity.getImageList().get(i).getUrl());
            imageItems.addAll(itemViewModels);
        }
    }

    public void setNewImageUrls(List<String> newImageUrls) {
        this.newImageUrls = newImageUrls;
    }

    @Override
    public void init() {
        if (isEditMode) {
            // The view is cast to Context here, so in edit mode the view object must also be the
            // activity.
            loadImages((Context) getView(), editingEntity);
        }
    }

    public void addNewImage(String url) {
        AbilityImageEntity imageEntity = new AbilityImageEntity();
        imageEntity.setImage(url);

        List<ListItem> itemViewModels = createImageItem(imageEntity, "");
        imageItems.addAll(itemViewModels);
    }

    public void addImageId(String id) {
        imageIds.add(id);
    }

    public void removeImage(int index) {
        // Removes by position, so index must match the image's place in imageIds. An index out of
        // range throws.
        imageIds.remove(index);
    }

    private List<ListItem> createImageItem(AbilityImageEntity image, String imageTag) {
        List<ListItem> viewModels = new ArrayList<>();
        MyPublishAbilityImageItem itemViewModel = new MyPublishAbilityImageItem(getView(), image, imageItems, imageTag);
        viewModels.add(itemViewModel);
        return viewModels;
    }

    /**
     * Also replaces the placeholder tag set up in edit mode, and shows the new tag's name.
     */
    public void setSelectedTag(AbilityTagTreeEntity.ChildrenBean tag) {
        this.selectedTag = tag;
        tagName.set(tag.getName());
    }

    private void submit() {
        // Only the first failing check is reported, in this order: name, content, tag, service
        // mode, service city. Blank means null or whitespace only.
        if (abilityName.get() == null || "".equals(abilityName.get().trim())) {
            getView().showAbilityNameEmpty();
            return;
        } else if (abilityContent.get() == null || "".equals(abilityContent.get().trim())) {
            getView().showAbilityContentEmpty();
            return;
        } else if (selectedTag == null || selectedTag.getId() == null) {
            getView().showTagEmpty();
            return;
        } else if (selectedServiceMode.get() == null || "".equals(selectedServiceModeName.get().trim())) {
            getView().showServiceModeEmpty();
            return;
        } else if (selectedServiceMode.get() != 0 && (serviceCityCode.get() == null || "100101".equals(String.valueOf(serviceCityCode.get().trim())))) {
            getView().showServiceCityEmpty();
            return;
        } else {
            // The guard comes after the field checks. A repeat tap while a chain is running can
            // still show field errors, but it never sends a second request.
            if (submitting) return;
            if (isEditMode) {
                // Price checks run only after the guard. Each path sets submitting just before its
                // request, so a failed price check leaves the form free to resend.
                if (priceNegotiable.get()) {
                    if (isPerPriceInvalid()) {
                        getView().showPriceInvalid();
                        return;
                    }
                    if (isPerPriceTooHigh()) {
                        getView().showPriceTooHigh();
                        return;
                    }
                    submitting = true;
                    // The edit request sends price type 2 with perPrice. Its result goes to
                    // onEditResult, which moves on to image deletion and then upload.
                    getView().requestHttp(MyPublishService.editPublishAbility(
                            editingEntity.getAbilityId(),
                            abilityContent.get(),
                            selectedTag.getId(),
                            App.phone,
                            abilityName.get(),
                            2,
                            perPrice.get(),
                            categoryName.get(),
                            serviceCityCode.get(),
                            selectedServiceMode.get().toString(),
                            "1",
                            App.userId))
                            .emptyCallback((result, message) -> onEditResult(result, message));

                } else {
                    if (isTotalPriceInvalid()) {
                        getView().showPriceInvalid();
                        return;
                    }
                    if (isTotalPriceTooHigh()) {
                        getView().showPriceTooHigh();
                        return;
                    }
                    if (isTotalPriceRangeInverted()) {
                        getView().showPriceRangeInvalid();
                        return;
                    }
                    submitting = true;
                    // Price type 1 sends the start and end of the total range in place of
                    // perPrice.
                    getView().requestHttp(MyPublishService.editPublishTotalPriceAbility(
                            editingEntity.getAbilityId(),
                            abilityContent.get(),
                            selectedTag.getId(),
                            App.phone,
                            abilityName.get(),
                            1,
                            totalPriceStart.get(),
                            totalPriceEnd.get(),
                            serviceCityCode.get(),
                            selectedServiceMode.get().toString(),
                            "1",
                            App.userId))
                            .emptyCallback((result, message) -> onEditResult(result, message));

                }
            } else if (publishedEntity != null) {
                // The ability already exists, so only the remaining images are sent.
                submitting = true;
                // Starts at imageUploadIndex, so images already uploaded are not sent again.
                uploadImage(imageUploadIndex);
            } else {
                if (priceNegotiable.get()) {
                    if (isPerPriceInvalid()) {
                        getView().showPriceInvalid();
                        return;
                    }
                    if (isPerPriceTooHigh()) {
                        getView().showPriceTooHigh();
                        return;
                    }
                    submitting = true;
                    // The created entity comes back to publishRequirement. Its id later becomes
                    // the target of every image upload.
                    getView()
                            .requestHttpTyped(MyPublishAbilityEntity.class, MyPublishService.postPublishAbility(
                                    abilityContent.get(),
                                    selectedTag.getId(),
                                    App.phone,
                                    abilityName.get(),
                                    2,
                                    perPrice.get(),
                                    categoryName.get(),
                                    serviceCityCode.get(),
                                    selectedServiceMode.get().toString(),
                                    "1",
                                    App.userId))
                            .entityCallback((result1, result, message) -> publishRequirement(result1, result, message));
                } else {
                    if (isTotalPriceInvalid()) {
                        getView().showPriceInvalid();
                        return;
                    }
                    if (isTotalPriceTooHigh()) {
                        getView().showPriceTooHigh();
                        return;
                    }
                    if (isTotalPriceRangeInverted()) {
                        getView().showPriceRangeInvalid();
                        return;
                    }
                    submitting = true;
                    getView()
                            .requestHttpTyped(MyPublishAbilityEntity.class, MyPublishService.postPublishTotalPriceAbility(
                                    abilityContent.get(),
                                    selectedTag.getId(),
                                    App.phone,
                                    abilityName.get(),
                                    1,
                                    totalPriceStart.get(),
                                    totalPriceEnd.get(),
                                    serviceCityCode.get(),
                                    selectedServiceMode.get().toString(),
                                    "1",
                                    App.userId))
                            .entityCallback((result1, result, message) -> publishRequirement(result1, result, message));
                }

            }
        }
    }

    /**
     * 结束价格不大于起始价格
     */
    private boolean isTotalPriceRangeInverted() {
        // Uses <=, so equal ends count as a bad range; for example, start 50 and end 50 fail. It
        // parses without null checks, which submit covers by running isTotalPriceInvalid first.
        return Double.parseDouble(totalPriceEnd.get()) <= Double.parseDouble(totalPriceStart.get());
    }

    private boolean isTotalPriceTooHigh() {
        // Only the end of the range is compared with 100000000. For example, 99999999.99 passes
        // and 100000000 is too high. A blank end returns false here, because the invalid check
        // reports it.
        return totalPriceEnd.get() != null && !"".equals(totalPriceEnd.get().trim()) && Double.parseDouble(totalPriceEnd.get()) >= 100000000;
    }

    private boolean isTotalPriceInvalid() {
        // The short-circuit order catches null, blank and a lone "." before parseDouble would
        // throw on them. Each end must be at least 1; for example, "0.5" fails and "1" passes.
        return totalPriceStart.get() == null
                || "".equals(totalPriceStart.get().trim())
                || ".".equals(totalPriceStart.get().trim())
                || Double.parseDouble(totalPriceStart.get()) < 1
                || totalPriceEnd.get() == null
                || "".equals(totalPriceEnd.get().trim())
                || ".".equals(totalPriceEnd.get().trim())
                || Double.parseDouble(totalPriceEnd.get()) < 1;
    }

    private boolean isPerPriceTooHigh() {
        // Same upper limit as the total-price check, applied to the single per-unit price.
        return perPrice.get() != null && !"".equals(perPrice.get().trim()) && Double.parseDouble(perPrice.get()) >= 100000000;
    }

    private boolean isPerPriceInvalid() {
        // Same rules as the total-price check, applied to one value. For example, "." and "0.99"
        // are invalid, and "1" is valid.
        return perPrice.get() == null
                || "".equals(perPrice.get().trim())
                || ".".equals(perPrice.get().trim())
                || Double.parseDouble(perPrice.get()) < 1;
    }

    /**
     * Handles the create result. On SUCCESS it stores the new entity, then either starts uploads
     * at imageUploadIndex or, with no images, reports success and closes. Both failure results
     * clear submitting so the form can be sent again.
     */
    private void publishRequirement(final ResultEnum result, final MyPublishAbilityEntity entity, String message) {
        switch (result) {
            case SUCCESS:
                publishedEntity = entity;
                if (imageIds.size() != 0) uploadImage(imageUploadIndex);
                else {
                    getView().showPublishSuccess();
                    getView().finish();
                }
                break;
            case REQUEST_FAILURE:
                submitting = false;
                break;
            case FAILURE:
                submitting = false;
                break;
        }
    }

    private void onEditResult(final ResultEnum result, String message) {
        switch (result) {
            case SUCCESS:
                if (isEditMode) {
                    // Compares every newImageUrls entry with each saved image's url and queues
                    // each match's id for deletion.
                    for (int i = 0; i < newImageUrls.size(); i++) {
                        if (editingEntity.getImageList() != null) {
                            for (int j = 0; j < editingEntity.getImageList().size(); j++) {
                                if (newImageUrls.get(i).equals(editingEntity.getImageList().get(j).getUrl())) {
                                    deletedImageIds.add(editingEntity.getImageList().get(j).getId());

                                    // Rebuilding through a HashSet drops ids that a repeated
                                    // submit would queue twice, but it leaves the list order
                                    // unspecified.
                                    HashSet set = new HashSet(deletedImageIds);
                                    deletedImageIds.clear();
                                    deletedImageIds.addAll(set);
                                }
                            }
                        }
                    }

                    if (editingEntity.getImageList() != null && !savedImageIdsDropped) {
                        // Removes from the front of imageIds as many entries as there are saved
                        // images not queued for deletion. For example, with 3 saved images and 1
                        // matched url, the first 2 entries go, and the delete step then handles 1
                        // id.
                        for (int i = 0; i < (editingEntity.getImageList().size() - deletedImageIds.size()); i++) {
                            imageIds.remove(0);
                        }
                        savedImageIdsDropped = true;
                    }

                    // Deletion starts at imageDeleteIndex, so a retry resumes at the delete that
                    // failed. Once none remain, deleteRemovedImage moves on to uploads.
                    deleteRemovedImage(imageDeleteIndex);
                } else {
                    if (editingEntity.getImageList() != null) {
                        for (int i = 0; i < (editingEntity.getImageList().size() - deletedImageIds.size()); i++) {
                            imageIds.remove(editingEntity.getImageList().size() - i - 1);
                        }
                    }

                    uploadImage(imageUploadIndex);
                }
                break;
            case REQUEST_FAILURE:
                submitting = false;
                break;
            case FAILURE:
                submitting = false;
                break;
        }
    }

    /**
     * Sends one delete per call and continues from its callback, so deletions run strictly one
     * after another. With nothing left to delete, it goes straight to uploading.
     */
    private void deleteRemovedImage(int imageDeleteIndex) {
        if (imageDeleteIndex < deletedImageIds.size()) {
            getView().requestHttp(MyPublishService.deleteRequirementImage("2", deletedImageIds.get(imageDeleteIndex)))
                    .emptyCallback((result, message) -> onDeleteImageResult(result, message));
        } else {
            uploadImage(imageUploadIndex);
        }
    }

    /**
     * Only success moves the index forward. For example, with 2 ids queued, success at 0 deletes
     * the next one, and success at 1 starts the uploads. A failure shows an error, clears
     * submitting and keeps the index.
     */
    private void onDeleteImageResult(final ResultEnum result, String message) {
        switch (result) {
            case SUCCESS:
                imageDeleteIndex++;
                if(imageDeleteIndex < deletedImageIds.size()) {
                    deleteRemovedImage(imageDeleteIndex);
                }else {
                    uploadImage(imageUploadIndex);
                }
                break;
            case REQUEST_FAILURE:
                getView().showDeleteImageFailure();
                submitting = false;
                break;
            case FAILURE:
                getView().showDeleteImageFailure();
                submitting = false;
                break;
        }
    }

    /**
     * Uploads the id at imageUploadIndex against the edited ability's id or, for a new publish,
     * the created entity's id, so publishedEntity must already be set on that path. An empty
     * imageIds goes straight to success and closes the screen.
     */
    private void uploadImage(int imageUploadIndex) {
        if (imageIds.size() != 0) {
            getView().requestHttp(MyPublishService.postRequirementImage(
                    imageIds.get(imageUploadIndex),
                    "500",
                    isEditMode ? editingEntity.getAbilityId() : publishedEntity.getId(),
                    "500",
                    App.userId,
                    App.imId.toString(),
                    "2",
                    "ability"))
                    .emptyCallback((result, message) -> onUploadImageResult(result, message));
        } else {
            getView().showPublishSuccess();
            getView().finish();
        }
    }

    /**
     * For example, with 3 ids, successes at 0 and 1 upload the next image, and success at 2
     * reports publish success and closes. A failure keeps the index, so the next submit resumes at
     * the same image.
     */
    private void onUploadImageResult(final ResultEnum result, String message) {
        switch (result) {
            case SUCCESS:
                imageUploadIndex++;
                if (imageUploadIndex < imageIds.size()) {
                    uploadImage(imageUploadIndex);
                } else {
                    getView().showPublishSuccess();
                    getView().finish();
                }
                break;
            case REQUEST_FAILURE:
                getView().showUploadImageFailure();
                submitting = false;
                break;
            case FAILURE:
                getView().showUploadImageFailure();
                submitting = false;
                break;
        }
    }


    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(LifeCycleEnum event) {
        LifeCycleDispatcher.dispatch(this, event);
    }

    public void goBack() {getView().goBack(11);}

    public void click(View v) {
        // Only the submit button is handled. Other view ids are ignored.
        switch (v.getId()) {
            case R.id.v_btn_submit:
                submit();
                break;
        }
    }

    /**
     * Sets both the display name and the code that submit checks. Any exception while setting them
     * is logged, not thrown.
     */
    public void setCityInfo(String name, String id) {
        try {
            cityName.set(name);
            serviceCityCode.set(id);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public void selectServiceMode(int type) {
        selectedServiceMode.set(type);
        // Codes outside 0 to 2 still set the mode but keep the previous display name.
        if (type == 0) {
            selectedServiceModeName.set(getView().getFirstServiceModeName());
        } else if (type == 1) {
            selectedServiceModeName.set(getView().getSecondServiceModeName());
        } else if (type == 2) {
            selectedServiceModeName.set(getView().getThirdServiceModeName());
        }
    }

    /**
     * Each category choice also closes the picker that showPicker opens.
     */
    public void chooseCategoryOne() {
        categoryName.set(getView().getFirstCategoryName());
        pickerVisible.set(false);
    }

    public void chooseCategoryTwo() {
        categoryName.set(getView().getSecondCategoryName());
        pickerVisible.set(false);
    }

    public void chooseCategoryThree() {
        categoryName.set(getView().getThirdCategoryName());
        pickerVisible.set(false);
    }

    public void showPicker() {pickerVisible.set(true);}

    public void hidePicker() {pickerVisible.set(false);}
}
