/*
 * Records microphone audio to an AAC file and stops it automatically after a time limit.
 * startRecording arms a Handler task that calls stopRecording(true) once the limit elapses, then
 * startRecorder configures and starts a MediaRecorder. stopRecording can be reached manually, by
 * the timer or on a start failure. It frees the recorder, notifies the listener once and cancels
 * any pending task.
 */
package unnamed;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import java.io.IOException;

public class AudioRecorder implements Recorder {
    private MediaRecorder recorder;
    private RecorderListener listener;

    private Runnable stopTask;
    private Handler handler;

    public void startRecorder(String dir) {
        // 查看sd卡存储状态
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // A recorder that is already held means recording is under way, so a second start does
        // nothing. The setters run in the order MediaRecorder requires: source, format, encoder,
        // then output file before prepare.
        if (recorder == null) {
            recorder = new MediaRecorder();
            // 麦克风设置
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 录音文件输出格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            // 音频输出编码
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            //录音文件保存路径
            recorder.setOutputFile(dir);
            try {
                recorder.prepare();
                recorder.start();
                //监听录音开始
                if (listener != null) {
                    listener.onStart();
                }
            } catch (IllegalStateException | IOException e) {
                System.out.print(e.getMessage());
                // If prepare or start fails, the recorder is freed and the listener gets
                // onStop(false).
                stopRecording(false);
            }
        }
    }

    /**
     * Stops recording and releases the MediaRecorder resource.
     *
     * @param saveFlag flag to save recording
     */
    @Override
    public void stopRecording(boolean saveFlag) {
        if (recorder != null) {
            try {
                // Listeners are detached before stop. stop can throw when no audio has been
                // captured yet, so the exception is caught and the recorder is released either
                // way.
                recorder.setOnErrorListener(null);
                recorder.setOnInfoListener(null);
                recorder.stop();
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
            recorder.release();
            recorder = null;
        }
        if (listener != null) {
            listener.onStop(saveFlag);
            this.listener = null;
        }
        if (handler != null) {
            handler.removeCallbacks(stopTask); //清空handler某一任务
            handler = null;
            recorder = null; //回收媒体资源
        }
    }

    @Override
    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    /**
     * Starts recording.
     *
     * @param dir                 file path to save recording
     * @param limitDurationMillis recording duration limitation in milliseconds
     */
    @Override
    public void startRecording(String dir, long limitDurationMillis) {
        // new Handler() binds to the calling thread's Looper, so this call needs a thread that has
        // one. The handler is created once per recording because stopRecording nulls it.
        if (handler == null) {
            handler = new Handler();
            stopTask = new Runnable() {
                @Override
                public void run() {
                    AudioRecorder.this.stopRecording(true);
                }
            };
            // stop automatically once the limit is reached
            handler.postDelayed(stopTask, limitDurationMillis);
        }
        startRecorder(dir);
    }
}
