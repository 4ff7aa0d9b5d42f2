/*
 * View contract that adds nothing to the data-request contract it extends.
 */
package unnamed;

public interface SimpleView extends DataRequestService {
}
