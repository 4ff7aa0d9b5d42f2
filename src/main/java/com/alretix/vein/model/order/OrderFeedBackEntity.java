/*
 * Read-only record of one party's feedback on an order: author avatar, id and nickname, text,
 * creation time, anonymity flag and star rating, all filled in from outside since the class never
 * assigns them.
 */
package com.alretix.vein.model.order;

public class OrderFeedBackEntity {

    /**
     * {"avatar":"","content":"111","createTime":"1526650665000","isAnonymous":0,"starLevel":"3.0","userId":"?"}
     */

    private String avatar;
    private String content;
    private String createTime;
    /**
     * Boxed Integer, so it is null when absent; compare it with OrderConstant.ANONYMOUS_NO or
     * ANONYMOUS_YES rather than unboxing directly.
     */
    private Integer isAnonymous;
    /**
     * Kept as a String, so it must be parsed before numeric use, for example "3.0" to 3.0.
     */
    private String starLevel;
    private String userId;
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getIsAnonymous() {
        return isAnonymous;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}
