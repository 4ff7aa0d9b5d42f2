/*
 * Screen for publishing a new requirement or editing an existing one. parseIntent builds the
 * PublishRequirementViewModel from the launch intent, and that is the only place viewModel is
 * assigned, so it must run before any click or result handler. The user's choices of tag, expiry
 * date, status, privacy, city and images are forwarded to the view model. The activity in turn
 * implements PublishRequirementView, so the view model can show toasts, read display labels and
 * close the page. Image results are tracked both in selectedImages and in the view model, and the
 * add-image button is hidden once five images are held.
 */
package com.alretix.vein.ui.mine.mypublish.publishrequirement;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.android.yuri.design.ui.widget.picker.city.util.CityDataParser;
import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.mine.mypublish.AbilityTagTreeEntity;
import com.alretix.vein.model.mine.mypublish.RequirementEntity;
import com.alretix.vein.ui.mine.edit.CityPickerActivity;
import com.alretix.vein.ui.mine.mypublish.MyPublishActivity;
import com.alretix.vein.ui.mine.mypublish.publishabilitytagtree.PublishAbilityTagTreeActivity;
import com.alretix.vein.ui.mine.mypublish.publishrequirement.publishrequirementutils.CustomDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.BaseItem;
import unnamed.ErrorLogger;
import unnamed.ItemContext;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.MediaOptions;
import unnamed.PhotoHelper;
import unnamed.PublishAbilityBinding;
import unnamed.PublishRequirementView;
import unnamed.PublishRequirementViewModel;
import unnamed.PopupDialogFactory;
import unnamed.SubtitleItem;
import unnamed.ToastUtil;
import unnamed.UriUtils;

public class PublishRequirementActivity extends BaseActivity implements PublishRequirementView {
    /**
     * Builds a launch intent carrying one string extra under whatever key the caller passes.
     */
    public static Intent createExtraIntent(Context context, String key, String value) {
        Intent intent = new Intent(context, PublishRequirementActivity.class);
        intent.putExtra(key, value);
        return intent;
    }

    /**
     * The finishCode extra is read in onBeforeBind; a value of 1 makes finishPage open
     * MyPublishActivity before closing.
     */
    public static Intent createFinishIntent(Context context, int finishCode) {
        Intent intent = new Intent(context, PublishRequirementActivity.class);
        intent.putExtra("finishCode", finishCode);
        return intent;
    }

    /**
     * With isEdit set, parseIntent builds the view model from this entity, which is read back
     * through getSerializableExtra.
     */
    public static Intent createEditIntent(Context context, RequirementEntity requirementEntity) {
        Intent intent = new Intent(context, PublishRequirementActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("requirementEntity", requirementEntity);
        return intent;
    }

    /**
     * The childrenBean extra is read by handleNewIntent and becomes the selected tag.
     */
    public static Intent createChildrenIntent(Context context, AbilityTagTreeEntity.ChildrenBean childrenBean) {
        Intent intent = new Intent(context, PublishRequirementActivity.class);
        intent.putExtra("childrenBean", childrenBean);
        return intent;
    }

    /**
     * The value and title arrays are parallel, so index i pairs a value with its title. Status 1
     * is publish and 2 is draft, as setStatus shows them. Privacy 0 is visible and 1 is invisible.
     */
    private static final int[] statusValues = new int[]{1, 2};
    private static final int[] statusTitles = new int[]{R.string.publish, R.string.draft};
    private static final int[] privacyValues = new int[]{0,1};
    private static final int[] privacyTitles = new int[]{R.string.visible, R.string.invisible};

    private PublishRequirementViewModel viewModel;
    private CustomDatePicker titlePicker;
    private CustomDatePicker expiryDatePicker;
    /**
     * Index 0 and 1 are passed to setCity. The array is kept between results, so a later city
     * result with null data reapplies the previous choice.
     */
    private String[] cityInfo;
    private String photoPath;
    /**
     * Stays 0 unless onBeforeBind finds a nonzero extra.
     */
    public int finishCode;
    /**
     * Collects the entry at index 1 of each list passed to removeImage with type 1; it is created
     * in onBindingCreated.
     */
    private List<String> imageUrls;
    /**
     * Local image paths held in the same order as the view model's image ids, so removeImage can
     * drop both by the same position.
     */
    private List<String> selectedImages = new ArrayList<>();
    /**
     * Refreshed by initPickers on every date click; today is the date part of now.
     */
    private String today, now;
    private ImageView addImageView;
    /**
     * Null or false makes onBindingCreated show the add-image button; true leaves the layout's own
     * visibility.
     */
    private Boolean addImageHidden;
    private PopupDialog privacyDialog;
    private PopupDialog statusDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_requirement;
    }

    @Override
    protected ActivityViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Dispatches by view id; ids not listed here do nothing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.vSetAbilityTagClick:
                Intent intent1 = new Intent(this, PublishAbilityTagTreeActivity.class);
                intent1.putExtra("requirement", 1);
                startActivity(intent1);
                break;
            case R.id.setDateClick:
                // Pickers are rebuilt on every click so that now, the expiry picker's lower bound,
                // is the current minute.
                initPickers();
                expiryDatePicker.show(today);
                break;
            case R.id.setStatusClick:
                // The dialog is built and registered through addDialogs once, then reused on later
                // clicks.
                if (statusDialog == null) {
                    statusDialog = PopupDialogFactory.createBottomPopup(this);
                    addDialogs(statusDialog);
                    statusDialog.setListItems(buildStatusItems(
                            R.string.publish_status,
                            statusValues, statusTitles
                    ));
                }
                statusDialog.show();
                break;
            case R.id.add_image:
                // The runtime CAMERA check applies only above SDK 23, so API 23 itself goes
                // straight to the picker. Request code 1 matches case 1 in onActivityResult.
                if (Build.VERSION.SDK_INT > 23) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        ImageUtils.openMediaPicker(this, new MediaOptions.Builder().setRequestCode(1).build());
                    }
                } else {
                    ImageUtils.openMediaPicker(this, new MediaOptions.Builder().setRequestCode(1).build());
                }
                break;
            case R.id.rl_privace_click:
                if (privacyDialog == null) {
                    privacyDialog = PopupDialogFactory.createBottomPopup(this);
                    addDialogs(privacyDialog);
                    privacyDialog.setListItems(buildPrivacyItems(
                            R.string.privacy_personal,
                            privacyValues, privacyTitles
                    ));
                }
                privacyDialog.show();
                break;
        }
    }

    /**
     * List row whose text comes from a string resource. A click runs the base handling, then
     * passes the stored value to the subclass hook. As an inner class it uses the activity's
     * getString.
     */
    abstract class OptionItem extends BaseItem {
        private int value;

        OptionItem(@NonNull ItemContext host, int value, int title) {
            super(host);
            this.value = value;
            text.set(PublishRequirementActivity.this.getString(title));
        }

        @Override
        public void onClick() {
            super.onClick();
            onOptionSelected(this.value);
        }

        protected abstract void onOptionSelected(int value);
    }

    /**
     * Puts a header row first, then one option per index. titles must be at least as long as
     * values or the loop throws. Option values other than 0 and 1 are ignored.
     */
    private ItemList<ListItem> buildPrivacyItems(
            int resHeader, int[] values, int[] titles
    ) {
        ItemList<ListItem> items = new ItemArrayList<>();
        items.add(new SubtitleItem(this, getString(resHeader)));
      
        for (int i = 0; i < values.length; i++) {
            items.add(new OptionItem(this, values[i], titles[i])
            {
                @Override
                protected void onOptionSelected(int value) {
                    switch (value) {
                        case 0:
                            applyPrivacy(0);
                            break;
                        case 1:
                            applyPrivacy(1);
                            break;
                    }
                }
            });
        }
        return items;
    }
    /**
     * Relies on privacyDialog already existing, which holds because only that dialog's items call
     * this.
     */
    public void applyPrivacy(int privacy) {
        viewModel.setVisible(privacy);
        privacyDialog.dismiss();
    }
    /**
     * Same layout as the privacy list; here only values 1 and 2 do anything.
     */
    private ItemList<ListItem> buildStatusItems(int resHeader, int[] values, int[] titles) {
        ItemList<ListItem> items = new ItemArrayList<>();
        items.add(new SubtitleItem(this, getString(resHeader)));
        for (int i = 0; i < values.length; i++) {
            items.add(new PublishRequirementActivity.OptionItem(this, values[i], titles[i]) {
                @Override
                protected void onOptionSelected(int value) {
                    switch (value) {
                        case 1:
                            applyStatus(1);
                            break;
                        case 2:
                            applyStatus(2);
                            break;
                    }
                }
            });
        }
        return items;
    }
    public void applyStatus(int status) {
        viewModel.setStatus(status);
        statusDialog.dismiss();
    }
    @Override
    public String getTitleText(int mode) {
        // Mode 1 gives the edit title; any other mode gives the publish title.
        if (mode == 1) {
            return getString(R.string.edit_requirement);
        }
        return getString(R.string.publish_requirement);
    }
    private void initPickers() {
        // Formats the current minute as "yyyy-MM-dd HH:mm"; splitting on the space keeps only the
        // date for today.
        now = (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)).format(new Date());
        today = now.split(" ")[0];
        titlePicker = new CustomDatePicker(this, getString(R.string.title), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String timestamp) {
            }
        }, "2007-01-01 00:00", "2027-12-31 23:59");
        titlePicker.setCancelable(true);
        titlePicker.setShowTime(true);
        // The expiry range runs from the current minute to a fixed end. The handler parses the
        // picked timestamp with a date-only pattern, which reads the leading date and ignores the
        // trailing time. Formatting it again gives the view model just yyyy-MM-dd. On a parse
        // failure the error is logged and the expiry stays unchanged.
        expiryDatePicker = new CustomDatePicker(this, getString(R.string.please_select_date), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String timestamp) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    Date d = format.parse(timestamp);
                    String txt = format.format(d);
                    viewModel.setExpiryDate(txt);
                } catch (ParseException e1) {
                    ErrorLogger.log(e1);
                }
            }
        }, now, "2027-12-31 23:59");
        // Cannot be dismissed by cancelling, shows no time columns, and its wheels loop.
        expiryDatePicker.setCancelable(false);
        expiryDatePicker.setShowTime(false);
        expiryDatePicker.setLoop(true);
        expiryDatePicker.setScrollAnimation(true);

    }

    @Override
    protected void parseIntent(Intent intent) {
        // Reads the activity's own intent rather than the parameter.
        boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
        RequirementEntity requirementEntity = (RequirementEntity) getIntent().getSerializableExtra("requirementEntity");
        // Without isEdit any requirementEntity extra is ignored and a blank view model is built.
        if (isEdit) {
            viewModel = new PublishRequirementViewModel(requirementEntity, this);
        } else {
            viewModel = new PublishRequirementViewModel(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for RESULT_OK or result code 1012; a cancel or any other code returns
        // with nothing changed.
        if (resultCode != RESULT_OK && resultCode != 1012) {
            return;
        }
        // Request code 11 is the city picker, opened through switchTab with that code; every
        // other code is an image source.
        if (requestCode != 11) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        List<String> paths = ImageUtils.getPickedPaths(data);
                        // Only the first picked path is used; it is compressed with the 500
                        // argument and the returned path is what gets stored.
                        String path = ImageUtils.compressImage(this, paths.get(0), 500);
                        selectedImages.add(path);
                        // The add button hides exactly when the count reaches five; removeImage
                        // shows it again.
                        if (selectedImages.size() == 5) {
                            addImageView.setVisibility(View.INVISIBLE);
                        }
                        // The same path goes to both the image-id list and the image list, keeping
                        // them aligned with selectedImages.
                        viewModel.addImageId(path);
                        viewModel.addImage(path);
                    }
                    break;
                case 2:
                    String photoPath = PhotoHelper.createImagePath(this);
                    if (TextUtils.isEmpty(photoPath)) {
                        return;
                    }
                    UriUtils.toUri(this, photoPath);
                    break;
            }
        } else {
            // A city result is parsed only when data is present; otherwise the earlier cityInfo,
            // if any, is applied.
            if (data != null) {
                cityInfo = CityDataParser.parser(data);
            }
            if (cityInfo != null) {
                viewModel.setCity(cityInfo[0], cityInfo[1]);
            }
        }
        // For request code 2 a fresh path is stored in the photoPath field and a crop of the
        // returned image is started into it at 500 by 500. The request code 3 branch later reads
        // that same field.
        if (requestCode == 2) {
            photoPath = PhotoHelper.createImagePath(this);
            if (TextUtils.isEmpty(photoPath)) {
                return;
            }
            Uri photoUri = UriUtils.toUri(this, photoPath);//用于裁剪图片
            PhotoHelper.cropPhoto(this, data.getData(), 500, 500, photoUri);
        }
        // A non-null result from compressing to 500 by 500 counts as success, and the photo then
        // gets the same bookkeeping as a picked image. The 120 by 120 compression call runs
        // whether or not that succeeded.
        if (requestCode == 3) {
            if (PhotoHelper.compressPhoto(photoPath, 500, 500) != null) {
                selectedImages.add(photoPath);
                if (selectedImages.size() == 5) {
                    addImageView.setVisibility(View.INVISIBLE);
                }
                viewModel.addImageId(photoPath);
                viewModel.addImage(photoPath);
            }
            PhotoHelper.compressPhoto(photoPath, 120, 120);
        }
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        // getSerializableExtra returns null when the extra is absent, and that null is passed to
        // the view model as is.
        AbilityTagTreeEntity.ChildrenBean childrenBean = (AbilityTagTreeEntity.ChildrenBean) intent.getSerializableExtra("childrenBean");
        viewModel.setSelectedTag(childrenBean);
    }

    /**
     * Opens the city picker with the caller's request code; onActivityResult treats code 11 as a
     * city result.
     */
    @Override
    public void switchTab(int requestCode) {
        Intent intent = CityPickerActivity.createIntent(this);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        super.onBindingCreated(binding);
        // Created here, so removeImage works only after the binding exists.
        imageUrls = new ArrayList<>();
        // The layout must produce a PublishAbilityBinding, or this cast throws.
        PublishAbilityBinding publishRequirementBinding = (PublishAbilityBinding) binding;
        RecyclerView rvImage = publishRequirementBinding.rvImageList;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Images scroll in a single horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImage.setLayoutManager(linearLayoutManager);
        addImageView = publishRequirementBinding.addImage;
        if (addImageHidden != null) {
            if (!addImageHidden) {
                addImageView.setVisibility(View.VISIBLE);
            }
        } else {
            addImageView.setVisibility(View.VISIBLE);
        }
    }

    public void setAddImageHidden(Boolean addImageHidden) {
        this.addImageHidden = addImageHidden;
    }

    @Override
    protected void onBeforeBind() {
        Intent intent = getIntent();
        // Only a nonzero extra overrides the field, so 0 means no follow-up screen.
        if (intent.getIntExtra("finishCode", 0) != 0) {
            finishCode = intent.getIntExtra("finishCode", 0);
        }
    }

    /**
     * Appends without touching the view model or the add button's visibility.
     */
    public void addSelectedImage(String path) {
        selectedImages.add(path);
    }

    @Override
    public void removeImage(int type, List<String> paths, int pos) {
        // Only type 1 is handled. Index 1 of paths is appended to imageUrls, so the list needs at
        // least two entries, and the whole accumulated list is sent to the view model.
        switch (type) {
            case 1:
                imageUrls.add(paths.get(1));
                viewModel.setImageUrls(imageUrls);
                // A pos of -1 means no local entry to drop; otherwise the same index is removed
                // from selectedImages and from the view model ids so they stay aligned.
                if (pos != -1) {
                    selectedImages.remove(pos);
                    viewModel.removeImageId(pos);
                }
                // Shown again because the count is now below five.
                addImageView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void showEditFailure() {
        ToastUtil.show(this, R.string.the_network_was_poor_and_the_editing_failed);
    }
    @Override
    public void showPublishFailure() {
        ToastUtil.show(this, R.string.poor_network_failed_release);
    }
    @Override
    public void showUploadImageFailure() {
        ToastUtil.show(this, R.string.the_network_is_not_good_picture_upload_failure);
    }
    @Override
    public void showDeleteImageFailure() {
        ToastUtil.show(this, R.string.network_is_not_good_delete_picture_failed);
    }
    @Override
    public void showExpiryTooSoon() {
        ToastUtil.show(this, R.string.the_demand_is_valid_for_at_least_three_days);
    }
    @Override
    public void showExpiryEmpty() {
        ToastUtil.show(this,R.string.please_select_deadline );
    }
    @Override
    public void showCityEmpty() {
        ToastUtil.show(this,R.string.please_select_the_scope_of_service );
    }

    @Override
    public void showPublishSuccess() {
        // Only records the result; the page closes when finishPage is called.
        setResult(RESULT_OK);
    }
    @Override
    public void finishPage() {
        // With finishCode 1, MyPublishActivity is started before this screen finishes.
        if (finishCode == 1) {
            Intent intent = MyPublishActivity.createIntent(this);
            startActivity(intent);
        }
        finish();
    }
    @Override
    public void showExpiryExpired() {
        ToastUtil.show(this, R.string.requirement_expired);
    }
    @Override
    public void showNameEmpty() {
        ToastUtil.show(this, R.string.please_enter_a_title);
    }
    @Override
    public void showContentEmpty() {
        ToastUtil.show(this, R.string.please_enter_description);
    }
    @Override
    public void showTagEmpty() {
        ToastUtil.show(this, R.string.please_select_the_requirement_type);
    }
    @Override
    public void showStatusEmpty() {
        ToastUtil.show(this, R.string.please_publish_status);
    }
    @Override
    public void showVisibleEmpty() {
        ToastUtil.show(this, R.string.please_set_your_privacy);
    }

    /**
     * These four labels reuse the same strings as the dialog titles, so the view model shows the
     * same wording the user picked.
     */
    @Override
    public String getPublicText() {
        return getString(R.string.visible);
    }
    @Override
    public String getPrivateText() {
        return getString(R.string.invisible);
    }
    @Override
    public String getStatusOffText() {
        return getString(R.string.draft);
    }
    @Override
    public String getStatusOnText() {
        return getString(R.string.publish);
    }
}
