/*
 * Runs the screen for publishing a new ability or editing an existing one. A
 * PublishAbilityViewModel does the data work, and this activity answers its AbilityImageView
 * callbacks with toasts, label strings and navigation. parseIntent picks the view model
 * constructor from the isEdit extra, and getViewModel only returns that instance, so it stays null
 * until parseIntent has run. Taps on the add-image, service-mode and tag controls arrive through
 * click. Picked, cropped and city results come back through onActivityResult, which keeps
 * imagePaths and the view model in step and hides the add button when the count reaches five.
 */
package com.alretix.vein.ui.mine.mypublish.publishability;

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
import com.alretix.vein.model.mine.mypublish.MyPublishAbilityEntity;
import com.alretix.vein.ui.mine.edit.CityPickerActivity;
import com.alretix.vein.ui.mine.mypublish.publishabilitytagtree.PublishAbilityTagTreeActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbilityEditBinding;
import unnamed.AbilityImageView;
import unnamed.BaseItem;
import unnamed.ItemHost;
import unnamed.MediaOptions;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.PhotoHelper;
import unnamed.PopupDialogFactory;
import unnamed.PublishAbilityViewModel;
import unnamed.TitleItem;
import unnamed.ToastUtil;
import unnamed.UriUtils;

public class PublishAbilityActivity extends BaseActivity implements AbilityImageView {


    private final int type = 1;

    private PublishAbilityViewModel presenter;
    private ImageView addImageView;
    private PopupDialog serviceModeDialog;

    //裁剪后保存的图片路径
    private String tempImagePath;
    /**
     * Last parsed city picker result: entries 0 and 1 go to setCityInfo, and the array keeps its
     * previous value when a result arrives without data.
     */
    private String[] cityData;

    //已选择图片路径
    private List<String> imagePaths = new ArrayList<>();

    /**
     * Paired by index with serviceModeLabels: value i is shown with label i, and it is the value
     * that onModeSelected passes to the view model.
     */
    private static final int[] serviceModeValues = new int[]{0, 1, 2
    };

    private static final int[] serviceModeLabels = new int[]{R.string.service_mode_online,
            R.string.offline, R.string.service_mode_both};

    /**
     * Created fresh in onBindingCreated and grown by removeImage, which sends the whole list to
     * setNewImageUrls on each call.
     */
    private List<String> selectedTags;
    /**
     * Null until setEditMode is called, and only read in onBindingCreated, where only TRUE stops
     * the add button from being made visible.
     */
    private Boolean editMode;

    /**
     * Starts the publish flow with a tag already chosen; handleNewIntent reads the same
     * childrenBean extra.
     */
    public static Intent createIntent(Context ctx, AbilityTagTreeEntity.ChildrenBean childrenBean) {
        Intent result = new Intent(ctx, PublishAbilityActivity.class);
        result.putExtra("childrenBean", childrenBean);
        return result;
    }

    /**
     * Starts edit mode: parseIntent sees isEdit as true and builds the view model around
     * abilityEntity.
     */
    public static Intent createEditIntent(Context ctx, MyPublishAbilityEntity abilityEntity) {
        Intent result = new Intent(ctx, PublishAbilityActivity.class);
        result.putExtra("isEdit", true);
        result.putExtra("abilityEntity", abilityEntity);
        return result;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_ability;
    }

    @Override
    protected ActivityViewModel getViewModel() {
        // presenter is assigned only in parseIntent, so this returns null if it is asked for
        // before that.
        return presenter;
    }

    @Override
    protected void onBeforeBind() {

    }

    /**
     * Dispatches by view id; any id not listed here does nothing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.add_image:
                // From API 23 the camera permission is checked at run time; if it is missing it is
                // requested with code 1, and the picker is not opened on this tap.
                if (Build.VERSION.SDK_INT > 22) {
                    int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    if (permission != PackageManager.PERMISSION_GRANTED) { // 没有相机权限，去申请相机权限，系统会弹出权限许可对话框
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CAMERA}, 1);
                    } else { // 有权限了，去放肆吧。
                        // Request code 1 matches the picked-image branch of onActivityResult.
                        ImageUtils.openMediaPicker(PublishAbilityActivity.this, new MediaOptions.Builder().setRequestCode(1).build());
                    }
                } else {//API 版本在23以下
                    ImageUtils.openMediaPicker(PublishAbilityActivity.this, new MediaOptions.Builder().setRequestCode(1).build());
                }
                break;
            case R.id.setServiceModeClick:
                // The dialog is built and registered with addDialogs only on first use; later taps
                // reuse it, so its option list is fixed after that.
                if (serviceModeDialog == null) {
                    serviceModeDialog = PopupDialogFactory.createBottomPopup(this);
                    addDialogs(serviceModeDialog);
                    serviceModeDialog.setListItems(
                            buildServiceModeItems(
                                    R.string.service_mode,
                                    serviceModeValues, serviceModeLabels
                            )
                    );
                }
                serviceModeDialog.show();
                break;
            case R.id.vSetAbilityTagClick:
                // Opened without extras, so the tag tree reads viewType 0 and addORchange 0 and
                // shows the ability_type title.
                startActivity(new Intent(this, PublishAbilityTagTreeActivity.class));
                break;
        }
    }

    /**
     * Builds a title row followed by one OptionItem per index of values, so titles must hold at
     * least as many entries as values or titles[i] throws. For the service mode list this gives
     * four rows: the heading, then online (0), offline (1) and both (2).
     */
    private ItemList<ListItem> buildServiceModeItems(
            int title, int[] values, int[] titles
    ) {

        ItemList<ListItem> templetes = new ItemArrayList<>();

        TitleItem label = new TitleItem(this);
        label.text.set(getString(title));
        templetes.add(label);

        int length = values.length;

        for (int i = 0; i < length; i++) {

            int value = values[i];

            int strRes = titles[i];

            templetes.add(new OptionItem(this, value, strRes) {

                @Override
                protected void onOptionSelected(int option) {
                    // Only 0, 1 and 2 are forwarded, and any other option value is ignored.
                    // Tapping the offline row, for example, has option 1 and calls
                    // onModeSelected(1).
                    switch (option) {
                        case 0:
                            onModeSelected(0);
                            break;
                        case 1:
                            onModeSelected(1);
                            break;
                        case 2:
                            onModeSelected(2);
                            break;
                    }
                }
            });
        }
        return templetes;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK or 1012 are dropped before any request code is looked at.
        if (resultCode != RESULT_OK && resultCode != 1012) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (data != null) {
                    // Only the first picked path is used; it goes through compressImage with 500,
                    // and the returned path is what gets stored and sent to the view model.
                    String result = ImageUtils.compressImage(this, (String) ImageUtils.getPickedPaths(data).get(0), 500);
                    imagePaths.add(result);
                    // The add button is hidden only when the count reaches exactly five.
                    // removeImage shows it again.
                    if (imagePaths.size() == 5) {
                        addImageView.setVisibility(View.INVISIBLE);
                    }
                    // Both view model calls get the same path that was just appended locally,
                    // which keeps imagePaths and the view model's list in step.
                    presenter.addImageId(result);
                    presenter.addNewImage(result);
                }
                break;
            case 2: {
                // An empty temp path returns from the whole method here, so the crop step after
                // the switch is skipped as well.
                String imagePath = PhotoHelper.createImagePath(this);
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                UriUtils.toUri(this, imagePath);
                break;
            }
            case 11:
                if (data != null) {
                    // When data is null, cityData keeps its previous value, and that earlier
                    // selection is sent to setCityInfo again.
                    cityData = CityDataParser.parser(data);
                }
                if (cityData != null) {
                    presenter.setCityInfo(cityData[0], cityData[1]);
                }
                break;
            default:
                break;
        }
        // For request code 2, a new temp path is stored in tempImagePath, which the code 3 branch
        // below reads back. The image in data is then cropped to 500 by 500 into that path.
        if (requestCode == 2) {
            tempImagePath = PhotoHelper.createImagePath(PublishAbilityActivity.this);
            if (TextUtils.isEmpty(tempImagePath)) {
                return;
            }
            Uri uri = UriUtils.toUri(PublishAbilityActivity.this, tempImagePath);
            PhotoHelper.cropPhoto(PublishAbilityActivity.this, data.getData(), 500, 500, uri);
        }
        if (requestCode == 3) {
            //裁剪结果可用时加入已选择图片
            if (PhotoHelper.compressPhoto(tempImagePath, 500, 500) != null) {
                imagePaths.add(tempImagePath);
                if (imagePaths.size() == 5) {
                    addImageView.setVisibility(View.INVISIBLE);
                }
                presenter.addImageId(tempImagePath);
                presenter.addNewImage(tempImagePath);
            }
            // This second compression, to 120 by 120, runs whether or not the 500 by 500 one
            // returned a result.
            PhotoHelper.compressPhoto(tempImagePath, 120, 120);
        }
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        super.handleNewIntent(intent);
        // The chosen tag arrives in the childrenBean extra set by createIntent; if the extra is
        // absent, null is passed to setSelectedTag.
        AbilityTagTreeEntity.ChildrenBean childrenBean = (AbilityTagTreeEntity.ChildrenBean) intent.getSerializableExtra("childrenBean");
        presenter.setSelectedTag(childrenBean);
    }

    /**
     * Called from the option rows, which only exist inside serviceModeDialog, so the dialog is
     * already built when this runs.
     */
    public void onModeSelected(int mode) {
        presenter.selectServiceMode(mode);
        serviceModeDialog.dismiss();
    }

    @Override
    public void showPriceInvalid() {
        ToastUtil.show(this, R.string.toast_min_unit_price);
    }

    @Override
    public void showPriceRangeInvalid() {
        ToastUtil.show(this, getString(R.string.the_starting_price_cannot_be_greater_than));
    }


    @Override
    public String getTitle(int titleString) {
        if (titleString == 1) {
            return getString(R.string.edit_ability);
        } else {
            return getString(R.string.publish_ability);
        }
    }

    @Override
    protected void onBindingCreated(ViewDataBinding binding) {
        super.onBindingCreated(binding);
        selectedTags = new ArrayList<>();
        // The cast requires the layout from getLayoutId to bind to AbilityEditBinding.
        AbilityEditBinding gallery = (AbilityEditBinding) binding;

        RecyclerView recyclerView = gallery.rvImageList;
        // Selected images are listed side by side in a horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        addImageView = gallery.addImage;
        // The add button is made visible here only when not in edit mode; in edit mode its
        // visibility is left as the layout sets it.
        if (editMode == null || !editMode) {
            addImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void parseIntent(Intent extra) {

        // Extras are read from getIntent, not from the passed extra. isEdit defaults to false, so
        // launches made by createIntent use the publish constructor.
        boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
        MyPublishAbilityEntity myPublishAbilityEntity = (MyPublishAbilityEntity) getIntent().getSerializableExtra("abilityEntity");
        if (isEdit) {
            presenter = new PublishAbilityViewModel(myPublishAbilityEntity, this);
        } else {
            presenter = new PublishAbilityViewModel(this);
        }

    }

    /**
     * Only affects the add button if it is called before onBindingCreated runs.
     */
    public void setEditMode(Boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Appends without touching the add button or the view model, unlike the picker and crop
     * branches.
     */
    public void addImagePath(String path) {
        imagePaths.add(path);
    }


    @Override
    public void removeImage(List<String> pickedList, int requestCode) {
        selectedTags.add(pickedList.get(1));
        presenter.setNewImageUrls(selectedTags);
        if (requestCode != -1) {
            imagePaths.remove(requestCode);
            presenter.removeImage(requestCode);
        }
        addImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void goBack(int request) {
        startActivityForResult(
                CityPickerActivity.createIntent((Context) this), request
        );
    }

    @Override
    public void showPublishSuccess() {
        // -1 is RESULT_OK for the caller; the activity is not finished here.
        setResult(-1);
    }

    @Override
    public void showAbilityNameEmpty() {
        ToastUtil.show(this, R.string.please_enter_a_title);
    }

    @Override
    public void showAbilityContentEmpty() {
        ToastUtil.show(this, R.string.please_enter_description);
    }

    @Override
    public void showTagEmpty() {
        ToastUtil.show(this, R.string.please_select_capability_type);
    }

    @Override
    public void showServiceModeEmpty() {
        ToastUtil.show(this, R.string.please_select_service_mode);
    }

    @Override
    public void showServiceCityEmpty() {
        ToastUtil.show(this, R.string.please_select_the_scope_of_service);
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
    public String getFirstServiceModeName() {
        return getString(R.string.service_mode_online);
    }

    @Override
    public String getSecondServiceModeName() {
        return getString(R.string.service_mode_offline);
    }

    @Override
    public String getThirdServiceModeName() {
        return getString(R.string.online_and_offline);
    }


    @Override
    public String getFirstCategoryName() {
        return getString(R.string.yuan_per_day);
    }

    @Override
    public String getSecondCategoryName() {
        return getString(R.string.yuan_hour);
    }

    @Override
    public String getThirdCategoryName() {
        return getString(R.string.yuan_each_time);
    }

    @Override
    public void showPriceTooHigh() {
        ToastUtil.show(this, R.string.the_amount_shall_not_exceed);
    }


    /**
     * Option row that keeps its index and, after the base click handling, reports that index to
     * onOptionSelected; each subclass decides what the index does.
     */
    abstract class OptionItem extends BaseItem {

        private int optionIndex;

        OptionItem(@NonNull ItemHost host, int optionIndex, int strRes) {
            super(host);
            this.optionIndex = optionIndex;
            // The label is resolved through the outer activity's getString, so this class needs
            // the enclosing instance.
            text.set(
                    PublishAbilityActivity.this.getString(strRes)
            );
        }

        @Override
        public void onClick() {
            super.onClick();
            onOptionSelected(optionIndex);
        }

        protected abstract void onOptionSelected(int option);
    }
}
