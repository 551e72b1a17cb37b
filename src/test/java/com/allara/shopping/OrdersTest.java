/*
 * Drives the buyer's purchase-order and after-sale screens under Robolectric against the stub
 * server. The static helpers first build the data over HTTP, calling the same endpoints the app's
 * screens call. account registers and logs in, sellerWithGoods certifies a company and puts one
 * goods on sale, order fills the cart and confirms it, and shipped pays through the server's
 * notice hook and then ships the first sub-order. Each test then signs in on screen and checks
 * what the order list, detail, refund, after-sale and message screens show. PersonalTest reuses
 * these static helpers, so they take no instance state.
 */
package com.allara.shopping;

import com.allara.stubserver.PaymentNotice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allara.latte.ec.detail.OnlineDelegate;
import com.allara.latte.ec.main.cart.ShopCartDelegate;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ec.main.personal.message.delegate.RefundAuditStateDelegate;
import com.allara.latte.ec.main.personal.order.ApplyAfterSaleDelegate;
import com.allara.latte.ec.main.personal.order.ApplyRefundDelegate;
import com.allara.latte.ec.main.personal.order.GoodEvaluateSumbitDelegate;
import com.allara.latte.ec.main.personal.order.OrderCommentDelegate;
import com.allara.latte.ec.main.personal.order.RefundAfterSaleDelegate;
import com.allara.latte.ec.main.personal.order.OrderListDelegate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My purchase orders and after-sale service, on orders placed through the cart endpoints. */
@Config(qualifiers = "w360dp-h1400dp")
public class OrdersTest extends AppTestBase {

    /**
     * Shared by every unique() call for the whole JVM run, so two calls in the same microsecond
     * still get different tails.
     */
    private static int seq;

    /** A unique 8-digit tail for names and phones. */
    static String unique() {
        // The first half is microseconds modulo 10000 and the second is the bumped counter, each
        // zero-padded to four digits. For example, a clock ending in …4321 µs with seq becoming 7
        // gives "43210007".
        return String.format("%04d%04d", (System.nanoTime() / 1000) % 10000, ++seq);
    }

    static String md5(String s) throws Exception {
        // The digest is hashed over the UTF-8 bytes, matching what the login endpoint is sent as
        // the password.
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // BigInteger with signum 1 reads the 16 bytes as unsigned, and %032x pads back any leading
        // zero bytes, so the result is always 32 lowercase hex digits.
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Registers and logs in over HTTP as the app does; returns the userId. */
    static String account(String name, String type) throws Exception {
        // The phone number is "139" followed by the last eight characters of the name. With a name
        // such as "b43210007", that gives 13943210007, which is how tests later find the SMS code
        // for this account.
        register(name, "139" + name.substring(name.length() - 8), "secret1", type);
        // Logs in over HTTP with the hashed password to read the userId that the later endpoints
        // need. The UI sign-in is done separately by each test.
        JSONObject r = JSON.parseObject(post("api/loginApi", "loginName", name, "password", md5("secret1")));
        return r.getJSONObject("user").getString("userId");
    }

    /** A certified company seller with one goods on sale (audit passes at once); returns {sellerId, goodsId}. */
    static String[] sellerWithGoods(String goodsName) throws Exception {
        String sellerName = "s" + unique();
        String seller = account(sellerName, "2");
        // These are the fifteen enterprise-authentication form fields. Every one of them is sent
        // with the same dummy value.
        String[] fields = {"name", "address", "orgCode", "licenseCode", "legalRepresent", "idNum", "contact",
                "position", "phone", "bank", "bankName", "bankAccount", "licensePhoto", "idCardFront", "idCardBack"};
        // The array is laid out as userId first, then one name/value pair per field. For 15 fields
        // that makes 2 + 30 = 32 slots, with field i at 2+2i and its value at 3+2i.
        String[] kv = new String[fields.length * 2 + 2];
        kv[0] = "userId";
        kv[1] = seller;
        for (int i = 0; i < fields.length; i++) {
            kv[2 + 2 * i] = fields[i];
            kv[3 + 2 * i] = "13900000000";
        }
        post("api/saveCompanyAuthApi", kv);
        // The merchant state is queried after the authentication is saved and before any goods are
        // added.
        post("api/queryMerStateMap", "userId", seller);
        // Adds the goods with the uploaded picture and the category, unit, specification and
        // freight ids as sent here. Its price of 10 is the ¥10.00 later checked on the refund
        // screen.
        post("api/supGoods/saveAppGoods", "appImg", uploadPng(), "userId", seller, "goodsName", goodsName, "categoryParents",
                "c1,c11,c111", "categoryNames", "大米", "unitId", "u1", "specificationId", "s1", "freightId", "f1",
                "sectionOnePrice", "10", "weight", "5", "isGrounding", "0");
        // The seller's list is read back because the save call's reply is not used for the id.
        // Taking entry 0 relies on this fresh seller having just this one goods.
        JSONObject list = JSON.parseObject(post("api/good/myGoodsList", "userId", seller, "pageNo", "1",
                "pageSize", "10"));
        // Returns three values: seller userId, goods id and seller login name. The name lets tests
        // sign in as the seller on screen.
        return new String[]{seller, list.getJSONArray("goodsList").getJSONObject(0).getString("id"), sellerName};
    }

    /** Uploads a small PNG as the add-goods wizard does; returns its path. */
    static String uploadPng() throws Exception {
        // The image is a tiny blank 8×8 bitmap, which is enough for the upload endpoint to store a
        // file.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG is sent as a multipart form part named "file", which is the field the upload
        // endpoint reads.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "g.png",
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        Request request = new Request.Builder().url(server.getBaseUrl() + "api/supGoods/feedBackUpload").post(body).build();
        // try-with-resources closes the OkHttp response even if parsing the reply throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getString("path");
        }
    }

    /** The buyer puts goods into the cart and submits an order as the cart and order screens do; returns its id. */
    static String order(String buyer, String goodsId, int count) throws Exception {
        // Saves a receiving address first, because the account step below reads the buyer's
        // address back to confirm the order.
        post("supPostAddress/app/save", "userId", buyer, "receiName", "张三", "tel", "13912345678",
                "chooseAddress", "黑龙江省-哈尔滨市-道里区", "street", "中央大街1号");
        // The count goes into the cart line, so order(…, 2) makes an order of two units.
        post("api/shoppingCart/addToShoppingCart", "userId", buyer, "goodsId", goodsId, "goodsNum", "" + count);
        // The settlement call returns the address that confirming needs. Its id is passed on to
        // allinConfirm.
        JSONObject s = JSON.parseObject(post("order/app/center/account", "userId", buyer, "goodsId", goodsId));
        JSONObject r = JSON.parseObject(post("order/app/allinConfirm", "userId", buyer, "addressId",
                s.getJSONObject("address").getString("id"), "goodIds", goodsId));
        // orderKeyId is the whole-order id. item() turns it into the sub-order id that the ship
        // and receipt endpoints take.
        return r.getJSONObject("reData").getString("orderKeyId");
    }

    /** Taps a list row the way a finger does (item-touch listeners see no performClick). */
    void touch(String key) {
        // Uses the current test's activity. touchIn is the static form of the same lookup.
        touchIn(activity, key);
    }

    static void touchIn(android.app.Activity activity, String key) {
        touch(ScreenDriver.find(activity, key));
    }

    /** The content of the popup window shown last (popups are not in the activity's window). */
    static View popup() {
        // Popup windows are added to the window manager rather than to the activity's view tree.
        // Robolectric's shadow keeps them in order, so the last one is the newest popup. An empty
        // list throws.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    /** The view under root showing text. */
    static View withText(View root, String text) {
        // Depth-first search in child order. The first TextView whose whole text equals the string
        // wins, and null means none. Callers pass the result straight to touch, so a missing text
        // fails there.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Climbs from the view to the row that is a direct child of the RecyclerView. A view with no
     * RecyclerView ancestor ends in a failed cast.
     */
    static void touch(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        RecyclerView list = (RecyclerView) v.getParent();
        // The point is the row's centre. Because the row is a direct child, getLeft and getTop are
        // already in the RecyclerView's coordinates.
        float x = v.getLeft() + v.getWidth() / 2f;
        float y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart form the tap that item-touch listeners
        // recognise. The settle lets the resulting screen change run.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ScreenDriver.settle(300);
    }

    /** Signs in, skips the certification prompt and opens Me -> 购买订单. */
    private void openOrders(String name) {
        // The certification prompt is expected every time here, since its 跳过 button is tapped
        // without checking that it is there.
        signIn(name, "secret1");
        tap("跳过");
        tap("我的");
        touch("购买订单");
        waitTop(OrderListDelegate.class);
    }

    /** The first goods item of an order (its sub-order id), as the detail screen reads it. */
    static String item(String orderId) throws Exception {
        // Returns subOrderid of the first product line. That value is passed as orderId to delever
        // and confirm/receiv, and as orderItemId to the return endpoints.
        return JSON.parseObject(post("api/order/shopOrderDetail", "orderId", orderId))
                .getJSONArray("productList").getJSONObject(0).getString("subOrderid");
    }

    /** A buyer (signed in on the screen later) with one order of the seller's goods; returns {name, buyerId, orderId}. */
    static String[] buyerWithOrder(String goodsName) throws Exception {
        // Each call makes a new seller and goods, so tests never share orders.
        String[] sg = sellerWithGoods(goodsName);
        String name = "b" + unique();
        String buyer = account(name, "1");
        // Returns four values: buyer login name, buyer userId, order id and seller login name. The
        // last one is used to sign in as the seller.
        return new String[]{name, buyer, order(buyer, sg[1], 1), sg[2]};
    }

    /** Paid (by the server's payment notice, a test hook) and shipped by the seller as the ship screen does. */
    static String shipped(String orderId) throws Exception {
        // The assertion makes a failed payment notice stop the test here, not at a later screen
        // check.
        assertTrue(PaymentNotice.paid(server, orderId));
        String item = item(orderId);
        // Ships the sub-order with waybill SF1001, which the detail and message tests then look
        // for on screen.
        post("order/app/delever", "orderId", item, "yunDan", "SF1001");
        return item;
    }

    /** Opens the order detail from the list by tapping the goods. */
    private void openDetail(String name, String goodsName) {
        openOrders(name);
        tap(goodsName);
        waitTop(OrderCommentDelegate.class);
        // Looking up the order number view ties the step to the detail content being shown, not
        // only to the delegate being on top.
        ScreenDriver.find(activity, "myorder_order_num");
    }

    private void waitToast(String text) {
        waitToastIn(text);
    }

    static void waitToastIn(String text) {
        // Polls for up to 4 s for that exact toast text. A failure message reports the toast that
        // was actually seen.
        assertTrue("toast " + text + " but " + ScreenDriver.toast(),
                ScreenDriver.waitFor(() -> text.equals(ScreenDriver.toast()), 4000));
    }

    @Test
    public void browseOrdersByStatus() throws Exception {
        // The first order, of one unit, stays unpaid.
        String[] b = buyerWithOrder("五常大米A");
        // A second order of two units of the same goods is paid, so the two orders differ both in
        // count and in status.
        PaymentNotice.paid(server, order(b[1], JSON.parseObject(post("api/order/shopOrderDetail", "orderId", b[2]))
                .getJSONArray("productList").getJSONObject(0).getString("goodsId"), 2));
        openOrders(b[0]);
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.find(activity, "共有2件商品") != null, 3000));
        ScreenDriver.find(activity, "共有1件商品");
        String rows = ScreenDriver.describe(activity);
        // The rows of the all-orders tab must not show these labels or ids in ScreenDriver's
        // description.
        assertTrue(rows, !rows.contains("时间：") && !rows.contains("#again_buy") && !rows.contains("#total_num\n")
                && !rows.contains("#tv_order_list_title"));
        tap("待付款");
        // The 待付款 tab must show only the unpaid one-unit order.
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.describe(activity).contains("共有1件商品")
                && !ScreenDriver.describe(activity).contains("共有2件商品"), 3000));
        ScreenDriver.find(activity, "等待付款");
        tap("待收货");
        // The 待收货 tab must show only the paid two-unit order, still waiting for shipment.
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.describe(activity).contains("共有2件商品")
                && !ScreenDriver.describe(activity).contains("共有1件商品"), 3000));
        ScreenDriver.find(activity, "等待发货");
    }

    @Test
    public void payUnpaidOrderHandsOffToPayment() throws Exception {
        String[] b = buyerWithOrder("五常大米B");
        openOrders(b[0]);
        tap("去支付");
        // The pay button of an unpaid row hands over to the online payment screen.
        waitTop(OnlineDelegate.class);
    }

    @Test
    public void cancelUnpaidOrderWithReason() throws Exception {
        String[] b = buyerWithOrder("稻花香米C");
        openDetail(b[0], "稻花香米C");
        ScreenDriver.find(activity, "等待买家付款");
        tap("取消订单");
        // The cancel reasons appear in a popup, so the reason row is found inside the popup's own
        // views and touched there.
        touch(withText(popup(), "不想买了"));
        waitToast("取消订单成功");
        // A successful cancel returns to the list, where the order is then found under the 已取消
        // tab.
        waitTop(OrderListDelegate.class);
        tap("已取消");
        ScreenDriver.find(activity, "已取消");
        ScreenDriver.find(activity, "稻花香米C");
    }

    @Test
    public void cancelledOrderGoodsBackIntoCart() throws Exception {
        String[] b = buyerWithOrder("丝苗米D");
        // The order is cancelled over HTTP (endpoint name as the server has it), so the screen
        // opens straight onto a closed order.
        post("order/app/cencel", "orderId", b[2], "reason", "不想买了");
        openOrders(b[0]);
        tap("丝苗米D");
        ScreenDriver.find(activity, "交易关闭");
        // Buying again from a closed order puts the goods back in the cart and shows the cart
        // screen.
        tap("再次购买");
        waitToast("已加入购物车");
        waitTop(ShopCartDelegate.class);
    }

    @Test
    public void buyOneItemAgainOpensGoods() throws Exception {
        String[] b = buyerWithOrder("香米E");
        openDetail(b[0], "香米E");
        // On an unpaid order this button opens the goods page. The same id confirms receipt once
        // the order is shipped, as the next test shows.
        tap("confirm_btn_myorder");
        waitTop(GoodDelegate.class);
    }

    @Test
    public void confirmReceiptOfShippedItem() throws Exception {
        String[] b = buyerWithOrder("菌菇F");
        shipped(b[2]);
        openDetail(b[0], "菌菇F");
        // The waybill appearing on the detail proves the shipment has been loaded.
        ScreenDriver.find(activity, "SF1001");
        tap("confirm_btn_myorder");
        // Receipt needs a second tap, on the confirm dialog's button.
        tap("dialog_confirml_btn");
        waitToast("确认收货成功");
        waitTop(OrderListDelegate.class);
        tap("已完成");
        ScreenDriver.find(activity, "菌菇F");
    }

    @Test
    public void shippedMessageOpensTheOrder() throws Exception {
        String[] b = buyerWithOrder("菌菇H");
        shipped(b[2]);
        signIn(b[0], "secret1");
        tap("跳过");
        tap("我的");
        // iv_icon opens the message list, where the shipment notice row leads to the order detail.
        tap("iv_icon");
        touch("卖家已发货");
        waitTop(OrderCommentDelegate.class);
        // The waybill is polled for because the detail loads after the delegate is already on top.
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.describe(activity).contains("SF1001"), 3000));
        ScreenDriver.find(activity, "菌菇H");
    }

    @Test
    public void sellerOrderMessageShowsItsOrderNumber() throws Exception {
        String[] b = buyerWithOrder("菌菇K");
        PaymentNotice.paid(server, b[2]);
        // Signs in as the seller by name; no prompt is skipped for this company account.
        signIn(b[3], "secret1");
        tap("我的");
        tap("iv_icon");
        ScreenDriver.find(activity, "新订单待发货");
        // The message must carry the order number, read here as the first product line's
        // orderItemsNum.
        assertTrue(ScreenDriver.describe(activity).contains("订单号：" + JSON.parseObject(post(
                "api/order/shopOrderDetail", "orderId", b[2])).getJSONArray("productList").getJSONObject(0)
                .getString("orderItemsNum")));
    }

    @Test
    public void refundPaidItemNeedsReason() throws Exception {
        String[] b = buyerWithOrder("坚果G");
        // Before payment the server refuses a refund with this message, so the screen flow below
        // starts only after the payment notice.
        assertTrue(post("api/orderReturn/saveOrderReturn", "orderItemId", item(b[2]), "userId", b[1],
                "returnReason", "不想买了").contains("当前状态不能申请退款"));  // not paid yet
        PaymentNotice.paid(server, b[2]);
        openDetail(b[0], "坚果G");
        tap("申请退款");
        waitTop(ApplyRefundDelegate.class);
        // The refund amount is the goods price 10 times one unit.
        ScreenDriver.find(activity, "¥10.00");
        assertEquals("(请填写退款原因)", ScreenDriver.text(ScreenDriver.find(activity, "edit_addgoods_in_guige")));
        type("edit_addgoods_in_guige", "买多了");
        tap("btn_addgoods_step_one");
        // A description alone is not enough: submitting without picking a reason type from the
        // popup gets this toast.
        waitToast("请填写退款原因");
        tap("tuihuo_type");
        touch(withText(popup(), "不想买了"));
        tap("btn_addgoods_step_one");
        waitToast("申请已提交，请等待审核");
        waitTop(OrderListDelegate.class);
        tap("已完成");
        // After the refund the item is listed under 已完成 as 退款完成.
        ScreenDriver.find(activity, "退款完成");
    }

    @Test
    public void reviewFinishedItem() throws Exception {
        String[] b = buyerWithOrder("茶叶H");
        // Confirms receipt over HTTP with the shipped sub-order id, leaving the item finished and
        // open to review.
        post("order/app/confirm/receiv", "orderId", shipped(b[2]));
        openDetail(b[0], "茶叶H");
        tap("去评价");
        waitTop(GoodEvaluateSumbitDelegate.class);
        ScreenDriver.find(activity, "商品评分");
        assertEquals("(评价内容)", ScreenDriver.text(ScreenDriver.find(activity, "evaluate_reason")));
        tap("提交");
        // Submitting without a rating is refused before the text is checked.
        waitToast("请输入商品评分");
        // The rating bar takes its star count through type().
        type("evaluate_rating_bar", "4"); // stars, as the start command gives them
        type("evaluate_reason", "米香浓郁");
        tap("提交");
        waitToast("评价成功");
        waitTop(OrderListDelegate.class);
    }

    @Test
    public void afterSaleListsAndReturnRecords() throws Exception {
        String[] b = buyerWithOrder("调味J");
        shipped(b[2]);
        // A second one-unit order of the same goods is shipped. Only this one gets a return
        // request, so the service list holds both items.
        String returned = shipped(order(b[1], goodsOf(b[2]), 1));
        post("api/orderReturn/saveOrderReturnGoods", "orderItemId", returned, "userId", b[1], "returnReason", "其他",
                "returnReasonDes", "破损", "returnNum", "1", "licensePhoto", "iVBORw0KGgo=");
        openAfterSale(b[0]);
        // x1 is the quantity shown on an after-sale row.
        ScreenDriver.find(activity, "x1");
        tap("tab_record");
        View pager = ScreenDriver.find(activity, "content_vp");
        // The record tab lives in the content_vp pager, so the search is limited to the pager and
        // polled until the approved record shows.
        assertTrue(ScreenDriver.waitFor(() -> withText(pager, "审核通过") != null, 3000));
    }

    @Test
    public void afterSaleReturnWithPhoto() throws Exception {
        String[] b = buyerWithOrder("调味L");
        shipped(b[2]);
        openAfterSale(b[0]);
        tap("refund_btn");
        waitTop(ApplyAfterSaleDelegate.class);
        ScreenDriver.find(activity, "调味L");
        assertEquals("(请填写提交数量)", ScreenDriver.text(ScreenDriver.find(activity, "edit_addgoods_in_order_num1")));
        tap("btn_addgoods_step_one");
        // Checks run in order: the return type first, then the image.
        waitToast("请选择退货类型");
        tap("shouhou_type");
        touch(withText(popup(), "商品需要换货"));
        type("edit_addgoods_in_order_num1", "1");
        type("edit_addgoods_in_guige", "发错货了");
        tap("btn_addgoods_step_one");
        waitToast("请上传图片");
        pickImage();
        // Once the photo is added its remove icon carries text, which shows the grid took the
        // picked image.
        assertFalse(ScreenDriver.text(ScreenDriver.find(activity, "close_btn")).isEmpty());  // the photo's remove icon
        tap("btn_addgoods_step_one");
        waitToast("申请已提交，请等待审核");
        // A successful return request lands back on the after-sale list, where the record tab
        // shows it approved.
        waitTop(RefundAfterSaleDelegate.class);
        tap("tab_record");
        View pager = ScreenDriver.find(activity, "content_vp");
        assertTrue(ScreenDriver.waitFor(() -> withText(pager, "审核通过") != null, 3000));
    }

    /** Taps the photo grid's add cell, chooses the gallery and hands back an image file as the gallery would. */
    private void pickImage() throws Exception {
        tap("item_grida_image"); // the add cell, an item of the grid
        // The chooser entry must be present before the gallery result is delivered.
        ScreenDriver.find(activity, "从相册选择");
        // ScreenDriver delivers the image back to the activity in place of a real gallery.
        ScreenDriver.pickFromGallery(activity);
        // The longer settle gives the picked image time to reach the grid.
        ScreenDriver.settle(500);
    }

    private void openAfterSale(String name) {
        signIn(name, "secret1");
        tap("跳过");
        tap("我的");
        // The after-sale entry is a row of the Mine list, so it is touched rather than tapped.
        touch("售后服务");
        waitTop(RefundAfterSaleDelegate.class);
    }

    static String goodsOf(String orderId) throws Exception {
        // Returns the goods id of the order's first product line, used to reorder the same goods.
        return JSON.parseObject(post("api/order/shopOrderDetail", "orderId", orderId))
                .getJSONArray("productList").getJSONObject(0).getString("goodsId");
    }

    @Test
    public void refundAuditProgressFromGoodsMessage() throws Exception {
        String[] b = buyerWithOrder("酱油M");
        String item = shipped(b[2]);
        // The refund request includes the amount of 10.00, equal to the single unit's price.
        post("api/orderReturn/saveOrderReturn", "orderItemId", item, "userId", b[1], "returnReason", "不想买了",
                "returnReasonDes", "买多了", "returnsMoney", "10.00");
        signIn(b[0], "secret1");
        tap("跳过");
        tap("我的");
        tap("iv_icon");
        touch("退款完成");
        waitTop(RefundAuditStateDelegate.class);
        ScreenDriver.find(activity, "退款原因：不想买了");
        // Only finished audit steps are listed; no 审核中 step is shown.
        assertTrue(!ScreenDriver.describe(activity).contains("审核中"));
        ScreenDriver.find(activity, "平台审核通过");
        ScreenDriver.find(activity, "退款完成，已退回余额");
        ScreenDriver.find(activity, "最新");  // the newest row's marker
    }
}
