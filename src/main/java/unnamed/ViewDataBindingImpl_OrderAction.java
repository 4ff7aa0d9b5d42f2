/*
 * Binds an OrderDetailPresenter to an order screen: an included title bar, a RecyclerView fed from
 * the presenter's items list, and two buttons whose visibility and text follow the presenter's
 * status and hasCommented(). setViewModel and the two observable callbacks only set bits in
 * dirtyFlags and request a rebind. executeBindings later snapshots those bits and pushes only the
 * affected values into the views. Button clicks come back through onSelect, which forwards to the
 * presenter's cancel or primary-action method. dirtyFlags is shared between those callers and
 * executeBindings and is only touched while holding the object's lock.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alretix.vein.R;

public class ViewDataBindingImpl_OrderAction extends ViewDataBinding implements TabSelectListener.OnSelectCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six binding slots in all; the root in slot 0 holds the view_title_bar include, whose
        // binding is stored in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[]{"view_title_bar"}, new int[]{4}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        // ll_bottom_bar is located by its id rather than by a binding tag and stored in slot 5.
        sViewsWithIds.put(R.id.ll_bottom_bar, 5);
    }

    @Nullable
    private final TitleBarBinding titleBar;
    @NonNull
    private final ConstraintLayout container;
    @NonNull
    private final RecyclerView recyclerView;
    @NonNull
    private final Button leftButton;
    @NonNull
    private final Button rightButton;
    @NonNull
    public final LinearLayout bottomBar;
    @Nullable
    private final ViewAdapters.ClickAction leftClickListener;
    @Nullable
    private final ViewAdapters.ClickAction rightClickListener;
    @Nullable
    private OrderDetailPresenter viewModel;
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1;

    public ViewDataBindingImpl_OrderAction(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 gives the base class two observable slots: local id 0 for the items list and 1 for
        // status, as used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // mapBindings walks the view tree once and returns the views and the included binding
        // indexed by slot, following sIncludes and sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        bottomBar = (LinearLayout) bindings[5];

        titleBar = (TitleBarBinding) bindings[4];
        // Marks the title bar as contained, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.titleBar);

        container = (ConstraintLayout) bindings[0];
        // The tag mapBindings used to find this view is cleared once the view is captured; the
        // same is done for each tagged view below.
        container.setTag(null);

        recyclerView = (RecyclerView) bindings[1];
        recyclerView.setTag(null);

        leftButton = (Button) bindings[2];
        leftButton.setTag(null);
        rightButton = (Button) bindings[3];
        rightButton.setTag(null);

        // Stores this binding on the root so the root view can later be mapped back to it.
        setRootTag(root);
        // Listener id 2 ends in onPrimaryAction and id 1 in onCancelOrder; see onSelect.
        leftClickListener = new TabSelectListener(this, 2);
        rightClickListener = new TabSelectListener(this, 1);
        // Runs last so every view and listener exists; it replaces the -1 field value with the 0x8
        // bit alone, which every mask in executeBindings includes, so the first pass binds
        // everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit: it is part of masks 0xd (list) and 0xe (buttons) and on
            // its own selects the one-time title and click setup.
            dirtyFlags = 0x8L;
        }
        // The title bar keeps its own dirty flags, so it has to be invalidated as well.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if any bit is set here or if the included title bar still has work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 23 is handled, routed to setViewModel; any other id returns false so
        // the caller knows it was not taken.
        if (23 == variableId) {
            setViewModel((OrderDetailPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable OrderDetailPresenter viewModel) {
        // The field is written before the flag, so the next executeBindings reads the new
        // presenter; 0x4 is in both 0xd and 0xe, so the list and the buttons are both re-read.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Notifies listeners on this binding that variable 23 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 is the items list and
        // 1 is the status field. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelList((ItemList<ListItem>) object, fieldId);
            case 1 :
                return onChangeViewModelStatus((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelList(ItemList<ListItem> viewModelList, int fieldId) {
        // Only field id 0, a change to the whole object, marks the list dirty with 0x1; other ids
        // return false and cause no rebind.
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatus(ObservableField<String> viewModelStatus, int fieldId) {
        // Same rule for status: field id 0 sets 0x2, which only mask 0xe tests, so only the
        // buttons are rebound.
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear the flags under the lock, so a change that arrives while views are
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String orderToCompleteViewModelTabsTabs = null;
        boolean viewModelStatusJavaLangObjectNull = false;
        int viewModelStatusEqualsVIEWGONEVISIBLE = 0;
        ItemList<ListItem> viewModelList = null;
        boolean javaLangObjectNull = false;
        OrderDetailPresenter viewModel = this.viewModel;
        String viewModelStatus = null;

        // Reads happen only when some input bit is set: 0x1 list, 0x2 status, 0x4 presenter or 0x8
        // all.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.items
                    viewModelList = viewModel.items;
                }
                // With a null presenter this passes null, which drops the listener on the
                // previously watched list.
                updateRegistration(0, viewModelList);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> viewModelStatusField = null;

                // status and hasCommented() come from the same presenter; javaLangObjectNull stays
                // false when there is none.
                if (viewModel != null) {
                    // read viewModel.status
                    viewModelStatusField = viewModel.status;
                    // read viewModel.hasCommented()
                    javaLangObjectNull = viewModel.hasCommented();
                }
                updateRegistration(1, viewModelStatusField);
                // Bits 0x10/0x20 and 0x40/0x80 go only into the local copy and record which branch
                // later steps take: 0x10 means hasCommented() was false, and 0x80 means status was
                // non-null.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (javaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                if (viewModelStatusField != null) {
                    // read viewModel.status.get()
                    viewModelStatus = viewModelStatusField.get();
                }

                // read viewModel.status.get() != null
                viewModelStatusJavaLangObjectNull = (viewModelStatus) != (null);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelStatusJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
        }

        // Only computed when hasCommented() is false (0x10). The presenter's tabs (null without a
        // presenter), the current status and four order-state strings go to
        // CommonUtils.selectByKey, and the result can become the right button's text.
        if ((dirtyFlags & 0x10L) != 0) {
            orderToCompleteViewModelTabsTabs = CommonUtils.selectByKey(
                    (viewModel != null) ? viewModel.getTabs() : null,
                    viewModelStatus,
                    rightButton.getResources().getString(R.string.order_to_handle),
                    rightButton.getResources().getString(R.string.order_to_complete),
                    rightButton.getResources().getString(R.string.order_refund),
                    rightButton.getResources().getString(R.string.order_to_evaluate));
        }
        boolean viewModelStatusEquals2 = false;
        // Example: status "2" set 0x80 above, so this is true; a null status leaves 0x80 clear and
        // it stays false.
        if ((dirtyFlags & 0x80L) != 0) {
            // read "2".equals(viewModel.status.get())
            viewModelStatusEquals2 = "2".equals(viewModelStatus);
        }
        String orderToCompleteViewModelStatusBtnOrderFeedbackDetailOrderToComplete = null;
        if ((dirtyFlags & 0xeL) != 0) {

            // Right button text: if hasCommented() is true it is the btn_order_feedback_detail
            // string, otherwise it is the selectByKey result from above.
            orderToCompleteViewModelStatusBtnOrderFeedbackDetailOrderToComplete = javaLangObjectNull ?
                    rightButton.getResources().getString(R.string.btn_order_feedback_detail) :
                    orderToCompleteViewModelTabsTabs;
            // A null status can never count as "2".
            if (!viewModelStatusJavaLangObjectNull) {
                viewModelStatusEquals2 = false;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModelStatusEquals2) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // the left button is only shown for status "2"
            if (!viewModelStatusEquals2) {
                // The visibility value starts at 0, which equals View.VISIBLE, so only a status
                // other than "2", or no status, hides the button.
                viewModelStatusEqualsVIEWGONEVISIBLE = View.GONE;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full rebind, because the title and click listeners do not depend on
            // presenter data.
            this.titleBar.setTitle(getRoot().getResources().getString(R.string.order_detail_title));
            // The left button gets the id-1 listener, which calls onCancelOrder, and the right button
            // the id-2 listener, which calls onPrimaryAction.
            ViewAdapters.bindClickAction(leftButton, rightClickListener);
            ViewAdapters.bindClickAction(rightButton, leftClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The items list (null without a presenter) goes to setupRecycler with the fixed
            // options 0, false, false, false.
            ViewAdapters2.setupRecycler(this.recyclerView, viewModelList, 0,
                    false,
                    false,
                    false);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Visibility and text are applied together whenever status, the presenter or a full
            // rebind is pending.
            this.leftButton.setVisibility(viewModelStatusEqualsVIEWGONEVISIBLE);
            TextViewBindingAdapter.setText(this.rightButton, orderToCompleteViewModelStatusBtnOrderFeedbackDetailOrderToComplete);
        }
        // The included title bar is executed last, after its title was set above.
        executeBindingsOn(this.titleBar);
    }

    @Override
    public final void onSelect(int position) {
        OrderDetailPresenter viewModel;
        // 1 cancels the order and 2 runs the primary action; other values do nothing, and neither
        // does a null presenter.
        switch(position) {
            case 1: {
                viewModel = this.viewModel;
                if (viewModel != null ? true : false) {
                    viewModel.onCancelOrder();
                }
                break;
            }
            case 2: {
                viewModel = this.viewModel;
                if (viewModel != null ? true : false) {
                    viewModel.onPrimaryAction();
                }
                break;
            }
        }
    }


}
