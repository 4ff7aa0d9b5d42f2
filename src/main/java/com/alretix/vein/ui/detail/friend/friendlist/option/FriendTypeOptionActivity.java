/*
 * Option list for a friend's type: it builds a FriendTypeViewModel from the parsed options plus
 * the friend id taken from the key_friend_phone extra.
 */
package com.alretix.vein.ui.detail.friend.friendlist.option;

import unnamed.FriendTypeViewModel;
import unnamed.SingleChoiceViewModel;

public class FriendTypeOptionActivity extends OptionListActivity {

    @Override
    protected SingleChoiceViewModel createOptionViewModel(String[] valueResIds, String[] valueKey, String selectId) {
        String friendId = getIntent().getStringExtra("key_friend_phone");
        return new FriendTypeViewModel(this, friendId, valueResIds, valueKey, selectId);
    }
}
