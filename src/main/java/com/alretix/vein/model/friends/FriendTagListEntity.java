package com.alretix.vein.model.friends;

/**
 * One friend tag with the number of friends under it.
 */
public class FriendTagListEntity {

    private String tagId;
    private String tagName;
    private int total;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public int getTotal() {
        return total;
    }
}
