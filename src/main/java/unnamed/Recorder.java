/*
 * Contract for a voice recorder that writes to a path under a time limit and reports start and
 * stop.
 */
package unnamed;

/**
 * Voice recorder interface
 */
public interface Recorder {
    void startRecording(String path, long limitTime);

    void setListener(RecorderListener listener);

    void stopRecording(boolean completeRecording);

    interface RecorderListener {

        void onStart();

        void onStop(boolean completeRecording);
    }

}
