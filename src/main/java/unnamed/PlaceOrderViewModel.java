/*
 * Form for placing an order. submit() checks amount, date and contact in that order and stops at
 * the first failure. It then sends the order with the amount as a BigDecimal while submitting is
 * true. The contact text is saved in a static field on STOP and prefilled by the next instance, so
 * it carries over between form pages in the same process.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.order.OrderEntity;
import com.alretix.vein.model.order.OrderService;

import java.math.BigDecimal;

public class PlaceOrderViewModel extends BaseViewModel<PlaceOrderView> implements ActivityViewModel {

    private final String userId;
    public final String product;
    public final String address;
    private final String extra;

    /**
     * Shared by every instance. It is written only with non-empty text, so clearing the field does
     * not erase the saved value.
     */
    private static String savedNote;
    public final String note;
    public final ObservableField<String> amount = new ObservableField<>("");
    public final ObservableField<String> date = new ObservableField<>("");
    public final ObservableField<String> contact = new ObservableField<>("");
    public final ObservableBoolean submitting = new ObservableBoolean();

    public PlaceOrderViewModel(PlaceOrderView placeOrderView, String userId, String productId, String address, String extraCode) {
        super(placeOrderView);
        this.userId = userId;
        this.product = productId;
        this.address = address;
        this.extra = extraCode;
        // Both the bound contact field and the final note get the saved text; without it, note is
        // empty.
        if (savedNote != null) {
            contact.set(savedNote);
            note = savedNote;
        } else {
            note = "";
        }
    }

    public void submit() {
        // Amount is checked first because validateAmount also rewrites the amount text with its
        // normalized form. The || stops at the first failure, so later fields show no messages.
        if (!validateAmount() || !validateDate() || !validateContact()) {
            return;
        }
        submitting.set(true);
        // The amount text, already checked, is parsed into BigDecimal here. The call passes null
        // as the sixth argument.
        getView().requestHttpTyped(OrderEntity.class,
                OrderService.placeAnOrder(userId, address, extra, contact.get(), date.get(), null, new BigDecimal(amount.get())))
                .entityCallback(this::handleSubmit);
    }

    /**
     * SUCCESS does not reset submitting here; failures and FINISH turn it off.
     */
    private void handleSubmit(ResultEnum re, OrderEntity result, String message) {
        switch (re) {
            case SUCCESS:
                getView().onSubmitSuccess();
                break;
            case REQUEST_FAILURE:
            case FAILURE:
            case FINISH:
                submitting.set(false);
                break;
        }
    }

    /**
     * Empty contact text is rejected. Past 500 characters it is too long, so 500 passes and 501
     * fails.
     */
    private boolean validateContact() {
        if (contact.get().length() == 0) {
            getView().showContactEmpty();
            return false;
        } else if (Integer.valueOf("500") < contact.get().length()) {
            getView().showDescriptionTooLong("500");
            return false;
        }
        return true;
    }

    /**
     * Empty date text gets its own message before the later-day check.
     */
    private boolean validateDate() {
        if (date.get().length() == 0) {
            getView().showDateEmpty();
            return false;
        } else {
            // The date is accepted only when InputUtils.isLaterDay returns true for its yyyy-MM-dd
            // text.
            if (!InputUtils.isLaterDay(date.get(), "yyyy-MM-dd")) {
                getView().showDateInvalid();
                return false;
            }
        }
        return true;
    }

    /**
     * checkDecimalInput gets a ceiling of 99999999.99 and 2 decimal places. -1 passes and -2 fails
     * without a message. 0, 1, 2 and 3 each show their own message and fail, and any other code
     * fails too.
     */
    private boolean validateAmount() {
        final double MAX = 9999_9999.99d;
        amount.set(InputUtils.normalizeNumber(amount.get()));
        switch (InputUtils.checkDecimalInput(amount.get(), MAX, 2)) {
            case -2:
                return false;
            case -1:
                return true;
            case 0:
                getView().showAmountEmpty();
                return false;
            case 1:
                getView().showAmountInvalid();
                return false;
            case 2:
                getView().showAmountTooLarge(MAX);
                return false;
            case 3:
                getView().showAmountDecimalInvalid();
                return false;
        }
        return false;
    }

    /**
     * Only STOP is handled: non-empty contact text is copied to the static field for the next
     * instance.
     */
    @Override
    public void onLifeCycle(LifeCycleEnum e) {
        switch (e) {
            case STOP:
                // keep the typed note for the next order page
                if (!CommonUtils.isEmptyString(contact.get())) {
                    savedNote = contact.get();
                }
                break;
        }
    }

    /**
     * Requests from this form are handled by this view model itself.
     */
    @NonNull
    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }
}
