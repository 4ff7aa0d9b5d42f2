/*
 * Contract for chat media actions: permission checks and requests, album and camera launches, the
 * gallery view, and forwarding of permission and activity results. MediaPickerPresenter implements
 * it.
 */
package unnamed;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.Message;

public interface MediaPicker {

    boolean hasPermissions();

    void requestCameraPermission(Callback callback);

    void openAlbum();

    /**
     * A message image finished loading.
     */
    void onImageLoaded();

    /**
     * Action 0 starts a photo capture, and MediaPickerPresenter treats any other value as a video
     * capture.
     */
    void onCaptureOption(int action);

    void showGallery(Message message, String content);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data,
                          String conversationId, Conversation.Type conversationType,
                          ChatViewModel chatViewModel);
}
