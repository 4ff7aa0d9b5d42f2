/*
 * Handles the voice actions of a chat for a ChatPresenter host: the record-audio permission, audio
 * playback and the too-long recording prompt. Both prompts are text popups built on first use,
 * registered with the activity and then reused. Each call stores its callback in a field that the
 * popup's confirm button, or the result of request 110, runs later. Playback goes through one
 * lazily built AudioPlayer held by a SoftReference, so each use checks for it or rebuilds it.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.alretix.android.yuri.design.ui.dialog.PopupDialog;
import com.alretix.android.yuri.im.Conversation;
import com.alretix.vein.R;

import java.io.File;
import java.lang.ref.SoftReference;

public class VoicePresenter implements ChatActionListener {

    private ChatPresenter host;

    /**
     * The garbage collector may clear this under memory pressure. ensurePlayer rebuilds it, while
     * stopPlayback and destroy just skip.
     */
    private SoftReference<AudioPlayer> player;
    private PopupDialog permissionDialog;
    /**
     * Holds only the latest request's callback, since a new request replaces it before the grant
     * result arrives.
     */
    private Callback recordCallback;
    private PopupDialog audioTooLongDialog;
    private Callback audioTooLongCallback;

    public VoicePresenter(ChatPresenter host) {
        this.host = host;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data,
                                 String conversationId, Conversation.Type conversationType, ChatViewModel chatViewModel) {
        if (resultCode != Activity.RESULT_OK && resultCode != 1012) {
            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 110:
                // Only the first result is read, which is RECORD_AUDIO because it is the sole
                // permission requested with code 110. A denial or an empty result shows a toast
                // instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (recordCallback != null) {
                        recordCallback.call();
                    }
                } else {
                    ToastUtil.show(host.getActivity(), R.string.tip_record_audio_permission_required);
                }
        }
    }

    @Override
    public boolean hasRecordPermission() {
        return PermissionUtils.hasPermissions(host.getActivity(), Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void requestRecordPermission(Callback callback) {
        this.recordCallback = callback;
        // Built once. Later calls only swap recordCallback and show the same popup, whose buttons
        // read the permissionDialog field.
        if (permissionDialog == null) {
            TextDialogBuilder builder = new TextDialogBuilder(host);
            builder.setConfirmText(host.getActivity().getString(R.string.sure))
                    .setCancelText(host.getActivity().getString(R.string.cancel))
                    .setTitle(host.getActivity().getString(R.string.dialog_title_tip))
                    .setSubtitle(host.getActivity().getString(R.string.dialog_subtitle_tip_record_audio_permission))
                    .setButtonListener(new DialogCallbacks.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // Code 110 routes the answer to onRequestPermissionsResult and on to
                            // recordCallback.
                            ActivityCompat.requestPermissions(host.getActivity(),
                                    new String[]{Manifest.permission.RECORD_AUDIO},
                                    110);
                            permissionDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            permissionDialog.dismiss();
                        }
                    });
            permissionDialog = PopupDialogFactory.createTextPopup(host.getActivity(), builder);
            host.getActivity().addDialogs(permissionDialog);
        }
        permissionDialog.show();
    }


    @Override
    public void playAudio(String filePath, AudioPlayer.PlayerListener listener) {
        File file = new File(filePath);
        // A missing file shows an out-of-date toast, and nothing plays.
        if (file.exists()) {
            ensurePlayer();
            // new Handler() binds to the calling thread's Looper, so playAudio must run on a
            // thread that has one.
            Handler handler = new Handler();
            // A strong local reference taken before posting keeps the player alive through the 500
            // ms delay, even if the SoftReference is cleared meanwhile.
            AudioPlayer audioPlayer = player.get();
            handler.postDelayed(() -> audioPlayer.play(filePath, listener), 500);
        } else {
            ToastUtil.show(host.getActivity(), R.string.tip_file_is_out_date);
        }
    }

    @Override
    public void stopPlayback() {
        if (player == null || player.get() == null) {
            return;
        }
        player.get().stop();
    }

    @Override
    public void showAudioTooLongDialog(String content, long duration, Callback callback) {
        // Stored before showing, so the reused popup's confirm runs the callback from the latest
        // call. Cancel only dismisses.
        this.audioTooLongCallback = callback;
        if (audioTooLongDialog == null) {
            TextDialogBuilder builder = new TextDialogBuilder(host);
            builder.setConfirmText(host.getActivity().getString(R.string.sure))
                    .setCancelText(host.getActivity().getString(R.string.cancel))
                    .setTitle(host.getActivity().getString(R.string.dialog_title_tip))
                    .setSubtitle(host.getActivity().getString(R.string.dialog_subtitle_tip_audio_too_long))
                    .setButtonListener(new DialogCallbacks.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            if (audioTooLongCallback != null) {
                                audioTooLongCallback.call();
                            }
                            audioTooLongDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            audioTooLongDialog.dismiss();
                        }
                    });
            audioTooLongDialog = PopupDialogFactory.createTextPopup(host.getActivity(), builder);
            host.getActivity().addDialogs(audioTooLongDialog);
        }
        audioTooLongDialog.show();
    }

    @Override
    public void onMessageSent() {
        // Creates the player if needed, so its volume can be adjusted after a message is sent.
        ensurePlayer();
        player.get().adjustVolume();
    }

    @Override
    public void destroy() {
        // There is nothing to release when no player was created or it has already been cleared.
        if (player == null || player.get() == null) {
            return;
        }
        player.get().release();
    }

    private void ensurePlayer() {
        if (player == null || player.get() == null) {
            AudioPlayer playerTemp = new AudioPlayerHelper(host.getActivity());
            player = new SoftReference<>(playerTemp);
        }
    }
}
