/*
 * Builds SQLHelper operations on the t_account table: a lookup by phone, and a REPLACE that writes
 * phone, avatar and nickname, with overloads taking a login or user entity.
 */
package com.alretix.vein.model.account;

import com.alretix.android.yuri.db.DBMethodEnum;
import com.alretix.android.yuri.db.SQLHelper;
import com.alretix.vein.model.common.UserEntity;

import java.util.HashMap;
import java.util.Map;

public class AccountDao {

    private AccountDao() {

    }


    public static SQLHelper queryUserInfoByPhone(String phone) {
        // The phone is bound as a where argument, not joined into the clause text.
        return new SQLHelper(DBMethodEnum.SELECT, "t_account")
                .setWhereClause("phone = ?").setWhereArgs(phone);
    }

    public static SQLHelper replaceUserInfo(LoginEntity loginEntity) {
        return replaceUserInfo(loginEntity.getPhone(), loginEntity.getAvatar(), loginEntity.getNick());
    }

    public static SQLHelper replaceUserInfo(UserEntity entity) {
        // UserEntity supplies getName as the nick, while the LoginEntity overload uses getNick;
        // both end in the three-argument version.
        return replaceUserInfo(entity.getPhone(), entity.getAvatar(), entity.getName());
    }

    public static SQLHelper replaceUserInfo(String phone, String avatar, String nick) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("avatar", avatar);
        params.put("nickName", nick);
        return new SQLHelper(DBMethodEnum.REPLACE, "t_account").setContentValues(params);
    }
}
