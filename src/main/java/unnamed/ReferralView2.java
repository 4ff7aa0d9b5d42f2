package unnamed;

/**
 * View for single-value status editors. onFinish is called when there is nothing to submit.
 */
public interface ReferralView2 extends DataRequestService {
    void onFinish();

    /**
     * Closes the editor when the text was left unchanged.
     */
    void finish();
}
