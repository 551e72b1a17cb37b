// Stand-in for the app's backend server: addresses, messages, online leave-messages, bank cards, balance and withdrawals.
package com.allara.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.allara.stubserver.ShopServer.Req;
import com.allara.stubserver.Store.Address;
import com.allara.stubserver.Store.BankCard;
import com.allara.stubserver.Store.Company;
import com.allara.stubserver.Store.LeaveMsg;
import com.allara.stubserver.Store.Notice;
import com.allara.stubserver.Store.User;
import com.allara.stubserver.Store.Withdrawal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PersonalApi {

    private PersonalApi() {
    }

    static void register(ShopServer s) {
        s.route("supPostAddress/app/list", PersonalApi::addresses);
        s.route("supPostAddress/app/save", PersonalApi::saveAddress);
        s.route("supPostAddress/app/change", PersonalApi::defaultAddress);
        s.route("supPostAddress/app/delete", PersonalApi::deleteAddress);
        s.route("notice/app/msg/goodsmsg", r -> notices(r, "goods"));
        s.route("notice/app/msg/servermsg", r -> notices(r, "system"));
        s.route("api/onlineService/leaveMsgType", PersonalApi::leaveTypes);
        s.route("api/onlineService/save", PersonalApi::saveLeaveMsg);
        s.route("api/onlineService/leaveMsg", PersonalApi::leaveMsg);
        s.route("api/onlineService/myAllLeaveMsg", PersonalApi::myLeaveMsgs);
        s.route("osp-user/front/putforwardUser/getUserBindBankCards", PersonalApi::cards);
        s.route("osp-user/front/putforwardUser/applyBindBnakCard", PersonalApi::applyBind);
        s.route("osp-user/front/putforwardUser/bindBankCard", PersonalApi::bind);
        s.route("osp-user/front/putforwardUser/unBindBankCard", PersonalApi::unbind);
        s.route("osp-user/front/putforwardUser/querySubBalance", PersonalApi::balance);
        s.route("osp-user/front/putforwardUser/putForwardApply", PersonalApi::withdrawApply);
        s.route("osp-user/front/putforwardUser/putForward", PersonalApi::withdraw);
        s.route("osp-user/front/putforwardUser/putForwardPageList", PersonalApi::withdrawals);
    }

    /** The account-service (osp-user) shape: code "0000" on success, the message under msg. */
    static JSONObject acc(boolean success, String msg) {
        String code = success ? "0000" : "9999";
        return Json.obj("code", code, "retCode", code, "msg", msg, "ret_msg", msg, "ret", success ? 1 : 0);
    }

    // ---- addresses ----

    private static Object addresses(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        JSONArray list = new JSONArray();
        for (Address a : st.addresses.values()) {
            if (a.userId.equals(u.id)) {
                if ("1".equals(a.isDefault)) {
                    list.add(0, CartOrderApi.addressJson(a));
                } else {
                    list.add(CartOrderApi.addressJson(a));
                }
            }
        }
        if (list.isEmpty()) {
            return Json.fail("暂无收货地址");
        }
        JSONObject out = Json.ok("查询成功");
        out.put("list", list);
        return out;
    }

    private static Object saveAddress(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        String[] area = r.get("chooseAddress").split("-");
        if (r.get("receiName").isEmpty() || r.get("street").isEmpty() || area.length < 2) {
            return Json.fail("请填写完整的收货信息");
        }
        if (!AccountApi.isPhone(r.get("tel"))) {
            return Json.fail("手机号格式错误");
        }
        Address a = st.addresses.get(r.get("adressId"));
        if (a == null) {
            int count = 0;
            for (Address x : st.addresses.values()) {
                if (x.userId.equals(u.id)) {
                    count++;
                }
            }
            if (count >= st.settingLong("maxAddresses", 10)) {
                return Json.fail("收货地址已达上限");
            }
            a = new Address();
            a.id = Store.newId();
            a.userId = u.id;
            a.createTime = Store.now();
            st.addresses.put(a.id, a);
            if (count == 0) {
                a.isDefault = "1";
            }
        } else if (!a.userId.equals(u.id)) {
            return Json.fail("地址不存在");
        }
        a.receiName = r.get("receiName");
        a.tel = r.get("tel");
        a.reS = area[0];
        a.reSq = area.length > 1 ? area[1] : "";
        a.reQ = area.length > 2 ? area[2] : "";
        a.reStreet = r.get("street");
        if ("1".equals(r.get("isDefault"))) {
            makeDefault(st, a);
        } else if ("0".equals(r.get("isDefault")) && "1".equals(a.isDefault) && count(st, u.id) > 1) {
            a.isDefault = "0";
        }
        return Json.ok("保存成功");
    }

    private static int count(Store st, String userId) {
        int n = 0;
        for (Address x : st.addresses.values()) {
            if (x.userId.equals(userId)) {
                n++;
            }
        }
        return n;
    }

    private static void makeDefault(Store st, Address a) {
        for (Address x : st.addresses.values()) {
            if (x.userId.equals(a.userId)) {
                x.isDefault = x == a ? "1" : "0";
            }
        }
    }

    private static Object defaultAddress(Req r) {
        Address a = r.store.addresses.get(r.get("addressId"));
        User u = r.store.user(r.get("userId"));
        if (a == null || u == null || !a.userId.equals(u.id)) {
            return Json.fail("地址不存在");
        }
        makeDefault(r.store, a);
        return Json.ok("设置默认地址成功");
    }

    private static Object deleteAddress(Req r) {
        int n = 0;
        for (String id : GoodsApi.csv(r.get("ids"))) {
            Address a = r.store.addresses.remove(id);
            if (a != null) {
                n++;
                if ("1".equals(a.isDefault)) {
                    Address next = CartOrderApi.defaultAddress(r.store, a.userId);
                    if (next != null) {
                        next.isDefault = "1";
                    }
                }
            }
        }
        return n == 0 ? Json.fail("地址不存在") : Json.ok("删除成功");
    }

    // ---- messages ----

    private static Object notices(Req r, String kind) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        JSONArray list = new JSONArray();
        List<Notice> all = new ArrayList<>(st.notices);
        Collections.reverse(all);
        for (Notice n : all) {
            if (n.userId.equals(u.id) && n.kind.equals(kind)) {
                list.add(Json.obj("id", n.id, "modelId", n.modelId, "type", n.type, "noticeTitle", n.title,
                        "noticeContent", n.content, "orderItemId", n.orderItemId, "picUrl", n.picUrl,
                        "sendtime", "goods".equals(kind) ? n.sendtime / 1000 : n.sendtime));
            }
        }
        JSONObject out = Json.ok("查询通知列表成功！");
        out.put("dataList", list);
        return out;
    }

    // ---- online leave-messages ----

    private static String typeLabel(Store st, String value) {
        JSONArray types = Seed.array(st.seed, "leaveMsgTypes");
        for (int i = 0; i < types.size(); i++) {
            if (types.getJSONObject(i).getString("value").equals(value)) {
                return types.getJSONObject(i).getString("label");
            }
        }
        return value;
    }

    private static Object leaveTypes(Req r) {
        JSONArray types = Seed.array(r.store.seed, "leaveMsgTypes");
        JSONArray list = new JSONArray();
        for (int i = 0; i < types.size(); i++) {
            list.add(Json.obj("label", types.getJSONObject(i).getString("label"),
                    "value", types.getJSONObject(i).getString("value")));
        }
        JSONObject out = Json.ok("查询成功");
        out.put("leaveMsgType", list);
        return out;
    }

    private static Object saveLeaveMsg(Req r) {
        User u = r.store.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        if (r.get("contactPerson").isEmpty() || r.get("contactMobile").isEmpty()
                || r.get("contactType").isEmpty() || r.get("contactContent").isEmpty()) {
            return Json.fail("请填写完整的留言信息");
        }
        LeaveMsg m = new LeaveMsg();
        m.id = Store.newId();
        m.userId = u.id;
        m.contactPerson = r.get("contactPerson");
        m.contactMobile = r.get("contactMobile");
        m.contactType = r.get("contactType");
        m.contactContent = r.get("contactContent");
        m.createTime = Store.now();
        r.store.leaveMsgs.put(m.id, m);
        return Json.ok("留言提交成功");
    }

    private static Object leaveMsg(Req r) {
        LeaveMsg m = r.store.leaveMsgs.get(r.get("messageId"));
        if (m == null) {
            return Json.fail("留言不存在");
        }
        JSONObject out = Json.ok("查询成功");
        out.put("contactPerson", m.contactPerson);
        out.put("contactMobile", m.contactMobile);
        out.put("contactType", typeLabel(r.store, m.contactType));
        out.put("contactContent", m.contactContent);
        out.put("contactServerId", "1".equals(m.contactCheck) ? "客服" : "");
        out.put("contactChecktime", m.checkTime > 0 ? String.valueOf(m.checkTime) : "");
        out.put("contactCheck", m.contactCheck);
        return out;
    }

    private static Object myLeaveMsgs(Req r) {
        User u = r.store.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        List<LeaveMsg> all = new ArrayList<>(r.store.leaveMsgs.values());
        Collections.reverse(all);
        JSONArray list = new JSONArray();
        for (LeaveMsg m : all) {
            if (m.userId.equals(u.id)) {
                list.add(Json.obj("id", m.id, "contactType", typeLabel(r.store, m.contactType),
                        "contactCheckTime", String.valueOf(m.checkTime > 0 ? m.checkTime : m.createTime),
                        "contactCheck", m.contactCheck, "contactContent", m.contactContent));
            }
        }
        JSONObject out = Json.ok("查询成功");
        out.put("myLeaveMsg", list);
        return out;
    }

    // ---- bank cards ----

    static JSONObject bankOf(Store st, String cardNo) {
        JSONArray banks = Seed.array(st.seed, "banks");
        JSONObject fallback = null;
        for (int i = 0; i < banks.size(); i++) {
            JSONObject b = banks.getJSONObject(i);
            String prefix = b.getString("prefix");
            if (prefix == null || prefix.isEmpty()) {
                fallback = b;
            } else if (cardNo.startsWith(prefix)) {
                return b;
            }
        }
        return fallback == null ? Json.obj("bankName", "银行", "bankCode", "BANK", "icon", "") : fallback;
    }

    static List<BankCard> cardsOf(Store st, String userId) {
        List<BankCard> list = new ArrayList<>();
        for (BankCard c : st.cards.values()) {
            if (c.userId.equals(userId)) {
                list.add(c);
            }
        }
        return list;
    }

    private static Object cards(Req r) {
        User u = r.store.user(r.get("userId"));
        if (u == null) {
            return acc(false, "用户不存在");
        }
        JSONArray data = new JSONArray();
        for (BankCard c : cardsOf(r.store, u.id)) {
            data.add(Json.obj("cardId", c.id, "bankCard", c.bankCard, "bankName", c.bankName,
                    "bankCardType", c.cardType, "phone", c.phone, "mobileBankIcon", c.icon, "bankCode", c.bankCode));
        }
        JSONObject out = acc(true, "查询成功");
        out.put("data", data);
        return out;
    }

    private static Object applyBind(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        String cardNo = r.get("cardNo").replace(" ", "");
        String phone = r.get("phone");
        if (u == null) {
            return acc(false, "用户不存在");
        }
        if (!"Y".equals(u.userOpenAcc) && !"Y".equals(u.companyAuth)) {
            return acc(false, "请先完成实名认证");
        }
        if (!cardNo.matches("\\d{12,19}")) {
            return acc(false, "银行卡号格式错误");
        }
        if (!AccountApi.isPhone(phone)) {
            return acc(false, "手机号格式错误");
        }
        if (cardsOf(st, u.id).size() >= st.settingLong("maxBankCards", 3)) {
            return acc(false, "绑定银行卡已达到上限");
        }
        for (BankCard c : st.cards.values()) {
            if (c.bankCard.equals(cardNo)) {
                return acc(false, "该银行卡已绑定");
            }
        }
        JSONObject bank = bankOf(st, cardNo);
        String trance = st.newNumber();
        JSONObject data = Json.obj("tranceNum", trance, "transDate", String.valueOf(Store.now()), "cardNo", cardNo,
                "bankName", bank.getString("bankName"), "cardCheck", "1", "bankCode", bank.getString("bankCode"),
                "cardType", "借记卡", "isSafeCard", false, "phone", phone);
        data.put("userId", u.id);
        st.bindApplies.put(trance, data);
        st.sendSms(phone, "bind bank card");
        JSONObject out = acc(true, "验证码已发送");
        out.put("data", data);
        return out;
    }

    private static Object bind(Req r) {
        Store st = r.store;
        JSONObject apply = st.bindApplies.get(r.get("tranceNum"));
        User u = st.user(r.get("userId"));
        if (apply == null || u == null || !u.id.equals(apply.getString("userId"))
                || !apply.getString("cardNo").equals(r.get("cardNo"))) {
            return acc(false, "绑卡申请不存在，请重新获取验证码");
        }
        // The holder is the account's own real-name identity, where it has one.
        if (!u.realName.isEmpty() && !(u.realName.equals(r.get("realName")) && u.idCardNo.equalsIgnoreCase(r.get("idCardNo")))) {
            return acc(false, "持卡人信息与实名认证不一致");
        }
        if (!st.checkSms(apply.getString("phone"), r.get("code"))) {
            return acc(false, "验证码错误");
        }
        st.bindApplies.remove(r.get("tranceNum"));
        BankCard c = new BankCard();
        c.id = Store.newId();
        c.userId = u.id;
        c.bankCard = apply.getString("cardNo");
        c.bankName = apply.getString("bankName");
        c.bankCode = apply.getString("bankCode");
        c.cardType = apply.getString("cardType");
        c.phone = apply.getString("phone");
        c.icon = bankOf(st, c.bankCard).getString("icon");
        st.cards.put(c.id, c);
        return acc(true, "绑定成功");
    }

    private static Object unbind(Req r) {
        User u = r.store.user(r.get("userId"));
        BankCard c = r.store.cards.get(r.get("cardId"));
        if (u == null || c == null || !c.userId.equals(u.id)) {
            return acc(false, "银行卡不存在");
        }
        r.store.cards.remove(c.id);
        return acc(true, "解绑成功");
    }

    // ---- balance and withdrawals ----

    private static Object balance(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return acc(false, "用户不存在");
        }
        JSONObject out = acc(true, "查询成功");
        out.put("balance", Json.money(u.balance));
        Company c = st.companies.get(u.companyId);
        String account = c == null ? "" : c.fields.get("bankAccount");
        out.put("parentBankName", c == null ? "" : c.fields.get("bankName"));
        out.put("accountNo", account.length() > 4 ? account.substring(account.length() - 4) : account);
        out.put("phone", u.phone);
        return out;
    }

    private static Object withdrawApply(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        double amount = r.getDouble("amount", 0);
        if (u == null) {
            return acc(false, "用户不存在");
        }
        if (amount <= st.settingDouble("withdrawMin", 0) || amount <= 0) {
            return acc(false, "提现金额过低");
        }
        if (amount > u.balance) {
            return acc(false, "余额不足");
        }
        String bankType = r.has("putBankType") ? r.get("putBankType") : "2";
        if ("2".equals(bankType) && st.companies.get(u.companyId) == null) {
            return acc(false, "未设置对公账户，请选择银行卡");
        }
        if ("1".equals(bankType) && cardsOf(st, u.id).isEmpty()) {
            return acc(false, "请先绑定银行卡");
        }
        Withdrawal w = new Withdrawal();
        w.orderNo = st.newNumber();
        w.userId = u.id;
        w.amount = Json.round(amount);
        w.bankType = bankType;
        w.date = Store.now();
        st.withdrawals.put(w.orderNo, w);
        st.sendSms(u.phone, "withdraw " + w.orderNo);
        JSONObject out = acc(true, "验证码已发送至" + u.phone.substring(0, 3) + "****" + u.phone.substring(7));
        out.put("orderNo", w.orderNo);
        return out;
    }

    private static Object withdraw(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        Withdrawal w = st.withdrawals.get(r.get("orderNo"));
        if (u == null || w == null || !w.userId.equals(u.id) || w.done) {
            return acc(false, "提现申请不存在");
        }
        if (Math.abs(r.getDouble("amount", w.amount) - w.amount) > 0.001) {
            return acc(false, "提现金额与申请不一致");
        }
        if (!st.checkSms(u.phone, r.get("code"))) {
            return acc(false, "验证码错误");
        }
        if (w.amount > u.balance) {
            return acc(false, "余额不足");
        }
        u.balance = Json.round(u.balance - w.amount);
        w.done = true;
        w.state = "提现成功";
        w.date = Store.now();
        st.notify(u.id, "system", "13", "all", "提现成功", "您已成功提现 ¥" + Json.money(w.amount) + "。", "");
        return acc(true, "提现成功");
    }

    private static Object withdrawals(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return acc(false, "用户不存在");
        }
        List<Withdrawal> list = new ArrayList<>();
        for (Withdrawal w : st.withdrawals.values()) {
            if (w.userId.equals(u.id) && w.done) {
                list.add(w);
            }
        }
        Collections.reverse(list);
        JSONArray rows = new JSONArray();
        for (Withdrawal w : GoodsApi.page(list, r)) {
            rows.add(Json.obj("orderNo", w.orderNo, "pfType", "1".equals(w.bankType) ? "提现到银行卡" : "提现到对公账户",
                    "pfAmount", Json.money(w.amount), "pfDate", w.date, "state", w.state));
        }
        JSONObject out = acc(true, "查询成功");
        out.put("data", Json.obj("list", rows, "count", list.size()));
        return out;
    }
}
