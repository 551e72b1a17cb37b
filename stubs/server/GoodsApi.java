// Stand-in for the app's backend server: home page, goods lists, search, goods detail, evaluations, collections, help pages.
package com.allara.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.allara.stubserver.ShopServer.Req;
import com.allara.stubserver.Store.Appraise;
import com.allara.stubserver.Store.Goods;
import com.allara.stubserver.Store.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GoodsApi {

    private GoodsApi() {
    }

    static void register(ShopServer s) {
        s.route("api/supMsgAdvertise/appBanner", GoodsApi::banners);
        s.route("api/good/recomendGoods", GoodsApi::recommend);
        s.route("api/good/goodChoice", GoodsApi::choice);
        s.route("api/good/IWantToBuy", GoodsApi::buyList);
        s.route("search/goodsSearch/hotSearchApi", GoodsApi::hotWords);
        s.route("search/goodsSearch/searchApi", GoodsApi::search);
        s.route("api/good/appGoodsDetails", GoodsApi::detail);
        s.route("api/good/appGoodsDetailsImgParam", GoodsApi::detailImages);
        s.route("api/appraises/goodsDetailsListApi", GoodsApi::evaluations);
        s.route("collectApi/collecttApi", r -> collect(r, true));
        s.route("collectApi/cancelCollectApi", r -> collect(r, false));
        s.route("collectApi/personCollectApi", GoodsApi::myCollection);
        s.route("api/identityReward/identityApi", GoodsApi::activities);
        s.route("api/help/helpQuestion", GoodsApi::helpList);
        s.route("api/help/helpQuestions", r -> helpPage(r, -1));
        s.route("api/help/aboutUs", r -> page(r, "aboutUs", "关于我们"));
        s.route("page/agreement", r -> page(r, "agreement", "账户服务协议"));
        s.route("page/help", r -> helpPage(r, r.getInt("id", -1)));
    }

    // ---- shared shapes ----

    static List<Goods> onSale(Store st) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : st.goods.values()) {
            if (g.onSale()) {
                list.add(g);
            }
        }
        return list;
    }

    static List<Goods> bestSelling(Store st) {
        List<Goods> list = onSale(st);
        Collections.sort(list, new Comparator<Goods>() {
            @Override
            public int compare(Goods a, Goods b) {
                return a.salesVolume != b.salesVolume ? b.salesVolume - a.salesVolume : Long.compare(b.createDate, a.createDate);
            }
        });
        return list;
    }

    /** The lowest-tier (largest quantity) price the lists show as "finalThreePrice". */
    static double listPrice(Goods g) {
        return g.prices[2] > 0 ? g.prices[2] : g.lowestPrice();
    }

    static JSONArray intervals(Goods g) {
        JSONArray list = new JSONArray();
        int tiers = g.prices[2] > 0 && g.q2High > 0 ? 3 : g.prices[1] > 0 && g.q1High > 0 ? 2 : 1;
        if (tiers == 1) {
            list.add(Json.obj("interval", ">" + g.minSell(), "price", g.prices[0]));
        } else if (tiers == 2) {
            list.add(Json.obj("interval", g.minSell() + "-" + g.q1High, "price", g.prices[0]));
            list.add(Json.obj("interval", ">" + Math.max(g.q2Low, g.q1High + 1), "price", g.prices[1]));
        } else {
            list.add(Json.obj("interval", g.minSell() + "-" + g.q1High, "price", g.prices[0]));
            list.add(Json.obj("interval", Math.max(g.q2Low, g.q1High + 1) + "-" + g.q2High, "price", g.prices[1]));
            list.add(Json.obj("interval", ">" + Math.max(g.q3Low, g.q2High + 1), "price", g.prices[2]));
        }
        return list;
    }

    /** A goods row with every field the lists read. */
    static JSONObject goodsJson(Store st, Goods g) {
        return Json.obj("id", g.id, "goodsId", g.id, "goodsName", g.goodsName, "title", g.title,
                "goodsTsubheading", g.title, "picUrl", g.picUrl(), "address", g.address,
                "salesVolume", g.salesVolume, "saleVolume", g.salesVolume, "repertory", String.valueOf(g.repertory),
                "shortOfStock", g.shortOfStock(), "price", Json.money(g.prices[0]),
                "finalOnePrice", g.prices[0], "finalTwoPrice", g.prices[1], "finalThreePrice", listPrice(g),
                "minSell", String.valueOf(g.minSell()), "minSellNum", String.valueOf(g.minSell()),
                "isGrounding", g.isGrounding, "auditStatus", g.auditStatus, "goodsStatus", goodsStatus(g),
                "categoryId", g.leafCategory(), "categoryParents", g.categoryParents, "categoryNames", g.categoryNames,
                "trademark", st.seedName("trademarks", g.trademarkId, "name"), "supGoodTrademarkId", g.trademarkId,
                "weight", g.weight, "unit", st.unitName(g), "specification", st.specName(g), "artNo", g.artNo,
                "intervalPriceList", intervals(g), "createDate", g.createDate, "isNewRecord", false,
                "companyId", g.companyId);
    }

    /** "0" on sale, "1" off the shelf, "2" waiting for the platform's audit, "3" refused. */
    static String goodsStatus(Goods g) {
        if ("0".equals(g.auditStatus)) {
            return "2";
        }
        if ("1".equals(g.auditStatus)) {
            return "3";
        }
        return "1".equals(g.isGrounding) ? "1" : "0";
    }

    static <T> List<T> page(List<T> all, Req r) {
        int size = Math.max(1, r.getInt("pageSize", 10));
        int no = Math.max(1, r.getInt("pageNo", r.getInt("pageIndex", 1)));
        int from = Math.min(all.size(), (no - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static JSONArray categoryJson(JSONArray cats) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < cats.size(); i++) {
            JSONObject c = cats.getJSONObject(i);
            list.add(Json.obj("id", c.getString("id"), "name", c.getString("name"), "isSelected", false));
        }
        return list;
    }

    /** Sorts by sales ("gc.sales_volume") or price ("a.final_three_price"); sort "0" ascending, "1" descending. */
    static void sort(List<Goods> list, String orderBy, String sort) {
        if (orderBy.isEmpty()) {
            return;
        }
        final boolean byPrice = orderBy.contains("price");
        final int dir = "1".equals(sort) ? -1 : 1;
        Collections.sort(list, new Comparator<Goods>() {
            @Override
            public int compare(Goods a, Goods b) {
                int c = byPrice ? Double.compare(listPrice(a), listPrice(b)) : Integer.compare(a.salesVolume, b.salesVolume);
                return dir * c;
            }
        });
    }

    /** Applies the filter fields of the goods lists: price range, brands and origin areas. */
    static List<Goods> filter(Store st, List<Goods> in, Req r) {
        double min = r.getDouble("minPrice", -1);
        double max = r.getDouble("maxPrice", -1);
        Set<String> brands = csv(r.get("supGoodTrademarkId"));
        Set<String> areas = new LinkedHashSet<>();
        for (String a : csv(r.get("productArea"))) {
            String label = areaLabel(st, a);
            areas.add(label.isEmpty() ? a : label);
        }
        List<Goods> out = new ArrayList<>();
        for (Goods g : in) {
            double p = listPrice(g);
            if (min >= 0 && p < min || max >= 0 && p > max) {
                continue;
            }
            if (!brands.isEmpty() && !brands.contains(g.trademarkId)) {
                continue;
            }
            if (!areas.isEmpty() && !areas.contains(province(g.address))) {
                continue;
            }
            out.add(g);
        }
        return out;
    }

    static Set<String> csv(String s) {
        Set<String> set = new LinkedHashSet<>();
        for (String p : s.split(",")) {
            if (!p.trim().isEmpty()) {
                set.add(p.trim());
            }
        }
        return set;
    }

    static String province(String address) {
        int dash = address.indexOf('-');
        return dash < 0 ? address : address.substring(0, dash);
    }

    static String areaLabel(Store st, String value) {
        JSONArray areas = Seed.array(st.seed, "areas");
        for (int i = 0; i < areas.size(); i++) {
            JSONObject a = areas.getJSONObject(i);
            if (value.equals(a.getString("value")) || value.equals(a.getString("label"))) {
                return a.getString("label");
            }
        }
        return "";
    }

    /**
     * The brands and origin areas of the goods in a list, for the filter panels. The buy screens read an
     * area as {value: id, label: name}, the sell screens as {id, value: name}.
     */
    static void filterLists(Store st, List<Goods> goods, JSONObject out, boolean sellShape) {
        Set<String> brandIds = new LinkedHashSet<>();
        Set<String> provinces = new LinkedHashSet<>();
        for (Goods g : goods) {
            if (!g.trademarkId.isEmpty()) {
                brandIds.add(g.trademarkId);
            }
            provinces.add(province(g.address));
        }
        JSONArray brands = new JSONArray();
        JSONArray all = Seed.array(st.seed, "trademarks");
        for (int i = 0; i < all.size(); i++) {
            JSONObject t = all.getJSONObject(i);
            if (brandIds.contains(t.getString("id"))) {
                brands.add(Json.obj("id", t.getString("id"), "name", t.getString("name")));
            }
        }
        JSONArray areas = new JSONArray();
        JSONArray seedAreas = Seed.array(st.seed, "areas");
        for (int i = 0; i < seedAreas.size(); i++) {
            JSONObject a = seedAreas.getJSONObject(i);
            if (provinces.contains(a.getString("label"))) {
                areas.add(Json.obj("id", a.getString("value"), "value", sellShape ? a.getString("label") : a.getString("value"),
                        "label", a.getString("label")));
            }
        }
        out.put("trademarkList", brands);
        out.put("areaList", areas);
    }

    // ---- home page ----

    private static Object banners(Req r) {
        Store st = r.store;
        JSONObject seedBanners = Seed.object(st.seed, "banners");
        List<Goods> best = bestSelling(st);
        JSONArray top = new JSONArray();
        JSONArray seedTop = Seed.array(seedBanners, "top");
        for (int i = 0; i < seedTop.size(); i++) {
            JSONObject b = seedTop.getJSONObject(i);
            String goodId = b.getString("goodId");
            if (goodId == null || goodId.isEmpty()) {
                goodId = i < best.size() ? best.get(i).id : "";
            }
            top.add(Json.obj("advertiseImage", b.getString("advertiseImage"), "goodId", goodId));
        }
        JSONArray middle = new JSONArray();
        JSONArray seedMiddle = Seed.array(seedBanners, "middle");
        for (int i = 0; i < seedMiddle.size(); i++) {
            JSONObject b = seedMiddle.getJSONObject(i);
            middle.add(Json.obj("advertiseImage", b.getString("advertiseImage"), "activityId", b.getString("activityId")));
        }
        JSONObject out = Json.ok("查询成功");
        out.put("bannerTopBeanList", top);
        out.put("bannerMiddleBeanList", middle);
        return out;
    }

    private static Object recommend(Req r) {
        Store st = r.store;
        User me = r.has("phone") ? st.userByPhone(r.get("phone")) : null;
        JSONArray list = new JSONArray();
        for (Goods g : bestSelling(st)) {
            if (me != null && g.userId.equals(me.id)) {
                continue;
            }
            if (list.size() >= 10) {
                break;
            }
            list.add(Json.obj("goodsId", g.id, "goodsName", g.goodsName, "price", Json.money(listPrice(g)),
                    "picUrl", g.picUrl(), "address", g.address, "isNewRecord", false, "saleVolume", g.salesVolume));
        }
        JSONObject out = Json.ok("查询成功");
        out.put("recomendGoods", list);
        out.put("categoryList", categoryJson(st.categoryChildren("0")));
        return out;
    }

    /** "换一换": each call shows the next four goods, newest first, round the list. */
    private static Object choice(Req r) {
        List<Goods> all = onSale(r.store);
        Collections.reverse(all);
        JSONArray list = new JSONArray();
        int n = Math.min(4, all.size());
        for (int i = 0; i < n; i++) {
            Goods g = all.get((r.store.choiceOffset + i) % all.size());
            list.add(Json.obj("goodsId", g.id, "goodsName", g.goodsName, "price", listPrice(g), "picUrl", g.picUrl(),
                    "address", g.address, "isNewRecord", false, "saleVolume", g.salesVolume));
        }
        r.store.choiceOffset = all.isEmpty() ? 0 : (r.store.choiceOffset + n) % all.size();
        JSONObject out = Json.ok("查询成功");
        out.put("allCount", all.size());
        out.put("goodsChoiceList", list);
        return out;
    }

    // ---- the buy lists and search ----

    private static Object buyList(Req r) {
        Store st = r.store;
        String categoryId = r.get("goodsCategoryId");
        List<Goods> inCategory = new ArrayList<>();
        for (Goods g : onSale(st)) {
            if (categoryId.isEmpty() || "0".equals(categoryId) || g.inCategory(categoryId)) {
                inCategory.add(g);
            }
        }
        List<Goods> list = filter(st, inCategory, r);
        if ("0".equals(categoryId) || categoryId.isEmpty() || r.get("isRecomend").equals("0")) {
            list = new ArrayList<>(list);
            Collections.sort(list, new Comparator<Goods>() {
                @Override
                public int compare(Goods a, Goods b) {
                    return Long.compare(b.createDate, a.createDate);
                }
            });
        }
        sort(list, r.get("orderBy"), r.get("sort"));
        JSONArray rows = new JSONArray();
        for (Goods g : page(list, r)) {
            rows.add(goodsJson(st, g));
        }
        JSONObject out = Json.ok("查询成功");
        out.put("categoryList", categoryJson(st.categoryChildren(categoryId)));
        filterLists(st, inCategory, out, false);
        out.put("goodsList", rows);
        out.put("allCount", list.size());
        return out;
    }

    private static Object hotWords(Req r) {
        List<Map.Entry<String, Integer>> counted = new ArrayList<>(r.store.searches.entrySet());
        Collections.sort(counted, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        Set<String> words = new LinkedHashSet<>();
        for (Map.Entry<String, Integer> e : counted) {
            words.add(e.getKey());
        }
        JSONArray seedWords = Seed.array(r.store.seed, "hotWords");
        for (int i = 0; i < seedWords.size(); i++) {
            words.add(seedWords.getString(i));
        }
        JSONArray list = new JSONArray();
        for (String w : words) {
            if (list.size() < 10) {
                list.add(Json.obj("label", w, "value", w));
            }
        }
        JSONObject out = Json.ok("查询成功");
        out.put("hotSearchList", list);
        return out;
    }

    static boolean matches(Store st, Goods g, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        String text = g.goodsName + " " + g.title + " " + g.categoryNames + " " + g.address + " "
                + st.seedName("trademarks", g.trademarkId, "name") + " " + g.artNo;
        for (String k : keyword.split("\\s+")) {
            if (!text.toLowerCase().contains(k.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    static JSONObject searchReply(Store st, List<Goods> found, Req r) {
        JSONArray rows = new JSONArray();
        for (Goods g : page(found, r)) {
            rows.add(goodsJson(st, g));
        }
        JSONObject out = Json.ok(found.isEmpty() ? "没有找到相关商品" : "查询成功");
        out.put("goodsList", rows);
        out.put("allCount", found.size());
        return out;
    }

    /** Counts a search; the hot words start with the most searched keywords. */
    static void countSearch(Store st, String keyword) {
        if (!keyword.isEmpty() && keyword.length() <= 20) {
            Integer n = st.searches.get(keyword);
            st.searches.put(keyword, n == null ? 1 : n + 1);
        }
    }

    private static Object search(Req r) {
        String keyword = r.get("keyWords");
        if (r.getInt("pageNo", 1) <= 1) {
            countSearch(r.store, keyword);
        }
        List<Goods> found = new ArrayList<>();
        for (Goods g : onSale(r.store)) {
            if (matches(r.store, g, keyword)) {
                found.add(g);
            }
        }
        return searchReply(r.store, found, r);
    }

    // ---- goods detail ----

    static JSONArray imgList(List<String> paths) {
        JSONArray list = new JSONArray();
        for (String p : paths) {
            list.add(Json.obj("picUrl", p, "isNewRecord", false));
        }
        return list;
    }

    static List<Appraise> appraisesOf(Store st, String goodsId) {
        List<Appraise> list = new ArrayList<>();
        for (int i = st.appraises.size() - 1; i >= 0; i--) {
            Appraise a = st.appraises.get(i);
            if (a.item.goodsId.equals(goodsId)) {
                list.add(a);
            }
        }
        return list;
    }

    /** The share of good (4 or 5 star) evaluations, in percent. */
    static int goodRate(List<Appraise> list) {
        if (list.isEmpty()) {
            return 100;
        }
        int good = 0;
        for (Appraise a : list) {
            if (a.score >= 4) {
                good++;
            }
        }
        return Math.round(good * 100f / list.size());
    }

    static boolean collected(Store st, String userId, String goodsId) {
        User u = st.user(userId);
        return u != null && st.collects.containsKey(u.id + "|" + goodsId);
    }

    static long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static Object detail(Req r) {
        Store st = r.store;
        Goods g = st.goods.get(r.get("goodsId"));
        if (g == null) {
            return Json.fail("商品不存在");
        }
        JSONObject goods = goodsJson(st, g);
        goods.put("price", g.prices[0]);
        goods.put("goodsNum", g.artNo);
        goods.put("collectionStatus", collected(st, r.get("userId"), g.id) ? "0" : "1");
        goods.put("appImgList", imgList(g.imgs));
        goods.put("description", g.description);
        JSONObject out = Json.ok("查询成功");
        out.put("goods", goods);
        out.put("intervalPriceList", intervals(g));
        JSONArray active = new JSONArray();
        JSONObject act = Seed.object(st.seed, "activity");
        long now = Store.now();
        if (!act.isEmpty() && parseTime(act.getString("startTime")) <= now && now <= parseTime(act.getString("endTime"))) {
            active.add(Json.obj("type", "1", "title", "满减", "content", act.getString("activity1")));
            if (act.getString("activity2") != null) {
                active.add(Json.obj("type", "2", "title", "满减", "content", act.getString("activity2")));
            }
        }
        out.put("activeList", active);
        List<Appraise> list = appraisesOf(st, g.id);
        if (!list.isEmpty()) {
            Appraise a = list.get(0);
            User u = st.users.get(a.userId);
            out.put("appraises", Json.obj("appraContent", a.content, "appraisesCount", String.valueOf(list.size()),
                    "appraisesDate", a.createDate, "goodsCommentCount", goodRate(list), "goodsScore", a.score,
                    "userName", u == null ? "" : u.name, "userPhoto", u == null ? "" : u.photo,
                    "appraisesImgsArr", new JSONArray()));
        }
        return out;
    }

    private static Object detailImages(Req r) {
        Goods g = r.store.goods.get(r.get("goodsId"));
        if (g == null) {
            return Json.fail("商品不存在");
        }
        JSONArray params = new JSONArray();
        for (int i = 0; i < g.params.size(); i++) {
            JSONObject p = g.params.getJSONObject(i);
            params.add(Json.obj("k", p.getString("k"), "v", p.getString("v")));
        }
        params.add(Json.obj("k", "规格", "v", g.weight + r.store.unitName(g) + "/" + r.store.specName(g)));
        JSONObject out = Json.ok("查询成功");
        out.put("goods", Json.obj("appImgList", imgList(g.descImgs.isEmpty() ? g.imgs : g.descImgs),
                "productParameter", params, "descriptionContent", g.description));
        return out;
    }

    // ---- evaluations of one goods ----

    static final String[][] TAGS = {{"good", "好评"}, {"middle", "中评"}, {"bad", "差评"}};

    static boolean hasTag(Appraise a, String tag) {
        switch (tag) {
            case "good":
                return a.score >= 4;
            case "middle":
                return a.score == 3;
            case "bad":
                return a.score <= 2;
            default:
                return true;
        }
    }

    static JSONArray tagList(List<Appraise> list, String goodsId) {
        JSONArray tags = new JSONArray();
        for (String[] t : TAGS) {
            int n = 0;
            for (Appraise a : list) {
                if (hasTag(a, t[0])) {
                    n++;
                }
            }
            tags.add(Json.obj("id", t[0], "tagId", t[0], "tagName", t[1], "goodTagNum", n, "tagNum", n,
                    "goodId", goodsId, "tagDesc", t[1], "createDate", "", "isNewRecord", false));
        }
        return tags;
    }

    /** One evaluation with the fields of every evaluation bean of the app (times in ms; payDate ms as text, "" unpaid). */
    static JSONObject appraiseJson(Store st, Appraise a) {
        User u = st.users.get(a.userId);
        Store.OrderItem it = a.item;
        Store.Goods g = st.goods.get(it.goodsId);
        long payTime = it.order.payTime;
        return Json.obj("id", a.id, "userName", u == null ? "" : u.name, "userHead", u == null ? "" : u.photo,
                "userPhoto", u == null ? "" : u.photo, "appraContent", a.content, "goodScore", a.score,
                "goodsScore", a.score, "createDate", a.createDate, "appraisesDate", a.createDate,
                "payDate", payTime > 0 ? String.valueOf(payTime) : "",
                "buyDate", payTime, "goodName", it.goodsName,
                "goodWeight", it.weight, "goodUnit", it.unit, "goodPic", it.goodsPic, "goodsId", it.goodsId,
                "goodsMoney", it.price, "goodBuynum", String.valueOf(it.buyNum),
                "goodSpec", it.weight + it.unit + "/" + (g == null ? "" : st.specName(g)),
                "supportNum", a.supportNum, "isReplay", "0", "isShow", "1", "appraisesImgs", "",
                "replayName", "", "replayTime", 0, "replayContent", "", "orderId", it.order.id,
                "orderItemId", it.id);
    }

    private static Object evaluations(Req r) {
        Store st = r.store;
        String goodsId = r.get("goodsId");
        List<Appraise> all = appraisesOf(st, goodsId);
        List<Appraise> shown = new ArrayList<>();
        for (Appraise a : all) {
            if (hasTag(a, r.get("tagId"))) {
                shown.add(a);
            }
        }
        JSONArray rows = new JSONArray();
        for (Appraise a : page(shown, r)) {
            rows.add(appraiseJson(st, a));
        }
        JSONObject out = Json.ok("查询成功");
        out.put("commentCount", all.size());
        out.put("countScore", goodRate(all));
        out.put("pageCount", shown.size());
        out.put("supGoodTagList", all.isEmpty() ? new JSONArray() : tagList(all, goodsId));
        out.put("appraisesList", rows);
        return out;
    }

    // ---- collections ----

    private static Object collect(Req r, boolean add) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        int n = 0;
        for (String id : csv(r.get("goodsId"))) {
            if (add && st.goods.containsKey(id)) {
                if (!st.collects.containsKey(u.id + "|" + id)) {
                    st.collects.put(u.id + "|" + id, Store.now());
                }
                n++;
            } else if (!add && st.collects.remove(u.id + "|" + id) != null) {
                n++;
            }
        }
        if (n == 0) {
            return Json.fail(add ? "商品不存在" : "未收藏该商品");
        }
        return Json.ok(add ? "收藏成功" : "已取消收藏");
    }

    private static Object myCollection(Req r) {
        Store st = r.store;
        User u = st.user(r.get("userId"));
        if (u == null) {
            return Json.obj("ret", "0", "msg", "请先登录", "mess", "请先登录");
        }
        List<Map.Entry<String, Long>> entries = new ArrayList<>(st.collects.entrySet());
        Collections.reverse(entries);
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Long> e : entries) {
            String[] key = e.getKey().split("\\|");
            Goods g = st.goods.get(key[1]);
            if (!key[0].equals(u.id) || g == null) {
                continue;
            }
            JSONObject row = goodsJson(st, g);
            row.put("goodsImg", g.picUrl());
            row.put("minPrice", g.lowestPrice());
            row.put("saleVolum", g.salesVolume);
            row.put("repertory", g.repertory);
            row.put("weight", number(g.weight));
            row.put("collectTime", e.getValue());
            rows.add(row);
        }
        JSONObject out = Json.ok(rows.isEmpty() ? "暂无收藏" : "查询成功");
        out.put("ret", "1");
        out.put("collect", rows);
        return out;
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- activities and help ----

    private static Object activities(Req r) {
        JSONObject act = Seed.object(r.store.seed, "activity");
        JSONObject out = Json.ok("查询成功");
        if (act.isEmpty()) {
            return out;
        }
        long start = parseTime(act.getString("startTime"));
        long end = parseTime(act.getString("endTime"));
        out.put("supCutActivity", Json.obj("id", act.getString("id"), "cutTitle", act.getString("cutTitle"),
                "startTime", start, "endTime", end,
                "term", Json.arr(Collections.singletonList(Json.obj("activity1", act.getString("activity1"),
                        "activity2", act.getString("activity2"))))));
        if (act.containsKey("registerTitle")) {
            out.put("supActivity", Json.obj("title", act.getString("registerTitle"), "content",
                    act.getString("registerContent"), "discount", act.getIntValue("registerDiscount"),
                    "startTime", start, "endTime", end));
        }
        return out;
    }

    private static Object helpList(Req r) {
        JSONArray qs = Seed.array(r.store.seed, "helpQuestions");
        JSONArray list = new JSONArray();
        for (int i = 0; i < qs.size(); i++) {
            list.add(Json.obj("questionName", qs.getJSONObject(i).getString("questionName"), "url", "page/help?id=" + i));
        }
        JSONObject out = Json.ok("查询成功");
        out.put("rc", "ok");
        out.put("questionList", list);
        return out;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width, initial-scale=1\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private static Object page(Req r, String key, String title) {
        String body = Seed.object(r.store.seed, "pages").getString(key);
        return html(title, body == null ? "<p>" + title + "</p>" : body);
    }

    private static Object helpPage(Req r, int index) {
        JSONArray qs = Seed.array(r.store.seed, "helpQuestions");
        StringBuilder body = new StringBuilder("<h2>帮助中心</h2>");
        for (int i = 0; i < qs.size(); i++) {
            if (index < 0 || index == i) {
                JSONObject q = qs.getJSONObject(i);
                body.append("<h4>").append(q.getString("questionName")).append("</h4><p>")
                        .append(q.getString("content")).append("</p>");
            }
        }
        return html("帮助中心", body.toString());
    }
}
