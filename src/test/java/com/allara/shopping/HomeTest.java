package com.allara.shopping;

import com.alibaba.fastjson.JSON;
import com.allara.latte.ec.main.MainTabDelegate;
import com.allara.latte.ec.main.index.IndexDelegate;
import com.allara.latte.ec.sign.SignUpDelegate;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HomeTest extends AppTestBase {

    @Test
    public void explore() throws Exception {
        String seller = seller("home_seller1", "13700000101");
        publish(seller, "五常稻花香", "c1,c11,c111", "大米,东北大米,五常大米", "38");
        launchAfterGuide();
        waitTop(SignUpDelegate.class);
        activity.onBackPressed();
        waitTop(IndexDelegate.class);
        ScreenDriver.settle(1500);
        System.out.println(ScreenDriver.describe(activity));
        tapRow("大米");
        ScreenDriver.settle(1500);
        System.out.println(ScreenDriver.describe(activity));
        tap("filter_sales_count");
        ScreenDriver.settle(1500);
        System.out.println(ScreenDriver.describe(activity));
        activity.onBackPressed();
        ScreenDriver.settle(500);
        tapRow("五常稻花香");
        ScreenDriver.settle(1500);
        System.out.println(ScreenDriver.describe(activity));
    }

    /** Taps the list row that shows text, as a finger does (the lists take row taps from touches). */
    private void tapRow(String text) {
        View v = ScreenDriver.find(activity, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        RecyclerView list = (RecyclerView) v.getParent();
        float x = v.getLeft() + v.getWidth() / 2f;
        float y = v.getTop() + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ScreenDriver.settle(300);
    }

    /** A company seller whose company authentication the platform has passed; returns its userId. */
    private static String seller(String loginName, String phone) throws IOException {
        register(loginName, phone, "secret1", "2");
        String userId = JSON.parseObject(post("api/loginApi", "loginName", loginName,
                "password", com.allara.latte.ec.util.Md5Utils.md5("secret1"))).getJSONObject("user").getString("userId");
        String[] fields = {"name", "address", "orgCode", "licenseCode", "legalRepresent", "idNum", "contact",
                "position", "phone", "bank", "bankName", "bankAccount", "licensePhoto", "idCardFront", "idCardBack"};
        String[] form = new String[fields.length * 2 + 2];
        for (int i = 0; i < fields.length; i++) {
            form[2 * i] = fields[i];
            form[2 * i + 1] = loginName;
        }
        form[form.length - 2] = "userId";
        form[form.length - 1] = userId;
        post("api/saveCompanyAuthApi", form);
        return userId;
    }

    /** Publishes goods as the add-goods wizard does (one uploaded picture); the platform's audit passes them. */
    private static void publish(String userId, String name, String categoryParents, String categoryNames,
                                String price) throws IOException {
        RequestBody png = RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Request upload = new Request.Builder().url(server.getBaseUrl() + "api/supGoods/feedBackUpload")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", "goods.png", png).build()).build();
        String path;
        try (Response response = new OkHttpClient().newCall(upload).execute()) {
            path = JSON.parseObject(response.body().string()).getString("path");
        }
        String para = "userId=" + userId + "&goodsName=" + name + "&sectionOnePrice=" + price
                + "&address=黑龙江省-哈尔滨市&unitId=u1&specificationId=s1&freightId=f1&trademark=t1&isGrounding=0"
                + "&categoryParents=" + categoryParents + "&categoryNames=" + categoryNames + "&appImg=" + path;
        System.out.println(post("api/supGoods/saveAppGoods", "para", para));
    }
}
