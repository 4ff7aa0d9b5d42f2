/*
 * Data binding for one recommended-ability card. The constructor maps nine views and asks for a
 * full rebind; setViewModel and changes to the six observed fields of the AbilityItemViewModel2
 * set dirty bits. executeBindings takes and clears those bits under the lock. It first reads each
 * field whose own bit, or the model or full-rebind bit, is set, and derives the visibilities and
 * icon count. Then it writes only those views. Clicks on the card and on the avatar go through
 * PositionClickListeners with ids 1 and 2 to onItemClick, which calls the view model bound at
 * click time.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Binds one recommended ability card to an AbilityItemViewModel2: owner avatar, title, owner name
 * and company, the icon images with their count, and the service address. Dirty bits: 0x1
 * avatarUrl (id 0), 0x2 title (id 1), 0x4 nameText (id 2), 0x8 companyText (id 3), 0x10 iconList
 * (id 4), 0x20 serviceAddress (id 5), 0x40 view model replaced, 0x80 full rebind.
 */
public class DiscoverRecommendItemBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final ImageView avatarView;

    @NonNull
    private final CardView card;

    @NonNull
    private final TextView companyText;

    @NonNull
    private final LinearLayout container;

    @NonNull
    private final TextView countText;

    @NonNull
    private final LinearLayout iconsContainer;

    @NonNull
    private final TextView nameText;

    @NonNull
    private final TextView serviceAddressText;

    @NonNull
    private final TextView titleText;

    // variables
    @Nullable
    private AbilityItemViewModel2 viewModel;

    // listeners
    @Nullable
    private final View.OnClickListener clickListener;
    @Nullable
    private final View.OnClickListener contactListener;

    // Control Flags
    private long dirtyFlags = -1L;

    public DiscoverRecommendItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six observable fields are registered, local ids 0 to 5, matching the bit table above.
        super(bindingComponent, root, 6);
        // Nine tagged views, indexes 0 to 8, assigned in that order below.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.companyText = (TextView) bindings[4];
        this.companyText.setTag(null);
        this.card = (CardView) bindings[5];
        this.card.setTag(null);
        this.iconsContainer = (LinearLayout) bindings[6];
        this.iconsContainer.setTag(null);
        this.countText = (TextView) bindings[7];
        this.countText.setTag(null);
        this.serviceAddressText = (TextView) bindings[8];
        this.serviceAddressText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        // Id 1 is the whole-card click and id 2 the avatar click; onItemClick tells them apart by
        // these ids.
        contactListener = new PositionClickListener(this, 2);
        // invalidate all
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 alone is enough, since every field mask below includes it through 0xc0.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        // Only id 14, the id setViewModel announces, is taken; other ids return false.
        if (14 == variableId) {
            setViewModel((AbilityItemViewModel2) variable);
            variableSet = true;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable AbilityItemViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 rereads all six fields from the new model and moves their registrations onto
            // it.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every tracked field is an ObservableField; local id n marks bit 1 << n.
        if (localFieldId >= 0 && localFieldId < 6 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L << localFieldId;
            }
            // True asks the framework for a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made during binding are
            // kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AbilityItemViewModel2 viewModel = this.viewModel;
        String vmAvatarUrlGet = null;
        String vmTitleGet = null;
        String vmNameTextGet = null;
        String vmCompanyTextGet = null;
        List<String> vmIconListGet = null;
        String vmServiceAddressGet = null;
        // These defaults are placeholders only: each visibility is applied only under the same
        // mask that computed it.
        int nameVisibility = 0;
        int cardVisibility = 0;
        int countVisibility = 0;
        String countTextValue = null;
        int addressVisibility = 0;

        // 0xff is the union of all bits, and each inner test is 0xc0 plus the field's own bit; for
        // example, a title change (0x2) passes 0xc2 and no other test.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                // read viewModel.avatarUrl
                ObservableField<String> vmAvatarUrl = viewModel != null ? viewModel.avatarUrl : null;
                // Registering on each reread keeps the listener on the current model's field; with
                // no model the value stays null.
                updateRegistration(0, vmAvatarUrl);
                if (vmAvatarUrl != null) {
                    vmAvatarUrlGet = vmAvatarUrl.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                // read viewModel.title
                ObservableField<String> vmTitle = viewModel != null ? viewModel.title : null;
                updateRegistration(1, vmTitle);
                if (vmTitle != null) {
                    vmTitleGet = vmTitle.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                // read viewModel.nameText
                ObservableField<String> vmNameText = viewModel != null ? viewModel.nameText : null;
                updateRegistration(2, vmNameText);
                if (vmNameText != null) {
                    vmNameTextGet = vmNameText.get();
                }
                // The name line's visibility follows its text as judged by UiHelper; the company
                // line has no such rule.
                nameVisibility = UiHelper.stringToVisibility(vmNameTextGet);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                // read viewModel.companyText
                ObservableField<String> vmCompanyText = viewModel != null ? viewModel.companyText : null;
                updateRegistration(3, vmCompanyText);
                if (vmCompanyText != null) {
                    vmCompanyTextGet = vmCompanyText.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                // read viewModel.iconList
                ObservableField<List<String>> vmIconList = viewModel != null ? viewModel.iconList : null;
                updateRegistration(4, vmIconList);
                if (vmIconList != null) {
                    vmIconListGet = vmIconList.get();
                }
                // A null list counts as zero icons.
                int iconCount = vmIconListGet != null ? vmIconListGet.size() : 0;
                // The card holding the icons takes its visibility from the list itself, through
                // UiHelper.
                cardVisibility = UiHelper.listToVisibility(vmIconListGet);
                // Example: five icons give the text 5 and make it visible; three icons give 3 but
                // keep it hidden; a null list gives 0.
                countTextValue = String.valueOf(iconCount);
                // the count is only shown for more than three icons
                countVisibility = UiHelper.toVisibleOrGone(iconCount > 3);
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                // read viewModel.serviceAddress
                ObservableField<String> vmServiceAddress = viewModel != null ? viewModel.serviceAddress : null;
                updateRegistration(5, vmServiceAddress);
                if (vmServiceAddress != null) {
                    vmServiceAddressGet = vmServiceAddress.get();
                }
                // The address visibility follows the address text, like the name does.
                addressVisibility = UiHelper.stringToVisibility(vmServiceAddressGet);
            }
        }
        // The clicks read this.viewModel when they happen, so they are installed once.
        if ((dirtyFlags & 0x80L) != 0) {
            this.avatarView.setOnClickListener(contactListener);
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The avatar is reloaded only for an avatar change, a new model or a full rebind.
            ViewAdapters.loadCircleAvatar(this.avatarView, vmAvatarUrlGet, null);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, vmTitleGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, vmNameTextGet);
            this.nameText.setVisibility(nameVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.companyText, vmCompanyTextGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.card.setVisibility(cardVisibility);
            // The card, icons and count are refreshed in the same step, so the count and the
            // images always come from one list.
            ViewAdapters.bindImageUrls(this.iconsContainer, vmIconListGet);
            TextViewBindingAdapter.setText(this.countText, countTextValue);
            this.countText.setVisibility(countVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.serviceAddressText, vmServiceAddressGet);
            this.serviceAddressText.setVisibility(addressVisibility);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int callbackId, View v) {
        // The view model is read once. With none bound, the click is ignored.
        AbilityItemViewModel2 viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        // Id 1, the card, calls onClick; any other id, here only the avatar's 2, goes to
        // onContactClick.
        if (callbackId == 1) {
            viewModel.onClick();
        } else {
            viewModel.onContactClick();
        }
    }
}
