/*
 * Shared int and String codes for publishing abilities and needs: visibility, online state, draft
 * state, price type, page states, and limits on images, text length and validity days. There is
 * only a private constructor and no methods. Several groups reuse the same small ints, so the
 * meaning of a value depends on the field it is compared against.
 */
package com.alretix.vein.model.mine.mypublish;

public class MyPublishConstant {

    private MyPublishConstant() {
    }

    /**
     * VISIBLE and ONLINE are both 0, and INVISIBLE and OFFLINE are both 1, so these values cannot
     * tell the two groups apart.
     */
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 1;
    public static final int ONLINE_AND_OFFLINE = 2;
    public static final int ONLINE = 0;
    public static final int OFFLINE = 1;
    public static final String DEFAULT_CITY_CODE = "100101";
    /**
     * Limits are counts. With MAX_PUBLISH_IMAGE_NUMBER at 5, a sixth image exceeds the limit.
     */
    public static final int MAX_PUBLISH_IMAGE_NUMBER = 5;
    public static final int MAX_REQUIREMENT_NUMBER = 4;

    public static final int SELECT_INTERESTED = 3;
    public static final int SELECT_REQUIREMENT = 1;
    public static final int REQUIREMENT_PAGETYPE = 1;


    public static final int PUBLISH_STATE = 1;
    public static final int EDIT_STATE = 2;


    //草稿标识  1草稿 2已发布-（发布中正常状态）
    public static final int DRAFT = 1;
    public static final int PUBLISH = 2;
    /**
     * Follows DRAFT 1 and PUBLISH 2 with the value 3.
     */
    public static final int PUBLISH_NUMBER = 3;
    // 总价格  单价
    public static final int TOTAL_PRICE = 1;
    public static final int UNIT_PRICE = 2;

    // 本人定制能力信息的最大字数/天数/最小字数/天数
    public static final int MAX_QUICK_PUBLISH_TEXT_NUMBER = 100000;
    /**
     * With a minimum of 100 and a maximum of 100000, a 99-character text is below range and a
     * 100-character text is within it.
     */
    public static final int MIN_QUICK_PUBLISH_TEXT_NUMBER = 100;
    public static final int MAX_QUICK_PUBLISH_VALIDITY_DAY = 99;
    public static final int MIN_QUICK_PUBLISH_VALIDITY_DAY = 3;
}
