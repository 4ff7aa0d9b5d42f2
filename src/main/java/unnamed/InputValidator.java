package unnamed;

/**
 * 输入校验,包括手机语言,验证码,密码和个人信息输入校验
 */
public class InputValidator {

    /**
     * 是否手机号
     * @param content 所校验数值
     * @return 所校验数值如果满足手机号条件,则返回true,否则返回false
     */
    public static boolean isPhoneNumber(String content){
        // Only checks that the trimmed length is 11. Unlike getPhoneError, it does not require a
        // leading 1.
        return !CommonUtils.isEmptyString(content) && content.trim().length()==11;
    }

    /**
     * 验证手机号并返回异常类型
     * @param content 所校验手机号
     * @return 校验手机务码错误类型,正确返回0
     */
    public static int getPhoneError(String content){
        // Returns 10 when empty, 11 for a wrong length or a missing leading 1, and 0 otherwise.
        if (!CommonUtils.isEmptyString(content)){
            String phoneNumber = content.trim();
            if (phoneNumber.length()!=11 ||
                    !phoneNumber.startsWith("1")){
                return 11;
            }
        }else
            return 10;

        return 0;
    }

    /**
     * 是否是密码 8-16位字母,数字或字符
     * @param pwd 所校验数值
     * @return 所校验数值如果满足密码条件,则返回true,否则返回false
     */
    public static boolean isValidPassword(String pwd){
        return !CommonUtils.isEmptyString(pwd)
                && pwd.matches("[\\x21-\\x7E]{8,16}")
                && pwd.matches(".*\\d+.*")
                && pwd.matches(".*[a-zA-Z]+.*");
    }

    /**
     * 验证密码并返回异常类型
     * @param pwd 所校验密码
     * @return 校验密码错误类型,正确返回0
     */
    public static int getPasswordError(String pwd){
        // Empty or null returns 0 here, so callers must check for emptiness separately.
        if (!CommonUtils.isEmptyString(pwd)){
            // Checks run in order: length (20), then digit and letter (21), then printable ASCII
            // without spaces (22). "abc1234 5" has length 9 and both kinds, so it returns 22.
            if (pwd.length() > 16 || pwd.length() < 8)
                return 20;
            if (!pwd.matches(".*\\d+.*") || !pwd.matches(".*[a-zA-Z]+.*"))
                return 21;
            if (!pwd.matches("[\\x21-\\x7E]{8,16}"))
                return 22;
        }
        return 0;
    }


    /**
     * 是否6位验证码
     * @param code 所校验数值
     * @return 所校验数值如果满足验证码条件,则返回true,否则返回false
     */
    public static boolean isValidSmsCode(String code){
        return !CommonUtils.isEmptyString(code) && code.matches("[0-9]{6}");
    }

    /**
     * 是否6位验证码
     * @param code 所校验数值
     * @return 所校验数值如果满足验证码条件,则返回true,否则返回false
     */
    public static boolean isValidCaptcha(String code){
        return !CommonUtils.isEmptyString(code) && code.matches("[0-9]{6}");
    }

    /**
     * 是否昵称限制
     * @param name 所校验数值
     * @return 昵称是否合法,合法则返回true,否则返回false
     */
    public static boolean isValidName(String name){
        // Length is counted before trimming, so spaces count toward the limit of 8. All-space
        // names fail.
        return name!=null && !name.trim().isEmpty() && name.length()<=8;
    }

}
