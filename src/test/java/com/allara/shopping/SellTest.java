package com.allara.shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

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

    private static int seq;
    private String sellerName;
    private String userId;

    // ---- setup ----

    /** A company seller, company-authenticated through the endpoints the app's authentication screens use. */
    private void seller() throws Exception {
        sellerName = "seller" + (System.nanoTime() / 1000 % 100000000) + (seq++);
        register(sellerName, "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000), "secret1", "2");
        userId = new JSONObject(post("api/loginApi", "loginName", sellerName, "password", Md5Utils.md5Upper("secret1"),
                "loginType", "1", "userType", "2")).getJSONObject("user").getString("userId");
        String[] fields = {"name", "address", "orgCode", "licenseCode", "legalRepresent", "idNum", "contact",
                "position", "phone", "bank", "bankName", "bankAccount", "licensePhoto", "idCardFront", "idCardBack"};
        String[] form = new String[fields.length * 2 + 2];
        form[0] = "userId";
        form[1] = userId;
        for (int i = 0; i < fields.length; i++) {
            form[2 + 2 * i] = fields[i];
            form[3 + 2 * i] = "企业资料" + i;
        }
        assertTrue(post("api/saveCompanyAuthApi", form).contains("\"ret\":1"));
    }

    /** Puts goods up as step four of the wizard sends them (category 大米 > 东北大米 > 五常大米, kg, 袋), on sale. */
    private void goods(String name, String price, String trademark, String address) throws Exception {
        String path = new JSONObject(upload()).getString("path");
        String reply = post("api/supGoods/saveAppGoods", "userId", userId, "goodsName", name, "artNo", "N" + seq,
                "sectionOnePrice", price, "sectionTwoPrice", price, "sectionThreePrice", price,
                "sectionQuantityOneLow", "1", "sectionQuantityOneHigh", "9", "sectionQuantityTwoLow", "10",
                "sectionQuantityTwoHigh", "99", "sectionQuantityThreeLow", "100", "address", address, "weight", "5",
                "unitId", "u1", "specificationId", "s1", "freightId", "f1", "categoryId", "c111",
                "categoryParents", "c1,c11,c111", "categoryNames", "大米>东北大米>五常大米", "trademark", trademark,
                "productParameter", "[\"袋装\",\"国产\",\"黑龙江\",\"自有\"]", "img", path, "appImg", path,
                "descriptionContent", "", "goodsTsubheading", name, "isGrounding", "0");
        assertTrue(reply, reply.contains("\"ret\":1"));
    }

    private static String upload() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "g.png",
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        Request request = new Request.Builder().url(server.getBaseUrl() + "api/supGoods/feedBackUpload").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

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

    private boolean shows(String text) {
        return ScreenDriver.waitFor(() -> ScreenDriver.describe(activity).contains("\"" + text + "\""), 3000);
    }

    /** Where text stands on the screen, -1 when it is not shown. */
    private int at(String text) {
        return ScreenDriver.describe(activity).indexOf("\"" + text + "\"");
    }

    private void waitToast(String text) {
        assertTrue("toast " + text + " but " + ScreenDriver.toast(), ScreenDriver.waitFor(() -> text.equals(ScreenDriver.toast()), 3000));
    }

    // ---- the Sell tab ----

    @Test
    public void sellTabListsMyOnSaleGoodsByCategory() throws Exception {
        seller();
        goods("五常珍珠米", "6", "t1", "黑龙江省-哈尔滨市-五常市");
        openSellTab();
        assertTrue(shows("五常珍珠米"));
        tap("调味品");
        assertTrue(ScreenDriver.waitFor(() -> at("五常珍珠米") < 0, 3000));
        tap("大米");
        assertTrue(shows("五常珍珠米"));
        assertTrue(shows("¥"));
    }

    @Test
    public void sortMyGoodsByPriceBothWays() throws Exception {
        seller();
        goods("贵米", "9", "t1", "黑龙江省-哈尔滨市-五常市");
        goods("便宜米", "3", "t1", "黑龙江省-哈尔滨市-五常市");
        openSellTab();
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
        tap("北大荒");
        tap("right_btn");
        assertTrue(ScreenDriver.waitFor(() -> at("鲁花米") < 0 && at("北大荒米") >= 0, 3000));
        tap("filter_ll");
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
        type("price_0", "10");
        tap("right_btn");
        waitToast("请输入价格");
        assertTrue(shows("完成"));
    }

    @Test
    public void sellerWithoutCompanyAuthIsAskedToAuthenticate() throws Exception {
        String name = "person" + (System.nanoTime() / 1000 % 100000000);
        register(name, "136" + String.format("%08d", System.nanoTime() / 1000 % 100000000), "secret1", "2");
        signIn(name, "secret1");
        tap("我要卖");
        waitTop(SellDelegate.class);
        assertTrue(shows("请先完成认证"));
        assertTrue(at("点击登录") < 0);
    }
}
