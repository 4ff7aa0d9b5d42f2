/*
 * State the voice-record button reads and writes: directory, file name, start time, recording
 * flag, and save and completion hooks.
 */
package unnamed;

public interface AudioRecordState {
    String getDirPath();

    void setStartTime(long time);

    void setFileName(String fileName);

    void saveRecord(String path, long length);

    void setRecording(boolean b);

    String getFileName();

    void markCompleted(String path, long length);

    long getStartTime();

    boolean isRecording();
}
