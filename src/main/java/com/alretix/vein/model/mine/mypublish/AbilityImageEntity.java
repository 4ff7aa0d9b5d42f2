package com.alretix.vein.model.mine.mypublish;

/**
 * One image of the ability being edited: its URL or local path.
 */
public class AbilityImageEntity {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
