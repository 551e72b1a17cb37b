/*
 * Turns a sign-in response string into local state. It parses the JSON, and when "ret" is "1" it
 * reads the "user" object, replaces the stored profile with a new UserProfile, marks the app
 * signed in and posts a DelegateBean on the EventBus. It then asks the listener to refresh its
 * views and backs out of the current page. Any other "ret" shows the server's "msg" as a toast and
 * marks the app signed out.
 */
package com.allara.latte.ec.sign;

import android.content.Context;

import com.allara.latte.config.SignUtil;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.data.DelegateBean;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.database.UserProfile;
import com.allara.latte.ec.database.UserProfileDao;
import com.allara.latte.ec.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SignHandler {
    /**
     * On success the listener must be non-null and the delegate attached to an activity; mContext
     * is used only for the failure toast.
     */
    public static void handleSignResponse(LatteDelegate delegate, String signResponse,
                                          SignListener listener, Context mContext) {
        try {
            // A body that isn't valid JSON throws here and goes straight to the catch, so neither
            // the signed flag nor the stored profile changes.
            JSONObject result = new JSONObject(signResponse);
            // optString yields an empty string for a missing "ret", so that case takes the failure
            // branch.
            if (result.optString("ret").equals("1")) {
                JSONObject userObj = result.optJSONObject("user");
                String loginName;
                String userId = userObj.optString("userId");
                String companyId = userObj.optString("companyId");
                String platFormId = userObj.optString("platFormId");

                Boolean isNewRecord = userObj.optBoolean("isNewRecord");
                String createDate = userObj.optString("createDate");
                String updateDate = userObj.optString("updateDate");
                loginName = userObj.optString("loginName");
                String pwd = userObj.optString("no");
                String phone = userObj.optString("phone");
                String userType = userObj.optString("userType");
                String loginFlag = userObj.optString("loginFlag");
                String admin = userObj.optString("admin");
                String roleNames = userObj.optString("roleNames");
                String name = userObj.optString("name");
                String email = userObj.optString("email");
                String photo = userObj.optString("photo");
                String mobile = userObj.optString("mobile");
                String qq = userObj.optString("qq");
                String weChat = userObj.optString("weChat");
                String position = userObj.optString("position");
                String sex = userObj.optString("sex");
                String address = userObj.optString("address");
                String birthday = userObj.optString("birthday");
                String accountType = userObj.optString("accountType");

                UserProfile userProfile = new UserProfile(userId, companyId, platFormId, loginName, photo,
                        name, sex, email, qq, weChat, mobile, "N", "N", accountType);

                //刷新本地的数据库
                final UserProfileDao userProfileDao = DatabaseManager.getInstance().getUserProfileDao();
                // Clearing first keeps the table at one profile, the one just signed in, rather
                // than adding a row per login.
                userProfileDao.deleteAll();
                userProfileDao.insert(userProfile);

                //设置已经登录的标志
                SignUtil.setSigned(true);
                //关闭当前页面
                EventBus.getDefault().post(new DelegateBean(true, loginName, photo));
                // Called only after the database, the signed flag and the event are handled; the
                // back press after it closes the sign page.
                listener.initStubViews();
                delegate.getSupportDelegate().getActivity().onBackPressed();

            } else {
                // getString throws when "msg" is absent, which skips setSigned(false) below and
                // lands in the catch.
                CommonUtils.showToast(result.getString("msg"), null, mContext);
                SignUtil.setSigned(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
