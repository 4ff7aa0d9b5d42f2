/*
 * Builds requests that update profile fields and upload images. commitPersonalInfo sends the text
 * fields as params. The two upload methods send a PUT with a PNG file part named "files", plus an
 * imgType code taken from the UPLOAD_TYPE constants so that the single addSrc path can tell avatar
 * from background.
 */
package com.alretix.vein.model.mine.edit;

import com.alretix.android.yuri.net.HttpMethodEnum;
import com.alretix.android.yuri.net.MediaTypeEnum;
import com.alretix.vein.app.net.HttpRequest;

import java.io.File;

public class EditPersonalInfoService {

    /**
     * 图片类型，1=头像，2=能力,3=需求,4=热词,5=背景
     */
    public static final int UPLOAD_TYPE_AVATAR = 1;
    public static final int UPLOAD_TYPE_ABILITY = 2;
    public static final int UPLOAD_TYPE_NEED = 3;
    /**
     * UPLOAD_TYPE_ABILITY, UPLOAD_TYPE_NEED and UPLOAD_TYPE_HOT_WORD are declared for the addSrc
     * codes but are not used by any builder here.
     */
    public static final int UPLOAD_TYPE_HOT_WORD = 4;
    public static final int UPLOAD_TYPE_BACKGROUND = 5;

    /**
     * Private, so the constants and static builders are reached through the class name only.
     */
    private EditPersonalInfoService() {}

    /**
     * @param regCityCode 区域码 example:610121
     * @param birthday 1995-03-01
     * @param sex "MALE" 或者 "FEMALE"
     */
    public static HttpRequest commitPersonalInfo(String birthday, String company, String email, String job,
        String nickName, String phone2, String regCityCode, String sex){
        // The params are attached in a different order from the method's arguments, and birthday
        // is attached last; each value is still keyed by name.
        return new HttpRequest(HttpMethodEnum.POST, "user/updatePersonInfo.json")
            .param("company",company)
            .param("email",email)
            .param("job",job)
            .param("nickName",nickName)
            .param("phone2",phone2)
            .param("regCityCode",regCityCode)
            .param("sex",sex)
            .param("birthday",birthday);
    }

    public static HttpRequest uploadAvatar(String imId, String filePath){
        // new File only wraps the path and does not check that the file exists, so a bad filePath
        // is not caught here.
        return new HttpRequest(HttpMethodEnum.PUT,"user/addSrc.json", MediaTypeEnum.PNG, "files", new File(filePath))
            .param("imId", imId)
            .param("imgType",UPLOAD_TYPE_AVATAR);
    }

    public static HttpRequest uploadBackground(String imId, String filePath){
        // Identical to uploadAvatar except that imgType is 5, the background code.
        return new HttpRequest(HttpMethodEnum.PUT,"user/addSrc.json", MediaTypeEnum.PNG, "files", new File(filePath))
            .param("imId", imId)
            .param("imgType",UPLOAD_TYPE_BACKGROUND);
    }
}
