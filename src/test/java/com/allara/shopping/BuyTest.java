package com.allara.shopping;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allara.latte.ec.main.buy.BuyDelegate;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;

import org.junit.Test;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/** The Buy tab: goods list, categories, sorts and filters, and the goods search. */
public class BuyTest extends AppTestBase {

    private static boolean seeded;

    @Test
    public void explore() throws Exception {
        seedGoods();
        openBuyTab();
        System.out.println(ScreenDriver.describe(activity));
        tap("大米");
        ScreenDriver.settle(3000);
        System.out.println(ScreenDriver.describe(activity));
    }

    private void openBuyTab() throws IOException {
        register("buy_buyer", "13911000001", "secret1", "1");
        signIn("buy_buyer", "secret1");
        tap("跳过");
        tap("我要买");
        waitTop(BuyDelegate.class);
        ScreenDriver.settle(1500);
    }

    /** A company seller puts up goods as the add-goods wizard does; the platform's audit passes them at once. */
    private static void seedGoods() throws IOException {
        if (seeded) return;
        seeded = true;
        register("buy_seller", "13911000002", "secret1", "2");
        String userId = JSON.parseObject(post("api/loginApi", "para", signed("loginType", "1",
                "password", Md5Utils.md5("secret1"), "userType", "2", "loginName", "buy_seller")))
                .getJSONObject("user").getString("userId");
        post("api/saveCompanyAuthApi", "para", signed("userId", userId, "name", "购测粮油公司", "address", "哈尔滨",
                "orgCode", "1", "licenseCode", "1", "legalRepresent", "王", "idNum", "1", "contact", "王",
                "position", "经理", "phone", "13911000002", "bank", "b", "bankName", "b", "bankAccount", "1",
                "licensePhoto", "p", "idCardFront", "p", "idCardBack", "p"));
        String img = upload();
        // name, category path, brand, origin, price
        String[][] goods = {
                {"五常米", "c111", "t1", "黑龙江省-哈尔滨市", "61.5"}, {"稻花香", "c112", "t5", "黑龙江省-五常市", "72.5"},
                {"吉林米", "c111", "t5", "吉林省-长春市", "53.5"}, {"丝苗米", "c121", "t1", "广东省-广州市", "48.5"},
                {"香米", "c122", "t6", "广东省-江门市", "45.5"}, {"长粒米", "c111", "t1", "黑龙江省-佳木斯市", "66.5"},
                {"东北米", "c112", "t5", "辽宁省-沈阳市", "58.5"}, {"粳米", "c111", "t6", "吉林省-吉林市", "51.5"},
                {"籼米", "c121", "t6", "湖南省-长沙市", "42.5"}, {"珍珠米", "c112", "t1", "黑龙江省-鸡西市", "69.5"},
                {"胚芽米", "c111", "t5", "辽宁省-盘锦市", "77.5"}, {"花生油", "c411", "t4", "山东省-烟台市", "88.5"}};
        for (String[] g : goods) {
            String path = g[1].substring(0, 2) + "," + g[1].substring(0, 3) + "," + g[1];
            post("api/supGoods/saveAppGoods", "para", signed("userId", userId, "goodsName", "购测" + g[0],
                    "artNo", "A1", "sectionOnePrice", g[4], "sectionQuantityOneLow", "1", "address", g[3],
                    "weight", "5", "unitId", "u1", "categoryId", g[1], "trademark", g[2], "productParameter", "[]",
                    "img", img, "descriptionContent", g[0], "specificationId", "s1", "goodsTsubheading", g[0],
                    "isGrounding", "0", "categoryParents", path, "categoryNames", "", "appImg", img));
        }
    }

    /** The para field as the app builds it: the fields, then their signature. */
    private static String signed(String... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        params.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)));
        return QueryStringBuilder.buildQueryString(params);
    }

    /** Uploads a goods picture as the wizard's picture step does, and returns its path. */
    private static String upload() throws IOException {
        byte[] png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mP4z8AAAAMBAQD3A0FDAAAAAElFTkSuQmCC");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "g.png", RequestBody.create(MediaType.parse("image/png"), png)).build();
        Request request = new Request.Builder().url(server.getBaseUrl() + "api/supGoods/feedBackUpload").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getString("path");
        }
    }
}
