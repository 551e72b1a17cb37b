// Stand-in for the app's backend server: cart, settling, orders, payment, refunds and returns, buyer evaluations.
package com.allara.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.allara.stubserver.ShopServer.Req;
import com.allara.stubserver.Store.Address;
import com.allara.stubserver.Store.Appraise;
import com.allara.stubserver.Store.BankCard;
import com.allara.stubserver.Store.CartLine;
import com.allara.stubserver.Store.Goods;
import com.allara.stubserver.Store.Order;
import com.allara.stubserver.Store.OrderItem;
import com.allara.stubserver.Store.PayRequest;
import com.allara.stubserver.Store.ReturnReq;
import com.allara.stubserver.Store.User;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartOrderApi {

    private CartOrderApi() {
    }

    static void register(ShopServer s) {
        s.route("api/shoppingCart/shoppingCart", CartOrderApi::cart);
        s.route("api/shoppingCart/addToShoppingCart", CartOrderApi::addToCart);
        s.route("api/shoppingCart/batchAddShoppingCart", CartOrderApi::batchAdd);
        s.route("api/shoppingCart/updateCartBuyCount", CartOrderApi::updateCount);
        s.route("api/shoppingCart/deleteCartGoods", CartOrderApi::deleteLines);
        s.route("order/app/center/account", CartOrderApi::settle);
        s.route("order/app/allinConfirm", CartOrderApi::confirmOrder);
        s.route("payment/app/getPayList", CartOrderApi::payList);
        s.route("order/app/apiAppAllinPay", CartOrderApi::pay);
        s.route("order/app/appConfirmPay", CartOrderApi::confirmPay);
        s.route("api/order/shopOrder", CartOrderApi::orderList);
        s.route("api/order/shopOrderDetail", CartOrderApi::orderDetail);
        s.route("order/app/cencel", CartOrderApi::cancel);
        s.route("order/app/confirm/receiv", CartOrderApi::confirmReceipt);
        s.route("api/orderReturn/toReturnMoney", CartOrderApi::returnInfo);
        s.route("api/orderReturn/saveOrderReturn", r -> saveReturn(r, 2));
        s.route("api/orderReturn/saveOrderReturnGoods", r -> saveReturn(r, 1));
        s.route("api/orderReturn/afterSellList", CartOrderApi::afterSaleList);
        s.route("api/orderReturn/returnRecord", CartOrderApi::returnRecords);
        s.route("api/orderReturn/checkReturnMoney", CartOrderApi::returnState);
        s.route("api/appraises/saveGoodsEvlauteApi", CartOrderApi::saveEvaluation);
    }

    // ---- cart ----

    static CartLine lineOf(Store st, String userId, String goodsId) {
        for (CartLine l : st.cart.values()) {
            if (l.userId.equals(userId) && l.goodsId.equals(goodsId)) {
                return l;
            }
        }
        return null;
    }

    /** Adds to the cart; null when done, else the reason it was refused. */
    static String add(Store st, User u, String goodsId, int count) {
        Goods g = st.goods.get(goodsId);
        if (g == null || !g.onSale()) {
            return "商品已下架";
        }
        if (g.userId.equals(u.id)) {
            return "不能购买自己发布的商品";
        }
        CartLine l = lineOf(st, u.id, goodsId);
        int total = (l == null ? 0 : l.count) + count;
        if (count <= 0 || total < g.minSell()) {
            return "最小起售数量为" + g.minSell();
        }
        if (total > g.repertory) {
            return "库存不足";
        }
        if (l == null) {
            l = new CartLine();
            l.id = Store.newId();
            l.userId = u.id;
            l.goodsId = goodsId;
            l.addTime = Store.now();
            st.cart.put(l.id, l);
        }
        l.count = total;
        return null;
    }

    private static Object cart(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null && !r.get("userId").isEmpty()) {
            return Json.fail("请先登录");
        }
        Map<String, JSONArray> byCompany = new LinkedHashMap<>();
        Map<String, JSONArray> unavailable = new LinkedHashMap<>();
        List<CartLine> lines = new ArrayList<>(st.cart.values());
        Collections.reverse(lines);
        for (CartLine l : lines) {
            Goods g = st.goods.get(l.goodsId);
            if (u == null || !l.userId.equals(u.id) || g == null) {  // a visitor (no userId) has an empty cart
                continue;
            }
            Map<String, JSONArray> target = g.onSale() ? byCompany : unavailable;
            JSONArray group = target.get(g.companyId);
            if (group == null) {
                group = new JSONArray();
                target.put(g.companyId, group);
            }
            group.add(Json.obj("id", g.id, "cartId", l.id, "companyId", g.companyId, "goodsName", g.goodsName,
                    "supTextLibrary", Json.obj("picUrl", g.picUrl()),
                    "finalOnePrice", Json.money(g.prices[0]),
                    // the price that applies in each tier, as priceFor (the cart shows a price only when all three are given)
                    "finalTwoPrice", Json.money(g.prices[1] > 0 ? g.prices[1] : g.prices[0]),
                    "finalThreePrice", Json.money(g.prices[2] > 0 ? g.prices[2] : g.prices[0]),
                    "weight", g.weight, "unitId", st.unitName(g), "shortOfStock", g.shortOfStock(),
                    "isGrounding", Integer.parseInt(g.isGrounding), "auditStatus", Integer.parseInt(g.auditStatus),
                    "buyCount", String.valueOf(l.count), "sectionQuantityOneLow", g.minSell(),
                    "sectionQuantityOneHigh", g.q1High, "sectionQuantityTwoHigh", g.q2High,
                    "repertory", g.repertory));
        }
        JSONObject out = Json.ok("查询成功");
        out.put("shoppingCart", Json.arr(byCompany.values()));
        out.put("shoppingCartNo", Json.arr(unavailable.values()));
        return out;
    }

    private static Object addToCart(Req r) {
        User u = r.store.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        String problem = add(r.store, u, r.get("goodsId"), r.getInt("goodsNum", 0));
        return problem == null ? Json.ok("添加购物车成功") : Json.fail(problem);
    }

    private static Object batchAdd(Req r) {
        User u = r.store.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        JSONArray list;
        try {
            list = JSON.parseArray(r.get("param"));
        } catch (RuntimeException e) {
            return Json.fail("参数错误");
        }
        int added = 0;
        String problem = null;
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            String p = add(r.store, u, o.getString("goodsId"), o.getIntValue("goodsNum"));
            if (p == null) {
                added++;
            } else {
                problem = p;
            }
        }
        if (added == 0) {
            return Json.fail(problem == null ? "没有可加入购物车的商品" : problem);
        }
        return Json.ok("已加入购物车");
    }

    private static Object updateCount(Req r) {
        CartLine l = r.store.cart.get(r.get("cartId"));
        int count = r.getInt("buyNum", 0);
        Goods g = l == null ? null : r.store.goods.get(l.goodsId);
        if (g == null) {
            return Json.fail("购物车中没有该商品");
        }
        if (count < g.minSell()) {
            return Json.fail("最小起售数量为" + g.minSell());
        }
        if (count > g.repertory) {
            return Json.fail("库存不足");
        }
        l.count = count;
        return Json.ok("修改成功");
    }

    private static Object deleteLines(Req r) {
        int n = 0;
        for (String id : GoodsApi.csv(r.get("cartId"))) {
            if (r.store.cart.remove(id) != null) {
                n++;
            }
        }
        return n == 0 ? Json.fail("删除失败") : Json.ok("删除成功");
    }

    // ---- settling and the order ----

    static Address defaultAddress(Store st, String userId) {
        Address first = null;
        for (Address a : st.addresses.values()) {
            if (a.userId.equals(userId)) {
                if ("1".equals(a.isDefault)) {
                    return a;
                }
                if (first == null) {
                    first = a;
                }
            }
        }
        return first;
    }

    /** The user's cart lines for the chosen goods, on sale. */
    static List<CartLine> chosenLines(Store st, User u, String goodsIds) {
        List<CartLine> lines = new ArrayList<>();
        for (String id : GoodsApi.csv(goodsIds)) {
            CartLine l = lineOf(st, u.id, id);
            Goods g = l == null ? null : st.goods.get(id);
            if (g != null && g.onSale()) {
                lines.add(l);
            }
        }
        return lines;
    }

    /** goodsMoney, reduction (the platform's full-reduction activity), carriage (per seller, the largest template). */
    static double[] totals(Store st, List<CartLine> lines) {
        double goodsMoney = 0;
        Map<String, Double> carriage = new LinkedHashMap<>();
        for (CartLine l : lines) {
            Goods g = st.goods.get(l.goodsId);
            goodsMoney += g.priceFor(l.count) * l.count;
            double f = st.freight(g.freightId);
            Double old = carriage.get(g.companyId);
            carriage.put(g.companyId, old == null ? f : Math.max(old, f));
        }
        double carriageMoney = 0;
        for (double f : carriage.values()) {
            carriageMoney += f;
        }
        return new double[]{Json.round(goodsMoney), reduction(st, goodsMoney), Json.round(carriageMoney)};
    }

    static double reduction(Store st, double goodsMoney) {
        JSONObject act = Seed.object(st.seed, "activity");
        long now = Store.now();
        if (act.isEmpty() || GoodsApi.parseTime(act.getString("startTime")) > now
                || now > GoodsApi.parseTime(act.getString("endTime"))) {
            return 0;
        }
        double best = 0;
        JSONArray terms = Seed.array(act, "terms");
        for (int i = 0; i < terms.size(); i++) {
            JSONObject t = terms.getJSONObject(i);
            if (goodsMoney >= t.getDoubleValue("full")) {
                best = Math.max(best, t.getDoubleValue("reduction"));
            }
        }
        return best;
    }

    static JSONObject addressJson(Address a) {
        return Json.obj("id", a.id, "receiName", a.receiName, "tel", a.tel, "reS", a.reS, "reSq", a.reSq,
                "reQ", a.reQ, "reStreet", a.reStreet, "isDefault", a.isDefault);
    }

    private static Object settle(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        List<CartLine> lines = chosenLines(st, u, r.get("goodsId"));
        if (lines.isEmpty()) {
            return Json.fail("所选商品已下架或不在购物车中");
        }
        double[] t = totals(st, lines);
        JSONObject out = Json.ok("查询成功");
        Address a = defaultAddress(st, u.id);
        if (a != null) {
            out.put("address", addressJson(a));
        }
        JSONObject act = Seed.object(st.seed, "activity");
        out.put("goodsMoney", Json.money(t[0]));
        out.put("reductionMoney", Json.money(t[1]));
        out.put("carriageMoney", Json.money(t[2]));
        out.put("payCount", Json.money(t[0] - t[1] + t[2]));
        out.put("beginDate", String.valueOf(GoodsApi.parseTime(act.getString("startTime"))));
        out.put("endDate", String.valueOf(GoodsApi.parseTime(act.getString("endTime"))));
        return out;
    }

    private static Object confirmOrder(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        Address a = st.addresses.get(r.get("addressId"));
        if (a == null || !a.userId.equals(u.id)) {
            return Json.fail("请选择收货地址");
        }
        List<CartLine> lines = chosenLines(st, u, r.get("goodIds"));
        if (lines.isEmpty()) {
            return Json.fail("所选商品已下架或不在购物车中");
        }
        for (CartLine l : lines) {
            Goods g = st.goods.get(l.goodsId);
            if (l.count > g.repertory) {
                return Json.fail("“" + g.goodsName + "”库存不足");
            }
        }
        double[] t = totals(st, lines);
        Order o = new Order();
        o.id = Store.newId();
        o.orderNum = st.newNumber();
        o.userId = u.id;
        o.receiverName = a.receiName;
        o.receiverPhone = a.tel;
        o.receiverAddress = a.reS + a.reSq + a.reQ + a.reStreet;
        o.goodsMoney = t[0];
        o.discountsMoney = t[1];
        o.carriageMoney = t[2];
        o.payMoney = Json.round(t[0] - t[1] + t[2]);
        o.submitTime = Store.now();
        for (CartLine l : lines) {
            Goods g = st.goods.get(l.goodsId);
            OrderItem it = new OrderItem();
            it.id = Store.newId();
            it.itemNum = st.newNumber();
            it.order = o;
            it.sellerCompanyId = g.companyId;
            it.sellerUserId = g.userId;
            it.goodsId = g.id;
            it.goodsName = g.goodsName;
            it.goodsPic = g.picUrl();
            it.weight = g.weight;
            it.unit = st.unitName(g);
            it.price = g.priceFor(l.count);
            it.buyNum = l.count;
            it.money = Json.round(it.price * it.buyNum);
            it.realPay = t[0] == 0 ? 0 : Json.round(it.money - t[1] * it.money / t[0]);
            o.items.add(it);
            st.items.put(it.id, it);
            g.repertory -= l.count;
            st.cart.remove(l.id);
        }
        st.orders.put(o.id, o);
        st.notify(u.id, "goods", "4", o.items.get(0).id, "订单已提交",
                "订单" + o.orderNum + "已提交，应付 ¥" + Json.money(o.payMoney) + "，请尽快付款。", o.items.get(0).goodsPic);
        JSONObject out = Json.ok("订单提交成功");
        out.put("reData", Json.obj("orderId", o.orderNum, "orderKeyId", o.id, "payMoney", Json.money(o.payMoney)));
        return out;
    }

    /** An order by its id or its number. */
    static Order findOrder(Store st, String key) {
        Order o = st.orders.get(key);
        if (o != null) {
            return o;
        }
        for (Order x : st.orders.values()) {
            if (x.orderNum.equals(key)) {
                return x;
            }
        }
        OrderItem it = st.items.get(key);
        return it == null ? null : it.order;
    }

    private static Object payList(Req r) {
        JSONArray ways = Seed.array(r.store.seed, "payWays");
        JSONArray data = new JSONArray();
        for (int i = 0; i < ways.size(); i++) {
            JSONObject w = ways.getJSONObject(i);
            data.add(Json.obj("payName", w.getString("payName"), "paySort", w.getIntValue("paySort"),
                    "payType", w.getString("payType"), "config", Json.obj("paykey", w.getString("paykey"))));
        }
        JSONObject out = Json.ok("查询成功");
        out.put("ret", "1");
        out.put("data", data);
        return out;
    }

    private static String payTypeOf(Store st, String paykey) {
        JSONArray ways = Seed.array(st.seed, "payWays");
        for (int i = 0; i < ways.size(); i++) {
            if (ways.getJSONObject(i).getString("paykey").equals(paykey)) {
                return ways.getJSONObject(i).getString("payType");
            }
        }
        return "";
    }

    private static Object pay(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        Order o = findOrder(st, r.get("orderId"));
        if (u == null || o == null || !o.userId.equals(u.id)) {
            return Json.fail("订单不存在");
        }
        if (o.status != 0) {
            return Json.fail(o.status == 2 ? "订单已取消" : "订单已支付");
        }
        String payType = payTypeOf(st, r.get("paykey"));
        if (payType.isEmpty()) {
            return Json.fail("不支持的支付方式");
        }
        PayRequest p = new PayRequest();
        p.payOrderNo = st.newNumber();
        p.orderId = o.id;
        p.userId = u.id;
        p.payType = payType;
        p.amount = o.payMoney;
        JSONObject out = Json.ok("下单成功");
        out.put("orderNo", p.payOrderNo);
        if ("QUICKPAY_TLT".equals(payType)) {
            BankCard card = null;
            for (BankCard c : st.cards.values()) {
                if (c.userId.equals(u.id) && c.bankCard.equals(r.get("bankCardNo"))) {
                    card = c;
                }
            }
            if (card == null) {
                return Json.fail("请选择已绑定的银行卡");
            }
            p.bankCardNo = card.bankCard;
            st.sendSms(card.phone, "quick pay " + p.payOrderNo);
        } else if ("ALIPAY_APP_OPEN".equals(payType)) {
            // The pay string here carries only app_id, method, charset, out_trade_no, total_amount
            // and subject as plain parameters, with no biz_content, sign_type or sign. A real
            // Alipay app-pay order string needs those, and Alipay checks the sign before it takes
            // the payment.
            out.put("result", "app_id=shop&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + p.payOrderNo
                    + "&total_amount=" + Json.money(o.payMoney) + "&subject=" + o.orderNum);
        } else {
            JSONObject map = Json.obj("appid", "shop", "partnerid", "shop", "prepayid", p.payOrderNo,
                    "package", "Sign=WXPay", "noncestr", Store.newId(), "timestamp", String.valueOf(Store.now() / 1000));
            // The sign is the uppercase MD5 of the map's JSON text, with no merchant key. WeChat
            // Pay's app-payment sign is instead taken over the key=value pairs sorted by key,
            // joined with "&" and ended with the merchant's API key.
            map.put("sign", Store.md5(map.toJSONString()).toUpperCase());
            out.put("weChatAPPInfo", Json.obj("map", Json.obj("weixinstr", Json.obj("map", map))));
        }
        st.payRequests.put(p.payOrderNo, p);
        return out;
    }

    /**
     * Quick pay: the code must be the one sent to the card's phone; then the bank is asked, and the
     * bank stand-in answers "unpaid" (only a test can give the bank's payment notice).
     */
    private static Object confirmPay(Req r) {
        Store st = r.store;
        PayRequest p = st.payRequests.get(r.get("payOrderNo"));
        if (p == null) {
            return Json.fail("支付单不存在");
        }
        String phone = "";
        for (BankCard c : st.cards.values()) {
            if (c.userId.equals(p.userId) && c.bankCard.equals(p.bankCardNo)) {
                phone = c.phone;
            }
        }
        if (!st.checkSms(phone, r.get("verificationCode"))) {
            return Json.fail("验证码错误");
        }
        return Json.fail("银行未确认扣款，支付未完成");
    }

    // ---- the buyer's orders ----

    static JSONObject itemJson(Store st, OrderItem it) {
        Goods g = st.goods.get(it.goodsId);
        User seller = st.users.get(it.sellerUserId);
        return Json.obj("id", it.id, "orderItemId", it.id, "subOrderid", it.id, "orderItemsNum", it.itemNum,
                "goodsId", it.goodsId, "goodsName", it.goodsName, "goodsTitle", it.goodsName, "goodsPic", it.goodsPic,
                "buyNum", it.buyNum, "companyName", seller == null ? "" : seller.name, "goodsWeight", it.weight,
                "goodsUnit", it.unit, "goodsSpecification", g == null ? "" : st.specName(g),
                "postageMoney", Json.money(0), "goodsMoney", Json.money(it.price), "allCost", Json.money(it.money),
                "payMoney", Json.money(it.money), "realPayMoney", Json.money(it.realPay),
                "orderStatus", it.status, "orderItemStatus", it.status, "returnFinish", it.returnFinish,
                "isDiscuss", it.isDiscuss, "logisticsOrder", it.logisticsOrder);
    }

    private static Object orderList(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        int status = r.getInt("orderStatus", -1);
        List<Order> list = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.userId.equals(u.id) && (status < 0 || o.status == status)) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        JSONArray rows = new JSONArray();
        for (Order o : GoodsApi.page(list, r)) {
            JSONArray products = new JSONArray();
            for (OrderItem it : o.items) {
                products.add(itemJson(st, it));
            }
            rows.add(Json.obj("orderId", o.orderNum, "orderKeyId", o.id, "orderNum", o.orderNum,
                    "goodsNum", String.valueOf(o.goodsNum()), "carriageMoney", Json.money(o.carriageMoney),
                    "payMoney", Json.money(o.payMoney), "discountsMoney", Json.money(o.discountsMoney),
                    "orderStatus", String.valueOf(o.status), "orderMoneyCount", Json.money(o.goodsMoney),
                    "submitOrderTime", String.valueOf(o.submitTime), "productBean", products));
        }
        JSONObject out = Json.ok(list.isEmpty() ? "暂无订单" : "查询成功");
        out.put("allCount", list.size());
        out.put("ShopProductBeanList", rows);
        return out;
    }

    private static Object orderDetail(Req r) {
        Store st = r.store;
        List<OrderItem> shown = new ArrayList<>();
        Order o;
        if (r.has("orderItemsId")) {
            OrderItem it = st.items.get(r.get("orderItemsId"));
            o = it == null ? findOrder(st, r.get("orderItemsId")) : it.order;
            if (it != null) {
                shown.add(it);
            }
        } else {
            o = findOrder(st, r.get("orderId"));
        }
        if (o == null) {
            return Json.fail("订单不存在");
        }
        if (shown.isEmpty()) {
            shown.addAll(o.items);
        }
        JSONArray products = new JSONArray();
        for (OrderItem it : shown) {
            products.add(itemJson(st, it));
        }
        JSONObject out = Json.ok("查询成功");
        out.put("status", String.valueOf(o.status));
        out.put("orderStatus", String.valueOf(o.status));
        out.put("orderId", o.orderNum);
        out.put("appOrder", Json.obj("id", o.id, "orderId", o.orderNum, "orderKeyId", o.id,
                "carriageMoney", Json.money(o.carriageMoney), "payWayName", o.payWay.isEmpty() ? "在线支付" : o.payWay,
                "orderMoneyCount", Json.money(o.goodsMoney), "submitOrderTime", String.valueOf(o.submitTime),
                "discountsMoney", Json.money(o.discountsMoney), "payMoney", Json.money(o.payMoney),
                "goodsNum", String.valueOf(o.goodsNum()), "payRemainDay", o.submitTime + 24L * 3600 * 1000));
        out.put("receiverInfo", Json.obj("receiverName", o.receiverName, "receiverAddress", o.receiverAddress,
                "receiverPhone", o.receiverPhone));
        out.put("productList", products);
        return out;
    }

    private static Object cancel(Req r) {
        Store st = r.store;
        Order o = findOrder(st, r.get("orderId"));
        if (o == null) {
            return Json.fail("订单不存在");
        }
        if (o.status != 0) {
            return Json.fail("只有待付款的订单可以取消");
        }
        o.status = 2;
        o.cancelReason = r.get("reason");
        for (OrderItem it : o.items) {
            it.status = "7";
            Goods g = st.goods.get(it.goodsId);
            if (g != null) {
                g.repertory += it.buyNum;
            }
        }
        st.notify(o.userId, "goods", "2", o.id, "订单已取消", "订单" + o.orderNum + "已取消：" + o.cancelReason, "");
        return Json.ok("取消订单成功");
    }

    private static Object confirmReceipt(Req r) {
        Store st = r.store;
        OrderItem it = st.items.get(r.get("orderId"));
        if (it == null) {
            return Json.fail("订单不存在");
        }
        if (!"1".equals(it.status)) {
            return Json.fail("商品尚未发货");
        }
        it.status = "6";
        it.signTime = Store.now();
        User seller = st.users.get(it.sellerUserId);
        if (seller != null) {
            seller.balance = Json.round(seller.balance + it.realPay);
        }
        Goods g = st.goods.get(it.goodsId);
        if (g != null) {
            g.salesVolume += it.buyNum;
        }
        st.refreshOrderStatus(it.order);
        st.notify(it.sellerUserId, "goods", "19", it.id, "买家已确认收货",
                "“" + it.goodsName + "”买家已确认收货，¥" + Json.money(it.realPay) + "已转入余额。", it.goodsPic).orderItemId = it.itemNum;
        return Json.ok("确认收货成功");
    }

    // ---- refunds and returns ----

    private static Object returnInfo(Req r) {
        OrderItem it = r.store.items.get(r.get("orderItemId"));
        if (it == null) {
            return Json.fail("订单不存在");
        }
        JSONObject out = Json.ok("查询成功");
        out.put("refundItem", Json.obj("orderItemId", it.id, "orderItemNum", it.itemNum, "buyNum", it.buyNum,
                "createTime", it.order.submitTime, "goodsMoney", Json.money(it.money),
                "realPayMoney", Json.money(it.realPay), "goodsName", it.goodsName,
                "receiverName", it.order.receiverName, "receiverPhone", it.order.receiverPhone,
                "orderStatus", it.status));
        return out;
    }

    private static Object saveReturn(Req r, int type) {
        Store st = r.store;
        OrderItem it = st.items.get(r.get("orderItemId"));
        User u = st.user(r.get("userId"));
        if (it == null || u == null || !it.order.userId.equals(u.id)) {
            return Json.fail("订单不存在");
        }
        if (it.returnReq != null && !"1".equals(it.returnReq.auditStatus)) {
            return Json.fail("该商品已申请过售后");
        }
        boolean allowed = it.order.status != 0 && (type == 2 ? "0".equals(it.status) || "1".equals(it.status)
                : "1".equals(it.status) || "6".equals(it.status) && it.returnFinish.isEmpty());
        if (!allowed) {
            return Json.fail(type == 2 ? "当前状态不能申请退款" : "当前状态不能申请售后");
        }
        if (r.get("returnReason").isEmpty()) {
            return Json.fail("请选择原因");
        }
        ReturnReq q = new ReturnReq();
        q.id = Store.newId();
        q.item = it;
        q.userId = u.id;
        q.returnType = type;
        q.reason = r.get("returnReason");
        q.reasonDes = r.get("returnReasonDes");
        q.createTime = Store.now();
        if (type == 1) {
            int num = r.getInt("returnNum", 0);
            if (num <= 0 || num > it.buyNum) {
                return Json.fail("请填写正确的数量");
            }
            q.num = num;
            q.money = Json.round(it.realPay * num / it.buyNum);
            for (String photo : r.get("licensePhoto").split(",")) {
                if (!photo.trim().isEmpty()) {
                    try {
                        q.photos.add(st.saveUpload("return.jpg", Base64.getMimeDecoder().decode(photo.trim()), "image/jpeg"));
                    } catch (IllegalArgumentException e) {
                        return Json.fail("图片格式错误");
                    }
                }
            }
            it.status = "2";
        } else {
            q.num = it.buyNum;
            q.money = it.realPay;
            it.status = "4";
        }
        q.statusMap.add(new Object[]{type == 1 ? "提交退货申请" : "提交退款申请", q.createTime});
        it.returnReq = q;
        st.returns.put(q.id, q);
        st.notify(u.id, "goods", "5", it.id, type == 1 ? "退货申请已提交" : "退款申请已提交",
                "“" + it.goodsName + "”的" + (type == 1 ? "退货" : "退款") + "申请已提交，平台审核中。", it.goodsPic);
        st.notify(it.sellerUserId, "goods", "22", it.id, type == 1 ? "买家申请退货" : "买家申请退款",
                "“" + it.goodsName + "”买家申请" + (type == 1 ? "退货" : "退款") + "：" + q.reason, it.goodsPic).orderItemId = it.itemNum;
        return Json.ok("申请已提交，请等待审核");
    }

    static JSONObject returnRow(Store st, OrderItem it, ReturnReq q) {
        JSONObject row = itemJson(st, it);
        row.put("orderItemsId", it.itemNum);
        row.put("createTime", String.valueOf(q == null ? it.order.submitTime : q.createTime));
        if (q != null) {
            row.put("auditStsus", q.auditStatus);
            row.put("returnType", q.returnType);
            row.put("returnNum", q.num);
            row.put("returnMoney", Json.money(q.money));
        }
        return row;
    }

    private static Object afterSaleList(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        List<OrderItem> list = new ArrayList<>();
        for (OrderItem it : st.items.values()) {
            if (it.order.userId.equals(u.id) && it.returnReq == null
                    && ("1".equals(it.status) || "6".equals(it.status) && it.returnFinish.isEmpty())) {
                list.add(it);
            }
        }
        Collections.reverse(list);
        JSONArray rows = new JSONArray();
        for (OrderItem it : GoodsApi.page(list, r)) {
            rows.add(returnRow(st, it, null));
        }
        JSONObject out = Json.ok("查询成功");
        out.put("allCount", list.size());
        out.put("returnList", rows);
        return out;
    }

    private static Object returnRecords(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        List<ReturnReq> list = new ArrayList<>();
        for (ReturnReq q : st.returns.values()) {
            if (q.userId.equals(u.id)) {
                list.add(q);
            }
        }
        Collections.reverse(list);
        JSONArray rows = new JSONArray();
        for (ReturnReq q : GoodsApi.page(list, r)) {
            rows.add(returnRow(st, q.item, q));
        }
        JSONObject out = Json.ok("查询成功");
        out.put("allCount", list.size());
        out.put("returnList", rows);
        return out;
    }

    private static Object returnState(Req r) {
        Store st = r.store;
        OrderItem it = st.items.get(r.get("orderItemId"));
        if (it == null || it.returnReq == null) {
            return Json.fail("没有售后记录");
        }
        ReturnReq q = it.returnReq;
        JSONArray steps = new JSONArray();
        for (int i = q.statusMap.size() - 1; i >= 0; i--) {
            steps.add(Json.obj("orderStatus", q.statusMap.get(i)[0], "handleTime", q.statusMap.get(i)[1]));
        }
        JSONObject out = Json.ok("查询成功");
        out.put("rc", "ok");
        out.put("auditStsus", q.auditStatus);
        out.put("subOrderId", it.itemNum);
        out.put("returnType", q.returnType);
        out.put("returnReason", q.reason);
        out.put("goodsPic", it.goodsPic);
        out.put("statusMap", steps);
        return out;
    }

    // ---- evaluating a received item ----

    private static Object saveEvaluation(Req r) {
        Store st = r.store;
        OrderItem it = st.items.get(r.get("orderId"));
        User u = st.user(r.get("userId"));
        if (it == null || u == null || !it.order.userId.equals(u.id)) {
            return Json.fail("订单不存在");
        }
        if (!"6".equals(it.status) || !it.returnFinish.isEmpty()) {
            return Json.fail("确认收货后才能评价");
        }
        if ("1".equals(it.isDiscuss)) {
            return Json.fail("该商品已评价");
        }
        int score = r.getInt("goodsScore", 0);
        if (score < 1 || score > 5) {
            return Json.fail("请输入商品评分");
        }
        Appraise a = new Appraise();
        a.id = Store.newId();
        a.item = it;
        a.userId = u.id;
        a.content = r.get("appraContent").isEmpty() ? "用户未填写评价内容" : r.get("appraContent");
        a.score = score;
        a.createDate = Store.now();
        st.appraises.add(a);
        it.isDiscuss = "1";
        st.notify(it.sellerUserId, "goods", "6", it.id + it.goodsId, "收到新的评价",
                "“" + it.goodsName + "”收到" + score + "星评价：" + a.content, it.goodsPic);
        return Json.ok("评价成功");
    }
}
