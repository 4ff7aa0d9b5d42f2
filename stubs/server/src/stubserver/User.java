// Part of the backend stand-in for the app's server, which can't be had: one account (the server
// side of the app's UserEntity, api.md §2.1) with its password, invite code and wallet.
package stubserver;

import java.math.BigDecimal;

public final class User {
    public String userId, imId, imToken, phone, nickName, avatar, sex, birthday, email, job, company, phone2,
            backgroundImage;
    public int regCityCode, personalInfoScope = 1, tempChatLevel = 1;
    /** Store clock values: account creation and the last profile change. */
    public long createdAt, modifiedAt;
    String passwordHash, inviteCode, invitedBy;
    BigDecimal available = BigDecimal.ZERO, frozen = BigDecimal.ZERO;
    int points;
}
