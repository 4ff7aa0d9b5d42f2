/*
 * Callbacks a pull-to-refresh header receives, plus the view it supplies.
 */
package unnamed;

import android.view.View;

public interface RefreshHeader {
    void onReset();

    void onPull(float percent);

    void onRefreshing();

    void hideViews();

    View getView();
}
