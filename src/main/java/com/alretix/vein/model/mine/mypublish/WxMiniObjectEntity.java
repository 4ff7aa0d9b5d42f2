package com.alretix.vein.model.mine.mypublish;

import java.io.Serializable;

/**
 * A published quick need as a WeChat mini-program card.
 */
public class WxMiniObjectEntity implements Serializable {

    private WxMiniObjectBean wxMiniObject;

    public WxMiniObjectBean getWxMiniObject() {
        return wxMiniObject;
    }

    /**
     * id is the need id the card opens.
     */
    public static class WxMiniObjectBean implements Serializable {

        private String id;
        private String title;
        private String description;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
