/*
 * Edits the current user's profile: avatar, background image, registered city and the fields that
 * EditProfileViewModel validates. The view model calls back through EditProfileView: setLoading
 * opens the gallery picker, closePage opens CityPickerActivity, and showAvatar, showBackground and
 * onProfileSaved write results into App.currentUser and saved preferences. Picked images come back
 * in onActivityResult, where they are compressed and passed to onAvatarPicked or
 * onBackgroundPicked; the city result goes to setRegCity. The fromGallery and tempImagePath fields
 * carry state from selectImage to onActivityResult, so each result must follow its matching
 * selectImage call.
 */
package com.alretix.vein.ui.mine.edit;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.android.yuri.design.ui.widget.picker.city.util.CityDataParser;
import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.view.BaseActivity;
import com.alretix.vein.model.common.CommonConstant;
import com.alretix.vein.model.common.UserEntity;

import java.io.File;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.EditProfileView;
import unnamed.EditProfileViewModel;
import unnamed.ImageCaptureHelper;
import unnamed.ImageRequest;
import unnamed.ItemList;
import unnamed.ListItem;
import unnamed.MediaOptions;
import unnamed.PopupDialogFactory;
import unnamed.StatusBarUtils;
import unnamed.ToastUtil;
import unnamed.ViewAdapters;

/**
 * 修改个人信息
 */
public class EditPersonalInfoActivity extends BaseActivity implements EditProfileView {
    /**
     * Created lazily in getViewModel; the callbacks below use it directly.
     */
    private EditProfileViewModel presenter;
    /**
     * Starts empty and is handed to the loading dialog in onPostCreate.
     */
    private ItemList<ListItem> dialogItems = new ItemArrayList<>();
    private PopupDialog loadingDialog;
    /**
     * Holds a pending image path; after compression it becomes the avatar path. showAvatar and
     * showBackground set it back to null.
     */
    private String tempImagePath;
    /**
     * Set by selectImage and read in onActivityResult to choose between the picked paths in the
     * result intent and the file at tempImagePath.
     */
    private boolean fromGallery;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_personal_info;
    }

    @Override
    protected ActivityViewModel getViewModel() {
        if (presenter == null) {
            presenter = new EditProfileViewModel(this);
        }
        return presenter;
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        loadingDialog = PopupDialogFactory.createPopup(this);
        addDialogs(loadingDialog);
        loadingDialog.setListItems(dialogItems);

    }


    @Override
    public void onLoginFailed() {
        ToastUtil.show(this, R.string.tip_get_user_info_failed);
    }

    @Override
    public void showBackground(String cityCode) {
        // Drops the pending image path once the new background value arrives; that value is kept
        // both on App.currentUser and under "save_background".
        tempImagePath = null;
        App.currentUser.setBackgroundUrl(cityCode);

        App.appInitializer.saveString("save_background", cityCode);
    }

    @Override
    public void showAvatar(String avatar) {
        tempImagePath = null;
        App.currentUser.setAvatar(avatar);
        App.avatar = avatar;
        App.appInitializer.saveString("save_avatar", avatar);

        // Pushes the updated user back into the view model after the avatar has changed in memory
        // and in preferences.
        presenter.onUserInfoUpdated(App.currentUser);

        // Marks the result as OK at this point, so the caller sees a change even if no other field
        // is saved.
        setResult(RESULT_OK);
    }

    @Override
    public void setLoading(boolean isAvatar) {
        // Passes true for fromGallery, so this path opens the media picker rather than the camera.
        selectImage(isAvatar, true);
    }

    @Override
    public void onProfileSaved() {
        // Copies the saved name into App.nickName and persists the whole user before reporting
        // success.
        App.nickName = App.currentUser.getName();
        App.appInitializer.saveUserInfo(App.currentUser);
        ToastUtil.show(this, R.string.edit_success);
        setResult(RESULT_OK);

    }

    @Override
    protected void setupWindow() {
        StatusBarUtils.setFitsSystemWindows(this, false);
        StatusBarUtils.setTranslucentStatus(this);
        // 无法使用深色状态栏图标时，改用半透明深色状态栏
        if (!StatusBarUtils.setLightStatusBar(this, true)) {
            StatusBarUtils.setStatusBarColor2(this, 0x55000000);
        }
    }

    @Override
    public UserEntity getCurrentUser() {
        return App.currentUser;
    }

    @Override
    public void showNickNameEmpty() {
        ToastUtil.show(this, R.string.tip_nickname_empty);
    }

    /**
     * 生日过晚提示
     */
    @Override
    public void showBirthdayInvalid() {
        ToastUtil.show(this, R.string.tip_birthday_too_late);
    }

    @Override
    public void showEmailInvalid() {
        ToastUtil.show(this, R.string.tip_e_mail_incorrect);
    }

    @Override
    public void closePage() {
        Intent intent = new Intent();
        intent.setClass(this, CityPickerActivity.class);
        // Request code 303 is matched in onActivityResult, where the returned data is split into
        // two strings for setRegCity.
        startActivityForResult(intent, 303);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath = null;
        int maxSize;
        // Besides RESULT_OK, result code 1012 is also accepted.
        if (resultCode == Activity.RESULT_OK || resultCode == 1012) {
            boolean handled = false;
            switch (requestCode) {
                case 303:
                    // Assumes the parser returns at least two entries; the first two are passed in
                    // order to setRegCity.
                    String[] regs = CityDataParser.parser(data);
                    presenter.setRegCity(regs[0], regs[1]);
                    return;
                case 100:
                case 200:
                    handled = true;
                    // Avatar requests (100) compress with a limit of 200 and background requests
                    // (200) with 500, both passed to ImageUtils.compressImage.
                    if (requestCode == 100) {
                        maxSize = 200;
                    } else {
                        maxSize = 500;
                    }
                    // Gallery results carry the picked paths in the intent, and only the first
                    // path is used. Camera results are read from tempImagePath, which must be
                    // non-null here because the File constructor rejects null.
                    if (fromGallery) {
                        if (data != null) {
                            List<String> paths = ImageUtils.getPickedPaths(data);
                            filePath = ImageUtils.compressImage(this, paths.get(0), maxSize);
                        }
                    } else {
                        File file = new File(tempImagePath);
                        if (file.exists()) {
                            filePath = ImageUtils.compressImage(this, tempImagePath, maxSize);
                        }
                    }
                    break;
                // Request 101 sends tempImagePath to onAvatarPicked without any compression.
                case 101:
                    presenter.onAvatarPicked(tempImagePath);
                    break;
            }
            // handled is set only for requests 100 and 200; a null or empty compressed path sends
            // nothing to the view model.
            if (handled) {
                if (!CommonUtils.isEmptyString(filePath)) {
                    if (requestCode == 100) {
                        // For avatars, the compressed path also replaces tempImagePath, so the
                        // field tracks the file that was sent to the view model.
                        tempImagePath = filePath;
                        presenter.onAvatarPicked(tempImagePath);
                    } else {
                        presenter.onBackgroundPicked(filePath);
                    }
                }
            }
        }
    }

    /**
     * 选择图片，拍照或选择相册
     *
     * @param isAvatar    是否为头像
     * @param fromGallery 是否使用相册选择
     */
    private void selectImage(boolean isAvatar, boolean fromGallery) {
        // 100 marks an avatar and 200 a background; onActivityResult uses the same codes to choose
        // the size limit and the callback.
        int requestType;
        if (isAvatar) {
            requestType = 100;
        } else {
            requestType = 200;
        }

        // Saved before launching, so that onActivityResult knows where the image will come from.
        this.fromGallery = fromGallery;
        if (fromGallery) {
            ImageUtils.openMediaPicker(this, new MediaOptions.Builder()
                    .setRequestCode(requestType)
                    .build());
        } else {
            ImageCaptureHelper.capturePhoto(this, requestType,
                    CommonConstant.getFileProviderName(this));
        }

    }

    /**
     * A null isCircle counts as false; only an explicit true gives a circle crop, and otherwise
     * the image is loaded through ViewAdapters.loadImage.
     */
    public static void loadAvatar(ImageView imageView, String url, Boolean isCircle) {
        if (isCircle != null && isCircle) {
            ImageUtils.load(new ImageRequest.Builder(imageView, url)
                    .setCropType(ImageUtils.CropType.CIRCLE)
                    .setEnabled(true)
                    .build());
        } else {
            ViewAdapters.loadImage(imageView, url);
        }
    }

}
