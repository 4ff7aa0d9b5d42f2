/*
 * Callback that gets one flag telling whether an operation succeeded.
 */
package unnamed;

public interface ResultListener {

    void onResult(boolean successful);
}
