package com.alretix.vein.model.account;

import android.os.Build;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.vein.app.net.HttpRequest;

/**
 * Only builds HttpRequest objects; callers send them, for example through requestHttp.
 */
public class AccountService {

    private AccountService() {

    }

    /**
     * loginType codes sent to the server. The three public login methods differ only in this code
     * and one extra field.
     */
    private static final int LOGIN_TYPE_PASSWORD = 1;//密码
    private static final int LOGIN_TYPE_SMS = 2;//验证码
    private static final int LOGIN_TYPE_TOKEN = 3;//token


    /**
     * 登录
     *
     * @param phone    电话
     * @param password 密码
     */
    public static HttpRequest login(String phone, String password) {
        return login(phone, LOGIN_TYPE_PASSWORD).param("password", password);
    }

    /**
     * 登录 SMS
     *
     * @param phone            电话
     * @param verificationCode 验证Code
     */
    public static HttpRequest loginBySMS(String phone, String verificationCode) {
        return login(phone, LOGIN_TYPE_SMS).param("verificationCode", verificationCode);
    }

    /**
     * 登录Token
     *
     * @param phone 电话
     * @param token Token
     */
    public static HttpRequest loginByToken(String phone, String token) {
        return login(phone, LOGIN_TYPE_TOKEN).param("token", token);
    }

    /**
     * Every login request uses setEmptyUserId and carries the fixed appId plus the device model
     * and OS release from Build.
     */
    private static HttpRequest login(String phone, int loginType) {
        return new HttpRequest(HttpMethodEnum.POST, "userLogin/userLogin.json")
                .setEmptyUserId()
                .param("appId", "com.alretix.vein")
                .param("model", Build.MODEL)
                .param("osName", Build.VERSION.RELEASE)
                .param("phone", phone)
                .param("loginType", loginType);

    }


    /**
     * 发送验证码
     *
     * @param phone 电话
     * @param type  类型
     */
    public static HttpRequest sendVerificationCode(String phone, String type) {
        // Same endpoint and parameters as getUpdatePassWord; type is sent as the method parameter.
        return new HttpRequest(HttpMethodEnum.POST, "plat/sms.json")
                .param("phone", phone)
                .param("method", type);
    }


    /***
     * 注册
     * @param nickName 昵称
     * @param phone 手机号
     * @param validateCode 验证码
     * @param password 密码
     * @param invitationCode 邀请码
     */
    public static HttpRequest register(String nickName, String phone, String validateCode, String password, String invitationCode) {
        return new HttpRequest(HttpMethodEnum.POST, "user/registFirstV2.json")
                .param("nickName", nickName)
                .param("phone", phone)
                .param("validateCode", validateCode)
                .param("password", password)
                .param("invitationCode", invitationCode);
    }


    /**
     * 修改密码
     *
     * @param validateCode 验证码
     * @param newPassword  新的密码
     * @param phone        电话
     */
    public static HttpRequest updatePassword(String newPassword, String validateCode, String phone) {
        // Same parameters as forgetPassword; only the endpoint differs.
        return new HttpRequest(HttpMethodEnum.POST, "user/updatePassword.json")
                .param("password", newPassword)
                .param("validateCode", validateCode)
                .param("phone", phone);
    }

    /**
     * 忘记密码
     *
     * @param newPassword  新的密码
     * @param validateCode 验证码
     * @param phone        电话
     */
    public static HttpRequest forgetPassword(String newPassword, String validateCode, String phone) {
        return new HttpRequest(HttpMethodEnum.POST, "user/forgetPassword.json")
                .param("password", newPassword)
                .param("validateCode", validateCode)
                .param("phone", phone);
    }

    /**
     * 提交用户反馈
     *
     * @param userId  用户ID
     * @param content 反馈内容
     */
    public static HttpRequest postUserFeedback(String userId, String content) {
        // userId is sent exactly as passed in.
        return new HttpRequest(HttpMethodEnum.POST, "system/feedback.json")
                .param("userId", userId)
                .param("content", content);
    }

    /**
     * 获取验证码
     *
     * @param phone  用户电话
     * @param method 方法
     */
    public static HttpRequest getUpdatePassWord(String phone, String method) {
        return new HttpRequest(HttpMethodEnum.POST, "plat/sms.json")
                .param("phone", phone)
                .param("method", method);
    }

    /**
     * 获取用户基本信息
     */
    public static HttpRequest getUserBasicInfo() {
        return new HttpRequest(HttpMethodEnum.POST, "user/getUserBasicInfo.json");
    }
}
