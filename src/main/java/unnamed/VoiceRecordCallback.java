/*
 * Holds the state of one voice recording for a chat, such as file name, start time, recording flag
 * and target directory. It turns a finished recording into an outgoing audio message.
 * markCompleted hands the recording to the host's maximum-length dialog before anything is saved.
 */
package unnamed;

import com.alretix.android.yuri.im.Conversation;
import com.alretix.android.yuri.im.Message;

public class VoiceRecordCallback implements AudioRecordState {

    private String fileName;
    private long startTime;
    private boolean recording = false;
    private String dirPath;
    private ChatViewModel viewModel;
    private String conversationId;
    private Conversation.Type conversationType;

    /**
     * dirPath is stored as given; ChatViewModel passes ChatConstant.DIR_VOICE.
     */
    public VoiceRecordCallback(ChatViewModel viewModel, String conversationId, Conversation.Type conversationType, String dirPath) {
        this.viewModel = viewModel;
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.dirPath = dirPath;
    }

    @Override
    public String getDirPath() {
        return dirPath;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public void setFileName(String log) {
        this.fileName = log;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(long log) {
        this.startTime = log;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void setRecording(boolean log) {
        this.recording = log;
    }

    @Override
    public void saveRecord(String fileName, long milliSeconds) {
        Message message = Message.createAudioMessage(conversationId, conversationType, fileName, milliSeconds);
        // The item is added to the newest end before sending, so status updates that
        // onMessageStatusChanged looks up can find it. It is wrapped with newMessage false, so it
        // is not captured as media.
        viewModel.messages.add(0, viewModel.wrapMessage(message, false));
        viewModel.getView().sendMessage2(message);
        viewModel.newMessageCount.setValueAndNotify(0);
    }

    @Override
    public void markCompleted(String fileName, long milliSeconds) {
        // The recording is saved and sent only if showAudioTooLongDialog invokes the callback.
        viewModel.getView().getInputHelper().showAudioTooLongDialog(fileName, milliSeconds,
                () -> {
                    saveRecord(fileName, milliSeconds);
                });
    }
}
