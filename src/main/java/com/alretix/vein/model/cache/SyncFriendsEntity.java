/*
 * Serializable friend-sync response: a list of changed friends, each tagged with an action, plus
 * the update time of the batch.
 */
package com.alretix.vein.model.cache;

import com.alretix.vein.model.common.FriendEntity;

import java.io.Serializable;
import java.util.List;

public class SyncFriendsEntity implements Serializable {

    /**
     * Action codes C, U and D for create, update and delete.
     */
    public static final String ACTION_CREATE = "C";
    public static final String ACTION_UPDATE = "U";
    public static final String ACTION_DELETE = "D";

    private List<UpdateData> updateData;
    private String updateTime;

    public List<UpdateData> getUpdateData() {
        return updateData;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing SyncFriendsEntity; it adds
     * only the action to FriendEntity's fields.
     */
    public class UpdateData extends FriendEntity {
        private String action;

        public String getAction() {
            return action;
        }
    }
}
