/*
 * Host of the search history page: it switches between the search results for a keyword and the
 * history view.
 */
package unnamed;

public interface SearchView extends DataRequestService{

    void showSearchResults(String keyword);

    void showHistory();
}
