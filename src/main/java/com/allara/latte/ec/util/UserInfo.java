package com.allara.latte.ec.util;

import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;

/**
 * The signed-in user's values as some screens read them: getUserPhone() is the bound mobile
 * number (sent and compared as "phone"), getCompanyId() the user's company id (passed on as
 * "companyId"). Each is null when no user is stored.
 */
public class UserInfo {

    public static String getUserId() {
        return CommonUtils.getUserId();
    }

    public static String getUserPhone() {
        return CommonUtils.getUserPhone();
    }

    public static String getCompanyId() {
        final UserProfile profile = DatabaseManager.getInstance().getUserProfileDao().queryBuilder().build().unique();
        if (profile != null) {
            return profile.getCompanyId();
        }
        return null;
    }
}
