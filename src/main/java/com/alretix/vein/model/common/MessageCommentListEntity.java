/*
 * Groups comments into a hot list and a latest list plus a total; count is kept as a String, so
 * callers must parse it for arithmetic.
 */
package com.alretix.vein.model.common;

import java.util.List;

public class MessageCommentListEntity {
    private List<MessageCommentEntity> hotComment;
    private List<MessageCommentEntity> latestComment;
    private String  count;

    public MessageCommentListEntity() {
    }

    public List<MessageCommentEntity> getHotComment() {
        return hotComment;
    }

    public List<MessageCommentEntity> getLatestComment() {
        return latestComment;
    }

    public String getCount() {
        return count;
    }
}
