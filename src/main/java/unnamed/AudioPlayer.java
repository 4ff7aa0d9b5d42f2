/*
 * Contract for in-app audio playback: play a file path with optional start, stop and completion
 * callbacks; stop; release.
 */
package unnamed;

import android.support.annotation.Nullable;

/**
 * Audio player in app
 */
public interface AudioPlayer {
    void play(String path, @Nullable PlayerListener listener);

    void stop();

    void adjustVolume();

    void release();

    interface PlayerListener {
        void onPlayStart();

        void onPlayStop();

        void onPlayComplete();
    }
}
