/*
 * Implements MediaPicker for the chat screen on top of a ChatPresenter host. Actions start
 * platform flows under fixed request codes: 118 for permissions, 119 for the album, 120 for a
 * photo capture and 121 for a video capture. onRequestPermissionsResult runs the stored permission
 * callback. onActivityResult turns picked or captured media into image or video messages and
 * passes them to host.insertMessage. cameraImagePath and permissionCallback carry state from a
 * launch to its result.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.IM;
import com.alretix.android.yuri.im.Message;
import com.alretix.android.yuri.utils.image.ImageUtils;
import com.alretix.android.yuri.utils.image.MediaFileInfo;
import com.alretix.vein.R;
import com.alretix.vein.model.common.CommonConstant;
import com.alretix.vein.ui.chat.multiple.ChatGalleryActivity;
import com.alretix.vein.ui.chat.multiple.ChatPhotoInfo;
import com.alretix.vein.ui.detail.gallery.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerPresenter implements MediaPicker {
    /**
     * PermissionUtils creates this dialog and hands it over through onDialogCreated. It is passed
     * back in on later requests and dismissed from onDismiss, which expects onDialogCreated to
     * have run first.
     */
    private PopupDialog permissionDialog;
    /**
     * Only the callback from the latest requestCameraPermission is kept. It runs when request 118
     * is granted.
     */
    private Callback permissionCallback;
    private ChatPresenter host;

    /**
     * Set when a photo capture starts and read when result 120 arrives, so it must survive between
     * the two. A video capture leaves it unchanged.
     */
    private String cameraImagePath;

    public MediaPickerPresenter(ChatPresenter host) {
        this.host = host;
    }

    @Override
    public boolean hasPermissions() {
        // All four permissions must be granted. FunctionItemViewModel checks this before either
        // capture.
        return PermissionUtils.hasPermissions(host.getActivity(),
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @Override
    public void requestCameraPermission(Callback callback) {
        this.permissionCallback = callback;
        // Code 118 must match the case in onRequestPermissionsResult, where the stored callback
        // runs on success.
        PermissionUtils.requestPermissionWithDialog(new PermissionUtils.PermissionDialogCallback() {
            @Override
            public void onDialogCreated(PopupDialog dialog) {
                permissionDialog = dialog;
            }

            @Override
            public void onDismiss() {
                permissionDialog.dismiss();
            }
        }, host.getActivity(), host,
                permissionDialog,
                118,
                R.string.dialog_tip_camera_permission_required,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void openAlbum() {
        // Code 119 is matched in onActivityResult. The picker allows up to 9 items, videos
        // included, with cropping on and no camera entry.
        MediaOptions options = new MediaOptions.Builder()
                .setRequestCode(119)
                .setShowCamera(false)
                .setShowVideo(true)
                .setCropEnabled(true)
                .setMaxCount(9)
                .build();
        ImageUtils.openMediaPicker(host.getFragment(), options);
        host.scheduleRefresh();
    }

    @Override
    public void onImageLoaded() {
        // Clears the new-message count when the list is at the bottom. No message is created here.
        host.getFragment().tryLoadData().clearUnread();
    }

    @Override
    public void onCaptureOption(int action) {
        // Action 0 captures a photo and keeps the returned path. Any other value records a video,
        // whose details are read later from the result intent.
        if (action == 0) {
            cameraImagePath = ImageCaptureHelper.capturePhotoFromFragment(host.getFragment()
                    , 120
                    , CommonConstant.getFileProviderName(host.getActivity()));
        } else {
            ImageCaptureHelper.captureVideo(host.getFragment()
                    , 121
                    , CommonConstant.getFileProviderName(host.getActivity()));
        }
        host.scheduleRefresh();
    }

    @Override
    public void showGallery(Message message, String content) {
        ArrayList<ChatPhotoInfo> chatPhotoInfos = host.getFragment().getSelectedPhotos();
        // With no cached photos, the list loads asynchronously. The gallery opens only in the
        // callback, after the loaded list has been stored on the fragment and read back.
        if (CommonUtils.isEmptyList(chatPhotoInfos)) {
            loadMediaMessages(message, 0, false, () -> {
                ArrayList<ChatPhotoInfo> chatPhotoInfos1 = host.getFragment().getSelectedPhotos();
                openGallery(chatPhotoInfos1, content);
            });
        } else {
            openGallery(chatPhotoInfos, content);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 118:
                // The stored callback runs only if checkGrantResults reports success; otherwise
                // the failure tip string is used. Other request codes are ignored.
                PermissionUtils.checkGrantResults(() -> {
                            if (permissionCallback != null) {
                                permissionCallback.call();
                            }
                        }, host.getActivity(),
                        grantResults, R.string.tip_camera_permission_failure);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data,
                                 String conversationId, Conversation.Type conversationType,
                                 ChatViewModel chatViewModel) {
        // Result code 1012 is handled like RESULT_OK, and any other result code drops the result.
        switch (resultCode) {
            case 1012:
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 119:
                        List<MediaFileInfo> fileInfos = ImageUtils.getPickedMedia(data);
                        // Each picked item becomes its own message, in the returned order. Media
                        // types other than Image and Video are skipped.
                        for (MediaFileInfo info : fileInfos) {
                            switch (info.getMediaType()) {
                                case Image:
                                    Message imageMessage = Message.createImageMessage(conversationId
                                            , conversationType, info.getPath(), info.getFileName());
                                    host.insertMessage(imageMessage, chatViewModel);
                                    break;
                                case Video:
                                    Message videoMessage = Message.createVideoMessage(conversationId
                                            , conversationType, info.getPath(), info.getDuration(), info.getWidth(), info.getHeight());
                                    host.insertMessage(videoMessage, chatViewModel);
                                    break;
                            }
                        }
                        break;
                    case 120:
                        // The full capture is added to the system gallery first. A compressed copy
                        // is then sent under the original file name.
                        ImageUtils.addToGallery(host.getActivity(), cameraImagePath, CommonConstant.getFileProviderName(host.getActivity()));
                        String imgPath = ImageUtils.compressImage(host.getActivity(), cameraImagePath, 2048);
                        Message imageMessage = Message.createImageMessage(conversationId, conversationType,
                                imgPath, ImageUtils.getFileName(cameraImagePath));
                        host.insertMessage(imageMessage, chatViewModel);
                        break;
                    case 121:
                        // Video details come from the result intent, not from a stored path.
                        MediaFileInfo info = ImageCaptureHelper.getMediaFileInfo(data);
                        Message videoMessage = Message.createVideoMessage(conversationId, conversationType,
                                info.getPath(), info.getDuration(), info.getWidth(), info.getHeight());
                        host.insertMessage(videoMessage, chatViewModel);
                        break;
                }
        }
    }

    private void loadMediaMessages(Message forwardMsg, long lastSn, boolean asc, @Nullable Callback callback) {
        // The callback maps each returned message through ChatPhotoMapper, in order. It replaces
        // the fragment's selected photos before running the optional callback.
        IM.getInstance().queryMediaMessages(forwardMsg
                , lastSn, 1024, asc, true
                ,
                (code, messages, error) -> {
                    ArrayList<ChatPhotoInfo> chatPhotoInfos = new ArrayList<>();
                    for (int i = 0; i < messages.size(); i++) {
                        Message carried = messages.get(i);
                        ChatPhotoInfo photo = ChatPhotoMapper.toPhotoInfo(carried);
                        chatPhotoInfos.add(photo);
                    }
                    host.getFragment().setSelectedPhotos(chatPhotoInfos);
                    if (callback != null) {
                        callback.call();
                    }
                });
    }

    private void openGallery(ArrayList<ChatPhotoInfo> chatPhotoInfos, String content) {
        // Stays -1 when no title equals content, and the first match wins. Null titles are skipped
        // so equals is never called on null.
        int targetIndex = -1;
        for (int i = 0; i < chatPhotoInfos.size(); i++) {
            PhotoInfo currentPhotoInfo = chatPhotoInfos.get(i);
            if (currentPhotoInfo.getTitle() == null) {
                continue;
            }
            if (currentPhotoInfo.getTitle().equals(content)) {
                targetIndex = i;
                break;
            }
        }
        host.getActivity().startActivity(ChatGalleryActivity.createIntent(host.getActivity(),
                chatPhotoInfos, targetIndex));
    }
}
