package com.allara.shopping;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allara.latte.ec.main.personal.order.OrderCommentDelegate;
import com.allara.latte.ec.main.personal.order.OrderListDelegate;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My purchase orders and after-sale service (issue 15), on orders placed through the cart endpoints. */
public class OrdersTest extends AppTestBase {

    private static int seq;

    /** A unique 8-digit tail for names and phones. */
    static String unique() {
        return String.format("%04d%04d", (System.nanoTime() / 1000) % 10000, ++seq);
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Registers and logs in over HTTP as the app does; returns the userId. */
    static String account(String name, String type) throws Exception {
        register(name, "139" + name.substring(name.length() - 8), "secret1", type);
        JSONObject r = JSON.parseObject(post("api/loginApi", "loginName", name, "password", md5("secret1")));
        return r.getJSONObject("user").getString("userId");
    }

    /** A certified company seller with one goods on sale (audit passes at once); returns {sellerId, goodsId}. */
    static String[] sellerWithGoods(String goodsName) throws Exception {
        String seller = account("s" + unique(), "2");
        String[] fields = {"name", "address", "orgCode", "licenseCode", "legalRepresent", "idNum", "contact",
                "position", "phone", "bank", "bankName", "bankAccount", "licensePhoto", "idCardFront", "idCardBack"};
        String[] kv = new String[fields.length * 2 + 2];
        kv[0] = "userId";
        kv[1] = seller;
        for (int i = 0; i < fields.length; i++) {
            kv[2 + 2 * i] = fields[i];
            kv[3 + 2 * i] = "13900000000";
        }
        post("api/saveCompanyAuthApi", kv);
        post("api/queryMerStateMap", "userId", seller);
        post("api/supGoods/saveAppGoods", "userId", seller, "goodsName", goodsName, "categoryParents",
                "c1,c11,c111", "categoryNames", "大米", "unitId", "u1", "specificationId", "s1", "freightId", "f1",
                "sectionOnePrice", "10", "weight", "5", "appImg", "upload/g.jpg", "isGrounding", "0");
        JSONObject list = JSON.parseObject(post("api/good/myGoodsList", "userId", seller, "pageNo", "1",
                "pageSize", "10"));
        return new String[]{seller, list.getJSONArray("goodsList").getJSONObject(0).getString("id")};
    }

    /** The buyer puts goods into the cart and submits an order as the cart and order screens do; returns its id. */
    static String order(String buyer, String goodsId, int count) throws Exception {
        post("supPostAddress/app/save", "userId", buyer, "receiName", "张三", "tel", "13912345678",
                "chooseAddress", "黑龙江省-哈尔滨市-道里区", "street", "中央大街1号");
        post("api/shoppingCart/addToShoppingCart", "userId", buyer, "goodsId", goodsId, "goodsNum", "" + count);
        JSONObject s = JSON.parseObject(post("order/app/center/account", "userId", buyer, "goodsId", goodsId));
        JSONObject r = JSON.parseObject(post("order/app/allinConfirm", "userId", buyer, "addressId",
                s.getJSONObject("address").getString("id"), "goodIds", goodsId));
        return r.getJSONObject("reData").getString("orderKeyId");
    }

    /** Taps a list row the way a finger does (item-touch listeners see no performClick). */
    void touch(String key) {
        touch(ScreenDriver.find(activity, key));
    }

    /** The content of the popup window shown last (popups are not in the activity's window). */
    static View popup() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    /** The view under root showing text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " " + ScreenDriver.text(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static void touch(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        RecyclerView list = (RecyclerView) v.getParent();
        float x = v.getLeft() + v.getWidth() / 2f;
        float y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ScreenDriver.settle(300);
    }

    /** Signs in, skips the certification prompt and opens Me -> 购买订单. */
    private void openOrders(String name) {
        signIn(name, "secret1");
        tap("跳过");
        tap("我的");
        touch("购买订单");
        waitTop(OrderListDelegate.class);
    }

    @Test
    public void browseOrdersByStatus() throws Exception {
        String[] sg = sellerWithGoods("五常大米A");
        String name = "b" + unique();
        String buyer = account(name, "1");
        String unpaid = order(buyer, sg[1], 2);
        openOrders(name);
        ScreenDriver.settle(2000);
        System.out.println(ScreenDriver.describe(activity));
    }

    @Test
    public void cancelUnpaidOrderWithReason() throws Exception {
        String[] sg = sellerWithGoods("稻花香米C");
        String name = "b" + unique();
        String orderId = order(account(name, "1"), sg[1], 1);
        openOrders(name);
        tap("稻花香米C");
        waitTop(OrderCommentDelegate.class);
        ScreenDriver.settle(1000);
        System.out.println(ScreenDriver.describe(activity));
        tap("取消订单");
        touch(withText(popup(), "不想买了"));
        ScreenDriver.waitFor(() -> "取消订单成功".equals(ScreenDriver.toast()), 3000);
        System.out.println(ScreenDriver.describe(activity));
    }
}
