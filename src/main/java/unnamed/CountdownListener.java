/*
 * Callback that receives the remaining time on each countdown tick.
 */
package unnamed;

public interface CountdownListener {

    void onTick(long time);
}
