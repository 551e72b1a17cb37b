// Stand-in for the app's backend server: the seller's side (my goods, publishing, shelf, sold orders, shipping, evaluations received).
package com.allara.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.allara.stubserver.ShopServer.Req;
import com.allara.stubserver.Store.Appraise;
import com.allara.stubserver.Store.Goods;
import com.allara.stubserver.Store.OrderItem;
import com.allara.stubserver.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SellApi {

    private SellApi() {
    }

    static void register(ShopServer s) {
        s.route("api/good/myGoodsList", SellApi::myGoods);
        s.route("api/good/IWantToSellGoodsSearch", SellApi::searchMine);
        s.route("api/good/isGrounding", SellApi::shelf);
        s.route("api/good/getAuditInfo", SellApi::auditInfo);
        s.route("api/supGoods/showCate", SellApi::categories);
        s.route("api/supGoods/showUnit", r -> seedList(r, "units", "unit"));
        s.route("api/supGoods/showSpecification", r -> seedList(r, "specifications", "specification"));
        s.route("api/supGoods/showTrademark", r -> seedList(r, "trademarks", "trademark"));
        s.route("api/supGoods/transportCostSet", r -> seedList(r, "freightTemplates", "transportCostSet"));
        s.route("api/supGoods/dict", SellApi::dict);
        s.route("api/supGoods/saveAppGoods", SellApi::saveGoods);
        s.route("api/good/getOrderEvaluationInfo", SellApi::goodsOrders);
        s.route("api/order/soldOrder", SellApi::soldOrders);
        s.route("api/order/soldOrderDetail", SellApi::soldOrderDetail);
        s.route("order/app/delever", SellApi::ship);
        s.route("api/appraises/receiveGoodsEvaluateApi", SellApi::received);
        s.route("api/appraises/receiveGoodsEvaluateDetailApi", SellApi::receivedDetail);
        s.route("api/appraises/goodsEvaluateList", SellApi::sent);
        s.route("api/appraises/goodsEvaluateDetail", SellApi::sentDetail);
    }

    static final String[][] STATUSES = {{"0", "出售中"}, {"1", "已下架"}, {"2", "待审核"}, {"3", "审核未通过"}};

    // ---- my goods ----

    private static Object myGoods(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        String categoryId = r.get("goodsCategoryId");
        String status = r.get("goodsStatus");
        String keyword = r.get("keyWords");
        List<Goods> mine = new ArrayList<>();
        for (Goods g : st.goods.values()) {
            if (g.userId.equals(u.id)) {
                mine.add(g);
            }
        }
        Collections.reverse(mine);
        List<Goods> inCategory = new ArrayList<>();
        for (Goods g : mine) {
            if ((categoryId.isEmpty() || "0".equals(categoryId) || g.inCategory(categoryId))
                    && (status.isEmpty() || status.equals(GoodsApi.goodsStatus(g)))
                    && GoodsApi.matches(st, g, keyword)) {
                inCategory.add(g);
            }
        }
        List<Goods> list = GoodsApi.filter(st, inCategory, r);
        if ("0".equals(r.get("shortOfStock"))) {
            Collections.sort(list, (a, b) -> Integer.compare(a.repertory, b.repertory));
        } else {
            GoodsApi.sort(list, r.get("orderBy"), r.get("sort"));
        }
        JSONArray rows = new JSONArray();
        for (Goods g : GoodsApi.page(list, r)) {
            rows.add(GoodsApi.goodsJson(st, g));
        }
        JSONObject out = Json.ok("查询成功");
        out.put("categoryList", GoodsApi.categoryJson(st.categoryChildren(categoryId)));
        GoodsApi.filterLists(st, inCategory, out, true);
        JSONArray statuses = new JSONArray();
        for (String[] s : STATUSES) {
            statuses.add(Json.obj("value", s[0], "label", s[1]));
        }
        out.put("statusList", statuses);
        out.put("goodsList", rows);
        out.put("allCount", list.size());
        return out;
    }

    private static Object searchMine(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        String keyword = r.get("keyWords");
        GoodsApi.countSearch(st, keyword);
        List<Goods> found = new ArrayList<>();
        for (Goods g : st.goods.values()) {
            if (g.userId.equals(u.id) && GoodsApi.matches(st, g, keyword)) {
                found.add(g);
            }
        }
        Collections.reverse(found);
        return GoodsApi.searchReply(st, found, r);
    }

    private static Object shelf(Req r) {
        Store st = r.store;
        Goods g = st.goods.get(r.get("goodsId"));
        User u = st.user(r.get("userId"));
        if (g == null || u == null || !g.userId.equals(u.id)) {
            return Json.fail("商品不存在");
        }
        if (!"2".equals(g.auditStatus)) {
            return Json.fail("商品审核通过后才能上下架");
        }
        String to = r.get("isGrounding");
        if (!"0".equals(to) && !"1".equals(to)) {
            return Json.fail("参数错误");
        }
        g.isGrounding = to;
        return Json.ok("0".equals(to) ? "商品已上架" : "商品已下架");
    }

    private static Object auditInfo(Req r) {
        Goods g = r.store.goods.get(r.get("goodsId"));
        if (g == null) {
            return Json.fail("商品不存在");
        }
        JSONObject out = Json.ok("查询成功");
        out.put("auditInfo", Json.obj("goodsName", g.goodsName, "goodsNum", g.artNo, "picUrl", g.picUrl(),
                "status", g.auditStatus, "auditDate", g.auditDate > 0 ? g.auditDate : g.createDate,
                "auditInfo", g.auditOpinion));
        return out;
    }

    // ---- publishing goods ----

    private static Object categories(Req r) {
        JSONArray children = r.store.categoryChildren(r.get("parentId"));
        String parent = r.get("parentId");
        JSONArray list = new JSONArray();
        for (int i = 0; i < children.size(); i++) {
            JSONObject c = children.getJSONObject(i);
            list.add(Json.obj("id", c.getString("id"), "name", c.getString("name"), "parentId", parent.isEmpty() ? "0" : parent,
                    "parentIds", parent, "isShow", "1", "pic", "", "picAd", "", "picUrl", ""));
        }
        if (list.isEmpty()) {
            return Json.fail("没有下级分类");
        }
        JSONObject out = Json.ok("查询成功");
        out.put("category", list);
        return out;
    }

    private static Object seedList(Req r, String seedKey, String replyKey) {
        JSONArray all = Seed.array(r.store.seed, seedKey);
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            JSONObject o = new JSONObject(true);
            o.putAll(all.getJSONObject(i));
            o.remove("money");
            list.add(o);
        }
        JSONObject out = Json.ok("查询成功");
        out.put(replyKey, list);
        return out;
    }

    private static Object dict(Req r) {
        JSONObject out = Json.ok("查询成功");
        out.put("dict", Seed.array(r.store.seed, "dict"));
        return out;
    }

    private static int num(Req r, String key) {
        return Math.max(0, r.getInt(key, 0));
    }

    private static Object saveGoods(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        if (!"Y".equals(u.companyAuth)) {
            return Json.fail("企业认证通过后才能发布商品");
        }
        String[] cats = r.get("categoryParents").split(",");
        String leaf = cats[cats.length - 1];
        if (r.get("goodsName").isEmpty() || st.findCategory(leaf) == null) {
            return Json.fail("请填写商品名称并选择分类");
        }
        if (st.seedName("units", r.get("unitId"), "unitName").isEmpty()
                || st.seedName("specifications", r.get("specificationId"), "specificationName").isEmpty()) {
            return Json.fail("请选择单位和规格");
        }
        double p1 = r.getDouble("sectionOnePrice", 0);
        if (p1 <= 0) {
            return Json.fail("请填写正确的价格");
        }
        List<String> imgs = new ArrayList<>(GoodsApi.csv(r.get("appImg")));
        if (imgs.isEmpty()) {
            return Json.fail("请上传商品图片");
        }
        Goods g = new Goods();
        g.id = Store.newId();
        g.userId = u.id;
        g.companyId = u.companyId;
        g.goodsName = r.get("goodsName");
        g.title = r.get("goodsTsubheading");
        g.categoryParents = r.get("categoryParents");
        g.categoryNames = r.get("categoryNames");
        g.trademarkId = r.get("trademark");
        g.address = r.get("address");
        g.artNo = r.get("artNo");
        g.prices = new double[]{p1, r.getDouble("sectionTwoPrice", 0), r.getDouble("sectionThreePrice", 0)};
        g.q1Low = Math.max(1, num(r, "sectionQuantityOneLow"));
        g.q1High = num(r, "sectionQuantityOneHigh");
        g.q2Low = num(r, "sectionQuantityTwoLow");
        g.q2High = num(r, "sectionQuantityTwoHigh");
        g.q3Low = num(r, "sectionQuantityThreeLow");
        g.weight = r.get("weight");
        g.unitId = r.get("unitId");
        g.specificationId = r.get("specificationId");
        g.freightId = r.get("freightId");
        g.imgs = imgs;
        g.descImgs = new ArrayList<>(GoodsApi.csv(r.get("img")));
        g.description = r.get("descriptionContent");
        JSONArray values;
        try {
            values = JSON.parseArray(r.get("productParameter"));
        } catch (RuntimeException e) {
            values = new JSONArray();
        }
        JSONArray dict = Seed.array(st.seed, "dict");
        for (int i = 0; values != null && i < values.size(); i++) {
            String k = i < dict.size() ? dict.getJSONObject(i).getString("label") : "参数" + (i + 1);
            g.params.add(Json.obj("k", k, "v", values.getString(i)));
        }
        g.repertory = (int) st.settingLong("newGoodsStock", 9999);
        g.isGrounding = "1".equals(r.get("isGrounding")) ? "1" : "0";
        g.auditStatus = "0";
        g.createDate = Store.now();
        st.goods.put(g.id, g);
        return Json.ok("商品发布成功，等待平台审核");
    }

    // ---- orders of my goods ----

    static boolean soldBy(OrderItem it, User u) {
        return it.sellerUserId.equals(u.id) && it.order.status != 0 && it.order.status != 2;
    }

    private static Object goodsOrders(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        double min = r.getDouble("minPrice", -1);
        double max = r.getDouble("maxPrice", -1);
        int days = Math.abs(r.getInt("days", 0));
        String keyword = r.get("keyWords");
        List<OrderItem> list = new ArrayList<>();
        for (OrderItem it : st.items.values()) {
            if (!soldBy(it, u) || !it.goodsId.equals(r.get("goodsId"))) {
                continue;
            }
            if (min >= 0 && it.money < min || max >= 0 && it.money > max) {
                continue;
            }
            if (days > 0 && it.order.submitTime < Store.now() - days * 24L * 3600 * 1000) {
                continue;
            }
            User buyer = st.users.get(it.order.userId);
            String text = it.itemNum + " " + it.order.orderNum + " " + (buyer == null ? "" : buyer.name + " " + buyer.loginName);
            if (!keyword.isEmpty() && !text.contains(keyword)) {
                continue;
            }
            list.add(it);
        }
        Collections.reverse(list);
        JSONArray rows = new JSONArray();
        for (OrderItem it : GoodsApi.page(list, r)) {
            User buyer = st.users.get(it.order.userId);
            JSONObject row = Json.obj("orderNo", it.itemNum, "userCompanyName", buyer == null ? "" : buyer.name,
                    "orderDate", String.valueOf(it.order.submitTime), "goodsName", it.goodsName,
                    "orderInfo", it.weight + it.unit + " x" + it.buyNum, "orderPrice", Json.money(it.price),
                    "orderTotle", Json.money(it.money));
            for (Appraise a : st.appraises) {
                if (a.item == it) {
                    row.put("appraises", Json.obj("userName", buyer == null ? "" : buyer.name,
                            "userPhoto", buyer == null ? "" : buyer.photo, "goodsScore", a.score,
                            "appraisesDate", String.valueOf(a.createDate),
                            "appraContent", a.content));
                }
            }
            rows.add(row);
        }
        JSONObject out = Json.ok(list.isEmpty() ? "暂无订单" : "查询成功");
        out.put("orderInfoList", rows);
        out.put("allCount", list.size());
        return out;
    }

    private static Object soldOrders(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        String status = r.get("orderStatus");
        List<OrderItem> list = new ArrayList<>();
        for (OrderItem it : st.items.values()) {
            if (soldBy(it, u) && (status.isEmpty() || "-1".equals(status) || status.equals(it.status))) {
                list.add(it);
            }
        }
        Collections.reverse(list);
        JSONArray rows = new JSONArray();
        for (OrderItem it : GoodsApi.page(list, r)) {
            User buyer = st.users.get(it.order.userId);
            rows.add(Json.obj("orderItemId", it.itemNum, "orderId", it.id, "goodsPic", it.goodsPic,
                    "goodsName", it.goodsName, "goodsMoney", Json.money(it.price), "buyNum", it.buyNum,
                    "orderStatus", it.status, "goodsWeight", it.weight, "goodsUnit", it.unit,
                    "loginName", buyer == null ? "" : buyer.loginName, "companyName", buyer == null ? "" : buyer.name,
                    "allCost", Json.money(it.money), "profitMoney", Json.money(it.realPay),
                    "returnFinish", it.returnFinish.isEmpty() ? "null" : it.returnFinish));
        }
        JSONObject out = Json.ok(list.isEmpty() ? "暂无订单" : "查询成功");
        out.put("allCount", list.size());
        out.put("soldOrderList", rows);
        return out;
    }

    private static Object soldOrderDetail(Req r) {
        Store st = r.store;
        OrderItem it = st.items.get(r.get("orderId"));
        if (it == null) {
            return Json.fail("订单不存在");
        }
        Store.ReturnReq q = it.returnReq;
        JSONObject out = Json.ok("查询成功");
        out.putAll(Json.obj("orderStatus", it.status, "receiverName", it.order.receiverName,
                "receiverAddress", it.order.receiverAddress, "receiverPhone", it.order.receiverPhone,
                "buyNum", it.buyNum, "goodsUnit", it.unit, "goodsId", it.goodsId, "goodsName", it.goodsName,
                "goodsTitle", it.goodsName, "companyName", "", "goodsWeight", it.weight, "goodsPic", it.goodsPic,
                "orderItemId", it.itemNum, "payType", "1", "payMoney", Json.money(it.realPay),
                "merchantId", it.sellerCompanyId, "goodsMoney", Json.money(it.price),
                "shippingType", it.logisticsOrder.isEmpty() ? "快递" : "快递 " + it.logisticsOrder,
                "allCost", Json.money(it.money), "postageMoney", Json.money(it.order.carriageMoney),
                "shippingTime", String.valueOf(it.shipTime), "signTime", String.valueOf(it.signTime),
                "returnNum", q == null ? "" : String.valueOf(q.num), "returnReason", q == null ? "" : q.reason,
                "submitTime", q == null ? "0" : String.valueOf(q.createTime),
                "placeOrderTime", String.valueOf(it.order.submitTime), "isDiscuss", it.isDiscuss,
                "returnFinish", it.returnFinish.isEmpty() ? "null" : it.returnFinish));
        return out;
    }

    private static Object ship(Req r) {
        Store st = r.store;
        OrderItem it = st.items.get(r.get("orderId"));
        if (it == null) {
            return Json.fail("订单不存在");
        }
        if (!"0".equals(it.status) || it.order.status != 1) {
            return Json.fail("该订单当前不能发货");
        }
        if (r.get("yunDan").isEmpty()) {
            return Json.fail("请输入物流单号");
        }
        it.status = "1";
        it.logisticsOrder = r.get("yunDan");
        it.shipTime = Store.now();
        st.notify(it.order.userId, "goods", "17", it.id, "卖家已发货",
                "“" + it.goodsName + "”已发货，物流单号：" + it.logisticsOrder, it.goodsPic);
        return Json.ok("发货成功");
    }

    // ---- evaluations: received (seller) and sent (buyer) ----

    static JSONObject evaluationRow(Store st, Appraise a) {
        JSONObject row = GoodsApi.appraiseJson(st, a);
        row.put("appraisesTime", String.valueOf(a.createDate));
        row.put("appraisesContent", a.content);
        row.put("companyId", a.item.sellerCompanyId);
        List<Appraise> ofGoods = GoodsApi.appraisesOf(st, a.item.goodsId);
        row.put("goodsCommentsNum", ofGoods.size());
        row.put("countScore", GoodsApi.goodRate(ofGoods));
        row.put("tagCount", GoodsApi.TAGS.length);
        row.put("tagList", GoodsApi.tagList(ofGoods, a.item.goodsId));
        row.put("orderId", a.item.id);
        return row;
    }

    private static Object received(Req r) {
        Store st = r.store;
        User seller = st.user(r.get("companyId"));
        if (seller == null) {
            seller = st.userByCompany(r.get("companyId"));
        }
        if (seller == null) {
            return Json.fail("请先登录");
        }
        List<Appraise> list = new ArrayList<>();
        for (Appraise a : st.appraises) {
            if (a.item.sellerUserId.equals(seller.id)) {
                list.add(0, a);
            }
        }
        JSONArray rows = new JSONArray();
        for (Appraise a : GoodsApi.page(list, r)) {
            rows.add(evaluationRow(st, a));
        }
        JSONObject out = Json.ok(list.isEmpty() ? "暂无评价" : "查询成功");
        out.put("rc", "ok");
        out.put("pageCount", list.size());
        out.put("appraisesList", rows);
        return out;
    }

    private static Object receivedDetail(Req r) {
        Store st = r.store;
        String goodsId = r.get("goodsId");
        Goods g = st.goods.get(goodsId);
        OrderItem it = st.items.get(r.get("orderId"));
        if (g == null && it == null) {
            return Json.fail("商品不存在");
        }
        if (goodsId.isEmpty() && it != null) {
            goodsId = it.goodsId;
        }
        List<Appraise> all = GoodsApi.appraisesOf(st, goodsId);
        List<Appraise> shown = new ArrayList<>();
        for (Appraise a : all) {
            if (GoodsApi.hasTag(a, r.get("tagId"))) {
                shown.add(a);
            }
        }
        JSONArray rows = new JSONArray();
        for (Appraise a : GoodsApi.page(shown, r)) {
            JSONObject row = GoodsApi.appraiseJson(st, a);
            row.put("appraiseId", a.id);
            rows.add(row);
        }
        JSONObject out = Json.ok("查询成功");
        out.put("rc", "ok");
        out.put("supGood_res", Json.obj("goodsId", goodsId, "goodName", it != null ? it.goodsName : g.goodsName,
                "goodPic", it != null ? it.goodsPic : g.picUrl(), "orderNum", it == null ? "" : it.itemNum,
                "buyNum", it == null ? "" : String.valueOf(it.buyNum), "goodBuynum", it == null ? "" : String.valueOf(it.buyNum),
                "goodWeight", it != null ? it.weight : g.weight, "goodUnit", it != null ? it.unit : st.unitName(g),
                "goodsMoney", it != null ? Json.money(it.price) : Json.money(g.prices[0]),
                "goodSpec", g == null ? "" : st.specName(g), "commentCount", String.valueOf(all.size()),
                "countScore", GoodsApi.goodRate(all)));
        out.put("supGoodTagList", all.isEmpty() ? new JSONArray() : GoodsApi.tagList(all, goodsId));
        out.put("appraises", rows);
        out.put("pageCount", shown.size());
        return out;
    }

    private static Object sent(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        List<Appraise> list = new ArrayList<>();
        for (Appraise a : st.appraises) {
            if (a.userId.equals(u.id)) {
                list.add(0, a);
            }
        }
        JSONArray rows = new JSONArray();
        for (Appraise a : GoodsApi.page(list, r)) {
            JSONObject row = evaluationRow(st, a);
            User seller = st.users.get(a.item.sellerUserId);
            row.put("companyName", seller == null ? "" : seller.name);
            row.put("goodAppr", a.content);
            row.put("countScore", String.valueOf(a.score));
            row.put("allOrder", String.valueOf(a.item.buyNum));
            row.put("remarks", "");
            row.put("isAnnony", "0");
            row.put("logisticsScore", String.valueOf(a.score));
            rows.add(row);
        }
        JSONObject out = Json.ok(list.isEmpty() ? "暂无评价" : "查询成功");
        out.put("pageCount", list.size());
        out.put("goodsList", rows);
        return out;
    }

    private static Object sentDetail(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        Appraise found = null;
        for (Appraise a : st.appraises) {
            if ((a.item.id.equals(r.get("orderId")) || a.item.order.id.equals(r.get("orderId")) || a.id.equals(r.get("orderId")))
                    && (u == null || a.userId.equals(u.id))) {
                found = a;
            }
        }
        if (found == null) {
            return Json.fail("评价不存在");
        }
        JSONObject detail = GoodsApi.appraiseJson(st, found);
        detail.put("countScore", found.score);
        detail.put("logisticsScore", found.score);
        detail.put("ipAddress", "");
        JSONObject out = Json.ok("查询成功");
        out.put("rc", "ok");
        out.put("detailAppraises", detail);
        out.put("orderNum", found.item.buyNum);
        out.put("countScore", found.score);
        out.put("supGoodAppraisesReplay", new JSONArray());
        return out;
    }
}
