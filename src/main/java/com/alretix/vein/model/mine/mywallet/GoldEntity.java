package com.alretix.vein.model.mine.mywallet;

import java.util.List;

/**
 * Points balance and its history.
 */
public class GoldEntity {

    private String pointBalance;
    private List<Detail> detail;

    public String getPointBalance() {
        return pointBalance;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    /**
     * One points change: when, what for, and how many points.
     */
    public static class Detail {

        private String createTime;
        private String title;
        private String points;

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getPoints() {
            return points;
        }
    }
}
