/*
 * Static helpers for the chat input box: emoji images and insertion, keyword highlighting,
 * compound drawable animation, and a press-and-hold voice record button. setAudioRecordButton
 * inflates the recording tip into a container, drives a cover that shrinks as the limit nears, and
 * sends touches to handleRecordTouch. handleRecordTouch starts recording on press and cancels it
 * on a release well above the button. On a normal release it stops, discards clips under 1.5 s and
 * saves the rest through AudioRecordState.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretix.android.yuri.design.R;

import java.io.File;

public class ChatBoxUtils {
    /**
     * Time limit for one recording, 80000 ms = 80 s. It sets the auto-stop, the cover animation
     * and the length reported on auto-stop.
     */
    private static long maxRecordMillis = 80000;

    /**
     * Returns true if the directory is missing and could not be created.
     */
    private static boolean ensureDirectory(String dirPath) {
        File file = new File(dirPath);
        return !file.exists() && !file.mkdirs();
    }

    public static void setEmojiImage(ImageView view, String name) {
        // A null name, or a name with no drawable, disables the view; "/DEL" shows the delete key
        // image.
        if (name == null) {
            view.setEnabled(false);
        } else if ("/DEL".equals(name)) {
            view.setImageResource(R.drawable.emoji_del);
        } else {
            Drawable drawable = EmojiCatalog.getEmojiDrawable(view.getContext(), name);
            if (drawable == null) {
                view.setEnabled(false);
            } else {
                view.setImageDrawable(drawable);
            }
        }
    }

    public static void setHighlightedText(final TextView view, String text, String keywords) {
        // With no keywords the text gets emoji spans instead. A one-shot watcher records the range
        // that setText changes, then removes itself before adding spans, so later edits do not run
        // it again.
        if (TextUtils.isEmpty(keywords)) {
            view.addTextChangedListener(new TextWatcher() {
                private int start;
                private int count;

                @Override
                public void beforeTextChanged(CharSequence s, int st, int len, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int st, int before, int len) {
                    this.start = st;
                    this.count = len;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    view.removeTextChangedListener(this);
                    EmojiCatalog.setEmojiSpans(view.getContext(), s, start, count);
                }
            });
            view.setText(text);
        } else {
            SpannableString spans = new SpannableString(text);
            // The red range runs from the length of the text with every keyword occurrence removed
            // to the end. For example, with "hello world" and keyword "world", "hello " has length
            // 6, so characters 6 to 11 turn red.
            int start = text.replace(keywords, "").length();
            spans.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.colorRed)),
                    start, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(spans);
        }
    }

    public static void insertEmoji(EditText view, String emoji) {
        if (!TextUtils.isEmpty(emoji)) {
            // The delete marker sends a delete key press to the field instead of inserting text.
            if ("/DEL".equals(emoji)) {
                view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                return;
            }
            // Insert at the cursor, re-span the whole text, then move the cursor past the insert.
            // For example, cursor 3 with a 5-character code ends at 8.
            int index = view.getSelectionStart();
            Editable editable = view.getText();
            editable.insert(index, emoji);
            EmojiCatalog.setEmojiSpans(view.getContext(), editable, 0, editable.toString().length());
            view.setSelection(index + emoji.length());
        }
    }

    public static void startDrawableAnimation(TextView view, Boolean start, int position) {
        if (start == null) {
            return;
        }
        // position indexes getCompoundDrawables (0 left, 1 top, 2 right, 3 bottom), and that
        // drawable must be an AnimationDrawable. A false value leaves the animation as it is.
        if (start) {
            ((AnimationDrawable) view.getCompoundDrawables()[position]).start();
        }
    }

    public static void setAudioRecordButton(final TextView view, final ViewGroup container,
                                            final AudioRecordState state) {
        // One recorder per button, shared by every touch sequence on it.
        final Recorder recorder = new AudioRecorder();
        View audioTipLayout = LayoutInflater.from(view.getContext())
                .inflate(R.layout.widget_tip_record, container, true);
        final Chronometer chronometer = audioTipLayout.findViewById(R.id.timer);
        final TextView tipText = audioTipLayout.findViewById(R.id.tv_tip);
        final View cover = audioTipLayout.findViewById(R.id.view_cover);
        final ConstraintLayout.LayoutParams coverLayoutParams =
                (ConstraintLayout.LayoutParams) cover.getLayoutParams();
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            private final int containerHeight = container.getLayoutParams().height;

            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // time is a float so the ratio keeps its fraction. For example, a 300 px container
                // at 20000 ms gives 300 * (1 - 0.25) = 225 px. Past the limit the cover hides.
                float time = SystemClock.elapsedRealtime() - chronometer.getBase();
                if (time > maxRecordMillis) {
                    cover.setVisibility(View.INVISIBLE);
                } else {
                    cover.setVisibility(View.VISIBLE);
                    coverLayoutParams.height = (int) (containerHeight * (1 - time / maxRecordMillis));
                    cover.setLayoutParams(coverLayoutParams);
                }
            }
        });
        view.setBackgroundResource(R.drawable.bg_chat_audio_box_normal);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleRecordTouch(view, event, container, chronometer, tipText, state, recorder);
            }
        });
    }

    private static boolean handleRecordTouch(final TextView view, MotionEvent event, final ViewGroup container,
                                             final Chronometer chronometer, final TextView tipText,
                                             final AudioRecordState state, final Recorder recorder) {
        // This check runs on every touch event, and a failure reports the event as unhandled.
        if (ensureDirectory(state.getDirPath())) {
            Log.e("ChatBoxBinding", "语音文件存储目录不存在且创建失败");
            return false;
        }
        int[] location = new int[2];
        // Screen position of the button's top-left corner, compared with the raw screen
        // coordinates of the touch.
        view.getLocationOnScreen(location);
        int repX = location[0];
        int repY = location[1];
        int event_x = (int) event.getRawX();
        int event_y = (int) event.getRawY();
        // 录音不在进行中 && 点击范围合法
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && !state.isRecording()) {
            // y coordinate includes height of action bar
            if (event_y > repY && event_x > repX) {
                // The file name is the start time in milliseconds followed by .aac, so each press
                // writes a new file.
                setRecordingState(true, false, view, container, chronometer, tipText, state);
                long time = System.currentTimeMillis();
                state.setStartTime(time);
                state.setFileName(time + ".aac");
                recorder.setListener(new Recorder.RecorderListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop(boolean saveFlag) {
                        // The body runs only while the state still reports recording. Only when
                        // saveFlag is true, as the auto-stop task passes it, is the file marked
                        // complete, with the full limit as its length.
                        if (state.isRecording()) {
                            tipText.setText("录音太长");
                            setRecordingState(false, true, view, container, chronometer, tipText, state);
                            if (saveFlag) {
                                state.markCompleted(state.getDirPath() + "/" + state.getFileName(), maxRecordMillis);
                            }
                        }
                    }
                });
                recorder.startRecording(state.getDirPath() + "/" + state.getFileName(), maxRecordMillis);
            }
        } else {
            // A finger at least one button height above the button's top is in the cancel zone.
            // Releasing there cancels and deletes the file; moving there shows the cancel tip
            // once.
            if (event_y <= repY - view.getHeight()) {
                if ((event.getAction() == MotionEvent.ACTION_UP) && state.isRecording()) {
                    // The flag is cleared before stopRecording, so the onStop callback does
                    // nothing for a cancel.
                    setRecordingState(false, false, view, container, chronometer, tipText, state);
                    recorder.stopRecording(false);
                    File file = new File(state.getDirPath() + "/" + state.getFileName());
                    if (file.exists()) {
                        file.delete();
                    }
                } else if (!"取消发送".equals(tipText.getText().toString())) {
                    tipText.setText("取消发送");
                }
            } else {
                if ("取消发送".equals(tipText.getText().toString())) {
                    tipText.setText("上滑取消发送");
                } else if ((event.getAction() == MotionEvent.ACTION_UP) && state.isRecording()) {
                    recorder.stopRecording(false);
                    long time = System.currentTimeMillis();
                    state.setRecording(false);
                    // Length is wall-clock time since the press. Under 1500 ms, the file is
                    // deleted, the short-clip tip stays up through the delayed hide, and false is
                    // returned.
                    long length = time - state.getStartTime();
                    if (length < 1500) {
                        tipText.setText("录音太短");
                        File shortFile = new File(state.getDirPath() + "/" + state.getFileName());
                        if (shortFile.exists()) {
                            shortFile.delete();
                        }
                        setRecordingState(false, true, view, container, chronometer, tipText, state);
                        return false;
                    }
                    state.saveRecord(state.getDirPath() + "/" + state.getFileName(), length);
                    setRecordingState(false, false, view, container, chronometer, tipText, state);
                }
            }
        }

        return true;
    }

    private static void setRecordingState(final boolean start, final boolean hide, final TextView view,
                                          final ViewGroup container, final Chronometer chronometer,
                                          final TextView tipText, final AudioRecordState state) {
        if (start) {
            state.setRecording(true);
            // The base is set 1 s in the past, so the timer shows one second at once and the cover
            // tick starts near 1000 ms.
            chronometer.setBase(SystemClock.elapsedRealtime() - 1000);
            chronometer.start();
            view.setBackgroundResource(R.drawable.bg_chat_audio_box_pressed);
            view.setText("松开 结束");
            container.setVisibility(View.VISIBLE);
            tipText.setText("上滑取消发送");
        } else {
            state.setRecording(false);
            chronometer.stop();
            view.setBackgroundResource(R.drawable.bg_chat_audio_box_normal);
            view.setText("按住 讲话");
            // With hide set, the tip stays on screen for 500 ms so a message such as "too short"
            // or "too long" can be read. Then it is hidden and the timer resets to zero.
            if (hide) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.setVisibility(View.GONE);
                        chronometer.setBase(SystemClock.elapsedRealtime());
                    }
                }, 500);
            } else {
                container.setVisibility(View.GONE);
                chronometer.setBase(SystemClock.elapsedRealtime());
            }
        }
    }
}
