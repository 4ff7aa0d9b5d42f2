/*
 * Wraps a LoadMoreViewModel in a Runnable whose run calls nextPage, so the load-more listener can
 * post the page request after a delay.
 */
package unnamed;

import com.alretix.android.yuri.design.ui.recyclerview.LoadMoreViewModel;

final class LoadMoreRunnable implements Runnable {

    private LoadMoreRunnable(LoadMoreViewModel viewModel) {
        this.viewModel = viewModel;
    }

    private final LoadMoreViewModel viewModel;

    static Runnable of(LoadMoreViewModel viewModel) {
        return new LoadMoreRunnable(viewModel);
    }

    @Override
    public void run() {
        viewModel.nextPage();
    }
}
