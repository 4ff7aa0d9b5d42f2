/*
 * Adapts Android's CountDownTimer to a CountdownListener and forwards each tick's remaining
 * milliseconds. onFinish only cancels the timer, so the listener gets no extra call when time runs
 * out.
 */
package unnamed;

import android.os.CountDownTimer;

public class CountdownTicker extends CountDownTimer {

    private CountdownListener listener;

    public CountdownTicker(long time, long step, CountdownListener listener) {
        super(time, step);
        this.listener = listener;
    }

    @Override
    public void onTick(long millis) {
        listener.onTick(millis);
    }

    @Override
    public void onFinish() {
        cancel();
    }
}
