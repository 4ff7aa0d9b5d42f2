/*
 * Starts listener-driven countdowns and returns an id that cancelCountdown takes to stop one.
 */
package unnamed;

public interface CountdownScheduler extends DataRequestService {

    int startCountdown(long time, long step, CountdownListener countdownListener);

    void cancelCountdown(int id);
}
