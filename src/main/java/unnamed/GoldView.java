package unnamed;

/**
 *金币明细
 */

public interface GoldView extends DataRequestService {

}
