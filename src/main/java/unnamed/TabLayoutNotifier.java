/*
 * Wraps a SlidingTabLayout's notifyDataSetChanged call in a Runnable, so a tab refresh can be
 * passed to code that accepts runnables.
 */
package unnamed;

import com.flyco.tablayout.SlidingTabLayout;

public final class TabLayoutNotifier implements Runnable {

    private final SlidingTabLayout layout;

    private TabLayoutNotifier(SlidingTabLayout layout) {
        this.layout = layout;
    }

    public static Runnable create(SlidingTabLayout layout) {
        return new TabLayoutNotifier(layout);
    }

    @Override
    public void run() {
        layout.notifyDataSetChanged();
    }
}
