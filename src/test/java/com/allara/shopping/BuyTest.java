/*
 * Drives the Buy tab and its goods search through MainActivity, against the stub server that
 * AppTestBase starts. seedGoods runs once per process: it registers a company seller,
 * authenticates the company, uploads a picture and saves the twelve GOODS rows with "购测" in front
 * of each name. openBuyTab then registers and signs in a buyer and opens the tab. Assertions read
 * on-screen text through texts and textAfter, and reach popups and private fields through
 * reflection. stopListening runs after each test and takes the test's Buy tab off the process-wide
 * EventBus.
 */
package com.allara.shopping;

import com.alibaba.fastjson.JSON;
import com.allara.latte.ec.main.buy.BuyDelegate;
import com.allara.latte.ec.main.buy.filter.ClassesAndFilterViewHolder;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allara.latte.ec.R;
import com.allara.latte.ec.database.DatabaseManager;
import com.allara.latte.ec.main.MainTabDelegate;
import com.allara.latte.ec.main.personal.message.delegate.MyMessageDelegate;
import com.allara.latte.ec.main.sell.CommonSearchDelegate;
import com.allara.latte.ec.main.sell.CommonSearchResultDelegate;
import com.allara.latte.ec.sign.LoginDelegate;
import com.allara.latte.ec.sign.SignUpDelegate;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Buy tab: goods list, categories, sorts and filters, and the goods search. */
public class BuyTest extends AppTestBase {

    /**
     * Static, so the goods are saved once for all tests in the process; the server that stores
     * them is also static in AppTestBase.
     */
    private static boolean seeded;

    /** name, category, brand, origin, price */
    private static final String[][] GOODS = {
            {"五常米", "c111", "t1", "黑龙江省-哈尔滨市", "61.5"}, {"稻花香", "c112", "t5", "黑龙江省-五常市", "72.5"},
            {"吉林米", "c111", "t5", "吉林省-长春市", "53.5"}, {"丝苗米", "c121", "t1", "广东省-广州市", "48.5"},
            {"香米", "c122", "t6", "广东省-江门市", "45.5"}, {"长粒米", "c111", "t1", "黑龙江省-佳木斯市", "66.5"},
            {"东北米", "c112", "t5", "辽宁省-沈阳市", "58.5"}, {"粳米", "c111", "t6", "吉林省-吉林市", "51.5"},
            {"籼米", "c121", "t6", "湖南省-长沙市", "42.5"}, {"珍珠米", "c112", "t1", "黑龙江省-鸡西市", "69.5"},
            {"胚芽米", "c111", "t5", "辽宁省-盘锦市", "77.5"}, {"花生油", "c411", "t4", "山东省-烟台市", "88.5"}};
    /**
     * The plain names in GOODS order, filled by the static block below; names() adds the "购测"
     * prefix that the server copies carry.
     */
    private static final String[] ALL = new String[GOODS.length];

    static {
        for (int i = 0; i < GOODS.length; i++) ALL[i] = GOODS[i][0];
    }

    @Test
    public void buyTabListsAllGoodsPageByPageAndFloatsTheBarWhenScrolled() throws Exception {
        openBuyTab();
        // The list fills page by page, so containsAll may only hold after several replies; waitFor
        // polls for up to 5 s.
        assertTrue(ScreenDriver.waitFor(() -> texts("buy_good_name").containsAll(names(ALL)), 5000));
        // textAfter takes the first buy_good_production view after the view showing "购测五常米", which
        // is that row's origin from GOODS[0].
        assertEquals("黑龙江省-哈尔滨市", textAfter("购测五常米", "buy_good_production"));
        View floatBar = activity.findViewById(R.id.classes_and_filter_layout_float);
        View scroll = ScreenDriver.find(activity, "buy_scrollView");
        // Scrolling buy_scrollView down 400 px must show the floating copy of the classes and
        // filter bar, and scrolling back to 0 must hide it again.
        scroll.scrollTo(0, 400);
        assertEquals(View.VISIBLE, floatBar.getVisibility());
        scroll.scrollTo(0, 0);
        assertEquals(View.GONE, floatBar.getVisibility());
    }

    @Test
    public void switchingTheCategoryTabListsThatCategoryInBothBars() throws Exception {
        openBuyTab();
        openCategory("粮油", "花生油");
        TabLayout floatTabs = activity.findViewById(R.id.classes_and_filter_layout_float).findViewById(R.id.buy_tab_layout);
        // Picking "粮油" in the bar must also select the fifth tab (position 4) of the floating
        // copy's own TabLayout.
        assertEquals(4, floatTabs.getSelectedTabPosition());
    }

    @Test
    public void choosingASecondLevelClassListsOnlyItsGoods() throws Exception {
        openBuyTab();
        openCategory("大米", "五常米");
        tap("filter_classes");
        // tapRow is used instead of performClick because these rows react only to touch events.
        tapRow((RecyclerView) popup("classesPopup").findViewById(R.id.classes_recycleview), "南方籼米");
        // 丝苗米, 香米 and 籼米 are the GOODS rows filed under c121 or c122, below c12; 五常米 is filed
        // under c111 and must drop out of the list.
        assertTrue(ScreenDriver.waitFor(() -> texts("buy_good_name").containsAll(names("丝苗米", "香米", "籼米"))
                && !texts("buy_good_name").contains("购测五常米"), 5000));
        // A choice in the classes popup must also close it.
        assertTrue(!((PopupWindow) field(top(), "classesPopup")).isShowing());
    }

    @Test
    public void sortingByPriceTurnsOverOnTheSecondTapAndTheActiveSortIsMarked() throws Exception {
        openBuyTab();
        openCategory("大米", "五常米");
        tap("filter_price");
        // The first tap sorts prices ascending (direction 1), the second descending (-1); sorted()
        // also requires at least two prices.
        assertTrue(ScreenDriver.waitFor(() -> sorted(prices(), 1), 5000));
        waitForFullList();  // the next page's reply lands before the sort turns over
        tap("filter_price");
        assertTrue(ScreenDriver.waitFor(() -> sorted(prices(), -1), 5000));
        tap("filter_sales_count");
        // the active sort's text turns black in the bar, the others grey
        assertEquals(0xFF000000, ((TextView) ScreenDriver.find(activity, "filter_sales_count_text")).getCurrentTextColor());
        // 0xFF333333 is the grey of the inactive sorts, against the black of the active one.
        assertEquals(0xFF333333, ((TextView) ScreenDriver.find(activity, "filter_price_text")).getCurrentTextColor());
    }

    @Test
    public void filteringByPriceBrandAndOriginAndResettingIt() throws Exception {
        openBuyTab();
        openCategory("大米", "五常米");
        tap("filter_filter");
        View panel = popup("filterPopup");
        ((TextView) panel.findViewById(R.id.filter_min_price)).setText("40");
        ((TextView) panel.findViewById(R.id.filter_max_price)).setText("50");
        // Brand and origin rows are picked by their visible text, like the class rows.
        tapRow((RecyclerView) panel.findViewById(R.id.brand_recycleview), "农家自产");
        tapRow((RecyclerView) panel.findViewById(R.id.place_recycleview), "广东省");
        panel.findViewById(R.id.buy_filter_filter_submit).performClick();
        // of ours only 香米 is 农家自产 from 广东省 at 40-50; 籼米, 丝苗米 and 粳米 miss one condition each
        assertTrue(ScreenDriver.waitFor(() -> texts("buy_good_name").contains("购测香米")
                && Collections.disjoint(texts("buy_good_name"), names("籼米", "丝苗米", "粳米")), 5000));
        // reset clears the prices and choices: the whole category again
        tap("filter_filter");
        panel.findViewById(R.id.buy_filter_filter_reset).performClick();
        ScreenDriver.settle(200);
        // Reset must also clear the typed price bounds, not only the chosen brand and origin rows.
        assertEquals("", ((TextView) panel.findViewById(R.id.filter_min_price)).getText().toString());
        panel.findViewById(R.id.buy_filter_filter_submit).performClick();
        // With no filter left, rows outside the earlier filter, such as 五常米 and 珍珠米, must come
        // back.
        assertTrue(ScreenDriver.waitFor(() -> texts("buy_good_name").containsAll(names("五常米", "香米", "珍珠米")), 5000));
    }

    @Test
    public void brandChoicesOfOneCategoryAreNotSentForTheNext() throws Exception {
        openBuyTab();
        openCategory("大米", "五常米");
        tap("filter_filter");
        tapRow((RecyclerView) popup("filterPopup").findViewById(R.id.brand_recycleview), "农家自产");
        popup("filterPopup").findViewById(R.id.buy_filter_filter_submit).performClick();
        assertTrue(ScreenDriver.waitFor(() -> !texts("buy_good_name").contains("购测五常米"), 5000));
        // Switching category must drop the brand chosen under 大米; 花生油 has brand t4, which was not
        // chosen.
        openCategory("粮油", "花生油");
        tap("filter_filter");
        popup("filterPopup").findViewById(R.id.buy_filter_filter_submit).performClick();
        ScreenDriver.settle(1500);
        // with the old brand still sent, the reply (in well under 1.5 s here) would list nothing
        assertTrue(texts("buy_good_name").contains("购测花生油"));
    }

    @Test
    public void theTabOpensSearchAndMessages() throws Exception {
        openBuyTab();
        tap("et_search_view");
        waitTop(CommonSearchDelegate.class);
        // Back from the search screen must land on the Buy tab again.
        activity.onBackPressed();
        waitTop(BuyDelegate.class);
        // Signed in, the message icon opens the messages screen directly.
        tap("index_message");
        waitTop(MyMessageDelegate.class);
    }

    @Test
    public void messagesAskToSignInFirst() throws Exception {
        seedGoods();
        launchAfterGuide();
        waitTop(LoginDelegate.class);
        // Leaving the login screen with back goes to the tabs without signing in.
        activity.onBackPressed();
        waitTop(MainTabDelegate.class);
        tap("我要买");
        waitTop(BuyDelegate.class);
        tap("index_message");
        // Without a sign-in, the message icon leads to the sign-up screen instead of the messages.
        waitTop(SignUpDelegate.class);
    }

    @Test
    public void searchShowsHotWordsAndKeepsTheLastFiveKeywords() throws Exception {
        openSearch();
        assertTrue(ScreenDriver.waitFor(() -> ((ViewGroup) ScreenDriver.find(activity, "hot_key_container")).getChildCount() > 0, 3000));
        // Six different keywords are searched, each followed by a return to the search screen, so
        // the history records every one.
        for (String word : new String[]{"购测一", "购测二", "购测三", "购测四", "购测五", "购测六"}) {
            search(word);
            waitTop(CommonSearchResultDelegate.class);
            activity.onBackPressed();
            waitTop(CommonSearchDelegate.class);
        }
        List<String> lastFive = Arrays.asList("购测二", "购测三", "购测四", "购测五", "购测六");
        // Only the newest five stay, so 购测一 is gone; the assert message shows the history actually
        // on screen.
        assertTrue(texts("key_tv").toString(), ScreenDriver.waitFor(() -> texts("key_tv").equals(lastFive), 3000));
        // an empty field does not search; the same keyword again is not kept twice
        search("");
        // An empty field must not leave the search screen.
        assertTrue(top() instanceof CommonSearchDelegate);
        tap("购测六");
        waitTop(CommonSearchResultDelegate.class);
        activity.onBackPressed();
        waitTop(CommonSearchDelegate.class);
        // Searching 购测六 again from its history chip must not add a second entry, so the five stay
        // the same.
        assertTrue(texts("key_tv").toString(), ScreenDriver.waitFor(() -> texts("key_tv").equals(lastFive), 3000));
        // a hot word fills the field and searches at once
        tap("大米");
        waitTop(CommonSearchResultDelegate.class);
        // The hot word is copied into the result screen's search text.
        assertEquals("大米", ((TextView) ScreenDriver.find(activity, "sell_search_tv")).getText().toString());
        activity.onBackPressed();
        waitTop(CommonSearchDelegate.class);
        tap("clear_tv");
        // Clearing hides the history block and empties the stored history table.
        assertEquals(View.GONE, activity.findViewById(R.id.history_ll).getVisibility());
        assertEquals(0, DatabaseManager.getInstance().getSearchHistoryDao().count());
    }

    @Test
    public void searchResultsLoadMoreOnScrollAndAnEmptySearchSaysSo() throws Exception {
        openSearch();
        search("购测");
        waitTop(CommonSearchResultDelegate.class);
        RecyclerView list = top().getView().findViewById(R.id.sell_rv);
        // The first reply fills the adapter to 11 items; scrolling to the end asks for the next
        // page, which brings it to 13.
        assertTrue(ScreenDriver.waitFor(() -> list.getAdapter().getItemCount() == 11, 5000));
        list.scrollBy(0, 100000);
        assertTrue(ScreenDriver.waitFor(() -> list.getAdapter().getItemCount() == 13, 5000));
        list.scrollBy(0, 100000);
        assertTrue(ScreenDriver.waitFor(() -> texts("").contains("没有更多了"), 3000));
        activity.onBackPressed();
        waitTop(CommonSearchDelegate.class);
        search("购测咖啡");
        waitTop(CommonSearchResultDelegate.class);
        // A keyword that matches no seeded goods shows the empty-data text.
        assertTrue(ScreenDriver.waitFor(() -> texts("").contains("暂无数据"), 5000));
        activity.onBackPressed();
        waitTop(CommonSearchDelegate.class);
        // The empty-data text must go away once the result screen is left.
        assertTrue(!texts("").contains("暂无数据"));
    }

    /**
     * This test's activity stays alive in the shared process, and EventBus is process-wide: its Buy tab stops
     * listening, as its onDestroyView makes it, so the next test's tab bars alone share the filter events.
     */
    @After
    public void stopListening() {
        // Starts from the activity's top-level fragments, or from nothing when no activity was
        // launched.
        List<Fragment> all = new ArrayList<>(activity == null ? new ArrayList<>() : activity.getSupportFragmentManager().getFragments());
        // An index loop is used because child fragments are appended while it runs; the list grows
        // until every nested fragment has been visited once.
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            all.addAll(f.getChildFragmentManager().getFragments());
            if (f instanceof BuyDelegate && EventBus.getDefault().isRegistered(f)) {
                // Each filter bar holder is unregistered first, then the delegate itself, as the
                // tab's onDestroyView does.
                for (Object holder : (List<?>) field(f, "classesAndFilterHolders")) ((ClassesAndFilterViewHolder) holder).unregister();
                EventBus.getDefault().unregister(f);
            }
        }
    }

    /** Switches to a category tab and waits for its list: one of ours there, our peanut oil or rice not. */
    private void openCategory(String tab, String oneOfIt) {
        tap(tab);
        // For the oil tab rice must be absent, for any other tab the oil must be absent, which
        // shows the old category's list has been replaced.
        String notOfIt = oneOfIt.equals("花生油") ? "购测五常米" : "购测花生油";
        assertTrue(ScreenDriver.waitFor(() -> texts("buy_good_name").contains("购测" + oneOfIt)
                && !texts("buy_good_name").contains(notOfIt), 5000));
        waitForFullList();
    }

    /** Waits until the list has stopped growing: the next page is asked for a second after a page shows. */
    private void waitForFullList() {
        // rows starts at -1, so the loop always reads at least twice. It stops only when a 1.3 s
        // wait, longer than the 1 s delay before the next page, adds nothing: for example 5, 10,
        // 10 stops after the third read.
        for (int rows = -1; rows != texts("buy_good_name").size(); ScreenDriver.settle(1300)) {
            rows = texts("buy_good_name").size();
        }
    }

    private void openSearch() throws IOException {
        openBuyTab();
        tap("et_search_view");
        waitTop(CommonSearchDelegate.class);
    }

    private void search(String word) {
        EditText field = (EditText) ScreenDriver.find(activity, "search_edt");
        field.setText(word);
        // Fires the keyboard's search action, the way the search key does, instead of pressing a
        // button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ScreenDriver.settle(200);
    }

    private void openBuyTab() throws IOException {
        seedGoods();
        // The reply is not checked, so the buyer account is registered again before every test
        // without the test failing.
        register("buy_buyer", "13911000001", "secret1", "1");
        signIn("buy_buyer", "secret1");
        tap("跳过");
        tap("我要买");
        waitTop(BuyDelegate.class);
        assertTrue(ScreenDriver.waitFor(() -> !texts("buy_good_name").isEmpty(), 5000));
    }

    /** The texts of the visible views with that id name ("" for all), in screen order. */
    private List<String> texts(String idName) {
        List<String> out = new ArrayList<>();
        for (View v : ScreenDriver.views(activity)) {
            // An empty idName collects the text of every visible view.
            if (idName.isEmpty() || idName.equals(ScreenDriver.idName(activity, v))) out.add(ScreenDriver.text(v));
        }
        return out;
    }

    private String textAfter(String name, String idName) {
        List<View> views = ScreenDriver.views(activity);
        // seen is set only after the id check, so the view showing the name itself is never
        // returned, only a matching view after it in screen order; null when none follows.
        for (int i = 0, seen = 0; i < views.size(); i++) {
            if (seen == 1 && idName.equals(ScreenDriver.idName(activity, views.get(i)))) return ScreenDriver.text(views.get(i));
            if (name.equals(ScreenDriver.text(views.get(i)))) seen = 1;
        }
        return null;
    }

    private List<Double> prices() {
        List<Double> out = new ArrayList<>();
        // Price texts must be plain numbers; parseDouble throws on anything else.
        for (String p : texts("buy_good_price")) out.add(Double.parseDouble(p));
        return out;
    }

    private static boolean sorted(List<Double> values, int direction) {
        for (int i = 1; i < values.size(); i++) {
            // A step against the direction gives a negative product: with -1, 45.5 after 42.5
            // gives -1 * 1 < 0 and fails.
            if (direction * Double.compare(values.get(i), values.get(i - 1)) < 0) return false;
        }
        // An empty or single-row list counts as unsorted, so waitFor keeps polling until at least
        // two prices show.
        return values.size() > 1;
    }

    private static List<String> names(String... names) {
        List<String> out = new ArrayList<>();
        for (String n : names) out.add("购测" + n);
        return out;
    }

    private View popup(String name) {
        PopupWindow popup = (PopupWindow) field(top(), name);
        assertTrue(name + " not showing", popup.isShowing());
        return popup.getContentView();
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses; a
            // missing field becomes an IllegalStateException.
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the row of a list that shows text, as a finger does (rows take taps through touch listeners). */
    private static void tapRow(RecyclerView list, String text) {
        // Only rows currently attached to the list are searched, so the row must already be laid
        // out on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ArrayList<View> found = new ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // The row's centre, in the list's own coordinates, which is what
                // dispatchTouchEvent on the list expects.
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                // A down followed by an up 50 ms later at the same point, read as a tap.
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                ScreenDriver.settle(200);
                return;
            }
        }
        // The message gives the number of rows that were searched.
        throw new AssertionError("no row " + text + " in " + list.getChildCount() + " rows");
    }

    /** A company seller puts up goods as the add-goods wizard does; the platform's audit passes them at once. */
    private static void seedGoods() throws IOException {
        if (seeded) return;
        // The flag is set before any post, so later tests do not run the seeding a second time,
        // even when it fails partway.
        seeded = true;
        register("buy_seller", "13911000002", "secret1", "2");
        // Signs in as the seller with the MD5 of the password and reads the seller's userId from
        // the user object of the reply.
        String userId = JSON.parseObject(post("api/loginApi", "para", signed("loginType", "1",
                "password", Md5Utils.md5("secret1"), "userType", "2", "loginName", "buy_seller")))
                .getJSONObject("user").getString("userId");
        // Company authentication comes before any goods are saved.
        post("api/saveCompanyAuthApi", "para", signed("userId", userId, "name", "购测粮油公司", "address", "哈尔滨",
                "orgCode", "1", "licenseCode", "1", "legalRepresent", "王", "idNum", "1", "contact", "王",
                "position", "经理", "phone", "13911000002", "bank", "b", "bankName", "b", "bankAccount", "1",
                "licensePhoto", "p", "idCardFront", "p", "idCardBack", "p"));
        String img = upload();
        // name, category path, brand, origin, price
        for (String[] g : GOODS) {
            // Builds the three-level category path from the id: "c111" gives "c1,c11,c111".
            String path = g[1].substring(0, 2) + "," + g[1].substring(0, 3) + "," + g[1];
            post("api/supGoods/saveAppGoods", "para", signed("userId", userId, "goodsName", "购测" + g[0],
                    "artNo", "A1", "sectionOnePrice", g[4], "sectionQuantityOneLow", "1", "address", g[3],
                    "weight", "5", "unitId", "u1", "categoryId", g[1], "trademark", g[2], "productParameter", "[]",
                    "img", img, "descriptionContent", g[0], "specificationId", "s1", "goodsTsubheading", g[0],
                    "isGrounding", "0", "categoryParents", path, "categoryNames", "",
                    "appImg", g[0].equals("花生油") ? "upload/gone.png" : img));  // one picture the server can't serve
        }
    }

    /** The para field as the app builds it: the fields, then their signature. */
    private static String signed(String... keysAndValues) {
        // A LinkedHashMap keeps the fields in the order they were passed.
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        // The signature is the uppercase MD5 of the query string of all other fields; the query
        // string is then built again with sign included, and that string becomes the para value.
        params.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)));
        return QueryStringBuilder.buildQueryString(params);
    }

    /** Uploads a goods picture as the wizard's picture step does, and returns its path. */
    private static String upload() throws IOException {
        // Decodes the inline base64 into the bytes that are sent as the PNG picture.
        byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mP4z8AAAAMBAQD3A0FDAAAAAElFTkSuQmCC");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "g.png", RequestBody.create(MediaType.parse("image/png"), png)).build();
        Request request = new Request.Builder().url(server.getBaseUrl() + "api/supGoods/feedBackUpload").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The upload reply's "path" becomes the img value of every saved goods row.
            return JSON.parseObject(response.body().string()).getString("path");
        }
    }
}
