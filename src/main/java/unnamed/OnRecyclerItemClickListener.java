/*
 * Receives the view and position of a tapped list row.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

public interface OnRecyclerItemClickListener {
    void onItemClick(@NonNull View view, int position);
}
