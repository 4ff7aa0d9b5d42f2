package com.alretix.vein.model.mine.privacy;

import java.util.List;

/**
 * Relation-display privacy towards one friend and, for the list modes, the friends' phones it
 * applies to.
 */
public class RelationDetailEntity {

    private int privacy;
    private List<String> friendPhoneList;

    public int getPrivacy() {
        return privacy;
    }

    public List<String> getFriendPhoneList() {
        return friendPhoneList;
    }
}
