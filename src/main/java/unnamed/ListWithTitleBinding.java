/*
 * Binds a list screen with an included title bar and an included loading view to a
 * HotWordDetailViewModel. The title text comes from content, the recycler's load-more setup from
 * loadMoreManager, and the loading view's visibility from the observable loading flag, which is
 * registered as local field 0. Changes to loading, setViewModel and invalidateAll set bits 1, 2
 * and 4 of dirtyFlags. executeBindings consumes those bits and then runs both included bindings.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.alretix.android.yuri.design.ui.recyclerview.RefreshLoadMoreManager;
import com.alretix.vein.R;

public class ListWithTitleBinding extends ViewDataBinding {

	/**
	 * Every bit is set until the constructor's invalidateAll call replaces the value with 4.
	 */
	private long dirtyFlags = -1L;

	@NonNull
	private final LinearLayout llContainer;

	@NonNull
	public final RecyclerView recyclerView;

	@Nullable
	private final TitleBarBinding titleBar;

	@Nullable
	private final VisibilityImageBinding loadingView;

	@Nullable
	private HotWordDetailViewModel viewModel;

	/**
	 * No view is looked up by id here; the slots come from the root, the recycler and the two
	 * includes.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
	static {
		// The two includes fill slots 2 and 3 of the 4-slot mapped array.
		sIncludes.setIncludes(0, new String[]{"view_title_bar","view_loading"}, new int[]{2,3}, new int[]{R.layout.view_title_bar,R.layout.view_loading});
	}

	public ListWithTitleBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View view) {
		// Only one observable local field is tracked: the view model's loading flag.
		super(bindingComponent, view, 1);
		final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
		this.titleBar = (TitleBarBinding) bindings[2];
		setContainedBinding(this.titleBar);
		this.llContainer = (LinearLayout) bindings[0];
		this.llContainer.setTag(null);
		this.loadingView = (VisibilityImageBinding) bindings[3];
		setContainedBinding(this.loadingView);
		this.recyclerView = (RecyclerView) bindings[1];
		this.recyclerView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 4 is in both masks used by executeBindings, 6 and 7, so a full invalidation
			// reaches every update.
			this.dirtyFlags = 4;
		}
		// Both included bindings are invalidated along with this one.
		this.titleBar.invalidateAll();
		this.loadingView.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in either include counts as pending work here.
		if (this.titleBar.hasPendingBindings()) {
			return true;
		}
		if (this.loadingView.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(final int variableId, @Nullable final Object variable)  {
		boolean variableSet = true;
		// Only variable id 23 is accepted; any other id returns false.
		if (23 == variableId) {
			setViewModel((HotWordDetailViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(@Nullable final HotWordDetailViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 2 refreshes the title and the load-more manager (mask 6) as well as the loading
			// flag (mask 7).
			this.dirtyFlags |= 2;
		}
		notifyPropertyChanged(23);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModelLoading(final ObservableBoolean ViewModelLoading, final int fieldId) {
		// Only fieldId 0 sets bit 1 and asks for a rebind; any other id returns false.
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		ObservableBoolean viewModelLoading = null;
		boolean viewModelLoadingGet = false;
		String viewModelTitle = null;
		RefreshLoadMoreManager viewModelList = null;
		// The bits are copied and cleared under the lock, so changes made during the pass are kept
		// for the next one.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final HotWordDetailViewModel viewModel = this.viewModel;

		boolean loadingLoading = false;

		if ((dirtyFlags & 7) != 0) {

			// content and loadMoreManager are plain fields, not observed, so they are read only
			// when the model was replaced or everything was invalidated. For flags 1 (loading
			// changed), 1 & 6 is 0, so only setVisible runs.
			if ((dirtyFlags & 6) != 0) {
				if (viewModel != null) {
					viewModelTitle = viewModel.content;
					viewModelList = viewModel.loadMoreManager;
				}
			}

			if (viewModel != null) {
				viewModelLoading = viewModel.loading;
			}
			// When the model is missing, registering null detaches the listener from the previous
			// model's flag.
			updateRegistration(0, viewModelLoading);

			if (viewModelLoading != null) {
				viewModelLoadingGet = viewModelLoading.get();
			}
			// With no model or flag, this stays false and setVisible receives false.
			loadingLoading = viewModelLoadingGet;
		}
		if ((dirtyFlags & 6) != 0) {

			this.titleBar.setTitle(viewModelTitle);
			ViewAdapters2.setLoadMore(this.recyclerView, viewModelList);
		}
		if ((dirtyFlags & 7) != 0) {

			this.loadingView.setVisible(loadingLoading);
		}
		// The included bindings run after their setters above, so they pick up the new title and
		// visibility in the same pass.
		executeBindingsOn(this.titleBar);
		executeBindingsOn(this.loadingView);
	}
}
