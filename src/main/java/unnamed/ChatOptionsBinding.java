/*
 * Binds a CreateGroupViewModel to a layout made of two included bindings, a title bar and a
 * contact list, and sends taps on the bar's option back to the view model. setViewModel and the
 * change callbacks for the groupDescription and groupName observables only set bits in dirtyFlags
 * and request a rebind. executeBindings later reads and clears those bits and pushes just the
 * affected values into the included bindings before running their own pending bindings. The
 * constructor has to finish mapping the included views before it calls invalidateAll, because
 * invalidateAll touches both included bindings.
 */
package unnamed;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.alretix.vein.R;

public class ChatOptionsBinding extends ViewDataBinding implements PositionClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    static {
        includes.setIncludes(0, new String[]{"view_title_bar", "contact_recycler_view"}, new int[]{1, 2},
                new int[]{R.layout.view_title_bar, R.layout.contact_recycler_view});
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    public final ContactSideBarBinding contactList;
    @Nullable
    private final TitleBarBinding titleBar;
    @Nullable
    private final View.OnClickListener clickListener;
    @Nullable
    private CreateGroupViewModel viewModel;
    private long dirtyFlags = -1L;
    public ChatOptionsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Three is the number of local observable ids, 0 to 2, that onFieldChange dispatches on.
        super(bindingComponent, view, 3);
        final Object[] os = mapBindings(bindingComponent, view, 3, includes, viewIdMap);
        this.contactList = (ContactSideBarBinding) os[2];
        setContainedBinding(this.contactList);
        this.titleBar = (TitleBarBinding) os[1];
        setContainedBinding(this.titleBar);
        this.rootLayout = (ConstraintLayout) os[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // One listener with id 1 serves the title bar's option click, so onItemClick never needs
        // to look at the id it receives.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing replaces the initial -1 with just the full-rebind bit
            // 0x10, which every mask in executeBindings includes, so the next pass rebinds
            // everything.
            dirtyFlags = 16;
        }
        this.titleBar.invalidateAll();
        this.contactList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        if (this.contactList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setViewModel((CreateGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CreateGroupViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 marks a new view model; masks 0x19, 0x1a and 0x18 all contain it, so both
            // strings are reread, their observables are re-registered and the contact list
            // receives the new model.
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeContactList((ContactSideBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<String> Subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactList(ContactSideBarBinding ContactList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshotting and clearing under the lock means a change that lands while bindings
            // run sets fresh bits for the next pass instead of being wiped.
            this.dirtyFlags = 0;
        }
        java.lang.String titleGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        java.lang.String viewModelSubtitleGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        CreateGroupViewModel viewModel = this.viewModel;

        if (((dirtyFlags & 0x1bL) != 0)) {


                // 0x19 is 0x10 | 0x8 | 0x1: a full rebind, a new view model or a change to
                // groupDescription. With a null view model, updateRegistration(0, null) drops the
                // old listener and the label is set to null.
                if (((dirtyFlags & 0x19L) != 0)) {

                        if (viewModel != null) {
                            viewModelTitle = viewModel.groupDescription;
                        }
                        updateRegistration(0, viewModelTitle);


                        if (viewModelTitle != null) {
                            titleGet = viewModelTitle.get();
                        }
                }
                if (((dirtyFlags & 0x1aL) != 0)) {

                        if (viewModel != null) {
                            viewModelSubtitle = viewModel.groupName;
                        }
                        updateRegistration(1, viewModelSubtitle);


                        if (viewModelSubtitle != null) {
                            viewModelSubtitleGet = viewModelSubtitle.get();
                        }
                }
        }
        // 0x18 leaves out both string bits, so a text change alone never resets the contact list's
        // model.
        if ((dirtyFlags & 0x18L) != 0) {

                this.contactList.setModel(viewModel);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.titleBar.setOnOptionClick(this.clickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The view model's groupDescription feeds the bar's label, while its groupName feeds
            // the bar's title.
            this.titleBar.setLabel(titleGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.titleBar.setTitle(viewModelSubtitleGet);
        }
        // Runs the included bindings' pending work now, so the values just set on them appear in
        // the same pass.
        executeBindingsOn(titleBar);
        executeBindingsOn(contactList);
    }
    @Override
    public final void onItemClick(int position, View view) {

        // Reading the field once into a local keeps the null check and the call on the same
        // instance even if setViewModel runs in between.
        CreateGroupViewModel viewModel = this.viewModel;

        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {

            // The bar's label is the confirm action: create the group or submit the members.
            viewModel.loadFriends();
        }
    }
}
