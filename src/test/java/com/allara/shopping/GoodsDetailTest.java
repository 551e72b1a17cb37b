/*
 * Drives the goods detail screen over goods whose data a @BeforeClass step creates through the
 * server, the way the seller, buyer and order screens would. It checks the info page, the detail
 * page with its pictures and parameters, the evaluation page with its filtering and paging, the
 * collect, service and cart actions, and the add-to-cart quantity rules. open() makes a fresh
 * buyer, signs in and starts the detail screen, waiting for its data to load. signed() signs every
 * data call, and publish, upload and evaluate build on it. page() and items() reach into the
 * pager's nested fragments to count list items.
 */
package com.allara.shopping;

import com.allara.stubserver.PaymentNotice;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.R;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ec.detail.delegate.GoodEvaluateDelegate;
import com.allara.latte.ec.detail.delegate.GoodsDetailDelegate;
import com.allara.latte.ec.detail.delegate.GoodsDetailSpecificationDelegate;
import com.allara.latte.ec.detail.delegate.GoodsDetailTextImageDelegate;
import com.allara.latte.ec.detail.delegate.ImageDelegate;
import com.allara.latte.ec.main.MainTabDelegate;
import com.allara.latte.ec.main.cart.ShopCartDelegate;
import com.allara.latte.ec.main.personal.onlinemsg.CheckEditMsgDelegate;
import com.allara.latte.ec.sign.SignUpDelegate;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;
import com.allara.latte.ui.loader.LatteLoader;
import com.allara.latte.ui.widget.pullupview.PullUpToLoadMore;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Shared goods and seller ids are static and made once for the whole class; some tests add goods
 * or evaluations of their own.
 */
public class GoodsDetailTest extends AppTestBase {

    /** Goods with pictures, parameters and two evaluations; goods with none of these. */
    private static String fullGoods;
    private static String bareGoods;
    /**
     * The seller's user id, reused when a test publishes more goods.
     */
    private static String seller;

    @BeforeClass
    public static void makeGoods() throws Exception {
        // A type "2" account, which publishes goods after company authentication.
        seller = signedUp("dseller_full", "13700001001", "2");
        // Each picture field gets a path returned by an actual upload.
        post("api/saveCompanyAuthApi", "userId", seller, "name", "详情粮油公司", "address", "黑龙江", "orgCode", "1",
                "licenseCode", "2", "legalRepresent", "张三", "idNum", "230100199001010011", "contact", "张三",
                "position", "经理", "phone", "13700001001", "bank", "b1", "bankName", "农行", "bankAccount", "62220001",
                "licensePhoto", upload(), "idCardFront", upload(), "idCardBack", upload());
        // Two banner pictures, one description picture and two parameters; the bare goods get one
        // banner picture and nothing else.
        fullGoods = publish(seller, "详情五常大米", upload() + "," + upload(), upload(), "[\"袋装\",\"国产\"]");
        bareGoods = publish(seller, "详情稻花香米", upload(), "", "[]");
        // Two separate buyers each complete an order and evaluate it, with scores 5 and 3; the
        // score-3 one is posted last.
        evaluate("dbuyer_five", "13700001002", fullGoods, "5", "米香浓郁，回购");
        evaluate("dbuyer_three", "13700001003", fullGoods, "3", "一般般");
    }

    @After
    public void closeLoaders() {
        LatteLoader.cancelAll();
    }

    @Test
    public void opensWithGoodsDetailsAndEvaluationTabsAndGoesBack() {
        open("dbuyer_open", fullGoods);
        assertEquals("详情五常大米", text("good_info_name"));
        // Three pages in the top pager: info, details and evaluations.
        ViewPager pages = (ViewPager) view("good_viewpager");
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("评价", pages.getAdapter().getPageTitle(2));
        tap("good_back");
        waitTop(MainTabDelegate.class);
    }

    @Test
    public void infoShowsPriceTiersActivitiesAndTheLatestEvaluationAndPullsUpToDetails() {
        open("dbuyer_info", fullGoods);
        // 5.50 is the first tier's price and "2袋起卖" its minimum of 2; the evaluation shown is
        // "一般般", the one posted last.
        assertEquals("评价(2)", text("good_evalute_total_count"));
        assertEquals("5.50", text("good_info_price"));
        assertEquals("2袋起卖", text("good_sell_start"));
        assertEquals(3, ((RecyclerView) view("promotion_recycleview")).getAdapter().getItemCount());
        assertEquals("满500元减60元", text("good_info_activity_content"));
        assertEquals("一般般", text("good_evaluate_content"));
        ScrollView top = (ScrollView) view("top_scrollview");
        // The info page must be scrolled to its end before the pull-up can move to the detail
        // half.
        top.scrollTo(0, top.getChildAt(0).getHeight());
        // A 300-pixel upward drag over the pull-up view.
        pull("pulltolaodmore", -300);
        assertTrue(waitFor(() -> activity.findViewById(R.id.good_detail_title).isShown()));
        // After the switch the detail title shows, the tab bar hides, and the view reports
        // position 1.
        assertFalse(activity.findViewById(R.id.good_tabLayout).isShown());
        assertEquals(1, ((PullUpToLoadMore) view("pulltolaodmore")).getCurrPosition());
    }

    @Test
    public void bannerTapShowsTheBigPicturesFromThatPicture() {
        open("dbuyer_banner", fullGoods);
        // The banner widget holds its ViewPager as its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) view("index_banner")).getChildAt(0);
        banner.setCurrentItem(1, false);
        // Clicks the page whose left edge equals the pager's scroll offset, that is, the page in
        // view, here the second picture.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
        waitTop(ImageDelegate.class);
        ViewPager big = (ViewPager) view("rv_image_container");
        // The big-picture pager holds both pictures and opens at the one tapped, index 1.
        assertEquals(2, big.getAdapter().getCount());
        assertEquals(1, big.getCurrentItem());
    }

    @Test
    public void detailsPageShowsTheDescriptionPictures() {
        open("dbuyer_pictures", fullGoods);
        // Page 1 of the top pager; its text-image page lists the one description picture.
        ScreenDriver.page(activity, 1);
        View page = page(GoodsDetailTextImageDelegate.class);
        assertTrue(waitFor(() -> items(page, "good_detail_image_recycleview") == 1));
    }

    @Test
    public void detailsPageShowsTheParameters() {
        open("dbuyer_params", fullGoods);
        ScreenDriver.page(activity, 1);
        ((ViewPager) page(GoodsDetailDelegate.class).findViewById(R.id.good_detail_viewpager)).setCurrentItem(1, false);
        View page = page(GoodsDetailSpecificationDelegate.class);
        // Three rows, against one row for the bare goods with no parameters. The first row shows
        // the first parameter, "袋装".
        assertTrue(waitFor(() -> items(page, "good_detail_specification_recycleview") == 3));
        ScreenDriver.settle(100);
        assertEquals("袋装", ((TextView) page.findViewById(R.id.good_detail_describe_content)).getText().toString());
    }

    @Test
    public void evaluationsFilterByTag() {
        open("dbuyer_tags", fullGoods);
        // Page 2, the evaluations page.
        ScreenDriver.page(activity, 2);
        assertTrue(waitFor(() -> "评价(2)".equals(text("good_evaluate_count"))));
        assertEquals(2, evaluations());
        // The "好评1" tag filters the list to the one score-5 evaluation, and "全部2" brings both
        // back.
        touch("好评1");
        assertTrue(waitFor(() -> evaluations() == 1));
        assertEquals("米香浓郁，回购", text("good_evaluate_content"));
        touch("全部2");
        assertTrue(waitFor(() -> evaluations() == 2));
    }

    @Test
    public void evaluationsLoadTheNextPageAtTheEndOfTheList() throws IOException {
        String goods = publish(seller, "详情分页大米", upload(), "", "[]");
        // Eleven buyers each evaluate new goods; phone suffixes 00 to 10 keep them apart.
        for (int i = 0; i < 11; i++) evaluate("dpage_buyer" + i, String.format("137000030%02d", i), goods, "4", "第" + i + "条");
        open("dbuyer_paging", goods);
        ScreenDriver.page(activity, 2);
        // The first page loads ten evaluations; scrolling to the tenth loads the eleventh.
        assertTrue(waitFor(() -> evaluations() == 10));
        ((RecyclerView) view("evaluate_recycleview")).scrollToPosition(9);
        assertTrue(waitFor(() -> evaluations() == 11));
    }

    @Test
    public void goodsWithoutEvaluationsOrParametersShowsNoSummaryNoTagsAndOnlyItsSize() {
        open("dbuyer_bare", bareGoods);
        // With no evaluations, neither the info summary nor the evaluation header shows.
        assertFalse(activity.findViewById(R.id.good_info_evalute_header).isShown());
        ScreenDriver.page(activity, 2);
        assertTrue(waitFor(() -> evaluations() == 0));
        assertFalse(activity.findViewById(R.id.good_evalution_header).isShown());
        // -1 means the tag list never got an adapter.
        assertEquals(-1, items(page(GoodEvaluateDelegate.class), "evaluate_classes_recycleview"));
        assertTrue(waitFor(() -> items(page(GoodsDetailSpecificationDelegate.class), "good_detail_specification_recycleview") == 1));
    }

    @Test
    public void withoutSigningInCollectLeadsToSignUp() {
        launchAfterGuide();
        // Back leaves the sign-up page for the main tab, with no one signed in.
        activity.onBackPressed();
        waitTop(MainTabDelegate.class);
        ((LatteDelegate) top()).getParentDelegate().getSupportDelegate().start(GoodDelegate.newInstance(fullGoods, "2"));
        waitTop(GoodDelegate.class);
        tap("good_info_collect");
        waitTop(SignUpDelegate.class);
    }

    @Test
    public void addToCartKeepsTheMinimumQuantity() {
        open("dbuyer_min", fullGoods);
        // The add-cart panel opens at the minimum of 2. Minus toasts the minimum, typing 1 is
        // reset to 2, and an empty count is refused on add.
        tap("add_cart");
        tap("good_count_subtract");
        assertEquals("最小起售数量为2", ScreenDriver.toast());
        type("good_count", "1");
        assertEquals("2", text("good_count"));
        type("good_count", "");
        tap("good_info_add_cart");
        assertEquals("请填写最小起售数量", ScreenDriver.toast());
    }

    @Test
    public void collectThenUncollect() {
        open("dbuyer_collect", fullGoods);
        tap("good_info_collect");
        // The collect button's checked state flips with each tap, each time with its own toast.
        assertTrue(waitFor(() -> ((CheckedTextView) view("good_info_collect")).isChecked()));
        assertEquals("收藏成功", ScreenDriver.toast());
        tap("good_info_collect");
        assertTrue(waitFor(() -> !((CheckedTextView) view("good_info_collect")).isChecked()));
        assertEquals("已取消收藏", ScreenDriver.toast());
    }

    @Test
    public void serviceOpensANewOnlineMessage() {
        open("dbuyer_service", fullGoods);
        tap("good_info_service");
        CheckEditMsgDelegate msg = waitTop(CheckEditMsgDelegate.class);
        // The message page opens with msg_type 2.
        assertEquals(2, msg.getArguments().getInt("msg_type"));
    }

    @Test
    public void addToCartWithAQuantity() {
        open("dbuyer_add", fullGoods);
        tap("add_cart");
        // At the minimum of 2 the first tier's 5.50 applies; at 12 the second tier (10 to 49)
        // gives 5.00.
        assertEquals("5.50", text("good_price"));
        type("good_count", "12");
        assertEquals("5.00", text("good_price"));
        tap("good_info_add_cart");
        assertTrue(waitFor(() -> "添加购物车成功".equals(ScreenDriver.toast())));
    }

    @Test
    public void cartButtonGoesToTheCartTab() {
        open("dbuyer_cart", fullGoods);
        tap("add_cart");
        tap("good_info_add_cart");
        waitFor(() -> "添加购物车成功".equals(ScreenDriver.toast()));
        tap("good_cart");
        waitTop(ShopCartDelegate.class);
        // Going to the cart removes the detail screen from the fragment manager.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) assertFalse(f instanceof GoodDelegate);
    }

    // ---- screens ----

    /** Signs a new buyer in and opens the goods as the buy list does (from the tab's parent). */
    private void open(String buyer, String goodsId) {
        try {
            // The phone is "137" and eight digits taken from the name's hash, so each test's
            // distinct buyer name gives its own phone. The IOException is wrapped because most
            // tests do not declare it.
            register(buyer, "137" + String.format("%08d", Math.abs(buyer.hashCode()) % 100000000), "secret1", "1");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        signIn(buyer, "secret1");
        // Tapped without a wait, unlike the cart tests, which wait for the prompt first.
        tap("跳过"); // the authentication prompt
        ((LatteDelegate) top()).getParentDelegate().getSupportDelegate().start(GoodDelegate.newInstance(goodsId, "2"));
        waitTop(GoodDelegate.class);
        // Loaded once the name is filled in and the latest dialog, the loader, has closed.
        assertTrue(waitFor(() -> !text("good_info_name").isEmpty() && !loading()));
    }

    private static boolean loading() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /** The view of the goods page of that class (the pager keeps all three pages). */
    private View page(Class<? extends Fragment> type) {
        // Searches the fragments beside the top one and one level down, so a page inside the
        // details page's own pager is found too.
        for (Fragment f : ScreenDriver.top(activity).getParentFragment().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) return c.getView();
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName());
    }

    private static int items(View page, String list) {
        // Resolves the list's id from its name at run time.
        RecyclerView rv = page.findViewById(page.getResources().getIdentifier(list, "id", page.getContext().getPackageName()));
        // -1 when no adapter was set, to tell an unset list from an empty one.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private View view(String id) {
        return ScreenDriver.find(activity, id);
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int evaluations() {
        // Counts the adapter's loaded data, not the rows laid out, so paging is seen as soon as
        // data arrives.
        return ((BaseQuickAdapter) ((RecyclerView) view("evaluate_recycleview")).getAdapter()).getData().size();
    }

    private static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) {
        // Five seconds per condition for every wait in this class.
        return ScreenDriver.waitFor(condition, 5000);
    }

    /** A finger tap on the middle of the view (for lists that take taps from touches). */
    private void touch(String key) {
        View v = view(key);
        int[] at = new int[2];
        // The decor view takes window coordinates, so the center is the view's window position
        // plus half its size.
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down at the same point, which the list reads as a tap.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ScreenDriver.settle(200);
    }

    /** A finger drag of dy pixels over the view, in steps. */
    private void pull(String id, int dy) {
        View v = view(id);
        long t = SystemClock.uptimeMillis();
        // Here the events go to the view itself, so its own coordinates are used.
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            ScreenDriver.settle(50); // a finger's pace: the scroll views' rest checks run during the pull
            // Each of the five steps moves one fifth of dy; for dy = -300 the finger is at -60,
            // -120, -180, -240 and -300 from the start.
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        // Leaves time for the page switch to finish before the checks.
        ScreenDriver.settle(500);
    }

    // ---- data made as the app makes it ----

    /** Registers and logs in (as the register and login screens do); returns the user id. */
    private static String signedUp(String name, String phone, String type) throws IOException {
        register(name, phone, "secret1", type);
        // This login sends only the name and the MD5 of the password.
        return JSON.parseObject(post("api/loginApi", "loginName", name, "password", Md5Utils.md5("secret1")))
                .getJSONObject("user").getString("userId");
    }

    /** Posts a signed "para" as the app's screens do, and returns the reply. */
    private static JSONObject signed(String path, String... keysAndValues) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        // Keys and values alternate in the arguments; a LinkedHashMap keeps their order for the
        // sign.
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        // The sign is the upper-case MD5 of the query string without "sign"; it is then added, and
        // the whole string is sent as "para".
        params.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase());
        JSONObject reply = JSON.parseObject(post(path, "para", QueryStringBuilder.buildQueryString(params)));
        // Any reply other than ret 1 stops the data setup with the path and reply.
        if (reply.getIntValue("ret") != 1) throw new IllegalStateException(path + ": " + reply);
        return reply;
    }

    /** Uploads a picture as the add-goods wizard does; returns its path on the server. */
    private static String upload() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 8 × 8 PNG, made in memory.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "g.png",
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        Request request = new Request.Builder().url(server.getBaseUrl() + "api/supGoods/feedBackUpload").post(body).build();
        // A multipart upload, sent by its own OkHttpClient; the response is closed once the "path"
        // is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getString("path");
        }
    }

    /** Publishes goods with the fields of AddGoogsFourDelegate; returns its id once the audit passed. */
    private static String publish(String seller, String name, String pictures, String detailPictures, String parameters)
            throws IOException {
        // Price tiers: 5.5 from 2 to 9, 5 from 10 to 49, 4.5 from 50; the tests' 5.50, 5.00 and
        // minimum 2 come from these.
        signed("api/supGoods/saveAppGoods", "userId", seller, "goodsName", name, "artNo", "A" + name.length(),
                "sectionOnePrice", "5.5", "sectionTwoPrice", "5", "sectionThreePrice", "4.5",
                "sectionQuantityOneLow", "2", "sectionQuantityOneHigh", "9", "sectionQuantityTwoLow", "10",
                "sectionQuantityTwoHigh", "49", "sectionQuantityThreeLow", "50", "address", "黑龙江五常",
                "weight", "5", "unitId", "u1", "categoryId", "c111", "trademark", "t1", "productParameter", parameters,
                "img", detailPictures, "descriptionContent", "", "freightId", "f1", "specificationId", "s1",
                "goodsTsubheading", "新米", "isGrounding", "0", "categoryParents", "c1,c11,c111",
                "categoryNames", "大米,东北大米,五常大米", "appImg", pictures);
        // Up to 50 of the seller's goods are read back, and the new one is found by name.
        JSONObject list = signed("api/good/myGoodsList", "userId", seller, "goodsCategoryId", "0", "pageNo", "1",
                "pageSize", "50");
        for (Object g : list.getJSONArray("goodsList")) {
            if (name.equals(((JSONObject) g).getString("goodsName"))) return ((JSONObject) g).getString("id");
        }
        throw new IllegalStateException("not published: " + list);
    }

    /** A buyer orders the goods, it is paid, shipped and received, and the buyer evaluates it. */
    private static void evaluate(String name, String phone, String goodsId, String score, String text) throws IOException {
        String buyer = signedUp(name, phone, "1");
        signed("supPostAddress/app/save", "userId", buyer, "receiName", "李四", "tel", phone,
                "chooseAddress", "黑龙江省-哈尔滨市-南岗区", "street", "一号路");
        String address = signed("supPostAddress/app/list", "userId", buyer).getJSONArray("list").getJSONObject(0)
                .getString("id");
        signed("api/shoppingCart/addToShoppingCart", "userId", buyer, "goodsId", goodsId, "goodsNum", "2");
        // Confirms an order of the cart's goods to that address and reads the order id from
        // "reData".
        String order = signed("order/app/allinConfirm", "payType", "0", "goodIds", goodsId, "addressId", address,
                "userId", buyer).getJSONObject("reData").getString("orderId");
        // The payment notice marks the order paid on the server.
        PaymentNotice.paid(server, order);
        // Shipping, receipt and the evaluation take the id of the order's first goods line, not
        // the order id, so it is read from the first order of this new buyer.
        String item = signed("api/order/shopOrder", "userId", buyer, "orderStatus", "", "pageNo", "1", "pageSize", "10")
                .getJSONArray("ShopProductBeanList").getJSONObject(0).getJSONArray("productBean").getJSONObject(0)
                .getString("id");
        // Shipped, then received, then evaluated, in that order.
        signed("order/app/delever", "orderId", item, "yunDan", "SF100");
        signed("order/app/confirm/receiv", "orderId", item);
        signed("api/appraises/saveGoodsEvlauteApi", "orderId", item, "userId", buyer, "goodsScore", score,
                "appraContent", text);
    }
}
