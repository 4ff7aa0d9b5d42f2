/*
 * List item for the download progress popup. AppUpdater.onProgress sets its observable progress
 * value, and it renders with item_dialog_progress_bar.
 */
package unnamed;

import android.databinding.ObservableInt;

import com.alretix.vein.R;

public class ProgressBarViewModel extends BaseViewModel implements ListItem {

	public ProgressBarViewModel(ItemContext itemContext) {
		super(itemContext);
	}

	public final ObservableInt progress = new ObservableInt();

	@Override
	public int getLayoutRes() {
		return R.layout.item_dialog_progress_bar;
	}

	@Override
	public Object getData() {
		return ItemBinder.itemData(this);
	}
}
