/*
 * Host of the recommendation list: it opens a hot word by id and name and supplies the current
 * keyword.
 */
package unnamed;

public interface RecommendView extends DataRequestService {
    public void openHotWord(String id, String name);
    
    public String getKeyword();
}
