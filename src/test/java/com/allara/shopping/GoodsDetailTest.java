package com.allara.shopping;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allara.latte.delegates.LatteDelegate;
import com.allara.latte.ec.detail.delegate.GoodDelegate;
import com.allara.latte.ec.util.Md5Utils;
import com.allara.latte.ec.util.QueryStringBuilder;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GoodsDetailTest extends AppTestBase {

    /** Goods with pictures, parameters and two evaluations; goods with none of these. */
    private static String fullGoods;
    private static String bareGoods;
    private static final String FULL_NAME = "详情五常大米";
    private static final String BARE_NAME = "详情稻花香米";

    @BeforeClass
    public static void makeGoods() throws Exception {
        String seller = signedUp("dseller_full", "13700001001", "2");
        post("api/saveCompanyAuthApi", "userId", seller, "name", "详情粮油公司", "address", "黑龙江", "orgCode", "1",
                "licenseCode", "2", "legalRepresent", "张三", "idNum", "230100199001010011", "contact", "张三",
                "position", "经理", "phone", "13700001001", "bank", "b1", "bankName", "农行", "bankAccount", "62220001",
                "licensePhoto", upload(), "idCardFront", upload(), "idCardBack", upload());
        fullGoods = publish(seller, FULL_NAME, upload() + "," + upload(), upload(), "[\"袋装\",\"国产\"]");
        bareGoods = publish(seller, BARE_NAME, upload(), "", "[]");
        evaluate("dbuyer_five", "13700001002", fullGoods, "5", "米香浓郁，回购");
        evaluate("dbuyer_three", "13700001003", fullGoods, "3", "一般般");
    }

    @Test
    public void explore() {
        signIn("dbuyer_five", "secret1");
        ((LatteDelegate) top()).getParentDelegate().getSupportDelegate().start(GoodDelegate.newInstance(fullGoods, "2"));
        waitTop(GoodDelegate.class);
        ScreenDriver.settle(2000);
        System.out.println(ScreenDriver.describe(activity));
        ScreenDriver.page(activity, 1);
        System.out.println(ScreenDriver.describe(activity));
        android.support.v4.view.ViewPager inner = top().getView().findViewById(com.allara.latte.ec.R.id.good_detail_viewpager);
        System.out.println("TOP " + top() + " inner " + inner);
        ScreenDriver.page(activity, 2);
        System.out.println(ScreenDriver.describe(activity));
    }

    // ---- data made as the app makes it ----

    /** Registers and logs in (as the register and login screens do); returns the user id. */
    private static String signedUp(String name, String phone, String type) throws IOException {
        register(name, phone, "secret1", type);
        return JSON.parseObject(post("api/loginApi", "loginName", name, "password", Md5Utils.md5("secret1")))
                .getJSONObject("user").getString("userId");
    }

    /** Posts a signed "para" as the app's screens do, and returns the reply. */
    private static JSONObject signed(String path, String... keysAndValues) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        params.put("sign", Md5Utils.md5Upper(QueryStringBuilder.buildQueryString(params)).toUpperCase());
        JSONObject reply = JSON.parseObject(post(path, "para", QueryStringBuilder.buildQueryString(params)));
        if (reply.getIntValue("ret") != 1) throw new IllegalStateException(path + ": " + reply);
        return reply;
    }

    /** Uploads a picture as the add-goods wizard does; returns its path on the server. */
    private static String upload() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "g.png",
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        Request request = new Request.Builder().url(server.getBaseUrl() + "api/supGoods/feedBackUpload").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getString("path");
        }
    }

    /** Publishes goods with the fields of AddGoogsFourDelegate; returns its id once the audit passed. */
    private static String publish(String seller, String name, String pictures, String detailPictures, String parameters)
            throws IOException {
        signed("api/supGoods/saveAppGoods", "userId", seller, "goodsName", name, "artNo", "A" + name.length(),
                "sectionOnePrice", "5.5", "sectionTwoPrice", "5", "sectionThreePrice", "4.5",
                "sectionQuantityOneLow", "2", "sectionQuantityOneHigh", "9", "sectionQuantityTwoLow", "10",
                "sectionQuantityTwoHigh", "49", "sectionQuantityThreeLow", "50", "address", "黑龙江五常",
                "weight", "5", "unitId", "u1", "categoryId", "c111", "trademark", "t1", "productParameter", parameters,
                "img", detailPictures, "descriptionContent", "", "freightId", "f1", "specificationId", "s1",
                "goodsTsubheading", "新米", "isGrounding", "0", "categoryParents", "c1,c11,c111",
                "categoryNames", "大米,东北大米,五常大米", "appImg", pictures);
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
        String order = signed("order/app/allinConfirm", "payType", "0", "goodIds", goodsId, "addressId", address,
                "userId", buyer).getJSONObject("reData").getString("orderId");
        server.confirmPayment(order);
        String item = signed("api/order/shopOrder", "userId", buyer, "orderStatus", "", "pageNo", "1", "pageSize", "10")
                .getJSONArray("ShopProductBeanList").getJSONObject(0).getJSONArray("productBean").getJSONObject(0)
                .getString("id");
        signed("order/app/delever", "orderId", item, "yunDan", "SF100");
        signed("order/app/confirm/receiv", "orderId", item);
        signed("api/appraises/saveGoodsEvlauteApi", "orderId", item, "userId", buyer, "goodsScore", score,
                "appraContent", text);
    }
}
