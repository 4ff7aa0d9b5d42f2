/*
 * Operations a SQLHelper can request; Database refuses SELECT for writes.
 */
package com.alretix.android.yuri.db;

import java.io.Serializable;

public enum  DBMethodEnum implements Serializable {
    INSERT, UPDATE, REPLACE, DELETE, SELECT
}
