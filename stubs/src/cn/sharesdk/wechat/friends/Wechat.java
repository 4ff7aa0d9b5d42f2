// Stand-in for ShareSDK (MobTech, not served by any registry): the WeChat chat platform's name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
