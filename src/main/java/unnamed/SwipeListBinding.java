/*
 * Binds a swipe-to-refresh list screen to a GoldViewModel: items feed the recycler, pointBalance
 * is shown in a text view, isLoading drives the refresh spinner, and an included title bar gets a
 * fixed string. Bits 1, 2 and 4 of dirtyFlags mark the three observables, 8 the title bar, 32 a
 * new view model and 64 full invalidation. executeBindings takes the bits, re-registers the
 * observables as local fields 0 to 2 and updates only the matching views. A reused
 * IntegralRefreshHandler forwards pull-to-refresh to the model's refresh method.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.R;

public class SwipeListBinding extends ViewDataBinding {

	/**
	 * Every bit is set until the constructor's invalidateAll call replaces the value with 64.
	 */
	private long dirtyFlags = -1L;

	@NonNull
	public final SwipeRefreshLayout swipeRefresh;

	@NonNull
	private final LinearLayout llContent;

	@NonNull
	public final RecyclerView recyclerView;

	@Nullable
	public final TitleBarBinding titleBar;

	@NonNull
	private final TextView tvTitle;

	@Nullable
	private GoldViewModel viewModel;

	@Nullable
	private String title;

	private IntegralRefreshHandler refreshHandler;

	@Nullable
	private static final SparseIntArray sViewsWithIds = null;

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
	static {
		// The included title bar fills slot 4 of the 5-slot mapped array.
		sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{4}, new int[]{R.layout.view_title_bar});
	}

	public SwipeListBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View view) {
		// The 4 is the number of observable local fields: items (0), pointBalance (1), isLoading
		// (2) and the title bar (3).
		super(bindingComponent, view, 4);
		final Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
		this.swipeRefresh = (SwipeRefreshLayout) bindings[2];
		this.swipeRefresh.setTag(null);
		this.llContent = (LinearLayout) bindings[0];
		this.llContent.setTag(null);
		this.tvTitle = (TextView) bindings[1];
		this.tvTitle.setTag(null);
		this.titleBar = (TitleBarBinding) bindings[4];
		setContainedBinding(this.titleBar);
		this.recyclerView = (RecyclerView) bindings[3];
		this.recyclerView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Every mask in executeBindings (103, 96, 97, 98, 100 and 64) contains 64, so this
			// triggers every update.
			this.dirtyFlags = 64;
		}
		// The included title bar is invalidated with this binding.
		this.titleBar.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
		}
		if (this.titleBar.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(final int variableId, @Nullable final Object variable)  {
		boolean variableSet = true;
		// Id 20 goes to setTitle and id 23 to setViewModel; any other id returns false.
		if (20 == variableId) {
			setTitle((String) variable);
		}
		else if (23 == variableId) {
			setViewModel((GoldViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setTitle(@Nullable final String title) {
		this.title = title;
	}

	public void setViewModel(@Nullable final GoldViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 32 is in every model-dependent mask (96 to 103), so a new model refreshes
			// everything except the colour scheme and the title bar text.
			this.dirtyFlags |= 32;
		}
		notifyPropertyChanged(23);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// The local ids match the updateRegistration slots in executeBindings, and 3 is the title
		// bar; an unknown id returns false.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelItems((ItemList<ListItem>) object, fieldId);
			case 1 :
				return onChangeViewModelTitle((ObservableFieldNotify<String>) object, fieldId);
			case 2 :
				return onChangeViewModelRefreshing((ObservableFieldNotify<Boolean>) object, fieldId);
			case 3 :
				return onChangeTitleBar((TitleBarBinding) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModelItems(final ItemList<ListItem> ViewModelItems, final int fieldId) {
		// Only fieldId 0 sets bit 1 and asks for a rebind; the next three handlers do the same
		// with bits 2, 4 and 8.
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelTitle(final ObservableFieldNotify<String> ViewModelTitle, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 2;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelRefreshing(final ObservableFieldNotify<Boolean> ViewModelRefreshing, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 4;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeTitleBar(final TitleBarBinding TitleBar, final int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 8;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		ItemList<ListItem> viewModelItems = null;
		ObservableFieldNotify<String> viewModelTitle = null;
		ObservableFieldNotify<Boolean> viewModelRefreshing = null;
		boolean viewModelRefreshingGet = false;
		String tvTitleTitle = null;
		IntegralRefreshHandler swipeRefreshHandler = null;
		// The bits are copied and cleared under the lock, so changes made during the pass set bits
		// for the next one.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final GoldViewModel viewModel = this.viewModel;

		if ((dirtyFlags & 103) != 0) {

			// The handler is created once and rebound for each new model; with a null model,
			// swipeRefreshHandler stays null when it reaches setOnRefresh.
			if ((dirtyFlags & 96) != 0 && viewModel != null) {
				if (this.refreshHandler == null) {
					this.refreshHandler = new IntegralRefreshHandler();
				}
				swipeRefreshHandler = this.refreshHandler.bind(viewModel);
			}
			if ((dirtyFlags & 97) != 0) {

				if (viewModel != null) {
					viewModelItems = viewModel.items;
				}
				// When the model is missing, registering null drops the listener on the previous
				// model's list.
				updateRegistration(0, viewModelItems);
			}
			if ((dirtyFlags & 98) != 0) {

				if (viewModel != null) {
					viewModelTitle = viewModel.pointBalance;
				}
				updateRegistration(1, viewModelTitle);
				if (viewModelTitle != null) {
					tvTitleTitle = viewModelTitle.get();
				}
			}
			if ((dirtyFlags & 100) != 0) {

				if (viewModel != null) {
					viewModelRefreshing = viewModel.isLoading;
				}
				updateRegistration(2, viewModelRefreshing);
				// A null observable or a null value unboxes to false.
				viewModelRefreshingGet = ViewDataBinding.safeUnbox(viewModelRefreshing != null ? viewModelRefreshing.get() : null);
			}
		}
		// Each view update uses the mask that computed its value. After only pointBalance changes
		// (flags 2), just the 103 and 98 tests pass, so only tvTitle is rewritten.
		if ((dirtyFlags & 100) != 0) {

			ViewAdapters2.setRefreshing(this.swipeRefresh, viewModelRefreshingGet);
		}
		if ((dirtyFlags & 96) != 0) {

			ListenerBindings.setOnRefresh(this.swipeRefresh, swipeRefreshHandler);
		}
		// This runs only on full invalidation: the colour scheme and the fixed title bar string.
		if ((dirtyFlags & 64) != 0) {

			ViewAdapters2.setColorScheme(this.swipeRefresh, getColorFromResource(this.swipeRefresh, R.color.colorPrimary));
			this.titleBar.setTitle(getRoot().getResources().getString(R.string.integral_detail));
		}
		if ((dirtyFlags & 98) != 0) {

			TextViewBindingAdapter.setText(this.tvTitle, tvTitleTitle);
		}
		if ((dirtyFlags & 97) != 0) {

			ViewAdapters2.setupRecycler(this.recyclerView, viewModelItems, 0, false, false, false);
		}
		// The title bar's bindings run after setTitle above, in the same pass.
		executeBindingsOn(this.titleBar);
	}
	/**
	 * Adapts the view model to the refresh callback. bind returns null when given a null model, so
	 * no handler is passed on in that case.
	 */
	public static class IntegralRefreshHandler implements BindableHolder.RefreshListener {
    	private GoldViewModel viewModel;

		public IntegralRefreshHandler bind(final GoldViewModel viewModel) {
			this.viewModel = viewModel;
			return viewModel == null ? null : this;
		}

		@Override
		public void onRefresh() {
			this.viewModel.refresh();
		}
	}
}
