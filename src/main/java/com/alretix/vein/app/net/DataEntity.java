/*
 * Response envelope whose data field holds a single T object.
 */
package com.alretix.vein.app.net;

public class DataEntity<T> extends BaseEntity {

    private T data;

    public T getData() {
        return data;
    }
}
