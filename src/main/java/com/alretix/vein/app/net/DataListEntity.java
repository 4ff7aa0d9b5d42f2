/*
 * Response envelope whose data field holds a JSON array of T.
 */
package com.alretix.vein.app.net;

import java.util.List;

public class DataListEntity<T> extends BaseEntity {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
