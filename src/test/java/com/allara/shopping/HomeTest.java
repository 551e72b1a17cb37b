/*
 * Drives the home tab and a category's goods page through real screens, using goods that each test
 * first puts up on the test server with publish. publish uploads a picture and saves goods for the
 * seller that seller() registers, logs in and authenticates as a company, and then caches in a
 * static field. Screens are read by resource id name through view(), which searches the top
 * fragment and then its parents. Goods lists are read from the adapter's data rather than from
 * drawn rows. allCount and cheapest ask the same server for the expected figures, so the
 * assertions don't depend on fixed totals.
 */
package com.allara.shopping;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.allara.latte.ui.widget.StopScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ec.main.index.GoodClassesDelegate;
import com.allara.latte.ec.main.index.IndexDelegate;
import com.allara.latte.ec.main.personal.discounts.OnlioneDiscountsDelegate;
import com.allara.latte.ec.main.personal.message.delegate.MyMessageDelegate;
import com.allara.latte.ec.main.sell.CommonSearchDelegate;
import com.allara.latte.ec.sign.SignUpDelegate;
import com.allara.latte.ec.util.Md5Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab (IndexDelegate) and a category's goods (GoodClassesDelegate), on goods sellers put up. */
public class HomeTest extends AppTestBase {

    /**
     * Login name of the shared seller; seller() also uses it as the value of every
     * company-authentication field.
     */
    private static final String SELLER = "home_seller1";
    /**
     * The seller's userId, null until the first seller() call fills it; later calls return it
     * without registering again.
     */
    private static String seller;

    @Test
    public void homePageShowsBannersCategoriesRecommendedGoodsAndRefreshes() throws Exception {
        publish("首页香米", "c1,c12,c122", "大米,南方籼米,香米", "26");
        openHome();
        waitText("首页香米");
        for (String name : new String[]{"大米", "地方特产", "调味品", "粮油", "生鲜"}) {
            // Each category's text view must sit two levels under group_layout, so the check fails
            // if find returns a copy of that text anywhere else.
            assertTrue(name, ScreenDriver.find(activity, name).getParent().getParent() == view("group_layout"));
        }
        // pager() digs the ViewPager out of index_banner, whose adapter must hold exactly two
        // pages.
        assertEquals(2, pager(view("index_banner")).getAdapter().getCount());
        assertEquals(View.VISIBLE, view("banner_center_cardview").getVisibility());
        assertTrue(((RecyclerView) view("recycleview")).getAdapter().getItemCount() > 0);

        publish("刷新后的菌菇", "c2,c21,c211", "地方特产,干货,菌菇", "55");
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) view("swipe_layout");
        // onRefresh is called directly rather than by a swipe; the layout must report refreshing
        // at once, then stop within 3000 ms after the newly published goods appear.
        waitTop(IndexDelegate.class).onRefresh();
        assertTrue(swipe.isRefreshing());
        waitText("刷新后的菌菇");
        assertTrue(ScreenDriver.waitFor(() -> !swipe.isRefreshing(), 3000));
    }

    @Test
    public void scrollingShowsTheFloatingCategoriesAndTheBackToTopButton() throws Exception {
        for (int i = 0; i < 4; i++) publish("滚动茶叶" + i, "c2,c22,c221", "地方特产,茶叶,绿茶", "30");
        openHome();
        waitText("滚动茶叶0");
        StopScrollView scroll = (StopScrollView) view("index_scrollView");
        // One pixel past group_layout's top, the floating copy of the categories must show while
        // the back-to-top button stays hidden; the large offset on the next scroll is meant to
        // reach the far end so that the button can be tapped.
        scroll.scrollTo(0, view("group_layout").getTop() + 1);
        ScreenDriver.settle(100);
        assertEquals(View.VISIBLE, view("group_layout_float").getVisibility());
        assertEquals(View.GONE, view("index_top_button").getVisibility());
        scroll.scrollTo(0, 100000);
        ScreenDriver.settle(100);
        tap("index_top_button");
        // The back-to-top tap must bring the scroll back to 0 and hide both the floating
        // categories and the button itself.
        assertEquals(0, scroll.getScrollY());
        assertEquals(View.GONE, view("group_layout_float").getVisibility());
        assertEquals(View.GONE, view("index_top_button").getVisibility());
    }

    @Test
    public void aListRowOrATopBannerOpensTheProduct() throws Exception {
        publish("详情坚果", "c2,c21,c212", "地方特产,干货,坚果", "45");
        openHome();
        tapRow("详情坚果");
        waitTop(GoodDelegate.class);
        assertTrue(ScreenDriver.waitFor(() -> "详情坚果".equals(text("good_info_name")), 3000));

        activity.onBackPressed();
        waitTop(IndexDelegate.class);
        ViewPager banner = pager(view("index_banner"));
        // Jumping to page 0 without animation means that, after settling, the shown page's left
        // edge equals the pager's scrollX.
        banner.setCurrentItem(0, false);
        ScreenDriver.settle(100);
        // The pager keeps off-screen pages as children too, so only the child lined up with
        // scrollX (the one on screen) gets the click.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
        waitTop(GoodDelegate.class);
        assertTrue(ScreenDriver.waitFor(() -> !text("good_info_name").isEmpty(), 3000));
    }

    @Test
    public void theMiddleBannerOpensThePromotionsAndTheSearchBarOpensSearch() throws Exception {
        openHome();
        tap("banner_center_one");
        waitTop(OnlioneDiscountsDelegate.class);
        activity.onBackPressed();
        waitTop(IndexDelegate.class);
        tap("et_search_view");
        waitTop(CommonSearchDelegate.class);
    }

    @Test
    public void theMessageIconAsksToSignInFirst() throws Exception {
        openHome();
        // The app is signed out here, so the message icon leads to sign-up rather than to the
        // messages.
        tap("index_message");
        waitTop(SignUpDelegate.class);
    }

    @Test
    public void aNewMessageLightsTheRedDotAndTheIconOpensTheMessages() throws Exception {
        // Creates the seller account before signIn uses its login name and password.
        seller();
        signIn(SELLER, "secret1");
        waitTop(IndexDelegate.class);
        View dot = view("message_hit");
        // Hiding the dot first means only a message that arrives later can make it visible again.
        dot.setVisibility(View.GONE);
        publish("红点花椒", "c3,c32,c321", "调味品,香辛料,花椒", "12");
        allCount("c3"); // the platform reviews the goods on the next request and pushes its message to the seller
        assertTrue(ScreenDriver.waitFor(() -> dot.getVisibility() == View.VISIBLE, 3000));
        tap("index_message");
        // The dot must already be gone right after the tap, before the messages screen is checked.
        assertEquals(View.GONE, dot.getVisibility());
        waitTop(MyMessageDelegate.class);
    }

    @Test
    public void aCategoryListsItsGoodsPageByPageAndBySubCategory() throws Exception {
        // Ten goods in c111 plus one in its sibling c121, all under category c1.
        for (int i = 0; i < 10; i++) publish("分页五常" + i, "c1,c11,c111", "大米,东北大米,五常大米", "40");
        publish("分页丝苗", "c1,c12,c121", "大米,南方籼米,丝苗米", "20");
        GoodClassesDelegate page = openCategory("大米");
        assertEquals("大米", text("header_center"));
        waitText("南方籼米");
        int count = allCount("c1");
        // The result of waitFor is ignored here; the next assertion reports the count and the
        // names when the list falls short.
        ScreenDriver.waitFor(() -> goodsNames().size() == count, 5000);
        assertEquals(count + " " + goodsNames(), count, goodsNames().size()); // 10 a page
        assertTrue(goodsNames().contains("分页丝苗") && goodsNames().contains("分页五常0"));

        // The sub-category tab narrows the list to c12 goods, so the c11 goods must drop out while
        // the c121 goods stay.
        tapTab("南方籼米");
        assertTrue(ScreenDriver.waitFor(() -> !goodsNames().contains("分页五常0") && goodsNames().contains("分页丝苗"), 5000));
        tapRow("分页丝苗");
        waitTop(GoodDelegate.class);
        // The category page must still be in the back stack under the product page.
        assertTrue(page.isAdded());
    }

    @Test
    public void aCategoryPageSortsByPriceAndFiltersByPrice() throws Exception {
        // Two goods in c3, priced 3 and 300, give the sort and the filter something on each side
        // of the range.
        publish("排序八角便宜", "c3,c32,c322", "调味品,香辛料,八角", "3");
        publish("排序八角贵", "c3,c32,c322", "调味品,香辛料,八角", "300");
        openCategory("调味品");
        waitText("排序八角贵");
        tap("filter_price");
        // The first tap sorts by price; the expected first name comes from the server's own price
        // ordering for c3, not from the goods put up here.
        assertTrue(ScreenDriver.waitFor(() -> goodsNames().get(0).equals(cheapest("c3")), 5000));
        // A second tap reverses the order, so the 300-priced goods must come first.
        tap("filter_price");
        assertTrue(ScreenDriver.waitFor(() -> goodsNames().get(0).equals("排序八角贵"), 5000));

        // The filter form opens in a separate window, so popupWith finds it among all window
        // roots; a range of 100 to 1000 keeps the 300 goods and drops the 3 ones.
        tap("filter_filter");
        View popup = popupWith("filter_min_price");
        ((TextView) popup.findViewById(id("filter_min_price"))).setText("100");
        ((TextView) popup.findViewById(id("filter_max_price"))).setText("1000");
        popup.findViewById(id("buy_filter_filter_submit")).performClick();
        assertTrue(ScreenDriver.waitFor(() -> goodsNames().contains("排序八角贵")
                && !goodsNames().contains("排序八角便宜"), 5000));
    }

    @Test
    public void aCategoryWithoutGoodsShowsTheEmptyView() throws Exception {
        // no test puts goods up in 生鲜 (c5)
        assertEquals(0, allCount("c5"));
        // 暂无数据 is the empty view's text; the adapter's data must be empty too.
        openCategory("生鲜");
        waitText("暂无数据");
        assertTrue(goodsNames().isEmpty());
    }

    // ---- helpers ----

    /** Starts the app (not signed in), leaves the sign-in screen, and waits for the home tab. */
    private void openHome() {
        launchAfterGuide();
        waitTop(SignUpDelegate.class);
        // Back closes the sign-up screen that a signed-out launch puts on top.
        activity.onBackPressed();
        waitTop(IndexDelegate.class);
    }

    private GoodClassesDelegate openCategory(String name) {
        openHome();
        // The category buttons on the home tab take taps as list rows, so tapRow is used rather
        // than a click.
        tapRow(name);
        return waitTop(GoodClassesDelegate.class);
    }

    /** The view with that id on the screen on top, shown or not. */
    private View view(String idName) {
        // Ids such as swipe_layout may belong to an enclosing fragment's view, so the search walks
        // up the parent fragments; it returns null when no fragment in that chain has the id.
        for (android.support.v4.app.Fragment f = top(); f != null; f = f.getParentFragment()) {
            View v = f.getView().findViewById(id(idName));
            if (v != null) return v;
        }
        return null;
    }

    private String text(String idName) {
        View v = view(idName);
        // A non-TextView, such as a container header, is read through the text of its first child.
        return v instanceof TextView ? ((TextView) v).getText().toString()
                : ScreenDriver.text(((ViewGroup) v).getChildAt(0));
    }

    private int id(String idName) {
        // getIdentifier returns 0 for an unknown name, which makes view() find nothing and return
        // null.
        return activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    }

    private void waitText(String text) {
        // Only the call to find matters; the view it returns is not used.
        ScreenDriver.find(activity, text);
    }

    private static ViewPager pager(View v) {
        // Depth-first search in child order; the first ViewPager found wins, and null means none
        // exists below v.
        if (v instanceof ViewPager) return (ViewPager) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The names of the goods rows the category page shows. */
    private List<String> goodsNames() {
        List<String> names = new ArrayList<>();
        // Reading the adapter's data means rows that are not laid out on screen are counted too.
        for (Object row : ((BaseQuickAdapter) ((RecyclerView) view("recycleview")).getAdapter()).getData()) {
            names.add(((com.allara.latte.ui.recycler.MultipleItem) row).getField(
                    com.allara.latte.ec.main.index.IndexItemKey.GOOD_NAME));
        }
        return names;
    }

    /** Taps the list row that shows text, as a finger does (the lists take row taps from touches). */
    private void tapRow(String text) {
        View v = ScreenDriver.find(activity, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // getLeft and getTop are relative to the RecyclerView, so the touch lands at the row's
        // centre in the coordinates it expects.
        touch((ViewGroup) v.getParent(), v.getLeft() + v.getWidth() / 2f, v.getTop() + v.getHeight() / 2f);
    }

    private void tapTab(String text) {
        // The tab is taken to be the text view's direct parent; the 300 ms settle gives the list
        // time to reload.
        View tab = (View) ScreenDriver.find(activity, text).getParent();
        tab.performClick();
        ScreenDriver.settle(300);
    }

    private static void touch(ViewGroup target, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a plain tap with no movement.
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ScreenDriver.settle(300);
    }

    /** The root view of the shown popup window holding that view id. */
    private View popupWith(String idName) throws Exception {
        // WindowManagerGlobal is not public API, so reflection is used to list every window's root
        // view; the first shown root that contains the id is returned.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object wm = global.getMethod("getInstance").invoke(null);
        for (String name : (String[]) global.getMethod("getViewRootNames").invoke(wm)) {
            View root = (View) global.getMethod("getRootView", String.class).invoke(wm, name);
            if (root.findViewById(id(idName)) != null && root.isShown()) return root;
        }
        throw new AssertionError("no popup with " + idName);
    }

    /** The number of goods on sale in a category, as the server counts them for the lists. */
    private static int allCount(String categoryId) throws IOException {
        // pageSize=1 keeps the reply small, since only allCount is read from it.
        return JSON.parseObject(post("api/good/IWantToBuy", "para", "goodsCategoryId=" + categoryId + "&pageNo=1&pageSize=1"))
                .getIntValue("allCount");
    }

    private static String cheapest(String categoryId) throws IOException {
        // Takes the name of the first goods the server returns when ordering the category by
        // final_three_price with sort=0.
        return JSON.parseObject(post("api/good/IWantToBuy", "para", "goodsCategoryId=" + categoryId
                + "&pageNo=1&pageSize=1&orderBy=a.final_three_price&sort=0"))
                .getJSONArray("goodsList").getJSONObject(0).getString("goodsName");
    }

    /** Publishes goods as the add-goods wizard does (one uploaded picture); the platform's audit passes them. */
    private static void publish(String name, String categoryParents, String categoryNames, String price)
            throws IOException {
        // A four-byte body, sent as image/png, is enough for the upload call.
        RequestBody png = RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Request upload = new Request.Builder().url(server.getBaseUrl() + "api/supGoods/feedBackUpload")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", "goods.png", png).build()).build();
        String path;
        try (Response response = new OkHttpClient().newCall(upload).execute()) {
            // The path the server returns becomes the goods' appImg.
            path = JSON.parseObject(response.body().string()).getString("path");
        }
        // Parameters are joined with & without URL encoding, so names and prices must not contain
        // & or =.
        String para = "userId=" + seller() + "&goodsName=" + name + "&sectionOnePrice=" + price
                + "&address=黑龙江省-哈尔滨市&unitId=u1&specificationId=s1&freightId=f1&trademark=t1&isGrounding=0"
                + "&categoryParents=" + categoryParents + "&categoryNames=" + categoryNames + "&appImg=" + path;
        // Success is judged only by the reply text containing 商品发布成功.
        assertTrue(post("api/supGoods/saveAppGoods", "para", para).contains("商品发布成功"));
    }

    /** A company seller whose company authentication the platform has passed; returns its userId. */
    private static String seller() throws IOException {
        if (seller != null) return seller;
        register(SELLER, "13700000101", "secret1", "2");
        // Logs in with the MD5 of the password to learn the userId that the auth form and every
        // publish use.
        seller = JSON.parseObject(post("api/loginApi", "loginName", SELLER, "password", Md5Utils.md5("secret1")))
                .getJSONObject("user").getString("userId");
        String[] fields = {"name", "address", "orgCode", "licenseCode", "legalRepresent", "idNum", "contact",
                "position", "phone", "bank", "bankName", "bankAccount", "licensePhoto", "idCardFront", "idCardBack"};
        // post takes alternating names and values, so each field name is followed by SELLER, and
        // userId closes the list.
        List<String> form = new ArrayList<>();
        for (String f : fields) {
            form.add(f);
            form.add(SELLER);
        }
        form.add("userId");
        form.add(seller);
        post("api/saveCompanyAuthApi", form.toArray(new String[0]));
        return seller;
    }
}
