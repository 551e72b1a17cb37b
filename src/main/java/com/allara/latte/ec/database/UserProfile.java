package com.allara.latte.ec.database;

/**
 * The signed-in user, one row of table "user_info_profile_new" (UserProfileDao, 14 text columns).
 * <p>
 * The screens read some columns under other names; the callers' comparisons give the mapping:
 * <ul>
 * <li>getToken(), getUserType(): accountType, "1" a personal and "2" a company account
 * (CommonUtils.getUserToken, PersonalDelegate and PersonalMenuClickListener compare them with
 * "1"/"2").</li>
 * <li>companyAuth ("Y" = company authenticated) and userOpenAcc ("Y"/"N" = personal account
 * authenticated) are the flags the settle, online pay and menu screens compare with "Y"; CommonUtils
 * reads them in getCompanyAuth() and getUserOpenAcc().</li>
 * <li>getAvatar(): photo (the avatar path shown after the image host); getNickname(): loginName
 * (the name the header shows after sign-in); getPhone()/setPhone(): mobile.</li>
 * <li>getAccount(), getAddress(), getRole(), getCreateTime(): companyId, companyAuth, userOpenAcc
 * and accountType, the constructor slots (2, 12, 13, 14) UpdateUserDelegate passes them into, so a
 * profile update keeps those values.</li>
 * </ul>
 */
public class UserProfile {

    private String userId;
    private String companyId;
    private String platFormId;
    private String loginName;
    private String photo;
    private String name;
    private String sex;
    private String email;
    private String qq;
    private String weChat;
    private String mobile;
    private String companyAuth;
    private String userOpenAcc;
    private String accountType;

    public UserProfile(String userId, String companyId, String platFormId, String loginName,
                       String photo, String name, String sex, String email, String qq,
                       String weChat, String mobile, String companyAuth, String userOpenAcc,
                       String accountType) {
        this.userId = userId;
        this.companyId = companyId;
        this.platFormId = platFormId;
        this.loginName = loginName;
        this.photo = photo;
        this.name = name;
        this.sex = sex;
        this.email = email;
        this.qq = qq;
        this.weChat = weChat;
        this.mobile = mobile;
        this.companyAuth = companyAuth;
        this.userOpenAcc = userOpenAcc;
        this.accountType = accountType;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPlatFormId() {
        return this.platFormId;
    }

    public void setPlatFormId(String platFormId) {
        this.platFormId = platFormId;
    }

    public String getLoginName() {
        return this.loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPhoto() {
        return this.photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return this.qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeChat() {
        return this.weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompanyAuth() {
        return this.companyAuth;
    }

    public void setCompanyAuth(String companyAuth) {
        this.companyAuth = companyAuth;
    }

    public String getUserOpenAcc() {
        return this.userOpenAcc;
    }

    public void setUserOpenAcc(String userOpenAcc) {
        this.userOpenAcc = userOpenAcc;
    }

    public String getAccountType() {
        return this.accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getToken() {
        return this.accountType;
    }

    public String getUserType() {
        return this.accountType;
    }

    public String getAvatar() {
        return this.photo;
    }

    public String getNickname() {
        return this.loginName;
    }

    public String getPhone() {
        return this.mobile;
    }

    public void setPhone(String phone) {
        this.mobile = phone;
    }

    public String getAccount() {
        return this.companyId;
    }

    public String getAddress() {
        return this.companyAuth;
    }

    public String getRole() {
        return this.userOpenAcc;
    }

    public String getCreateTime() {
        return this.accountType;
    }
}
