/*
 * Holds shared chat constants: media directories under the image root, integer referral status
 * codes, group type codes and referral capability codes. The only computation is the directory
 * string concatenation, done once when the class loads.
 */
package com.alretix.vein.model.chat;

import com.alretix.android.yuri.utils.image.ImageUtils;

public class ChatConstant {
    private static final String DIR_FILE = ImageUtils.DIR_ROOT;
    /**
     * Each media directory is DIR_FILE plus a fixed suffix, resolved from ImageUtils.DIR_ROOT when
     * the class is first loaded.
     */
    public static final String DIR_VOICE = DIR_FILE + "/voice";
    public static final String DIR_IMAGE = DIR_FILE + "/image";
    public static final String DIR_VIDEO = DIR_FILE + "/video";

    /**
     * The two finished states are negative, so they sort below every in-progress status from 0 to
     * 6, while INIT sits apart at 100.
     */
    public static final int REFERRAL_STATUS_AUTO_FINISHED = -2;
    public static final int REFERRAL_STATUS_FINISHED = -1;

    public static final int REFERRAL_STATUS_CREATE = 0;
    public static final int REFERRAL_STATUS_BROKER_IN = 1;
    public static final int REFERRAL_STATUS_BROKER_CONSULT = 2;
    public static final int REFERRAL_STATUS_SUPPLIER_REFUSE = 3;
    public static final int REFERRAL_STATUS_SUPPLIER_IN = 4;
    public static final int REFERRAL_STATUS_BROKER_OUT = 5;
    public static final int REFERRAL_STATUS_SUPPLIER_OUT = 6;
    public static final int REFERRAL_STATUS_INIT = 100;
    
    public static final int GROUP_TYPE_NORMAL = 0;
    public static final int GROUP_TYPE_REFERRAL = 1;

    private ChatConstant() {
    }

    public static final int REFERRAL_CAN_NOT_DO = 0;
    public static final int REFERRAL_P2P = 1;
    public static final int REFERRAL_GROUP = 2;
    public static final int REFERRAL_ING = 3;
}
