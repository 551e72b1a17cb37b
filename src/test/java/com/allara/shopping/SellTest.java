/*
 * Drives the app under Robolectric as a company seller. Most tests first create the seller, goods,
 * orders and their handling through the stub server's endpoints. They then sign in and tap through
 * the Sell tab, goods management, the four-step put-up wizard or the message list, reading what
 * appears from the screen description. The fields sellerName, userId and buyerId carry state from
 * those helpers to later steps of the same test. So seller() must run before goods(), goodsId() or
 * openSellTab(), and buyerOrders() before shippedAndEvaluated(). List order is checked by
 * comparing positions from at(), and popupTap() and touch() reach rows that answer either clicks
 * or raw touch events.
 */
package com.allara.shopping;

import com.allara.stubserver.PaymentNotice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.allara.latte.ec.R;
import com.allara.latte.ec.main.personal.mygoods.AddGoogsFourDelegate;
import com.allara.latte.ec.main.personal.mygoods.AddGoogsOneDelegate;
import com.allara.latte.ec.main.personal.mygoods.AddGoogsThreeDelegate;
import com.allara.latte.ec.main.personal.mygoods.AddGoogsTwoDelegate;
import com.allara.latte.ec.main.personal.mygoods.GoodsManageDelegate;
import com.allara.latte.ec.main.personal.mygoods.GoodsManageSearchDelegate;
import com.allara.latte.ec.main.personal.mygoods.ImagePagerActivity;
import com.allara.latte.ec.main.sell.SellDelegate;
import com.allara.latte.ec.sign.SignUpDelegate;
import com.allara.latte.ec.util.Md5Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Sell tab, goods management and putting goods up, as a company seller. */
public class SellTest extends AppTestBase {

    /**
     * Static counter appended to each seller name and then incremented; goods art numbers reuse
     * its current value.
     */
    private static int seq;
    /**
     * Set by seller(); openSellTab() signs in with this name.
     */
    private String sellerName;
    /**
     * The seller's id from the login reply; goods(), goodsId() and shippedAndEvaluated() send it.
     */
    private String userId;
    /**
     * Set as a side effect of buyerOrders() and read by shippedAndEvaluated(), so that order of
     * calls is required.
     */
    private String buyerId;

    // ---- setup ----

    /** A company seller, company-authenticated through the endpoints the app's authentication screens use. */
    private void seller() throws Exception {
        // Name from the clock in microseconds, cut to eight digits, plus the counter: a clock
        // value of 1234567890123 µs and seq 0 give seller678901230.
        sellerName = "seller" + (System.nanoTime() / 1000 % 100000000) + (seq++);
        // The phone is 137 plus eight zero-padded digits from the clock: 4567 gives 13700004567.
        // The last argument 2 registers the user type that the login below sends as userType 2.
        register(sellerName, "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000), "secret1", "2");
        // Logs in directly with the upper-case MD5 of the password, only to read userId from the
        // reply's user object.
        userId = new JSONObject(post("api/loginApi", "loginName", sellerName, "password", Md5Utils.md5Upper("secret1"),
                "loginType", "1", "userType", "2")).getJSONObject("user").getString("userId");
        // Fifteen authentication fields, each given a placeholder value made of a fixed text and
        // its index.
        String[] fields = {"name", "address", "orgCode", "licenseCode", "legalRepresent", "idNum", "contact",
                "position", "phone", "bank", "bankName", "bankAccount", "licensePhoto", "idCardFront", "idCardBack"};
        // A flat name/value array: 15 fields × 2 + 2 slots for userId gives 32. Field i sits at
        // 2+2i and its value at 3+2i, so the last field (i = 14) fills slots 30 and 31.
        String[] form = new String[fields.length * 2 + 2];
        form[0] = "userId";
        form[1] = userId;
        for (int i = 0; i < fields.length; i++) {
            form[2 + 2 * i] = fields[i];
            form[3 + 2 * i] = "企业资料" + i;
        }
        // These helpers treat ret 1 in the reply text as success.
        assertTrue(post("api/saveCompanyAuthApi", form).contains("\"ret\":1"));
    }

    /** Puts goods up as step four of the wizard sends them (category 大米 > 东北大米 > 五常大米, kg, 袋), on sale. */
    private void goods(String name, String price, String trademark, String address) throws Exception {
        // The default category chain; its last id, c111, becomes categoryId.
        goods(name, price, trademark, address, "c1,c11,c111", "大米>东北大米>五常大米");
    }

    /** The same in another category, given by its ids and names from the top down. */
    private void goods(String name, String price, String trademark, String address, String categories,
            String categoryNames) throws Exception {
        // Uploads a picture first; the returned path fills both img and appImg.
        String path = new JSONObject(upload()).getString("path");
        // Three price tiers at the same price cover 1–9, 10–99 and 100 up. categoryId is the text
        // after the last comma (c4,c41,c411 gives c411), or the whole chain when there is no
        // comma. isGrounding 0 is the on-sale state; the status filter test sets 1 to take goods
        // off.
        String reply = post("api/supGoods/saveAppGoods", "userId", userId, "goodsName", name, "artNo", "N" + seq,
                "sectionOnePrice", price, "sectionTwoPrice", price, "sectionThreePrice", price,
                "sectionQuantityOneLow", "1", "sectionQuantityOneHigh", "9", "sectionQuantityTwoLow", "10",
                "sectionQuantityTwoHigh", "99", "sectionQuantityThreeLow", "100", "address", address, "weight", "5",
                "unitId", "u1", "specificationId", "s1", "freightId", "f1", "categoryId",
                categories.substring(categories.lastIndexOf(',') + 1), "categoryParents", categories,
                "categoryNames", categoryNames, "trademark", trademark,
                "productParameter", "[\"袋装\",\"国产\",\"黑龙江\",\"自有\"]", "img", path, "appImg", path,
                "descriptionContent", "", "goodsTsubheading", name, "isGrounding", "0");
        // The reply doubles as the assertion message, so a refusal shows the server's text.
        assertTrue(reply, reply.contains("\"ret\":1"));
    }

    /**
     * Posts a 4×4 PNG built in memory as multipart part file, named g.png, and returns the raw
     * reply body.
     */
    private static String upload() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "g.png",
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        Request request = new Request.Builder().url(server.getBaseUrl() + "api/supGoods/feedBackUpload").post(body).build();
        // try-with-resources closes the response once its body has been read as a string.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Signs in with the current seller, so seller() must have run first.
     */
    private void openSellTab() {
        signIn(sellerName, "secret1");
        tap("我要卖");
        waitTop(SellDelegate.class);
    }

    private void openGoodsManage() {
        openSellTab();
        tap("goods_manage");
        waitTop(GoodsManageDelegate.class);
    }

    /**
     * Waits up to 3 s. The text is wrapped in double quotes, so it matches only a whole quoted
     * string in the description, not part of a longer one.
     */
    private boolean shows(String text) {
        return ScreenDriver.waitFor(() -> ScreenDriver.describe(activity).contains("\"" + text + "\""), 3000);
    }

    /** Where text stands on the screen, -1 when it is not shown. */
    private int at(String text) {
        // No waiting here. A result of -1 also compares below any position, which is why callers
        // check >= 0 before comparing order.
        return ScreenDriver.describe(activity).indexOf("\"" + text + "\"");
    }

    private void waitToast(String text) {
        // On failure the message reports the toast actually seen.
        assertTrue("toast " + text + " but " + ScreenDriver.toast(), ScreenDriver.waitFor(() -> text.equals(ScreenDriver.toast()), 3000));
    }

    // ---- the Sell tab ----

    @Test
    public void sellTabListsMyOnSaleGoodsByCategory() throws Exception {
        seller();
        goods("五常珍珠米", "6", "t1", "黑龙江省-哈尔滨市-五常市");
        // The second goods is in another top category, so the category tabs can be told apart.
        goods("压榨花生油", "30", "t1", "山东省-青岛市-莱西市", "c4,c41,c411", "粮油>食用油>花生油");
        openSellTab();
        assertTrue(shows("五常珍珠米"));
        tap("粮油");
        // Choosing the oil category must show the oil and hide the rice; the >= 0 check keeps a
        // missing row's -1 from passing.
        assertTrue(ScreenDriver.waitFor(() -> at("压榨花生油") >= 0 && at("五常珍珠米") < 0, 3000));
        tap("调味品");
        // A category with none of the seller's goods shows the no-data text.
        assertTrue(ScreenDriver.waitFor(() -> at("暂无数据") >= 0 && at("压榨花生油") < 0 && at("五常珍珠米") < 0, 3000));
        tap("大米");
        assertTrue(shows("五常珍珠米"));
        // Prices are shown with the currency sign.
        assertTrue(shows("¥"));
    }

    @Test
    public void sortMyGoodsByPriceBothWays() throws Exception {
        seller();
        goods("贵米", "9", "t1", "黑龙江省-哈尔滨市-五常市");
        goods("便宜米", "3", "t1", "黑龙江省-哈尔滨市-五常市");
        openSellTab();
        // The first tap on the price header expects the price-9 goods above the price-3 goods; the
        // second tap must reverse that order.
        tap("price_ll");
        assertTrue(ScreenDriver.waitFor(() -> at("贵米") >= 0 && at("贵米") < at("便宜米"), 3000));
        tap("price_ll");
        assertTrue(ScreenDriver.waitFor(() -> at("便宜米") >= 0 && at("便宜米") < at("贵米"), 3000));
    }

    @Test
    public void secondLevelCategoryNarrowsTheTab() throws Exception {
        seller();
        goods("东北米", "5", "t1", "黑龙江省-哈尔滨市-五常市");
        openSellTab();
        tap("大米");
        assertTrue(shows("东北米"));
        // Picking another second-level category under rice hides goods whose chain ends in 东北大米;
        // picking that one brings them back.
        tap("classify_ll");
        tap("南方籼米");
        assertTrue(ScreenDriver.waitFor(() -> at("东北米") < 0, 3000));
        tap("classify_ll");
        tap("东北大米");
        assertTrue(shows("东北米"));
    }

    @Test
    public void filterMyGoodsByBrandAndPrice() throws Exception {
        seller();
        goods("北大荒米", "5", "t1", "黑龙江省-哈尔滨市-五常市");
        goods("鲁花米", "20", "t4", "浙江省-杭州市-余杭区");
        openSellTab();
        assertTrue(shows("鲁花米"));
        tap("filter_ll");
        // The brand choice keeps the trademark t1 goods and hides the t4 goods.
        tap("北大荒");
        tap("right_btn");
        assertTrue(ScreenDriver.waitFor(() -> at("鲁花米") < 0 && at("北大荒米") >= 0, 3000));
        tap("filter_ll");
        // left_btn is tapped before the range is typed. The test then expects only the price-20
        // goods, so the earlier brand choice no longer narrows the list.
        tap("left_btn");
        type("price_0", "10");
        type("price_1", "30");
        tap("right_btn");
        assertTrue(ScreenDriver.waitFor(() -> at("北大荒米") < 0 && at("鲁花米") >= 0, 3000));
    }

    @Test
    public void halfAPriceRangeIsRefusedAndTheDialogStays() throws Exception {
        seller();
        openSellTab();
        tap("filter_ll");
        // Only the lower bound of the range is typed.
        type("price_0", "10");
        tap("right_btn");
        waitToast("请输入价格");
        // The dialog's 完成 text still being shown means the dialog stayed open.
        assertTrue(shows("完成"));
    }

    @Test
    public void signedOutUserIsAskedToSignInOnTheSellTab() {
        // No seller is made; back dismisses the login screen so the tabs are reached signed out.
        launchAfterGuide();
        waitTop(com.allara.latte.ec.sign.LoginDelegate.class);
        activity.onBackPressed();
        ScreenDriver.settle(300);
        tap("我要卖");
        waitTop(SellDelegate.class);
        assertTrue(shows("登录后即可出售商品"));
        tap("点击登录");
        waitTop(SignUpDelegate.class);
    }

    @Test
    public void sellerWithoutCompanyAuthIsAskedToAuthenticate() throws Exception {
        String name = "person" + (System.nanoTime() / 1000 % 100000000);
        // Registered as a company-type user but never sends company authentication, unlike
        // seller().
        register(name, "136" + String.format("%08d", System.nanoTime() / 1000 % 100000000), "secret1", "2");
        signIn(name, "secret1");
        tap("我要卖");
        waitTop(SellDelegate.class);
        assertTrue(shows("请先完成认证"));
        // A signed-in user gets no sign-in link, only the authentication prompt.
        assertTrue(at("点击登录") < 0);
    }

    // ---- goods management ----

    /** The id of my goods of that name, from the list the app reads. */
    private String goodsId(String name) throws Exception {
        // Reads category 0, page 1, up to 50 rows. The first exact name match wins, and an
        // AssertionError naming the goods is thrown when none match.
        org.json.JSONArray list = new JSONObject(post("api/good/myGoodsList", "userId", userId, "goodsCategoryId", "0",
                "pageNo", "1", "pageSize", "50")).getJSONArray("goodsList");
        for (int i = 0; i < list.length(); i++) {
            if (name.equals(list.getJSONObject(i).getString("goodsName"))) return list.getJSONObject(i).getString("id");
        }
        throw new AssertionError("no goods " + name);
    }

    /** A buyer orders count of the goods (cart, address, order), and the order is paid; returns the buyer's name. */
    private String buyerOrders(String goodsId, int count) throws Exception {
        // Buyer name and phone come from the clock as in seller(), with phone prefix 135 and user
        // type 1.
        String name = "buyer" + (System.nanoTime() / 1000 % 100000000);
        String phone = "135" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        register(name, phone, "secret1", "1");
        // Also stores buyerId for shippedAndEvaluated().
        String buyer = buyerId = new JSONObject(post("api/loginApi", "loginName", name, "password",
                Md5Utils.md5Upper("secret1"), "loginType", "1", "userType", "1")).getJSONObject("user").getString("userId");
        // Saves a default address, then takes the first address in the list as the order's
        // address.
        post("supPostAddress/app/save", "userId", buyer, "receiName", "张三", "tel", phone, "street", "中山路1号",
                "chooseAddress", "浙江省-杭州市-西湖区", "isDefault", "1");
        String addressId = new JSONObject(post("supPostAddress/app/list", "userId", buyer)).getJSONArray("list")
                .getJSONObject(0).getString("id");
        // Adds count units to the cart, then confirms an order for the same goods id.
        post("api/shoppingCart/addToShoppingCart", "userId", buyer, "goodsId", goodsId, "goodsNum", String.valueOf(count));
        JSONObject order = new JSONObject(post("order/app/allinConfirm", "userId", buyer, "addressId", addressId,
                "goodIds", goodsId));
        // The order key from reData is passed to PaymentNotice.paid, and the test requires it to
        // return true.
        assertTrue(order.toString(), PaymentNotice.paid(server,
                order.getJSONObject("reData").getString("orderKeyId")));
        return name;
    }

    /** The seller ships the latest sold order, the buyer confirms receipt and evaluates it, as their screens do. */
    private void shippedAndEvaluated(String content) throws Exception {
        // Takes the first row of page 1 of sold orders with status -1 as the order to handle.
        String item = new JSONObject(post("api/order/soldOrder", "userId", userId, "orderStatus", "-1", "pageIndex", "1",
                "pageSize", "10")).getJSONArray("soldOrderList").getJSONObject(0).getString("orderId");
        // Ships with a waybill number, then confirms receipt and evaluates as buyerId, in that
        // order; each reply must carry ret 1.
        assertTrue(post("order/app/delever", "orderId", item, "yunDan", "SF1001").contains("\"ret\":1"));
        assertTrue(post("order/app/confirm/receiv", "orderId", item, "userId", buyerId).contains("\"ret\":1"));
        assertTrue(post("api/appraises/saveGoodsEvlauteApi", "orderId", item, "userId", buyerId, "goodsScore", "4",
                "appraContent", content).contains("\"ret\":1"));
    }

    @Test
    public void goodsManageListsAllMyGoodsWithTheirShelfButton() throws Exception {
        seller();
        goods("在售米", "5", "t1", "黑龙江省-哈尔滨市-五常市");
        goods("在售油", "30", "t1", "山东省-青岛市-莱西市", "c4,c41,c411", "粮油>食用油>花生油");
        openGoodsManage();
        assertTrue(shows("在售米"));
        // Each row shows the off-shelf button, and new goods show a sales count of 0.
        assertTrue(shows("下架"));
        assertTrue(shows("销量：0"));
        tap("粮油");
        assertTrue(ScreenDriver.waitFor(() -> at("在售油") >= 0 && at("在售米") < 0, 3000));
    }

    @Test
    public void takeGoodsOffTheShelfAfterConfirmingThenPutItBack() throws Exception {
        seller();
        goods("换季米", "5", "t1", "黑龙江省-哈尔滨市-五常市");
        openGoodsManage();
        // Taking goods off asks first, naming the goods. After confirming, the button reads 上架;
        // tapping it and cancelling leaves it as it is.
        tap("下架");
        assertTrue(shows("确定将“换季米”下架吗？"));
        tap("sure_btn");
        waitToast("操作成功");
        assertTrue(shows("上架"));
        tap("上架");
        tap("cancel_btn");
        assertTrue(shows("上架"));
    }

    @Test
    public void sortGoodsManageByStockShortage() throws Exception {
        seller();
        goods("畅销米", "5", "t1", "黑龙江省-哈尔滨市-五常市");
        goods("新米", "5", "t1", "黑龙江省-哈尔滨市-五常市");
        // Seven units of one goods are ordered and paid, the other goods is left unsold.
        buyerOrders(goodsId("畅销米"), 7);
        openGoodsManage();
        assertTrue(shows("新米"));
        // Before sorting, the unsold goods stands above the sold one; after repertory_ll the order
        // must flip.
        assertTrue(at("新米") < at("畅销米"));
        tap("repertory_ll");
        assertTrue(ScreenDriver.waitFor(() -> at("畅销米") >= 0 && at("畅销米") < at("新米"), 3000));
    }

    @Test
    public void filterGoodsManageBySecondCategoryAndStatus() throws Exception {
        seller();
        goods("上架米", "5", "t1", "黑龙江省-哈尔滨市-五常市");
        goods("下架米", "5", "t1", "黑龙江省-哈尔滨市-五常市");
        // Takes the goods off directly through the endpoint with isGrounding 1.
        post("api/good/isGrounding", "userId", userId, "goodsId", goodsId("下架米"), "isGrounding", "1");
        openGoodsManage();
        assertTrue(shows("上架米"));
        // Choosing 南方籼米 hides the goods; choosing it again brings them back, so a second tap on
        // the same option clears it.
        tap("classify_ll");
        tap("南方籼米");
        assertTrue(ScreenDriver.waitFor(() -> at("上架米") < 0, 3000));
        tap("classify_ll");
        tap("南方籼米");
        assertTrue(shows("上架米"));
        tap("filter_ll");
        // The off-shelf status filter must show only the goods taken off.
        tap("已下架");
        tap("right_btn");
        assertTrue(ScreenDriver.waitFor(() -> at("上架米") < 0 && at("下架米") >= 0, 3000));
    }

    @Test
    public void searchWithinGoodsManageAndEmptyKeywordRefused() throws Exception {
        seller();
        goods("香米", "5", "t1", "黑龙江省-哈尔滨市-五常市");
        goods("糯米", "5", "t1", "黑龙江省-哈尔滨市-五常市");
        openGoodsManage();
        assertTrue(shows("糯米"));
        tap("sell_search_tv");
        waitTop(GoodsManageSearchDelegate.class);
        // An empty keyword is refused with a toast; a real keyword returns to the manage screen
        // showing only matches.
        search("search_edt", "");
        waitToast("请输入搜索内容");
        search("search_edt", "香");
        waitTop(GoodsManageDelegate.class);
        assertTrue(ScreenDriver.waitFor(() -> at("糯米") < 0 && at("香米") >= 0, 3000));
    }

    private void search(String field, String text) {
        type(field, text);
        ((TextView) ScreenDriver.find(activity, field)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ScreenDriver.settle(300);
    }

    // ---- orders of one goods ----

    @Test
    public void salesOrdersOfOneGoodsFromTheSellTab() throws Exception {
        seller();
        goods("订单米", "5", "t1", "黑龙江省-哈尔滨市-五常市");
        // The buyer orders three at price 5, which is where the 15.00 total below comes from.
        String buyer = buyerOrders(goodsId("订单米"), 3);
        shippedAndEvaluated("米粒饱满");
        openSellTab();
        assertTrue(shows("订单米"));
        tap("sell_order_tv");
        waitTop(com.allara.latte.ec.main.sell.SellOrderListDelegate.class);
        assertTrue(shows("订单号"));
        assertTrue(shows("订单米"));
        assertTrue(shows("15.00"));
        // Confirming the filter with nothing chosen is refused. Choosing 7天 then shows the buyer's
        // name and the evaluation text.
        tap("filtrate_btn");
        tap("right_btn");
        waitToast("请选择筛选条件");
        tap("7天");
        tap("right_btn");
        assertTrue(shows(buyer));
        assertTrue(shows("米粒饱满"));
        // Searching for a buyer that does not exist empties the list.
        search("sell_search_edt", "没有这个买家");
        assertTrue(ScreenDriver.waitFor(() -> at("订单米") < 0, 3000));
    }

    // ---- putting goods up ----

    private View popupRoot() {
        // Content view of the latest popup window that Robolectric recorded for the application.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the row with that text (or at that index) in the open popup's list: a click, or a touch for its touch listener. */
    private void popupTap(Object textOrIndex) {
        // Waits for rows, since the popup's list fills after the popup opens.
        assertTrue(ScreenDriver.waitFor(() -> ((RecyclerView) popupRoot().findViewById(R.id.classify_list)).getChildCount() > 0, 3000));
        RecyclerView list = popupRoot().findViewById(R.id.classify_list);
        View row = null;
        // textOrIndex.equals(i) compares with the boxed index, so an Integer argument selects by
        // position and a String by title text. Only rows currently laid out are searched.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.refund_type_title);
            if (textOrIndex.equals(i) || textOrIndex.equals(t.getText().toString())) row = list.getChildAt(i);
        }
        TextView title = row.findViewById(R.id.refund_type_title);
        // A title with a click listener is clicked; otherwise the row gets a touch gesture.
        if (title.hasOnClickListeners()) {
            title.performClick();
            ScreenDriver.settle(300);
        } else {
            touch(row);
        }
    }

    /** A finger tap on the list row that holds v, for lists that listen to touches. */
    private void touch(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The loop above climbs to the RecyclerView's direct child, whose left and top are in the
        // list's own coordinates.
        RecyclerView list = (RecyclerView) v.getParent();
        // Centre of the row: left 0 and width 720 give x 360.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN then UP at the same point 50 ms apart, dispatched to the list itself so its touch
        // handling sees a tap; metaState is 0.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ScreenDriver.settle(300);
    }

    /** Taps the grid's add cell, chooses the gallery and hands back an image file as the gallery would. */
    private void pickImage(String gridId) throws Exception {
        GridView grid = (GridView) ScreenDriver.find(activity, gridId);
        // The add cell is taken as the last adapter position: with one picture already present,
        // count 2 gives position 1.
        int add = grid.getAdapter().getCount() - 1;
        // The position is passed as both position and id.
        grid.performItemClick(grid.getChildAt(add), add, add);
        ScreenDriver.settle(200);
        // Answers the gallery request with an image, then waits for the upload toast.
        ScreenDriver.pickFromGallery(activity);
        waitToast("上传成功");
    }

    /**
     * withArtNo false leaves the art number empty, so the wizard's refusal can be checked.
     */
    private void fillStepOne(String name, boolean withArtNo) {
        type("edit_addgoods_in_name", name);
        type("edit_addgoods_in_f_title", "当季新米");
        tap("edit_addgoods_in_category");
        // The category is chosen level by level from the same popup list.
        popupTap("大米");
        popupTap("东北大米");
        popupTap("五常大米");
        tap("edit_addgoods_in_pinpai");
        popupTap("北大荒");
        tap("edit_addgoods_in_product");
        tap("确定");
        if (withArtNo) type("edit_addgoods_in_huohao", "WC-001");
        // Price tiers: 6 for 1–9, 5.5 for 10–99 and 5 from 100, plus weight 5.
        String[][] numbers = {{"edit_addgoods_in_price", "6"}, {"edit_addgoods_in_num", "1"}, {"edit_addgoods_one_in_num2", "9"},
                {"edit_addgoods_two_in_price", "5.5"}, {"edit_addgoods_two_in_num", "10"}, {"edit_addgoods_two_in_num2", "99"},
                {"edit_addgoods_three_in_price", "5"}, {"edit_addgoods_three_in_num", "100"}, {"edit_addgoods_in_weight", "5"}};
        for (String[] n : numbers) type(n[0], n[1]);
        tap("edit_addgoods_in_unit");
        popupTap("kg");
        tap("edit_addgoods_in_guige");
        popupTap("袋");
        tap("edit_addgoods_in_yunfei");
        popupTap("包邮");
    }

    @Test
    public void putGoodsUpInFourStepsAfterAMissingArtNoIsRefused() throws Exception {
        seller();
        openGoodsManage();
        tap("add_goods_btn");
        waitTop(AddGoogsOneDelegate.class);
        fillStepOne("五常稻花香", false);
        // The address field already holds a default region before one is chosen.
        assertTrue(shows("北京市-北京市-东城区"));
        tap("btn_addgoods_step_one");
        waitToast("请填写商品货号");
        type("edit_addgoods_in_huohao", "WC-001");
        tap("btn_addgoods_step_one");
        waitTop(AddGoogsTwoDelegate.class);
        RecyclerView params = (RecyclerView) ScreenDriver.find(activity, "goodslist_param");
        // At least four parameter rows must load, and the missing-parameter toast must not be
        // showing.
        assertTrue(ScreenDriver.waitFor(() -> params.getChildCount() >= 4, 3000));
        assertTrue(!"请填写商品参数".equals(ScreenDriver.toast()));
        // Values cycle through these four by i % 4, so more than four rows still get values.
        String[] values = {"袋装", "国产", "黑龙江", "北大荒"};
        for (int i = 0; i < params.getChildCount(); i++) {
            ((TextView) params.getChildAt(i).findViewById(R.id.param_value)).setText(values[i % 4]);
        }
        tap("btn_addgoods_two_next");
        waitTop(AddGoogsThreeDelegate.class);
        pickImage("noScrollgridview");
        GridView grid = (GridView) ScreenDriver.find(activity, "noScrollgridview");
        // Tapping picture 0 starts ImagePagerActivity; the test builds that activity from the
        // captured intent to check that it sets up.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent preview = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), preview.getComponent().getClassName());
        org.robolectric.Robolectric.buildActivity(ImagePagerActivity.class, preview).setup();
        tap("btn_addgoods_three_next");
        waitTop(AddGoogsFourDelegate.class);
        type("edit_addgoods_in_detail", "五常产地直发");
        pickImage("four_noScrollgridview");
        tap("moren_tijiao");
        tap("btn_addgoods_four_next");
        waitToast("商品发布成功");
        waitTop(GoodsManageDelegate.class);
        // Switching category away and back reloads the list. The new goods then shows with its
        // off-shelf button, meaning it is on sale.
        tap("调味品");
        tap("大米");
        assertTrue(shows("五常稻花香"));
        assertTrue(shows("下架"));
    }

    // ---- the audit result ----

    @Test
    public void auditResultFromTheGoodsMessage() throws Exception {
        seller();
        goods("审核米", "5", "t1", "黑龙江省-哈尔滨市-五常市");
        // Goods saved through the endpoint are expected to produce an approval message.
        signIn(sellerName, "secret1");
        tap("index_message");
        waitTop(com.allara.latte.ec.main.personal.message.delegate.MyMessageDelegate.class);
        assertTrue(shows("商品审核通过"));
        // The message row is driven by touch, not a click.
        touch(ScreenDriver.find(activity, "商品审核通过"));
        waitTop(com.allara.latte.ec.main.personal.mygoods.GoodToExamineDelegate.class);
        assertTrue(shows("商品名称：审核米"));
        assertTrue(shows("审核通过"));
    }
}
