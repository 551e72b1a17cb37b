/*
 * Drives the cart tab, settling, the order form and the payment page on screen, against accounts,
 * goods and cart lines created through the server's HTTP endpoints. Static fields hold two sellers
 * and their rice and oil, which shelves() publishes once and every later test reuses. Each test
 * then calls buyerWithCart, which makes a fresh buyer whose cart has rice, oil and one goods taken
 * off sale. It then opens the cart with openCart and checks the screens, the toasts, and the
 * server's cart or orders as read back by serverCart and orderStatus. The order paths go settle()
 * → order() → the pay choices.
 */
package com.allara.shopping;

import com.allara.stubserver.PaymentNotice;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import android.support.v7.widget.RecyclerView;

import com.allara.latte.ec.R;
import com.allara.latte.ec.detail.GoodsShoppingListDelegate;
import com.allara.latte.ec.detail.OnlineDelegate;
import com.allara.latte.ec.detail.OrderSubmitDelegate;
import com.allara.latte.ec.main.buy.BuyDelegate;
import com.allara.latte.ec.main.personal.AuthenticationDelegate;
import com.allara.latte.ec.main.personal.mycollect.MyCollectDelegate;
import com.allara.latte.ec.main.personal.address.AddressDelegate;
import com.allara.latte.ec.sign.SignUpDelegate;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ec.main.cart.ShopCartDelegate;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ui.loader.LatteLoader;
import com.allara.latte.ec.util.QueryStringBuilder;

import com.allara.latte.ec.detail.PaySuccessAuditDelegate;
import com.allara.latte.ec.main.personal.order.OrderListDelegate;
import com.allara.shopping.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cart tab, settling, the order and its payment, on carts made through the server's endpoints. */
public class CartTest extends AppTestBase {

    /**
     * Counter shared by all tests in the run; each account() call raises it, so login names and
     * phone numbers never repeat.
     */
    private static int serial;
    private static String sellerA;
    /**
     * Static like the goods below, so shelves() can tell from sellerA == null whether the shared
     * shop data still has to be made.
     */
    private static String sellerB;
    /** Goods of seller A (rice: 10/9/8 by 10 and 50, at least 2) and of seller B (oil: 20). */
    private static String rice;
    private static String oil;

    /**
     * Per-test buyer login name, its user id, and the id of the goods taken off sale that
     * buyerWithCart put in its cart.
     */
    private String buyer;
    private String buyerId;
    private String soldOut;

    /** Closes the loading dialogs of this test's activity now, before its delayed close runs in the next test. */
    @After
    public void closeLoaders() {
        LatteLoader.cancelAll();
    }

    // ---- data, made through the endpoints the app's screens use ----

    private static String md5(String s) {
        // Passwords are sent as the lower-case MD5 hex of the plain text, so the same "secret1"
        // hash is used here and in signIn.
        return Md5Utils.md5(s).toLowerCase();
    }

    private static String userIdOf(String loginName) throws IOException {
        // Logs in as a user of login type "1" and user type "1" and reads the id from the reply's
        // "user" object; a failed login makes getJSONObject return null and the call throws.
        JSONObject reply = JSON.parseObject(post("api/loginApi", "loginName", loginName,
                "password", md5("secret1"), "loginType", "1", "userType", "1"));
        return reply.getJSONObject("user").getString("userId");
    }

    /** A new account of type "1" or "2"; returns its login name. */
    private static String account(String type) throws IOException {
        serial++;
        String name = "cartuser" + type + "_" + serial;
        // The phone is the fixed prefix plus four digits of serial * 2 + type; for example, serial
        // 3 and type "1" give 0007 and type "2" gives 0008. This keeps phones of the two account
        // types apart for each serial.
        register(name, String.format("1365512%04d", serial * 2 + Integer.parseInt(type)), "secret1", type);
        return name;
    }

    /** A company seller whose enterprise authentication the platform passed (reviewSeconds=0). */
    private static String seller() throws IOException {
        // Creates a type "2" account, logs in to get its user id, and submits company
        // authentication for it.
        return companyAuthenticated(userIdOf(account("2")));
    }

    private static String companyAuthenticated(String userId) throws IOException {
        String[] fields = {"name", "address", "orgCode", "licenseCode", "legalRepresent", "idNum", "contact",
                "position", "phone", "bank", "bankName", "bankAccount", "licensePhoto", "idCardFront", "idCardBack"};
        // The form holds the 15 field pairs plus a trailing userId pair, so its length is 15 * 2 +
        // 2 = 32.
        String[] form = new String[fields.length * 2 + 2];
        for (int i = 0; i < fields.length; i++) {
            form[2 * i] = fields[i];
            // Every field gets "粮油公司" plus its index, for example orgCode (index 2) becomes
            // "粮油公司2", except phone, which needs a number-shaped value.
            form[2 * i + 1] = "phone".equals(fields[i]) ? "13655120000" : "粮油公司" + i;
        }
        // The last two slots, left by the loop, carry the user id being authenticated.
        form[fields.length * 2] = "userId";
        form[fields.length * 2 + 1] = userId;
        post("api/saveCompanyAuthApi", form);
        return userId;
    }

    /** Publishes goods as the add-goods wizard does; returns its id once the audit passed. */
    private static String publish(String sellerId, String name, String price, String min) throws IOException {
        // A LinkedHashMap keeps insertion order, so the query string signed below has the same
        // order as the one sent.
        Map<String, String> p = new LinkedHashMap<>();
        // Only rice gets second and third price tiers (9 up to 49, 8 beyond) and an upper bound of
        // 9 on the first tier; other names get empty strings and sell at one price from min.
        String[] kv = {"userId", sellerId, "goodsName", name, "artNo", "A" + name.hashCode(),
                "sectionOnePrice", price, "sectionTwoPrice", "rice".equals(name) ? "9" : "",
                "sectionThreePrice", "rice".equals(name) ? "8" : "", "sectionQuantityOneLow", min,
                "sectionQuantityTwoLow", "", "sectionQuantityThreeLow", "", "sectionQuantityOneHigh",
                "rice".equals(name) ? "9" : "", "sectionQuantityTwoHigh", "rice".equals(name) ? "49" : "",
                "address", "黑龙江", "weight", "5", "unitId", "u1", "categoryId", "c111", "trademark", "",
                "productParameter", "[]", "img", "", "descriptionContent", "好", "freightId", "f1",
                "specificationId", "s1", "goodsTsubheading", name, "isGrounding", "0",
                "categoryParents", "c1,c11,c111", "categoryNames", "大米,东北大米,五常大米",
                "appImg", "upload/banner_top_1.png"};
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        // The sign is the upper-case MD5 of the query string of all fields before "sign" is added;
        // it is then appended, and the whole string, sign included, goes as the single "para"
        // value.
        p.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(p)).toUpperCase());
        post("api/supGoods/saveAppGoods", "para", QueryStringBuilder.buildQueryString(p));
        // The seller's goods list is read back to find the new id by name; the first goods with
        // that name wins.
        JSONArray mine = JSON.parseObject(post("api/good/myGoodsList", "userId", sellerId)).getJSONArray("goodsList");
        for (int i = 0; i < mine.size(); i++) {
            if (name.equals(mine.getJSONObject(i).getString("goodsName"))) return mine.getJSONObject(i).getString("id");
        }
        throw new AssertionError("not published: " + name);
    }

    private static void shelves() throws IOException {
        if (sellerA == null) {
            // Two separate sellers, so the cart later holds goods of two shops.
            sellerA = seller();
            sellerB = seller();
            // Rice sells from 2 at 10, oil from 1 at 20; these prices give the 30.00 and 50.00
            // totals the tests expect.
            rice = publish(sellerA, "rice", "10", "2");
            oil = publish(sellerB, "oil", "20", "1");
        }
    }

    /**
     * A buyer with a default address whose cart holds 3 rice (seller A), 1 oil (seller B) and one goods
     * of seller B that went off the shelf; verified = personal real-name authentication done.
     */
    private void buyerWithCart(boolean verified) throws IOException {
        buyerWithCart("1", verified);
    }

    private void buyerWithCart(String type, boolean verified) throws IOException {
        shelves();
        buyer = account(type);
        // Stored in the field for serverCart and orderStatus, and kept locally for the calls
        // below.
        String userId = buyerId = userIdOf(buyer);
        // A goods name of its own per buyer ("salt" plus serial), so the row lookups by name find
        // only this buyer's line.
        soldOut = publish(sellerB, "salt" + serial, "3", "1");
        // The goods is added while still on sale and only then taken off with isGrounding "1",
        // which leaves a cart line for goods no longer sold.
        addToCart(userId, soldOut, 1);
        post("api/good/isGrounding", "userId", sellerB, "goodsId", soldOut, "isGrounding", "1");
        addToCart(userId, oil, 1);
        addToCart(userId, rice, 3);
        // Saved as the default address, which the order form shows without a pick.
        post("supPostAddress/app/save", "userId", userId, "receiName", "王五", "tel", "13655129999",
                "chooseAddress", "北京市-北京市-朝阳区", "street", "建国路1号", "isDefault", "1");
        if (verified) {
            // A second phone prefix, so this number differs from the one the account registered
            // with.
            String phone = String.format("1365513%04d", serial);
            // The code must be sent first; perInfoSub then gets the code the stub server recorded
            // for that phone.
            post("osp-user/front/putforwardUser/sendCode", "userId", userId, "phone", phone);
            post("osp-user/front/putforwardUser/perInfoSub", "userId", userId, "idCardNo", "11010119900101123X",
                    "realName", "王五", "phone", phone, "code", server.lastSmsCode(phone));
        }
    }

    private static void addToCart(String userId, String goodsId, int count) throws IOException {
        String reply = post("api/shoppingCart/addToShoppingCart", "userId", userId, "goodsId", goodsId,
                "goodsNum", String.valueOf(count));
        // Fails the test with the reply text when the server does not answer ret 1.
        assertTrue(reply, reply.contains("\"ret\":1"));
    }

    /** Signs the buyer in and opens the cart tab. */
    private ShopCartDelegate openCart() {
        signIn(buyer, "secret1");
        // The prompt is tapped away only if it shows within one second; otherwise the test goes on
        // without it.
        if (ScreenDriver.waitFor(() -> ScreenDriver.views(activity).stream().anyMatch(v -> "跳过".equals(ScreenDriver.text(v))), 1000)) {
            tap("跳过");  // the home page's authentication prompt
        }
        tap("购物车");
        ShopCartDelegate cart = waitTop(ShopCartDelegate.class);
        // The wait's result is ignored, so an empty cart still returns after three seconds.
        ScreenDriver.waitFor(() -> cartRv().getChildCount() > 0, 3000);
        return cart;
    }

    private RecyclerView cartRv() {
        return activity.findViewById(R.id.cart_rv);
    }

    private View row(String goodsName) {
        // Searches only the rows the RecyclerView has laid out as children, not all adapter items.
        for (int i = 0; i < cartRv().getChildCount(); i++) {
            View row = cartRv().getChildAt(i);
            TextView name = row.findViewById(R.id.goods_name_tv);
            if (name.getText().toString().equals(goodsName)) return row;
        }
        // The message carries a dump of the screen to show which rows were there.
        throw new AssertionError("no row " + goodsName + "\n" + ScreenDriver.describe(activity));
    }

    private void tapIn(View row, int id) {
        row.findViewById(id).performClick();
        // Gives the click's handlers and any request 300 ms to update the screen before the next
        // assertion.
        ScreenDriver.settle(300);
    }

    /** The buyer's cart lines as the server holds them: goods name -> count. */
    private Map<String, String> serverCart() throws IOException {
        Map<String, String> lines = new LinkedHashMap<>();
        // Reads the cart from the server, not the screen, so the assertions check what the app
        // sent.
        JSONObject reply = JSON.parseObject(post("api/shoppingCart/shoppingCart", "userId", buyerId));
        // Lines are gathered from both arrays of the reply, which the tests treat as the lines on
        // sale and the lines no longer on sale. Each array holds groups, and each group holds
        // lines.
        for (String key : new String[]{"shoppingCart", "shoppingCartNo"}) {
            for (Object group : reply.getJSONArray(key)) {
                for (Object line : (JSONArray) group) {
                    // The map key is the goods name; a repeated name would keep only its last
                    // count. The map keeps the reply's order, which deleteGoodsInEditMode compares
                    // as a string.
                    lines.put(((JSONObject) line).getString("goodsName"), ((JSONObject) line).getString("buyCount"));
                }
            }
        }
        return lines;
    }

    /** The text of the visible view of that id name (the last one on screen). */
    /**
     * The view of that id name or text in the dialogs still showing, the latest first (ScreenDriver looks
     * only at the latest dialog, which after a request is often a closed loader).
     */
    private TextView inDialog(String key) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back, skipping any that were shown but have since closed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView found = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), key) : null;
            if (found != null) return found;
        }
        // Throws rather than returning null, so a call such as inDialog(...).getText() inside a
        // waitFor fails that try until the dialog shows.
        throw new AssertionError("no dialog shows " + key);
    }

    private TextView find(View v, String key) {
        // A view matches by its visible text or by its resource id name.
        if (v instanceof TextView && (key.equals(ScreenDriver.text(v)) || key.equals(ScreenDriver.idName(activity, v)))) {
            return (TextView) v;
        }
        // Depth-first over the child views, returning the first match found.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), key);
            if (found != null) return found;
        }
        return null;
    }

    private boolean shows(String text) {
        return ScreenDriver.views(activity).stream().anyMatch(v -> text.equals(ScreenDriver.text(v)));
    }

    private String text(String key) {
        return ScreenDriver.text(ScreenDriver.find(activity, key));
    }

    // ---- the jobs ----

    @Test
    public void viewCart() throws Exception {
        buyerWithCart(false);
        openCart();
        // Three lines: rice, oil and the goods no longer on sale.
        assertEquals(3, cartRv().getAdapter().getItemCount());
        assertEquals("¥20.00", ((TextView) row("oil").findViewById(R.id.goods_price_tv)).getText().toString());
        View salt = row("salt" + serial);
        // A line for goods no longer on sale shows its mask and hides the quantity buttons, while
        // rice stays unmasked with its count of 3.
        assertEquals(View.VISIBLE, salt.findViewById(R.id.mask_tv).getVisibility());
        assertEquals(View.INVISIBLE, salt.findViewById(R.id.plus_minus_ll).getVisibility());
        assertEquals(View.GONE, row("rice").findViewById(R.id.mask_tv).getVisibility());
        assertEquals("3", ((TextView) row("rice").findViewById(R.id.goods_num_tv)).getText().toString());
    }

    /**
     * Totals follow the checked rows: rice alone is 3 × 10 = 30.00 with one goods, and check-all
     * adds oil for 50.00 with two. The line no longer on sale never counts, even when its box is
     * tapped.
     */
    @Test
    public void selectGoodsAndSeeTotal() throws Exception {
        buyerWithCart(false);
        openCart();
        tapIn(row("rice"), R.id.check_iv);
        assertEquals("合计：￥30.00", text("price_tv"));
        assertEquals("结算(1)", text("settle_btn"));
        tap("check_all_btn");
        assertEquals("合计：￥50.00", text("price_tv"));
        assertEquals("结算(2)", text("settle_btn"));
        tapIn(row("salt" + serial), R.id.check_iv);
        assertEquals("结算(2)", text("settle_btn"));
    }

    /**
     * Rice starts at 3 with a minimum of 2. Minus gives 2, a second minus at the minimum is held,
     * and plus gives 3 again. In the number dialog, 1 is refused with a toast and 12 plus ＋ gives
     * 13 on the server and in the row.
     */
    @Test
    public void changeQuantityByPlusMinusAndDialog() throws Exception {
        buyerWithCart(false);
        openCart();
        tapIn(row("rice"), R.id.cart_minus);
        assertTrue(ScreenDriver.waitFor(() -> "2".equals(serverCart().get("rice")), 3000));
        tapIn(row("rice"), R.id.cart_minus);
        tapIn(row("rice"), R.id.cart_plus);
        assertTrue(ScreenDriver.waitFor(() -> "3".equals(serverCart().get("rice")), 3000));
        tapIn(row("rice"), R.id.goods_num_tv);
        type("goods_num_tv", "1");
        tap("确定");
        assertEquals("该商品最少购买 2 件", ScreenDriver.toast());
        type("goods_num_tv", "12");
        tap("＋");
        tap("确定");
        assertTrue(ScreenDriver.waitFor(() -> "13".equals(serverCart().get("rice")), 3000));
        assertTrue(ScreenDriver.waitFor(() -> "13".equals(
                ((TextView) row("rice").findViewById(R.id.goods_num_tv)).getText().toString()), 3000));
    }

    /**
     * In edit mode the checked oil line is deleted after confirmation, and the server's cart keeps
     * the other two lines in its order.
     */
    @Test
    public void deleteGoodsInEditMode() throws Exception {
        buyerWithCart(false);
        openCart();
        tap("editor_btn");
        tapIn(row("oil"), R.id.check_iv);
        tap("delete_btn");
        tap("确定");
        assertTrue(ScreenDriver.waitFor(() -> "删除成功".equals(ScreenDriver.toast()), 3000));
        assertEquals("[rice, salt" + serial + "]", serverCart().keySet().toString());
        assertEquals(2, cartRv().getAdapter().getItemCount());
    }

    /**
     * A long press shows the row's collect button. For goods no longer on sale it only toasts. For
     * oil, the goods appears in the buyer's collection while its cart line is kept.
     */
    @Test
    public void moveGoodsToCollectionByLongPress() throws Exception {
        buyerWithCart(false);
        openCart();
        row("salt" + serial).performLongClick();
        ScreenDriver.settle(200);
        tapIn(row("salt" + serial), R.id.collect_btn);
        assertEquals("失效商品不能移入收藏", ScreenDriver.toast());
        row("oil").performLongClick();
        ScreenDriver.settle(200);
        tapIn(row("oil"), R.id.collect_btn);
        tap("确定");
        assertTrue(ScreenDriver.waitFor(() -> "已移入收藏".equals(ScreenDriver.toast()), 3000));
        assertTrue(post("collectApi/personCollectApi", "userId", buyerId).contains("oil"));
        assertTrue(serverCart().containsKey("oil"));
    }

    @Test
    public void openGoodsDetailFromCart() throws Exception {
        buyerWithCart(false);
        openCart();
        // Tapping the line for goods no longer on sale keeps the cart on top; tapping oil opens
        // its detail page.
        row("salt" + serial).performClick();
        ScreenDriver.settle(300);
        assertTrue(top() instanceof ShopCartDelegate);
        row("oil").performClick();
        waitTop(GoodDelegate.class);
    }

    /**
     * With no real-name authentication, settling shows a prompt whose "实名认证" button leads to the
     * authentication page.
     */
    @Test
    public void settleAsksUnverifiedBuyerToAuthenticate() throws Exception {
        buyerWithCart(false);
        openCart();
        tap("check_all_btn");
        tap("settle_btn");
        tap("实名认证");
        waitTop(AuthenticationDelegate.class);
    }

    /**
     * A type "2" buyer without company authentication is stopped with a toast instead of a prompt.
     */
    @Test
    public void settleRefusesCompanyBuyerWithoutAccount() throws Exception {
        buyerWithCart("2", false);
        openCart();
        tap("check_all_btn");
        tap("settle_btn");
        assertEquals("请先完成实名认证", ScreenDriver.toast());
    }

    /** Settles rice and oil of the verified buyer's cart and waits for the order form. */
    private OrderSubmitDelegate settle() throws IOException {
        // A verified buyer, so settling reaches the order form.
        buyerWithCart(true);
        openCart();
        // Settling with nothing checked only toasts; the rows are checked next.
        tap("settle_btn");
        assertEquals("请选择商品", ScreenDriver.toast());
        tap("check_all_btn");
        tap("settle_btn");
        return waitTop(OrderSubmitDelegate.class);
    }

    /**
     * The order form shows the default address, two goods and 50.00. Its goods list opens and
     * closes, and submitting leads to the pay page with the order number of the server's first
     * order. Only the line no longer on sale remains in the cart.
     */
    @Test
    public void confirmOrderWithGoodsList() throws Exception {
        settle();
        assertEquals("王五 13655129999", text("name_phone_tv"));
        assertEquals("共 2 件商品", text("goods_count_tv"));
        assertEquals("合计：￥50.00", text("payment_tv"));
        tap("goods_list_cl");
        waitTop(GoodsShoppingListDelegate.class);
        assertEquals(3, ((RecyclerView) ScreenDriver.find(activity, "sell_order_list_rv")).getChildCount());
        assertTrue(shows("共 2 件"));
        tap("go_back_tv");
        tap("submit_order_btn");
        waitTop(OnlineDelegate.class);
        assertTrue(ScreenDriver.find(activity, "order_no_tv") != null && !shows("购物车"));  // the tabs stay hidden
        JSONObject orders = JSON.parseObject(post("api/order/shopOrder", "userId", buyerId));
        // The tests take the first order in the list as the one just made, since the buyer is new.
        JSONObject order = orders.getJSONArray("ShopProductBeanList").getJSONObject(0);
        assertEquals(order.getString("orderId"), text("order_no_tv"));
        assertEquals("50.00", order.getString("payMoney"));
        // Settled lines leave the server's cart, so only the line that was not settled remains.
        assertEquals("[salt" + serial + "]", serverCart().keySet().toString());
    }

    @Test
    public void orderTakesTheAddressPickedFromTheList() throws Exception {
        settle();
        // A second, non-default address is saved after the form opened; the address list shows it
        // once it loads.
        post("supPostAddress/app/save", "userId", buyerId, "receiName", "赵六", "tel", "13655128888",
                "chooseAddress", "上海市-上海市-黄浦区", "street", "南京路2号", "isDefault", "0");
        tap("addr_cl");
        waitTop(AddressDelegate.class);
        assertTrue(ScreenDriver.waitFor(() -> shows("赵六"), 3000));
        // Picking it returns to the order form, and the submitted order's detail carries that
        // street.
        tap("赵六");
        waitTop(OrderSubmitDelegate.class);
        assertEquals("赵六 13655128888", text("name_phone_tv"));
        tap("submit_order_btn");
        waitTop(OnlineDelegate.class);
        JSONObject order = JSON.parseObject(post("api/order/shopOrderDetail", "orderId", text("order_no_tv")));
        assertTrue(order.toJSONString(), order.toJSONString().contains("南京路2号"));
    }

    /** Confirms the verified buyer's order and waits for the online-pay page; returns the order number. */
    private String order() throws IOException {
        settle();
        tap("submit_order_btn");
        waitTop(OnlineDelegate.class);
        // The pay page's order number, read from the screen, is what orderStatus and the payment
        // notice look up.
        return text("order_no_tv");
    }

    private String orderStatus(String orderNo) throws IOException {
        JSONArray orders = JSON.parseObject(post("api/order/shopOrder", "userId", buyerId)).getJSONArray("ShopProductBeanList");
        // Scans the buyer's orders for that number; null when none matches.
        for (int i = 0; i < orders.size(); i++) {
            if (orderNo.equals(orders.getJSONObject(i).getString("orderId"))) return orders.getJSONObject(i).getString("orderStatus");
        }
        return null;
    }

    /** WeChat's answer to the payment, as the WeChat app hands it to the app's callback activity. */
    private WXPayEntryActivity wechatAnswers(int errCode) {
        // Builds and starts the callback activity as the system would, then passes it the
        // response.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // The tests pass -2, BaseResp's cancel code in the WeChat SDK, and 0, its success code.
        resp.errCode = errCode;
        callback.onResp(resp);
        // Lets the callback's toast and finish run before the caller checks them.
        ScreenDriver.settle(200);
        return callback;
    }

    /**
     * A company buyer made company-authenticated settles straight to the form. Its pay page offers
     * "支付宝支付" but no bank-card quick pay, and confirming with the first way already chosen ends in
     * the failure toast.
     */
    @Test
    public void companyWithoutQuickPayPaysByTheFirstWayShown() throws Exception {
        buyerWithCart("2", false);
        companyAuthenticated(buyerId);
        openCart();
        tap("check_all_btn");
        tap("settle_btn");
        waitTop(OrderSubmitDelegate.class);
        tap("submit_order_btn");
        waitTop(OnlineDelegate.class);
        assertTrue(ScreenDriver.waitFor(() -> shows("支付宝支付"), 3000));
        assertTrue(!shows("银行卡快捷支付"));
        tap("sure_btn");
        assertTrue(ScreenDriver.waitFor(() -> "支付失败".equals(ScreenDriver.toast()), 5000));
    }

    @Test
    public void payWithAlipayEndsUnpaid() throws Exception {
        // The 支付宝 choice ends in the failure toast, and the order keeps status "0".
        String orderNo = order();
        tap("支付宝支付");
        tap("sure_btn");
        assertTrue(ScreenDriver.waitFor(() -> "支付失败".equals(ScreenDriver.toast()), 5000));
        assertEquals("0", orderStatus(orderNo));
    }

    @Test
    public void payWithWechatEndsUnpaidWhenWechatAnswersCancelled() throws Exception {
        String orderNo = order();
        tap("微信支付");
        tap("sure_btn");
        ScreenDriver.settle(500);
        waitTop(OnlineDelegate.class);
        // The callback finishes itself on the cancel answer, the app toasts a failure, and the
        // order keeps status "0".
        assertTrue(wechatAnswers(-2).isFinishing());
        assertEquals("支付失败", ScreenDriver.toast());
        assertEquals("0", orderStatus(orderNo));
    }

    @Test
    public void paySuccessPageAfterWechatPaid() throws Exception {
        String orderNo = order();
        tap("微信支付");
        tap("sure_btn");
        // The order is marked paid on the server before WeChat answers, so the success page can
        // find it paid.
        assertTrue(PaymentNotice.paid(server, orderNo));  // the bank's notice, given by the test
        wechatAnswers(0);
        // Pausing and resuming the main activity stands for the return from the WeChat app.
        // performResume takes a boolean and a reason string, passed here as false and "wechat".
        ReflectionHelpers.callInstanceMethod(activity, "performPause");  // back from WeChat
        ReflectionHelpers.callInstanceMethod(activity, "performResume", ClassParameter.from(boolean.class, false),
                ClassParameter.from(String.class, "wechat"));
        waitTop(PaySuccessAuditDelegate.class);
        assertEquals("支付成功", text("title_tv"));
        // The success page shows the order total of 50.00, and its button opens the order list.
        assertTrue(shows("¥50.00"));
        tap("查看订单");
        waitTop(OrderListDelegate.class);
    }

    @Test
    public void quickPayWithCardAndSmsCodeEndsUnpaid() throws Exception {
        String orderNo = order();
        // A third phone prefix for the card, apart from the account and real-name phones.
        String cardPhone = String.format("1365514%04d", serial);
        // The card number is 16 fixed digits plus three digits of serial, so each buyer binds a
        // different card.
        String apply = post("osp-user/front/putforwardUser/applyBindBnakCard", "userId", buyerId,
                "cardNo", "6222020200112233" + String.format("%03d", serial), "phone", cardPhone);
        JSONObject data = JSON.parseObject(apply).getJSONObject("data");
        // Binding needs the tranceNum and cardNo that the apply step returned, plus the SMS code
        // sent to the card phone.
        post("osp-user/front/putforwardUser/bindBankCard", "userId", buyerId, "tranceNum", data.getString("tranceNum"),
                "cardNo", data.getString("cardNo"), "code", server.lastSmsCode(cardPhone), "realName", "王五", "idCardNo", "11010119900101123X");
        tap("银行卡快捷支付");
        tap("sure_btn");
        // The last four digits of the bound card, which the pay dialog's bank line must show.
        String last4 = data.getString("cardNo").substring(data.getString("cardNo").length() - 4);
        assertTrue(ScreenDriver.waitFor(() -> inDialog("bank_name_tv").getText().toString().contains(last4), 3000));
        inDialog("确认支付").performClick();
        ScreenDriver.settle(300);
        // First a code the server did not send, which must toast a code error, then the real one.
        inDialog("code_edt").setText("000000");
        inDialog("确定").performClick();
        assertTrue(ScreenDriver.waitFor(() -> "验证码错误".equals(ScreenDriver.toast()), 3000));
        inDialog("code_edt").setText(server.lastSmsCode(cardPhone));
        inDialog("确定").performClick();
        // Even with the right code, the test expects this toast and an unchanged status "0".
        assertTrue(ScreenDriver.waitFor(() -> "银行未确认扣款，支付未完成".equals(ScreenDriver.toast()), 3000));
        assertEquals("0", orderStatus(orderNo));
    }

    @Test
    public void emptyCartViewLeadsToBuyingAndCollection() throws Exception {
        // shelves() makes sure rice and oil exist, since the empty cart recommends them.
        shelves();
        buyer = account("1");
        openCart();
        assertTrue(shows("购物车还是空的"));
        assertTrue(ScreenDriver.waitFor(() -> shows("rice") && shows("oil"), 3000));  // recommended goods
        tap("查看收藏");
        waitTop(MyCollectDelegate.class);
        // Back from the collection page returns to the cart tab.
        activity.onBackPressed();
        waitTop(ShopCartDelegate.class);
        tap("去逛逛");
        waitTop(BuyDelegate.class);
    }

    @Test
    public void emptyCartAsksVisitorToLogIn() {
        // No sign-in: the sign-up page that opens is closed, and the cart tab then offers a login
        // link.
        launchAfterGuide();
        waitTop(SignUpDelegate.class);
        tap("icon_close");
        tap("购物车");
        waitTop(ShopCartDelegate.class);
        assertTrue(ScreenDriver.waitFor(() -> shows("登录后可同步购物车中的商品"), 3000));
        tap("cart_login_tv");
        waitTop(SignUpDelegate.class);
    }
}
