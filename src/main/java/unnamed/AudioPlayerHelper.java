/*
 * Plays voice clips from file paths through a MediaPlayer on the voice-call stream, with a short
 * SoundPool beep when a clip finishes. An AudioSceneHelper switches output between speaker,
 * earpiece and headsets, and can stop playback when a headset goes away. init builds all of these,
 * and play rebuilds them lazily after release. The one PlayerListener is shared by play, stop and
 * the completion callback, and each ending clears it, so it hears one stop or completion per
 * playback.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alretix.android.yuri.design.R;

import java.io.IOException;
import java.lang.ref.SoftReference;

public class AudioPlayerHelper implements AudioPlayer {

    private SoundPool soundPool;
    private int sendCompleteSoundId;
    private int playCompleteSoundId;

    private MediaPlayer mediaPlayer;
    private AudioSceneHelper audioSceneHelper;

    private PlayerListener listener;
    /**
     * Soft reference so that play can rebuild everything after release, as long as the context has
     * not been reclaimed.
     */
    private SoftReference<Context> contextRef;
    private AudioManager audioManager;

    public AudioPlayerHelper(Context context) {
        init(context);
    }

    public void init(Context context) {
        contextRef = new SoftReference<>(context);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        // Beep at 5% volume on both channels, with no loop and normal rate. The sound id stays 0
        // when no context was given, so the check skips the beep.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            if (soundPool != null && playCompleteSoundId != 0) {
                soundPool.play(playCompleteSoundId, 0.05f, 0.05f, 0, 0, 1.0f);
            }
            if (listener != null) {
                listener.onPlayComplete();
                listener = null;
            }
        });
        if (context != null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0);
            sendCompleteSoundId = soundPool.load(context.getApplicationContext(), R.raw.beep_send_complete, 1);
            playCompleteSoundId = soundPool.load(context.getApplicationContext(), R.raw.beep_play_complete, 1);
            // The scene helper reads playback state and stops playback through these callbacks,
            // for example when a headset disconnects.
            audioSceneHelper = new AudioSceneHelper(context.getApplicationContext(), new AudioSceneHelper.SceneListener() {
                @Override
                public boolean isPlaying() {
                    return mediaPlayer.isPlaying();
                }

                @Override
                public void stopPlayback() {
                    stop();
                }
            });
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    @Override
    public void play(String path, @Nullable PlayerListener listener) {
        // After release the player is null, so it is rebuilt from the remembered context; if that
        // context is gone, nothing plays.
        if (mediaPlayer == null) {
            if (contextRef.get() == null) {
                Log.e("AudioPlayerHelper", "context is null.");
                return;
            }
            init(contextRef.get());
        }
        // Stopping first fires onPlayStop on the previous listener before the new one is
        // installed.
        if (mediaPlayer.isPlaying()) {
            stop();
        }
        // A null argument leaves any listener still held in place rather than clearing it.
        if (listener != null) {
            this.listener = listener;
        }
        try {
            // reset returns the player to idle from any state, which setDataSource requires.
            // prepare is synchronous, so start can follow at once. On IOException the error is
            // logged and onPlayStart is not called.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            if (this.listener != null) {
                this.listener.onPlayStart();
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
        if (listener != null) {
            listener.onPlayStop();
            listener = null;
        }
    }

    @Override
    public void adjustVolume() {
        if (soundPool != null) {
            audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        }
    }

    @Override
    public void release() {
        if (audioSceneHelper != null) {
            audioSceneHelper.release();
            audioSceneHelper = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listener = null;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
