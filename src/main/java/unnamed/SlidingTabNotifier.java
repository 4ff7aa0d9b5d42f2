/*
 * Wraps a SlidingTabLayout in a Runnable whose run refreshes the tabs with notifyDataSetChanged;
 * of returns it typed as Runnable, so it can go wherever one is accepted.
 */
package unnamed;

import com.flyco.tablayout.SlidingTabLayout;

public final class SlidingTabNotifier implements Runnable {

  private final SlidingTabLayout tabLayout;

  private SlidingTabNotifier(SlidingTabLayout tabLayout) {
    this.tabLayout = tabLayout;
  }

  public static Runnable of(SlidingTabLayout tabLayout) {
    return new SlidingTabNotifier(tabLayout);
  }

  @Override
  public void run() {
    tabLayout.notifyDataSetChanged();
  }
}
