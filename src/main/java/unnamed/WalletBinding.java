/*
 * Binds a wallet screen: four text views show strings from the view model's observable balance
 * fields, two clickable views lead to the withdraw and recharge actions, and an included title bar
 * shows a fixed title. Each observable field is registered under its own local id, so a change
 * marks only its bit and only its text view is rewritten. Replacing the view model or a full
 * rebind marks every text bit at once. The title bar is a nested binding that receives the
 * invalidation, pending-check and execution passes.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.R;

@SuppressWarnings("unchecked")
public class WalletBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twelve slots: root 0, text views 1 to 5, wallet row 6 and the title bar include 7. Slots
        // 8 to 11 are found by id: gold 8, iv 9, balance_withdraw 10 and accountDetails 11.
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(0, new String[]{"view_title_bar"}, new int[]{7}, new int[]{R.layout.view_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gold, 8);
        sViewsWithIds.put(R.id.iv, 9);
        sViewsWithIds.put(R.id.balance_withdraw, 10);
        sViewsWithIds.put(R.id.accountDetails, 11);
    }

    @NonNull
    public final LinearLayout accountDetailsLayout;
    @NonNull
    public final TextView balanceText;
    @NonNull
    public final TextView frozenText;
    @NonNull
    public final LinearLayout withdrawLayout;
    @Nullable
    public final TitleBarBinding titleBar;
    @NonNull
    public final TextView totalText;
    @NonNull
    public final LinearLayout goldLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView detailsText;
    @NonNull
    private final RelativeLayout walletRow;
    @Nullable
    private final View.OnClickListener detailsClickListener;
    @Nullable
    private final View.OnClickListener walletClickListener;
    /**
     * Bit meanings: 0x1 is local field 0 (pointCount), 0x2 is local 1 (frozenBalance), 0x4 is
     * local 2 (totalBalance), 0x8 is the title bar, 0x10 is local 4 (availableBalance), 0x20 means
     * the view model was replaced, and 0x40 means a full rebind is due.
     */
    private long dirtyFlags = -1;
    @Nullable
    private MyWalletViewModel viewModel;

    public WalletBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five observed local fields, 0 to 4, matching the cases in onFieldChange.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, includes, sViewsWithIds);
        this.accountDetailsLayout = (LinearLayout) bindings[11];
        this.balanceText = (TextView) bindings[1];
        this.balanceText.setTag(null);
        this.frozenText = (TextView) bindings[2];
        this.frozenText.setTag(null);
        this.withdrawLayout = (LinearLayout) bindings[10];
        this.totalText = (TextView) bindings[3];
        this.totalText.setTag(null);
        this.goldLayout = (LinearLayout) bindings[8];
        this.iconImage = (ImageView) bindings[9];
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        this.detailsText = (TextView) bindings[5];
        this.detailsText.setTag(null);
        this.walletRow = (RelativeLayout) bindings[6];
        this.walletRow.setTag(null);
        this.titleBar = (TitleBarBinding) bindings[7];
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Id 1 selects goToWithdraw in onItemClick and id 2 selects goToRecharge. Both listeners
        // are attached only during a full rebind.
        this.detailsClickListener = new PositionClickListener(this, 1);
        this.walletClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x40 rather than OR-ing is enough, because 0x40 is part of every mask
            // tested in executeBindings.
            dirtyFlags = 0x40L;
        }
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        if (23 == variableId) {
            setViewModel((MyWalletViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MyWalletViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 is part of each of the four inner masks, so a new view model re-reads and
            // re-registers all four balance fields.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The handler names differ from the fields registered under each id: case 0 receives
        // pointCount and case 4 receives availableBalance. Each case only sets its bit when
        // fieldId is 0.
        switch (localFieldId) {
            case 0:
                return onBalanceChanged((ObservableFieldNotify<String>) object, fieldId);
            case 1:
                return onFrozenChanged((ObservableFieldNotify<String>) object, fieldId);
            case 2:
                return onTotalChanged((ObservableFieldNotify<String>) object, fieldId);
            case 3:
                return onTitleBarChanged((TitleBarBinding) object, fieldId);
            case 4:
                return onPriceChanged((ObservableFieldNotify<String>) object, fieldId);
        }
        return false;
    }

    private boolean onBalanceChanged(ObservableFieldNotify<String> Balance, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onFrozenChanged(ObservableFieldNotify<String> Frozen, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTotalChanged(ObservableFieldNotify<String> Total, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleBarChanged(TitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onPriceChanged(ObservableFieldNotify<String> Price, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String balancePriceViewModel = null;
        String frozenBgViewModel = null;
        String totalBgPriceViewModel = null;
        MyWalletViewModel viewModel = this.viewModel;
        String balanceViewModel = null;
        String totalBgViewModel = null;
        String priceViewModel = null;
        // 0x77 is every bit except the title bar's 0x8. A title bar change alone skips all field
        // reads and only reaches executeBindingsOn.
        if ((dirtyFlags & 0x77L) != 0) {
            // Example: when totalBalance changes, onFieldChange(2) sets 0x4. 0x4 masked with 0x61,
            // 0x62 or 0x70 gives zero, so only the 0x64 branch reads a value, and only one text
            // view is rewritten.
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableFieldNotify<String> PointCount = null;
                if (viewModel != null) {
                    PointCount = viewModel.pointCount;
                }
                updateRegistration(0, PointCount);
                if (PointCount != null) {
                    // With a null view model or field, the string stays null, and the text view is
                    // set to null.
                    priceViewModel = PointCount.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableFieldNotify<String> FrozenBalance = null;
                if (viewModel != null) {
                    FrozenBalance = viewModel.frozenBalance;
                }
                updateRegistration(1, FrozenBalance);
                if (FrozenBalance != null) {
                    frozenBgViewModel = FrozenBalance.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableFieldNotify<String> TotalBalance = null;
                if (viewModel != null) {
                    TotalBalance = viewModel.totalBalance;
                }
                updateRegistration(2, TotalBalance);
                if (TotalBalance != null) {
                    totalBgPriceViewModel = TotalBalance.get();
                }
                totalBgViewModel = totalBgPriceViewModel;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableFieldNotify<String> AvailableBalance = null;
                if (viewModel != null) {
                    AvailableBalance = viewModel.availableBalance;
                }
                updateRegistration(4, AvailableBalance);
                if (AvailableBalance != null) {
                    balanceViewModel = AvailableBalance.get();
                }
                balancePriceViewModel = balanceViewModel;
            }
        }
        // The target views follow the code, not the names: the total goes to balanceText,
        // availableBalance to frozenText, frozenBalance to totalText, and pointCount to priceText.
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.balanceText, totalBgViewModel);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.frozenText, balancePriceViewModel);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.totalText, frozenBgViewModel);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, priceViewModel);
        }
        // The click listeners and the my_wallet title do not depend on the view model, so they are
        // set only on a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            this.detailsText.setOnClickListener(this.detailsClickListener);
            this.walletRow.setOnClickListener(this.walletClickListener);
            titleBar.setTitle(getRoot().getResources().getString(R.string.my_wallet));
        }
        // This runs on every pass, so changes pending inside the title bar are applied even when
        // none of this binding's bits were set.
        executeBindingsOn(titleBar);
    }

    @Override
    public final void onItemClick(int id, View view) {
        // Any id other than 1 or 2 does nothing, as does any click while no view model is set.
        switch (id) {
            case 1: {
                MyWalletViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.goToWithdraw();
                }
                break;
            }
            case 2: {
                MyWalletViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.goToRecharge();
                }
                break;
            }
        }
    }
}
