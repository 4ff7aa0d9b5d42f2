/*
 * Callback that a child-tag screen uses to report the chosen child together with a result code.
 */
package unnamed;

import com.alretix.vein.model.mine.mypublish.AbilityTagTreeEntity;

public interface ChildTagNavigator extends DataRequestService {
    void selectChild(int resultCode, AbilityTagTreeEntity.ChildrenBean childTag);
}
