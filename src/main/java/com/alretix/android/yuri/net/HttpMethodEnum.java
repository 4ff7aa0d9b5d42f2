/*
 * The three HTTP methods HttpClient can build; each has one case in its request switch.
 */
package com.alretix.android.yuri.net;

import java.io.Serializable;

public enum HttpMethodEnum implements Serializable {
    POST, GET, PUT
}
