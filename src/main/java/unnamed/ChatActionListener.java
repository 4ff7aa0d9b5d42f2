package unnamed;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.im.Conversation;

/**
 * Actions that chat items and the chat screen request from their host, including audio playback
 * and multi-select.
 */
public interface ChatActionListener {
    boolean isMultiSelect();

    void exitMultiSelect();

    void stopPlaying();

    void sendAudio(final String fileName, final long milliseconds, ItemCallback callback);

    void play(String url, AudioPlayer.PlayerListener progressListener);

    void onBackPressed();

    /**
     * Receives the conversation and its view model so results can be applied to the open chat.
     */
    void onActivityResult(int requestCode, int resultCode, @SuppressWarnings("unused") Intent data, String conversationId, Conversation.Type conversationType, ChatViewModel viewModel);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults);

    void addItemCallback(ItemCallback itemCallback);

}
