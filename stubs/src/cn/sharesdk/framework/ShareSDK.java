// Stand-in for ShareSDK (MobTech, not served by any registry): hands out the share platforms by name.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
