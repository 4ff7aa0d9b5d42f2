package unnamed;

/**
 * Host of the search results. It opens the quick requirement form through openQuickPublishRequirement
 * and supplies the navigator for result rows.
 */
public interface SearchResultView extends DataRequestService {
    void openQuickPublishRequirement();
    
    AbilityNavigator getNavigator();
}
