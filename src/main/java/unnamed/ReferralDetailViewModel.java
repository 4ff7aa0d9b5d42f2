/*
 * Drives a referral group's detail screen: a header row followed by progress step rows, plus a
 * bottom bar and a loading flag. setGroup stores the group id and starts two requests, one for the
 * current status and one for the step list; setGroupExt works out which of three participants the
 * current user is and loads the other two accounts. Statuses from the server and from the user's
 * own actions all pass through the header's applyStatus, which then recomputes buttons, bottom bar
 * and steps. The inner header is non-static and shares role, status, groupExt, groupId and both
 * lists with this class.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.android.yuri.im.Group;
import com.alretix.vein.R;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.chat.GroupExtEntity;
import com.alretix.vein.model.chat.ReferralChatService;
import com.alretix.vein.model.chat.ReferralStatusEntity;

import java.util.ArrayList;
import java.util.List;

public class ReferralDetailViewModel extends BaseViewModel<ReferralView> {
    private GroupExtEntity groupExt;
    private String groupId;
    // 1: demander, 2: broker, 3: supplier
    private int role;
    public final ObservableField<String> title = new ObservableField<>();
    public final ItemList<ListItem> items = new ItemArrayList<>();
    /**
     * Backing list for the step rows; each ProgressItem keeps a reference to this list to compute
     * its own position.
     */
    private final List<ListItem> progressSteps = new ArrayList<>();
    /**
     * Field initializers run after super(view) returns, so the header is built with whatever view
     * the base class holds by then.
     */
    private final ProgressHeader header = new ProgressHeader(getView());
    public final ObservableBoolean bottomVisible = new ObservableBoolean();
    public final ObservableBoolean loading = new ObservableBoolean();
    // 100 means no status has been applied yet
    private int status = 100;

    public ReferralDetailViewModel(@NonNull ReferralView view) {
        super(view);
    }

    /**
     * Has to run before any request: loadStatus, loadProgress, leave and the header actions all
     * send groupId.
     */
    public void setGroup(Group group) {
        groupId = group.getId();
        title.set(group.getName());
        header.groupName.set(group.getName());
        header.loadStatus();
        header.loadProgress();
    }

    /**
     * Needed before accept, invite or a successful status-2 update, which read the supplier id
     * from groupExt; it also sets role, which leave depends on.
     */
    public void setGroupExt(GroupExtEntity groupExt) {
        this.groupExt = groupExt;
        header.bindParticipants();
    }

    public void updateStatus(int newStatus) {
        header.applyStatus(newStatus);
    }

    @Override
    public void init() {
        items.add(header);
    }

    public final void openDrawer() {
        getView().openDrawer();
    }

    /**
     * Maps role to the status sent on leaving: role 1 sends -1, role 2 sends 5, role 3 sends 6.
     * While role is still 0 nothing is sent.
     */
    public final void leave() {
        int leaveStatus;
        if (role == 1) {
            leaveStatus = -1;
        } else if (role == 2) {
            leaveStatus = 5;
        } else if (role == 3) {
            leaveStatus = 6;
        } else {
            leaveStatus = 0;
        }
        if (leaveStatus != 0) {
            loading.set(true);
            int requested = leaveStatus;
            // On success the requested status goes through applyStatus like a server status;
            // loading is switched off only on the FINISH result.
            getView().requestHttp(ReferralChatService.leaveOrFinishReferral(groupId, App.imId, leaveStatus))
                    .emptyCallback((result, msg) -> {
                        if (result == ResultEnum.SUCCESS) {
                            updateStatus(requested);
                        } else if (result == ResultEnum.FINISH) {
                            loading.set(false);
                        }
                    });
        }
    }

    /**
     * Header row of the list: group name, the two other participants, the broker title and the
     * action buttons, plus all status handling.
     */
    public class ProgressHeader extends BaseViewModel<ReferralView> implements ListItem {
        private String firstImId;
        private String secondImId;
        public final ObservableField<String> groupName = new ObservableField<>();
        public final ObservableField<String> firstAvatar = new ObservableField<>();
        public final ObservableField<String> firstName = new ObservableField<>();
        public final ObservableField<String> brokerTitle = new ObservableField<>();
        public final ObservableField<String> secondAvatar = new ObservableField<>();
        public final ObservableField<String> secondName = new ObservableField<>();
        public final ObservableBoolean finishedVisible = new ObservableBoolean();
        public final ObservableBoolean supplierFinishedVisible = new ObservableBoolean();
        public final ObservableBoolean actionsVisible = new ObservableBoolean();
        public final ObservableInt brokerStage = new ObservableInt();

        ProgressHeader(ReferralView view) {
            super(view);
        }

        /**
         * Does nothing until bindParticipants has filled the id; callSecond follows the same rule.
         */
        public final void callFirst() {
            if (firstImId != null) {
                getView().showCancelDialog(firstImId);
            }
        }

        public final void callSecond() {
            if (secondImId != null) {
                getView().showCancelDialog(secondImId);
            }
        }

        public final void invite() {
            inviteSupplier();
        }

        public final void reject() {
            notifyStatus(3);
        }

        /**
         * At status 2 the dialog opens without a request; otherwise status 2 is sent first and
         * notifyStatus opens the dialog once it succeeds.
         */
        public final void accept() {
            if (status == 2) {
                getView().showReferralDialog(groupExt.getSupplierImId());
            } else {
                notifyStatus(2);
            }
        }

        /**
         * Checks demander, then broker, then supplier against the logged-in id; the first match
         * fixes role and who fills the first and second slots, e.g. a broker sees the demander
         * first and the supplier second. If none matches, role and the slots keep their earlier
         * values, yet the title is still set.
         */
        void bindParticipants() {
            String demanderImId = groupExt.getDemanderImId();
            String brokerImId = groupExt.getBrokerImId();
            String supplierImId = groupExt.getSupplierImId();
            if (!demanderImId.isEmpty() && demanderImId.equals(App.imId)) {
                role = 1;
                setParticipants(brokerImId, supplierImId);
            } else if (!brokerImId.isEmpty() && brokerImId.equals(App.imId)) {
                role = 2;
                setParticipants(demanderImId, supplierImId);
            } else if (!supplierImId.isEmpty() && supplierImId.equals(App.imId)) {
                role = 3;
                setParticipants(brokerImId, demanderImId);
            }
            // Only a broker (role 2) gets getReferralTitle(false); every other role, 0 included,
            // passes true.
            brokerTitle.set(getView().getReferralTitle(role != 2));
        }

        private void setParticipants(String first, String second) {
            this.firstImId = first;
            this.secondImId = second;
            loadAccount(first, firstAvatar, firstName);
            loadAccount(second, secondAvatar, secondName);
        }

        /**
         * When the fetched account is empty the avatar and name fields keep their earlier values.
         */
        private void loadAccount(String imId, ObservableField<String> avatar, ObservableField<String> name) {
            getView().fetchAccount(imId, account -> {
                if (!account.isEmpty()) {
                    avatar.set(account.getAvatar());
                    name.set(account.getName());
                }
            });
        }

        /**
         * && binds tighter than ||: the first status is always taken, and after that a new status
         * must differ and be either larger or -1. E.g. from 2, a 4 is applied, a 1 is ignored and
         * a -1 is applied; from -1 any larger value is applied again. A rejected status causes no
         * UI update and no reload.
         */
        void applyStatus(int newStatus) {
            if (status == 100 || status != newStatus && (status < newStatus || newStatus == -1)) {
                status = newStatus;
                updateButtons(newStatus);
                updateActions(newStatus);
                loadProgress();
            }
        }

        private void updateButtons(int newStatus) {
            // All three flags are cleared for -1, for 5 seen by a broker and for 6 seen by a
            // supplier. Otherwise finished shows at 5, supplier-finished at 6, and actions at
            // every status except 4 and 5; e.g. role 1 at status 5 sees finished shown and actions
            // hidden.
            if (newStatus != -1 && (newStatus != 5 || role != 2) && (newStatus != 6 || role != 3)) {
                finishedVisible.set(newStatus == 5);
                supplierFinishedVisible.set(newStatus == 6);
                actionsVisible.set(newStatus != 4 && newStatus != 5);
            } else {
                finishedVisible.set(false);
                supplierFinishedVisible.set(false);
                actionsVisible.set(false);
            }
        }

        private void updateActions(int newStatus) {
            // brokerStage is nonzero only for a broker at status 1 or 2. The bottom bar hides at
            // -1 for everyone, and also at 6 for a supplier and at 5 for a broker.
            if (role != 2) {
                brokerStage.set(0);
                if (role == 3) {
                    bottomVisible.set(newStatus != -1 && newStatus != 6);
                } else {
                    bottomVisible.set(newStatus != -1);
                }
            } else {
                if (newStatus == 1) {
                    brokerStage.set(1);
                } else if (newStatus == 2) {
                    brokerStage.set(2);
                } else {
                    brokerStage.set(0);
                }
                bottomVisible.set(newStatus != -1 && newStatus != 5);
            }
        }

        private void loadProgress() {
            getView().requestHttpTyped(String.class, ReferralChatService.getReferralProgress(groupId))
                    .listCallback((result, list, msg) -> {
                        if (result == ResultEnum.SUCCESS) {
                            // Each new item is handed progressSteps itself, so once the loop ends
                            // every item finds its index and the final size in the same list.
                            progressSteps.clear();
                            for (String step : list) {
                                progressSteps.add(new ProgressItem(getView(), progressSteps, step));
                            }
                            // A fresh list of header plus steps replaces items in one setAll call,
                            // so the header stays first and rows from an earlier load do not
                            // remain.
                            List<ListItem> all = new ArrayList<>();
                            all.add(header);
                            all.addAll(progressSteps);
                            items.setAll(all);
                        }
                    });
        }

        private void loadStatus() {
            getView().requestHttpTyped(ReferralStatusEntity.class, ReferralChatService.getReferralStatus(groupId))
                    .entityCallback((result, entity, msg) -> {
                        if (result == ResultEnum.SUCCESS && entity != null) {
                            applyStatus(entity.getStatus());
                        }
                    });
        }

        /**
         * Only a successful response moves the local status; on any other result the screen keeps
         * its current state.
         */
        private void notifyStatus(int newStatus) {
            getView().requestHttp(ReferralChatService.updateReferralStatus(groupId, App.imId, newStatus))
                    .emptyCallback((result, msg) -> {
                        if (result == ResultEnum.SUCCESS) {
                            if (newStatus == 2) {
                                getView().showReferralDialog(groupExt.getSupplierImId());
                            }
                            applyStatus(newStatus);
                        }
                    });
        }

        /**
         * A successful invite applies status 4, which applyStatus accepts only from a lower status
         * or before any status is set.
         */
        private void inviteSupplier() {
            getView().requestHttp(ReferralChatService.inviteSupplier(groupId, App.imId, groupExt.getSupplierImId()))
                    .emptyCallback((result, msg) -> {
                        if (result == ResultEnum.SUCCESS) {
                            applyStatus(4);
                        }
                    });
        }

        @Override
        public int getLayoutRes() {
            return R.layout.item_referral_detail;
        }

        @Override
        public Object getData() {
            return ItemBinder.itemData(this);
        }
    }
}
