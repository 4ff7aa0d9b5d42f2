/*
 * Binds a layout holding a tab strip and a NoScrollViewPager to an AccountSyncViewModel, so that
 * the pager's current page follows the model's status field. The constructor maps the views and
 * marks everything dirty. setViewModel and the status change callback set bits in dirtyFlags.
 * executeBindings takes those bits, re-registers status as local field 0 and sends its value to
 * the pager. The dirtyFlags bits are 1 for a status change, 2 for a replaced view model and 4 for
 * full invalidation.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.android.yuri.design.ui.widget.viewpager.NoScrollViewPager;
import com.alretix.vein.R;

public class HomeTabBinding extends ViewDataBinding {

	/**
	 * Every bit is set until the constructor's invalidateAll call replaces the value with 4,
	 * before any binding runs.
	 */
	private long dirtyFlags = -1L;

	@NonNull
	public final LinearLayout llTab;

	@NonNull
	private final RelativeLayout root;

	@NonNull
	public final TabLayout tbHome;

	@NonNull
	public final NoScrollViewPager viewPager;

	@Nullable
	private AccountSyncViewModel viewModel;

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;

	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// These two views are looked up by id and placed in slots 2 and 3 of the array mapBindings
		// returns; slot 0 holds the root and slot 1 the pager.
		sViewsWithIds.put(R.id.ll_tab, 2);
		sViewsWithIds.put(R.id.tb_home, 3);
	}

	public HomeTabBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View view) {
		// The 1 is the number of observable local fields this binding watches; only local field 0,
		// the view model's status, is used.
		super(bindingComponent, view, 1);
		final Object[] bindings = mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
		this.llTab = (LinearLayout) bindings[2];
		this.root = (RelativeLayout) bindings[0];
		this.root.setTag(null);
		this.tbHome = (TabLayout) bindings[3];
		this.viewPager = (NoScrollViewPager) bindings[1];
		this.viewPager.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 4 alone is enough for a full pass, because executeBindings tests the combined
			// mask 7 (1|2|4).
			this.dirtyFlags = 4;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(final int variableId, @Nullable final Object variable)  {
		boolean variableSet = true;
		// Only variable id 23 is accepted; any other id returns false, telling the caller that
		// this layout has no such variable.
		if (23 == variableId) {
			setViewModel((AccountSyncViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(@Nullable final AccountSyncViewModel viewModel) {
		// The field is written outside the lock; only the dirty bit is guarded.
		this.viewModel = viewModel;
		synchronized (this) {
			this.dirtyFlags |= 2;
		}
		notifyPropertyChanged(23);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
		// Local field 0 is the status observable registered in executeBindings; an unknown id
		// returns false.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelCount((ObservableFieldNotify<Integer>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModelCount(final ObservableFieldNotify<Integer> ViewModelCount, final int fieldId) {
		// Only fieldId 0 sets bit 1 and returns true, which lets the base binding schedule a
		// rebind; any other id is ignored.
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
		ObservableFieldNotify<Integer> viewModelCount = null;
		int viewModelCountGet = 0;
		Integer viewModelCount1 = null;
		// The bits are copied and cleared under the lock, so a change that arrives while binding
		// runs sets fresh bits for the next pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final AccountSyncViewModel viewModel = this.viewModel;

		if ((dirtyFlags & 7) != 0) {

			if (viewModel != null) {
				viewModelCount = viewModel.status;
			}
			// When the model or its status is null, registering null drops the previous listener,
			// so a replaced model's status no longer triggers rebinds.
			updateRegistration(0, viewModelCount);


			if (viewModelCount != null) {
				viewModelCount1 = viewModelCount.get();
			}


			// safeUnbox turns a null Integer into 0; for example, with no view model the pager is
			// sent to page 0.
			viewModelCountGet = ViewDataBinding.safeUnbox(viewModelCount1);
		}
		if ((dirtyFlags & 7) != 0) {

			ViewAdapters2.setCurrentPage(this.viewPager, viewModelCountGet);
		}
	}
}
