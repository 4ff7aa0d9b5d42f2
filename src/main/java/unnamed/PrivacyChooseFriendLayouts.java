/*
 * Returns the privacy friend-choice row layout, the same one for whatever view is passed.
 */
package unnamed;

import com.alretix.vein.R;

public abstract class PrivacyChooseFriendLayouts {
    public static int getPrivacyChooseFriendLayoutId(FriendChooseView view) {
        return R.layout.item_privacy_choose_friend;
    }
}
