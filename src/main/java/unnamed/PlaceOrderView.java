package unnamed;

/**
 * 下单页面
 */
public interface PlaceOrderView extends DataRequestService {

    void showAmountEmpty();

    //金额不大于0
    void showAmountInvalid();

    void showAmountTooLarge(double maxAmount);

    //小数位过多
    void showAmountDecimalInvalid();

    //需求描述为空
    void showContactEmpty();

    /**
     * The description is longer than maxLength characters.
     */
    void showDescriptionTooLong(String maxLength);

    void showDateEmpty();

    //期望日期早于今天
    void showDateInvalid();

    void onSubmitSuccess();
}
