/*
 * Groups int and String codes for user level, user type, relation visibility, blocked state,
 * temporary chat, friend-request state, contact-list origin, profile visibility and gender. These
 * are plain public constants with no methods. Values repeat across groups, so a bare int cannot
 * tell which group it came from.
 */
package com.alretix.vein.model.friends;

public class UserConstanst {

    /**
     * 用户等级
     */
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    /**
     * LEVEL_3 carries the value 0, so the numeric values do not follow the order of the names.
     */
    public static final int LEVEL_3 = 0;

    /**
     * 用户类型
     */
    // 未定义
    public static final int TYPE_UNDEFINED = 0;
    // 核心会员
    public static final int TYPE_CORE = 1;
    // 检测会员
    public static final int TYPE_INSPECTION = 3;

    /**
     * 隐藏关系
     */
    // 对所有人展示
    public static final int RELATION_SHOW_TO_ALL = 0;
    // 隐藏给所有人
    public static final int RELATION_HIDE_TO_ALL = 1;
    // 隐藏给部分人
    public static final int RELATION_HIDE_TO_PART = 2;
    // 仅对部分人展示
    public static final int RELATION_SHOW_TO_PART = 3;

    /**
     * 被拉黑状态
     */
    public static final int BLOCKED_YES = 1;
    /**
     * Blocked state uses 1 for yes and 0 for no, the reverse of how the TEMP_CHAT values are
     * numbered.
     */
    public static final int BLOCKED_NO = 0;


    /**
     * 临时会话状态
     */
    // 允许临时对话
    public static final int TEMP_CHAT_ALLOW = 1;
    // 不允许临时对话
    public static final int TEMP_CHAT_DISALLOW = 2;


    /** 是否发送过好友请求。  0表示未发送， 1表示已经发送 */
    public static final int ADD_REQUEST_NO = 0;
    /**
     * ADD_REQUEST_YES is 1 and ADD_REQUEST_NO is 0.
     */
    public static final int ADD_REQUEST_YES = 1;


    /** 从通讯录进入的 请求联系人列表 */
    public static final int ANANLY_TYPE_CONTACT = 1;
    /** 从平台进入的 请求联系人列表 */
    public static final int ANANLY_TYPE_PLATFORM = 2;




    // 用户信息区域的可视状态,
    /** 所有人可见 */
    public static final int PERSONAL_INFO_SCOPE_VISIBLE_ALL  = 1;
    /** 好友可见*/
    public static final int PERSONAL_INFO_SCOPE_VISIBLE_FRIEND  = 2;
    /** 所有人不可见*/
    public static final int PERSONAL_INFO_SCOPE_INVISIBLE_ALL  = 4;


    /**
     * INFO_ALL, INFO_FRIEND and INFO_NOBODY reuse the values 1, 2 and 4 of the PERSONAL_INFO_SCOPE
     * constants, so the two sets are interchangeable by value.
     */
    public static final int INFO_ALL = 1;
    public static final int INFO_FRIEND = 2;
    public static final int INFO_NOBODY = 4;


    /** 性别 MALE 男   FEMALE 女*/
    public static final String GENDER_MALE = "MALE";
    /**
     * Gender is sent as these upper-case strings, the same values expected by the sex argument of
     * commitPersonalInfo.
     */
    public static final String GENDER_FEMALE = "FEMALE";



}
