/*
 * Two int codes for system-setting actions; the private constructor blocks instantiation.
 */
package com.alretix.vein.model.mine.systemsetting;

public class SystemSettingConstant {

    private SystemSettingConstant() {
    }

    public final static int LOG_OUT = 1;
    public final static int CANCEL = 2;

}
