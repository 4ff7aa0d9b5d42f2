package com.alretix.vein.model.friends;

import java.util.List;

/**
 * The phones of the friends under one tag.
 */
public class FriendListByTagEntity {

    private List<String> phoneList;

    public List<String> getPhoneList() {
        return phoneList;
    }
}
