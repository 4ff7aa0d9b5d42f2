/*
 * Marker view contract that adds nothing to DataRequestService.
 */
package unnamed;

public interface PlaceholderView extends DataRequestService {

}
