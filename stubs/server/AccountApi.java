// Stand-in for the app's backend server: accounts (register, log in, passwords, phone, profile, avatar, authentication).
package com.allara.stubserver;

import com.alibaba.fastjson.JSONObject;

import com.allara.stubserver.ShopServer.Req;
import com.allara.stubserver.Store.Company;
import com.allara.stubserver.Store.User;

final class AccountApi {

    private AccountApi() {
    }

    private static final String[] COMPANY_FIELDS = {"name", "address", "orgCode", "licenseCode", "legalRepresent",
            "idNum", "contact", "position", "phone", "bank", "bankName", "bankAccount", "licensePhoto", "idCardFront",
            "idCardBack"};

    static void register(ShopServer s) {
        s.route("osp-plat/outerApi/user/saveUser.do", AccountApi::saveUser);
        s.route("api/loginApi", AccountApi::login);
        s.route("api/mobileLogin", AccountApi::mobileLogin);
        s.route("api/queryMerStateMap", AccountApi::merchantState);
        s.route("osp-plat/outerApi/user/findpass.do", AccountApi::findPass);
        s.route("osp-plat/outerApi/user/uppass.do", AccountApi::changePass);
        s.route("osp-plat/outerApi/user/upphone.do", AccountApi::changePhone);
        s.route("api/changeInfoApi", AccountApi::changeInfo);
        s.route("api/centerUpload", AccountApi::upload);
        s.route("api/supGoods/feedBackUpload", AccountApi::upload);
        s.route("sms/send", AccountApi::smsSend);
        s.route("sms/verify", AccountApi::smsVerify);
        s.route("osp-user/front/putforwardUser/perInfoOpen", AccountApi::perInfoOpen);
        s.route("osp-user/front/putforwardUser/sendCode", AccountApi::perSendCode);
        s.route("osp-user/front/putforwardUser/perInfoSub", AccountApi::perInfoSub);
        s.route("api/checkCompanyAuthApi", AccountApi::checkCompany);
        s.route("api/saveCompanyAuthApi", AccountApi::saveCompany);
    }

    static boolean isPhone(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    /** The user object of the log-in and profile replies. */
    static JSONObject userJson(User u) {
        return Json.obj("userId", u.id, "id", u.id, "companyId", u.companyId, "platFormId", u.companyId,
                "isNewRecord", false, "createDate", u.createDate, "updateDate", u.updateDate,
                "loginName", u.loginName, "no", u.loginName, "phone", u.phone, "userType", u.accountType,
                "loginFlag", "1", "admin", false, "roleNames", "1".equals(u.accountType) ? "个人用户" : "企业用户",
                "name", u.name, "email", u.email, "photo", u.photo, "mobile", u.phone, "qq", u.qq,
                "weChat", u.weChat, "position", "", "sex", u.sex, "address", "", "birthday", "",
                "accountType", u.accountType, "companyAuth", u.companyAuth, "userOpenAcc", u.userOpenAcc,
                "token", u.token);
    }

    private static Object saveUser(Req r) {
        Store st = r.store;
        String loginName = r.get("loginName");
        String phone = r.get("phone");
        String pwd = r.get("loginPassword");
        String type = r.get("accountType");
        String problem = null;
        if (!"1".equals(type) && !"2".equals(type)) {
            problem = "请选择账户类型";
        } else if (!loginName.matches("[a-z0-9_]{6,30}")) {
            problem = "用户名须为6-30位小写字母、数字或下划线";
        } else if (!isPhone(phone)) {
            problem = "手机号格式错误";
        } else if (pwd.length() < 6) {
            problem = "密码至少6位";
        } else if (st.userByLogin(loginName) != null) {
            problem = "该用户名已被注册";
        } else if (st.userByPhone(phone) != null) {
            problem = "该手机号已被注册";
        }
        if (problem != null) {
            JSONObject out = Json.plat(false, problem);
            out.put("data", Json.plat(false, problem));
            return out;
        }
        User u = new User();
        u.id = Store.newId();
        u.companyId = Store.newId();
        u.loginName = loginName;
        u.pwdMd5 = Store.md5(pwd);
        u.phone = phone;
        u.accountType = type;
        u.name = loginName;
        u.createDate = Store.now();
        u.updateDate = u.createDate;
        st.users.put(u.id, u);
        st.notify(u.id, "system", "1", "all", "欢迎注册", "欢迎您注册成为平台" + ("2".equals(type) ? "企业" : "个人") + "用户。", "");
        JSONObject out = Json.plat(true, "注册成功");
        out.put("data", Json.plat(true, "注册成功"));
        return out;
    }

    private static JSONObject signedIn(Store st, User u) {
        u.token = Store.newId();
        JSONObject out = Json.ok("登录成功");
        out.put("user", userJson(u));
        return out;
    }

    private static Object login(Req r) {
        User u = r.store.userByLogin(r.get("loginName"));
        if (u == null || !u.pwdMd5.equalsIgnoreCase(r.get("password"))) {
            return Json.fail("用户名或密码错误");
        }
        return signedIn(r.store, u);
    }

    private static Object mobileLogin(Req r) {
        String phone = r.get("mobile");
        User u = r.store.userByPhone(phone);
        if (u == null) {
            return Json.fail("该手机号未注册");
        }
        if (!r.store.checkSms(phone, r.get("code"))) {
            return Json.fail("验证码错误");
        }
        return signedIn(r.store, u);
    }

    private static Object merchantState(Req r) {
        User u = r.store.user(r.get("userId"));
        if (u == null) {
            return Json.fail("用户不存在");
        }
        JSONObject out = Json.ok("查询成功");
        out.put("data", Json.obj("companyAuth", u.companyAuth, "userOpenAcc", u.userOpenAcc,
                "accountType", u.accountType));
        return out;
    }

    private static Object findPass(Req r) {
        User u = r.store.userByLogin(r.get("loginName"));
        if (u == null || !u.phone.equals(r.get("phone"))) {
            return Json.plat(false, "用户名与手机号不匹配");
        }
        if (r.has("accountType") && !r.get("accountType").equals(u.accountType)) {
            return Json.plat(false, "账户类型不正确");
        }
        if (r.get("password").length() < 6) {
            return Json.plat(false, "密码至少6位");
        }
        u.pwdMd5 = Store.md5(r.get("password"));
        u.updateDate = Store.now();
        return Json.plat(true, "找回密码成功");
    }

    private static Object changePass(Req r) {
        User u = r.store.user(r.get("userId"));
        if (u == null) {
            return Json.plat(false, "用户不存在");
        }
        if (!u.pwdMd5.equals(Store.md5(r.get("prepassword")))) {
            return Json.plat(false, "原密码错误");
        }
        if (r.get("password").length() < 6) {
            return Json.plat(false, "密码至少6位");
        }
        u.pwdMd5 = Store.md5(r.get("password"));
        u.token = "";
        u.updateDate = Store.now();
        return Json.plat(true, "密码修改成功");
    }

    private static Object changePhone(Req r) {
        User u = r.store.user(r.get("userId"));
        String newPhone = r.get("newphone");
        if (u == null) {
            return Json.plat(false, "用户不存在");
        }
        if (r.has("phone") && !u.phone.equals(r.get("phone"))) {
            return Json.plat(false, "原手机号不正确");
        }
        if (!isPhone(newPhone)) {
            return Json.plat(false, "手机号格式错误");
        }
        User other = r.store.userByPhone(newPhone);
        if (other != null && other != u) {
            return Json.plat(false, "该手机号已被使用");
        }
        u.phone = newPhone;
        u.updateDate = Store.now();
        return Json.plat(true, "修改手机号成功");
    }

    private static Object changeInfo(Req r) {
        User u = r.store.user(r.get("userId"));
        if (u == null) {
            return Json.fail("用户不存在");
        }
        if (r.params.containsKey("name") && r.has("name")) {
            u.name = r.get("name");
        }
        int sex = r.getInt("sex", -1);
        if (sex == 0 || sex == 1) {
            u.sex = String.valueOf(sex);
        }
        if (r.params.containsKey("email")) {
            String email = r.get("email");
            if (email.isEmpty() || email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                u.email = email;
            }
        }
        if (r.params.containsKey("qq")) {
            u.qq = r.get("qq");
        }
        if (r.params.containsKey("weChat")) {
            u.weChat = r.get("weChat");
        }
        if (r.has("mobile") && isPhone(r.get("mobile"))) {
            User other = r.store.userByPhone(r.get("mobile"));
            if (other == null || other == u) {
                u.phone = r.get("mobile");
            }
        }
        if (r.has("photo")) {
            String[] photos = r.get("photo").split(",");
            u.photo = photos[photos.length - 1];
        }
        u.updateDate = Store.now();
        JSONObject out = Json.ok("修改成功");
        out.put("user", userJson(u));
        return out;
    }

    private static Object upload(Req r) {
        ShopServer.Upload file = r.files.get("file");
        if (file == null && !r.files.isEmpty()) {
            file = r.files.values().iterator().next();
        }
        if (file == null || file.bytes.length == 0) {
            return Json.obj("ret", "0", "msg", "未收到文件", "mess", "未收到文件");
        }
        String path = r.store.saveUpload(file.fileName, file.bytes, file.type);
        return Json.obj("ret", "1", "msg", "上传成功", "mess", "上传成功", "path", path, "_rc", "ok");
    }

    private static Object smsSend(Req r) {
        String phone = r.get("phone");
        if (!isPhone(phone)) {
            return Json.fail("手机号格式错误");
        }
        r.store.sendSms(phone, "verification");
        return Json.ok("验证码已发送");
    }

    private static Object smsVerify(Req r) {
        return r.store.checkSms(r.get("phone"), r.get("code")) ? Json.ok("验证成功") : Json.fail("验证码不正确");
    }

    // ---- personal real-name authentication (osp-user) ----

    private static Object perInfoOpen(Req r) {
        User u = r.store.user(r.get("userId"));
        if (u == null) {
            return Json.obj("status", "0", "msg", "用户不存在");
        }
        boolean known = !u.realName.isEmpty();
        return Json.obj("status", "1", "msg", "查询成功", "data", Json.obj(
                "authStatus", known ? "103" : "100", "userRealName", u.realName,
                "userIdentityNo", u.idCardNo, "yunBindPhone", known ? u.phone : "",
                "userOpenAcc", u.userOpenAcc));
    }

    private static Object perSendCode(Req r) {
        User u = r.store.user(r.get("userId"));
        if (u == null || !isPhone(r.get("phone"))) {
            return Json.obj("status", "0", "msg", "手机号格式错误");
        }
        r.store.sendSms(r.get("phone"), "real-name authentication");
        return Json.obj("status", "1", "msg", "验证码已发送");
    }

    private static Object perInfoSub(Req r) {
        User u = r.store.user(r.get("userId"));
        if (u == null) {
            return Json.obj("status", "0", "msg", "用户不存在");
        }
        String phone = r.get("phone");
        String idNo = r.get("idCardNo");
        if (r.get("realName").isEmpty() || !idNo.matches("\\d{17}[0-9Xx]")) {
            return Json.obj("status", "0", "msg", "姓名或身份证号不正确");
        }
        boolean known = !u.realName.isEmpty();
        boolean codeOk = known ? "111111".equals(r.get("code")) || r.store.checkSms(phone, r.get("code"))
                : r.store.checkSms(phone, r.get("code"));
        if (!codeOk) {
            return Json.obj("status", "0", "msg", "验证码不正确");
        }
        u.realName = r.get("realName");
        u.idCardNo = idNo;
        u.userOpenAcc = "Y";
        r.store.notify(u.id, "system", "11", "all", "实名认证成功", "您已完成个人实名认证，账户已开通。", "");
        return Json.obj("status", "1", "msg", "认证成功", "data", r.base + "page/agreement");
    }

    // ---- enterprise authentication ----

    private static JSONObject companyJson(Company c) {
        JSONObject o = new JSONObject(true);
        for (String k : COMPANY_FIELDS) {
            String v = c.fields.get(k);
            o.put(k, v == null ? "" : v);
        }
        o.put("companyId", c.id);
        o.put("id", c.id);
        o.put("userId", c.userId);
        o.put("identficateStatus", c.status);
        o.put("submitTime", c.submitTime);
        o.put("auditTime", c.auditTime);
        return o;
    }

    private static Company companyOf(Store st, String key) {
        Company c = st.companies.get(key);
        if (c == null) {
            User u = st.user(key);
            if (u != null) {
                c = st.companies.get(u.companyId);
            }
        }
        return c;
    }

    private static Object checkCompany(Req r) {
        Company c = companyOf(r.store, r.get("companyId"));
        if (c == null) {
            c = companyOf(r.store, r.get("userId"));
        }
        if (c == null) {
            return Json.fail("未提交企业认证");
        }
        JSONObject out = Json.ok("查询成功");
        out.put("supCompany", companyJson(c));
        return out;
    }

    private static Object saveCompany(Req r) {
        User u = r.store.user(r.get("userId"));
        if (u == null) {
            return Json.fail("用户不存在");
        }
        for (String k : COMPANY_FIELDS) {
            if (!r.has(k)) {
                return Json.fail("请填写完整的企业认证资料");
            }
        }
        Company c = r.store.companies.get(u.companyId);
        if (c == null) {
            c = new Company();
            c.id = u.companyId;
            c.userId = u.id;
            r.store.companies.put(c.id, c);
        }
        if ("0".equals(c.status)) {
            return Json.fail("企业认证已通过，无需重复提交");
        }
        for (String k : COMPANY_FIELDS) {
            c.fields.put(k, r.get(k));
        }
        c.status = "2";
        c.submitTime = Store.now();
        JSONObject out = Json.ok("提交成功");
        out.put("supCompany", companyJson(c));
        return out;
    }
}
