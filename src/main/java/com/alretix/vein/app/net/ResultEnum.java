/*
 * Outcome reported to HttpCall callbacks: SUCCESS or FAILURE for a parsed or failed response,
 * REQUEST_FAILURE when the request itself fails, and FINISH when the call completes.
 */
package com.alretix.vein.app.net;

public enum ResultEnum {

    SUCCESS,

    FAILURE,

    REQUEST_FAILURE,

    FINISH,

}
