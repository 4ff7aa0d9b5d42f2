package unnamed;

/**
 * Host of the search results. It closes through close2 and supplies the navigator for result rows.
 */
public interface SearchResultView extends DataRequestService {
    void close2();
    
    AbilityNavigator getNavigator();
}
