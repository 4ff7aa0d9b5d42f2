/*
 * Binds an invite-friends screen to an InviteFriendsViewModel: a swipe-to-refresh list, a text
 * view showing the invite code, three clickable icons and an included title bar. setViewModel and
 * four observed sources set bits in dirtyFlags. executeBindings takes those bits, updates only the
 * views whose mask overlaps them, and then runs the title bar's own bindings. Icon clicks come
 * back through onItemClick with the id each PositionClickListener was built with, and
 * pull-to-refresh goes through an InviteClickHandler that is reused across passes. The bits are 1
 * for items, 2 for inviteCode, 4 for loading, 8 for the title bar, 16 for a replaced view model
 * and 32 for full invalidation.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.R;

public class InviteFriendBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

	/**
	 * Every bit is set until the constructor's invalidateAll call replaces the value with 32.
	 */
	private long dirtyFlags = -1L;

	@NonNull
	public final SwipeRefreshLayout swipeRefresh;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	private final LinearLayout llContainer;

	@NonNull
	private final TextView tvTitle;

	@NonNull
	public final ImageView ivBack;

	@Nullable
	public final TitleBarBinding titleBar;

	@NonNull
	public final View viewEmpty;

	@NonNull
	public final ImageView ivShare;

	@NonNull
	public final ImageView ivInvite;

	@Nullable
	private InviteFriendsViewModel viewModel;

	private InviteClickHandler refreshHandler;

	@Nullable
	private final View.OnClickListener onInviteClick;

	@Nullable
	private final View.OnClickListener onShareClick;

	@Nullable
	private final View.OnClickListener onBackClick;

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
	static {
		// The included view_title_bar layout under the root fills slot 7 of the 9-slot array that
		// mapBindings returns.
		sIncludes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{7}, new int[]{R.layout.view_title_bar});
	}

	@Nullable
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// R.id.view is looked up by id and placed in slot 8, the last slot.
		sViewsWithIds.put(R.id.view, 8);
	}

	public InviteFriendBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View view) {
		// The 4 is the number of observable local fields: items (0), inviteCode (1), loading (2)
		// and the title bar binding (3).
		super(bindingComponent, view, 4);
		final Object[] bindings = mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);
		this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
		this.swipeRefresh.setTag(null);
		this.recyclerView = (RecyclerView) bindings[6];
		this.recyclerView.setTag(null);
		this.llContainer = (LinearLayout) bindings[0];
		this.llContainer.setTag(null);
		this.tvTitle = (TextView) bindings[2];
		this.tvTitle.setTag(null);
		this.ivBack = (ImageView) bindings[4];
		this.ivBack.setTag(null);
		this.titleBar = (TitleBarBinding) bindings[7];
		// Registers the title bar as a contained binding; executeBindings runs its pending work
		// through executeBindingsOn.
		setContainedBinding(this.titleBar);
		this.viewEmpty = (View) bindings[8];
		this.ivShare = (ImageView) bindings[5];
		this.ivShare.setTag(null);
		this.ivInvite = (ImageView) bindings[3];
		this.ivInvite.setTag(null);
		setRootTag(view);
		// Each listener carries an id that onItemClick switches on, and each id calls a different
		// share method on the view model. In executeBindings, onInviteClick (id 3) is attached to
		// ivShare, onShareClick (id 1) to ivInvite and onBackClick (id 2) to ivBack.
		this.onInviteClick = new PositionClickListener(this, 3);
		this.onShareClick = new PositionClickListener(this, 1);
		this.onBackClick = new PositionClickListener(this, 2);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 32 alone triggers every branch, because each mask tested in executeBindings (55,
			// 48, 49, 50, 52 and 32) contains 32.
			this.dirtyFlags = 32;
		}
		// The included title bar is invalidated too, so it also rebinds fully.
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
		// Pending work in the title bar counts as pending work for this binding.
		if (this.titleBar.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(final int variableId, @Nullable final Object variable)  {
		boolean variableSet = true;
		// Only variable id 23 is accepted; any other id returns false.
		if (23 == variableId) {
			setViewModel((InviteFriendsViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(@Nullable final InviteFriendsViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// Bit 16 is part of every model-dependent mask, so replacing the model refreshes the
			// items, the title text, the loading state and the refresh handler.
			this.dirtyFlags |= 16;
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
				return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
			case 2 :
				return onChangeViewModelRefreshing((ObservableFieldNotify<Boolean>) object, fieldId);
			case 3 :
				return onChangeTitleBar((TitleBarBinding) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModelItems(final ItemList<ListItem> ViewModelItems, final int fieldId) {
		// Only fieldId 0 sets bit 1 and returns true so that the base binding schedules a rebind;
		// the three handlers below follow the same pattern with bits 2, 4 and 8.
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelTitle(final ObservableField<String> ViewModelTitle, final int fieldId) {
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
		ObservableFieldNotify<Boolean> viewModelRefreshing = null;
		boolean viewModelRefreshingGet = false;
		InviteClickHandler swipeRefreshHandler = null;
		ObservableField<String> viewModelTitle = null;
		String tvTitleTitle = null;
		// The bits are copied and cleared under the lock, so changes made during this pass set
		// bits for the next one.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final InviteFriendsViewModel viewModel = this.viewModel;

		if ((dirtyFlags & 55) != 0) {

			// The handler is created once and rebound when the model changes. With a null model,
			// swipeRefreshHandler stays null, and that null is what setOnRefresh receives.
			if ((dirtyFlags & 48) != 0 && viewModel != null) {
				if (this.refreshHandler == null) {
					this.refreshHandler = new InviteClickHandler();
				}
				swipeRefreshHandler = this.refreshHandler.bind(viewModel);
			}
			if ((dirtyFlags & 49) != 0) {

				if (viewModel != null) {
					viewModelItems = viewModel.items;
				}
				// When the model is missing, registering null removes the listener from the
				// previous model's list.
				updateRegistration(0, viewModelItems);
			}
			if ((dirtyFlags & 50) != 0) {

				if (viewModel != null) {
					viewModelTitle = viewModel.inviteCode;
				}
				updateRegistration(1, viewModelTitle);
				if (viewModelTitle != null) {
					tvTitleTitle = viewModelTitle.get();
				}
			}
			if ((dirtyFlags & 52) != 0) {

				if (viewModel != null) {
					viewModelRefreshing = viewModel.loading;
				}
				updateRegistration(2, viewModelRefreshing);
				// A null observable or a null value unboxes to false, which is then passed to
				// setRefreshing.
				viewModelRefreshingGet = ViewDataBinding.safeUnbox(viewModelRefreshing != null ? viewModelRefreshing.get() : null);
			}
		}
		// Each view update is guarded by the same mask that computed its value. For example, flags
		// 4 (only loading changed) pass just the 55 and 52 tests, so only setRefreshing runs.
		if ((dirtyFlags & 52) != 0) {

			ViewAdapters2.setRefreshing(this.swipeRefresh, viewModelRefreshingGet);
		}
		if ((dirtyFlags & 48) != 0) {

			ListenerBindings.setOnRefresh(this.swipeRefresh, swipeRefreshHandler);
		}
		// This runs only on full invalidation: the colour scheme, the three click listeners and
		// the fixed title bar text.
		if ((dirtyFlags & 32) != 0) {

			ViewAdapters2.setColorScheme(this.swipeRefresh, getColorFromResource(this.swipeRefresh, R.color.colorPrimary));
			this.ivBack.setOnClickListener(this.onBackClick);
			this.titleBar.setTitle(getRoot().getResources().getString(R.string.invite_friend));
			this.ivShare.setOnClickListener(this.onInviteClick);
			this.ivInvite.setOnClickListener(this.onShareClick);
		}
		if ((dirtyFlags & 49) != 0) {

			ViewAdapters2.setupRecycler(this.recyclerView, viewModelItems, 0, false, false, false);
		}
		if ((dirtyFlags & 50) != 0) {

			TextViewBindingAdapter.setText(this.tvTitle, tvTitleTitle);
		}
		// The title bar's bindings run last, after setTitle above has changed it.
		executeBindingsOn(this.titleBar);
	}
	@Override
	public final void onItemClick(final int id, final View view) {
		// The model is read once, and every case checks it for null before calling its share
		// method; an id other than 1, 2 or 3 does nothing.
		final InviteFriendsViewModel viewModel = this.viewModel;

		switch(id) {
			case 1: {

				boolean viewModelNotNull = viewModel != null;
				if (viewModelNotNull) {
					viewModel.shareToWechat();
				}
				break;
			}
			case 2: {

				boolean viewModelNotNull1 = viewModel != null;
				if (viewModelNotNull1) {
					viewModel.shareToQq();
				}
				break;
			}
			case 3: {

				boolean viewModelNotNull2 = viewModel != null;
				if (viewModelNotNull2) {
					viewModel.shareToWechatMoments();
				}
				break;
			}
		}
	}
	/**
	 * Adapts the view model to the refresh callback. bind keeps the given model and returns null
	 * when that model is null, so no handler is passed on in that case.
	 */
	public static class InviteClickHandler implements BindableHolder.RefreshListener {
    	private InviteFriendsViewModel viewModel;

		public InviteClickHandler bind(final InviteFriendsViewModel viewModel) {
			this.viewModel = viewModel;
			return viewModel == null ? null : this;
		}

		@Override
		public void onRefresh() {
			this.viewModel.refresh();
		}
	}
}
