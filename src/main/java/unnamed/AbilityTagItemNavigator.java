/*
 * Screen callbacks for handing back a chosen tag, as an id or a name list with a result code, and
 * then closing.
 */
package unnamed;

import java.util.ArrayList;

public interface AbilityTagItemNavigator extends DataRequestService {
    void openStringResult(String key,String tagId,int resultCode);
    void openListResult(String key,ArrayList<String> tagNames,int resultCode);

    void finish();
}
