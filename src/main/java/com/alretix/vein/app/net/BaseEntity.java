/*
 * Server response envelope filled from JSON; HttpCallback treats result 1 as success and any other
 * value as failure.
 */
package com.alretix.vein.app.net;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    private int result;

    private String errorMessage;

    public int getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
