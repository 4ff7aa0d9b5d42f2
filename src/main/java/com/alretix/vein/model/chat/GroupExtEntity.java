/*
 * Read-only holder of a group's extension fields: the group type and the IM ids of the demander,
 * broker and supplier. It has only getters, so the fields are filled only by deserialization or
 * reflection.
 */
package com.alretix.vein.model.chat;

import java.io.Serializable;

/**
 * 群扩展字段
 */
public class GroupExtEntity implements Serializable {
    private int groupType;
    private String demanderImId;
    private String brokerImId;
    private String supplierImId;

    public int getGroupType() {
        return groupType;
    }

    public String getDemanderImId() {
        return demanderImId;
    }

    public String getBrokerImId() {
        return brokerImId;
    }

    public String getSupplierImId() {
        return supplierImId;
    }
}
