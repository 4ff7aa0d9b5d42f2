package unnamed;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.Conversation;

/**
 * Actions that chat items and the chat screen request from their host: the record permission,
 * recordings that reach the maximum length, and audio playback.
 */
public interface ChatActionListener {
    boolean hasRecordPermission();

    /**
     * Runs callback once the record permission is granted.
     */
    void requestRecordPermission(Callback callback);

    void stopPlayback();

    /**
     * Asks whether a recording that reached the maximum length should be sent; callback sends it.
     */
    void showAudioTooLongDialog(String fileName, long milliseconds, Callback callback);

    void playAudio(String url, AudioPlayer.PlayerListener progressListener);

    void onMessageSent();

    void destroy();

    /**
     * Receives the conversation and its view model so results can be applied to the open chat.
     */
    void onActivityResult(int requestCode, int resultCode, @SuppressWarnings("unused") Intent data, String conversationId, Conversation.Type conversationType, ChatViewModel viewModel);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults);

}
