// Stand-in for the app's backend server: all of its state, in memory.
package com.allara.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Every map is guarded by the Store's own monitor (the server handles one request at a time). */
public class Store {

    static class User {
        String id;
        String companyId;
        String loginName;
        String pwdMd5;
        String phone;
        String accountType;
        String name = "";
        String sex = "";
        String email = "";
        String qq = "";
        String weChat = "";
        String photo = "";
        long createDate;
        long updateDate;
        String userOpenAcc = "N";
        String companyAuth = "N";
        String realName = "";
        String idCardNo = "";
        String token = "";
        double balance;
    }

    static class Company {
        String id;
        String userId;
        Map<String, String> fields = new LinkedHashMap<>();
        String status = "1";
        long submitTime;
        long auditTime;
    }

    static class Goods {
        String id;
        String companyId;
        String userId;
        String goodsName;
        String title = "";
        String categoryParents = "";
        String categoryNames = "";
        String trademarkId = "";
        String address = "";
        String artNo = "";
        double[] prices = new double[3];
        int q1Low;
        int q1High;
        int q2Low;
        int q2High;
        int q3Low;
        String weight = "";
        String unitId = "";
        String specificationId = "";
        String freightId = "";
        JSONArray params = new JSONArray();
        List<String> imgs = new ArrayList<>();
        List<String> descImgs = new ArrayList<>();
        String description = "";
        int repertory;
        int salesVolume;
        String isGrounding = "0";
        String auditStatus = "0";
        String auditOpinion = "";
        long auditDate;
        long createDate;

        String picUrl() {
            return imgs.isEmpty() ? "" : imgs.get(0);
        }

        String leafCategory() {
            String[] ids = categoryParents.split(",");
            return ids[ids.length - 1];
        }

        boolean inCategory(String categoryId) {
            for (String c : categoryParents.split(",")) {
                if (c.equals(categoryId)) {
                    return true;
                }
            }
            return false;
        }

        boolean onSale() {
            return "0".equals(isGrounding) && "2".equals(auditStatus);
        }

        int minSell() {
            return Math.max(1, q1Low);
        }

        /** The unit price for a quantity, by the same tier rule as the app's cart. */
        double priceFor(int count) {
            double p = prices[0];
            if (q1High != 0 && count > q1High) {
                if (q2High != 0) {
                    if (count <= q2High) {
                        p = prices[1] > 0 ? prices[1] : p;
                    } else {
                        p = prices[2] > 0 ? prices[2] : p;
                    }
                } else if (prices[1] > 0) {
                    p = prices[1];
                }
            }
            return p;
        }

        double lowestPrice() {
            double min = prices[0];
            for (double p : prices) {
                if (p > 0 && p < min) {
                    min = p;
                }
            }
            return min;
        }

        String shortOfStock() {
            return repertory < minSell() * 10 ? "0" : "1";
        }
    }

    static class CartLine {
        String id;
        String userId;
        String goodsId;
        int count;
        long addTime;
    }

    static class Order {
        String id;
        String orderNum;
        String userId;
        String receiverName = "";
        String receiverPhone = "";
        String receiverAddress = "";
        int status;
        double goodsMoney;
        double discountsMoney;
        double carriageMoney;
        double payMoney;
        long submitTime;
        long payTime;
        String payWay = "";
        String cancelReason = "";
        List<OrderItem> items = new ArrayList<>();

        int goodsNum() {
            int n = 0;
            for (OrderItem it : items) {
                n += it.buyNum;
            }
            return n;
        }
    }

    static class OrderItem {
        String id;
        String itemNum;
        Order order;
        String sellerCompanyId;
        String sellerUserId;
        String goodsId;
        String goodsName;
        String goodsPic;
        String weight;
        String unit;
        double price;
        int buyNum;
        double money;
        double realPay;
        String status = "0";
        String returnFinish = "";
        String isDiscuss = "0";
        String logisticsOrder = "";
        long shipTime;
        long signTime;
        ReturnReq returnReq;
    }

    static class ReturnReq {
        String id;
        OrderItem item;
        String userId;
        int returnType;
        String reason;
        String reasonDes;
        double money;
        int num;
        List<String> photos = new ArrayList<>();
        long createTime;
        String auditStatus = "2";
        List<Object[]> statusMap = new ArrayList<>();
    }

    static class Appraise {
        String id;
        OrderItem item;
        String userId;
        String content;
        int score;
        long createDate;
        int supportNum;
    }

    static class Notice {
        String id;
        String userId;
        String kind;
        String type;
        String modelId;
        String orderItemId = "";
        String title;
        String content;
        String picUrl = "";
        long sendtime;
    }

    static class LeaveMsg {
        String id;
        String userId;
        String contactPerson;
        String contactMobile;
        String contactType;
        String contactContent;
        long createTime;
        String contactCheck = "0";
        long checkTime;
    }

    static class Address {
        String id;
        String userId;
        String receiName;
        String tel;
        String reS = "";
        String reSq = "";
        String reQ = "";
        String reStreet;
        String isDefault = "0";
        long createTime;
    }

    static class BankCard {
        String id;
        String userId;
        String bankCard;
        String bankName;
        String bankCode;
        String cardType;
        String phone;
        String icon;
        boolean safeCard;
    }

    static class Withdrawal {
        String orderNo;
        String userId;
        double amount;
        String bankType;
        String state = "申请中";
        long date;
        boolean done;
    }

    static class PayRequest {
        String payOrderNo;
        String orderId;
        String userId;
        String payType;
        double amount;
        String bankCardNo;
    }

    final JSONObject seed;
    final JSONObject settings;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, Goods> goods = new LinkedHashMap<>();
    final Map<String, CartLine> cart = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, OrderItem> items = new LinkedHashMap<>();
    final Map<String, ReturnReq> returns = new LinkedHashMap<>();
    final List<Appraise> appraises = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<String, LeaveMsg> leaveMsgs = new LinkedHashMap<>();
    final Map<String, Address> addresses = new LinkedHashMap<>();
    final Map<String, BankCard> cards = new LinkedHashMap<>();
    final Map<String, Withdrawal> withdrawals = new LinkedHashMap<>();
    final Map<String, JSONObject> bindApplies = new LinkedHashMap<>();
    final Map<String, PayRequest> payRequests = new LinkedHashMap<>();
    final Map<String, Long> collects = new LinkedHashMap<>();
    final Map<String, String[]> smsCodes = new LinkedHashMap<>();
    final Map<String, ShopServer.Upload> uploads = new LinkedHashMap<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    int choiceOffset;
    private final SecureRandom random = new SecureRandom();
    private int serial;
    private PushSocket pusher;

    Store(JSONObject seed) {
        this.seed = seed;
        this.settings = Seed.object(seed, "settings");
        JSONObject files = Seed.object(seed, "files");
        for (String name : files.keySet()) {
            byte[] bytes = Base64.getDecoder().decode(files.getString(name));
            uploads.put(name, new ShopServer.Upload(name, contentType(name), bytes));
        }
    }

    void setPusher(PushSocket pusher) {
        this.pusher = pusher;
    }

    // ---- ids, time, digests ----

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A display number: date-time plus a running serial. */
    String newNumber() {
        serial++;
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", serial % 10000);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    /** A seed setting; a system property shop.server.<key> overrides it. */
    String setting(String key, String def) {
        String v = System.getProperty("shop.server." + key, settings.getString(key));
        return v == null ? def : v;
    }

    double settingDouble(String key, double def) {
        try {
            return Double.parseDouble(setting(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    long settingLong(String key, long def) {
        try {
            return Long.parseLong(setting(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- users ----

    /** A user by id; the app also sends the login name or the stored name under "userId". */
    User user(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        User u = users.get(key);
        if (u != null) {
            return u;
        }
        for (User x : users.values()) {
            if (key.equals(x.loginName) || key.equals(x.companyId)) {
                return x;
            }
        }
        for (User x : users.values()) {
            if (key.equals(x.name) || key.equals(x.phone)) {
                return x;
            }
        }
        return null;
    }

    User userByLogin(String loginName) {
        for (User x : users.values()) {
            if (x.loginName.equals(loginName) || x.phone.equals(loginName)) {
                return x;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User x : users.values()) {
            if (x.phone.equals(phone)) {
                return x;
            }
        }
        return null;
    }

    User userByCompany(String companyId) {
        for (User x : users.values()) {
            if (x.companyId.equals(companyId)) {
                return x;
            }
        }
        return null;
    }

    // ---- SMS codes (the server is also the SMS provider) ----

    String sendSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(now())});
        ShopServer.log("[sms] to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    String lastSmsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    /** True when the code is the last one sent to that phone within ten minutes; a used code is spent. */
    boolean checkSms(String phone, String code) {
        String[] c = smsCodes.get(phone);
        if (c == null || code == null || !c[0].equals(code.trim())
                || now() - Long.parseLong(c[1]) > 10 * 60 * 1000L) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    // ---- uploads ----

    /** Keeps the bytes and returns the relative path the app stores ("upload/<name>"). */
    String saveUpload(String originalName, byte[] bytes, String type) {
        String ext = ".jpg";
        if (originalName != null && originalName.lastIndexOf('.') > 0) {
            ext = originalName.substring(originalName.lastIndexOf('.')).toLowerCase();
        }
        String name = newId() + ext;
        String t = type == null || type.startsWith("multipart") || type.startsWith("application") ? contentType(name) : type;
        uploads.put(name, new ShopServer.Upload(name, t, bytes));
        return "upload/" + name;
    }

    // ---- seed look-ups ----

    JSONObject findCategory(String id) {
        return findIn(Seed.array(seed, "categories"), id);
    }

    private static JSONObject findIn(JSONArray list, String id) {
        for (int i = 0; i < list.size(); i++) {
            JSONObject c = list.getJSONObject(i);
            if (id.equals(c.getString("id"))) {
                return c;
            }
            JSONObject sub = findIn(Seed.array(c, "children"), id);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    /** The children of a category; "0" or "" gives the top level. */
    JSONArray categoryChildren(String id) {
        if (id == null || id.isEmpty() || "0".equals(id)) {
            return Seed.array(seed, "categories");
        }
        JSONObject c = findCategory(id);
        return c == null ? new JSONArray() : Seed.array(c, "children");
    }

    String seedName(String list, String id, String nameKey) {
        JSONArray a = Seed.array(seed, list);
        for (int i = 0; i < a.size(); i++) {
            JSONObject o = a.getJSONObject(i);
            if (id != null && id.equals(o.getString("id"))) {
                return o.getString(nameKey);
            }
        }
        return "";
    }

    String unitName(Goods g) {
        return seedName("units", g.unitId, "unitName");
    }

    String specName(Goods g) {
        return seedName("specifications", g.specificationId, "specificationName");
    }

    double freight(String freightId) {
        JSONArray a = Seed.array(seed, "freightTemplates");
        for (int i = 0; i < a.size(); i++) {
            JSONObject o = a.getJSONObject(i);
            if (o.getString("id").equals(freightId)) {
                return o.getDoubleValue("money");
            }
        }
        return 0;
    }

    // ---- messages ----

    /** Adds a message for a user ("goods" or "system") and pushes it over the socket. */
    Notice notify(String userId, String kind, String type, String modelId, String title, String content, String pic) {
        Notice n = new Notice();
        n.id = newId();
        n.userId = userId;
        n.kind = kind;
        n.type = type;
        n.modelId = modelId;
        n.title = title;
        n.content = content;
        n.picUrl = pic == null ? "" : pic;
        n.sendtime = now();
        notices.add(n);
        if (pusher != null) {
            int unread = 0;
            for (Notice x : notices) {
                if (x.userId.equals(userId)) {
                    unread++;
                }
            }
            pusher.push(userId, Json.obj("type", "notice", "kind", kind, "noticeType", type, "title", title,
                    "content", content, "modelId", modelId, "unread", unread));
        }
        return n;
    }

    // ---- the platform's reviews, done when their time has come (setting reviewSeconds) ----

    void tick() {
        if (!Boolean.parseBoolean(setting("autoReview", "true"))) {
            return;
        }
        long due = now() - settingLong("reviewSeconds", 0) * 1000L;
        for (Company c : companies.values()) {
            if ("2".equals(c.status) && c.submitTime <= due) {
                c.status = "0";
                c.auditTime = now();
                User u = users.get(c.userId);
                if (u != null) {
                    u.companyAuth = "Y";
                    u.userOpenAcc = "Y";
                    notify(u.id, "system", "12", "all", "企业认证通过", "您提交的企业认证资料已审核通过。", "");
                }
            }
        }
        for (Goods g : goods.values()) {
            if ("0".equals(g.auditStatus) && g.createDate <= due) {
                g.auditStatus = "2";
                g.auditDate = now();
                g.auditOpinion = "审核通过";
                notify(g.userId, "goods", "7", g.id, "商品审核通过", "您发布的商品“" + g.goodsName + "”已审核通过。", g.picUrl());
            }
        }
        for (ReturnReq r : returns.values()) {
            if ("2".equals(r.auditStatus) && r.createTime <= due) {
                finishReturn(r);
            }
        }
        for (LeaveMsg m : leaveMsgs.values()) {
            if ("0".equals(m.contactCheck) && m.createTime <= due) {
                m.contactCheck = "1";
                m.checkTime = now();
            }
        }
    }

    /** The platform approves a refund or return: the money goes back to the buyer's balance. */
    void finishReturn(ReturnReq r) {
        r.auditStatus = "0";
        r.statusMap.add(new Object[]{"平台审核通过", now()});
        OrderItem it = r.item;
        it.status = "6";
        it.returnFinish = r.returnType == 1 ? "0" : "1";
        r.statusMap.add(new Object[]{r.returnType == 1 ? "退货完成，退款已退回余额" : "退款完成，已退回余额", now()});
        User buyer = users.get(r.userId);
        if (buyer != null) {
            buyer.balance = Json.round(buyer.balance + r.money);
        }
        User seller = users.get(it.sellerUserId);
        if (seller != null && it.signTime > 0) {
            seller.balance = Json.round(seller.balance - r.money);
        }
        notify(r.userId, "goods", r.returnType == 1 ? "20" : "21", it.id,
                r.returnType == 1 ? "退货完成" : "退款完成",
                "订单商品“" + it.goodsName + "”" + (r.returnType == 1 ? "退货" : "退款") + "已完成，¥" + Json.money(r.money) + "已退回余额。",
                it.goodsPic);
        refreshOrderStatus(it.order);
    }

    /** A paid order is finished once every goods item is finished. */
    void refreshOrderStatus(Order o) {
        if (o.status != 1 && o.status != 3) {
            return;
        }
        boolean allDone = true;
        for (OrderItem it : o.items) {
            if (!"6".equals(it.status)) {
                allDone = false;
            }
        }
        o.status = allDone ? 3 : 1;
    }

    /** Marks an order paid (what the bank's payment notice does). */
    boolean markPaid(String orderId, String payWay) {
        Order o = orders.get(orderId);
        if (o == null || o.status != 0) {
            return false;
        }
        o.status = 1;
        o.payTime = now();
        o.payWay = payWay;
        for (OrderItem it : o.items) {
            notify(it.sellerUserId, "goods", "18", it.id, "新订单待发货",
                    "买家已付款：“" + it.goodsName + "” x" + it.buyNum + "，请尽快发货。", it.goodsPic).orderItemId = it.itemNum;
        }
        if (!o.items.isEmpty()) {
            notify(o.userId, "goods", "17", o.items.get(0).id, "支付成功",
                    "订单" + o.orderNum + "已支付 ¥" + Json.money(o.payMoney) + "，等待卖家发货。", o.items.get(0).goodsPic);
        }
        return true;
    }
}
