/*
 * Holds one comment's author, text and creation time. The five-argument constructor fills only
 * userId, avatar, nickName, content and createTime, so isAnonymous, starLevel and phone stay null
 * in that case.
 */
package com.alretix.vein.model.common;

public class MessageCommentEntity {

    /**
     * Intended values for isAnonymous, although nothing in this class compares against them.
     */
    public static final int IS_ANONYMOUS_NO = 0;
    public static final int IS_ANONYMOUS_YES = 1;

    private String userId;
    private String avatar;
    private String nickName;
    private String content;
    private String createTime;
    /**
     * Boxed Integer, so it is null when unset; unboxing it to compare with the constants would
     * then throw NullPointerException.
     */
    private Integer isAnonymous;
    private Integer starLevel;
    private String phone;
    public MessageCommentEntity() {
    }

    public MessageCommentEntity(String userId, String avatar, String nickName, String content, String createTime) {
        this.avatar = avatar;
        this.content = content;
        this.createTime = createTime;
        this.nickName = nickName;
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getIsAnonymous() {
        return isAnonymous;
    }

    public Integer getStarLevel() {
        return starLevel;
    }

    public String getPhone() {
        return phone;
    }
}
