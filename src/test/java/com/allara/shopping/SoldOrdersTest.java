/*
 * Each test builds its data through the stub server's order endpoints, then signs in on the screen
 * and checks what the sold-orders, order-detail and evaluation screens show. paidOrder is the
 * shared setup: it creates a seller with goods, a buyer and one paid order, and hands back the
 * names and ids that the tests pick by index. reviewed then moves that order through shipping,
 * receipt and an evaluation by posting to the endpoints directly, so only the screen under test is
 * driven by taps. Each test uses its own goods name, so text searches match only its own rows.
 */
package com.allara.shopping;

import android.view.View;

import com.allara.stubserver.PaymentNotice;

import com.allara.latte.ec.main.personal.comment.MyGetCommentLatte;
import com.allara.latte.ec.main.personal.comment.MySendComment;
import com.allara.latte.ec.main.personal.mysell.AddTrackingNumber;
import com.allara.latte.ec.main.personal.mysell.CheckEvaluateDelegate;
import com.allara.latte.ec.main.personal.mysell.MyEvaluationDelegate;
import com.allara.latte.ec.main.personal.mysell.MySellCommentDelegate;
import com.allara.latte.ec.main.personal.mysell.MySellOrderListDelegate;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.allara.shopping.OrdersTest.account;
import static com.allara.shopping.OrdersTest.order;
import static com.allara.shopping.OrdersTest.sellerWithGoods;

/** My sold orders, shipping, evaluations received and sent, on orders placed through the cart endpoints. */
@Config(qualifiers = "w360dp-h1400dp")
public class SoldOrdersTest extends AppTestBase {

    /** A seller with one goods, and a buyer's order of it paid by the server's payment notice (a test hook). */
    private String[] paidOrder(String goodsName, int count) throws Exception {
        // sg[2] is the seller's sign-in name and sg[1] the goods passed to order. The returned
        // array is {seller, buyer, paid order, goods, buyer name}, so o[0] signs in the seller and
        // o[4] signs in the buyer.
        String[] sg = sellerWithGoods(goodsName);
        String buyerName = "b" + OrdersTest.unique();
        String buyer = account(buyerName, "1");
        // A first order of one item is placed and left unpaid; only the second order, of count
        // items, is marked paid.
        order(buyer, sg[1], 1);
        String paid = order(buyer, sg[1], count);
        PaymentNotice.paid(server, paid);
        return new String[]{sg[2], buyer, paid, sg[1], buyerName};
    }

    /**
     * Signs the seller in and opens the sold-orders list from the personal tab, returning once
     * that list is the top fragment.
     */
    private void openSold(String seller) {
        signIn(seller, "secret1");
        tap("我的");
        OrdersTest.touchIn(activity, "出售订单");
        waitTop(MySellOrderListDelegate.class);
    }

    @Test
    public void soldOrdersByStatus() throws Exception {
        String[] o = paidOrder("粳米S", 2);
        openSold(o[0]);
        ScreenDriver.find(activity, "待发货");
        ScreenDriver.find(activity, "共2件商品");
        tap("已完成");
        // Under 已完成 the paid order's goods name must drop out of the screen text, and it must come
        // back under 待发货.
        assertTrue(ScreenDriver.waitFor(() -> !ScreenDriver.describe(activity).contains("粳米S"), 3000));
        tap("待发货");
        ScreenDriver.find(activity, "粳米S");
    }

    @Test
    public void shipWithTrackingNumbers() throws Exception {
        String[] o = paidOrder("粳米T", 1);
        openSold(o[0]);
        tap("粳米T");
        waitTop(MySellCommentDelegate.class);
        ScreenDriver.find(activity, "等待发货");
        ScreenDriver.find(activity, "订单编号：");
        noBlankButton();
        tap("确认发货");
        waitTop(AddTrackingNumber.class);
        tap("addtracking_submit_btn");
        // The toast is read right after the tap, which has already settled for 200 ms; submitting
        // with an empty number field must raise it.
        assertEquals("请输入物流单号", ScreenDriver.toast());
        type("contact_edt", "SF2001");
        assertFalse(ScreenDriver.describe(activity).contains("#mobile_edt"));  // one number line until add is tapped
        // contact_edt holds the first tracking number, and mobile_edt, which appears only after
        // add, holds the second.
        tap("add");
        type("mobile_edt", "SF2002");
        tap("addtracking_submit_btn");
        OrdersTest.waitToastIn("发货成功");
        waitTop(MySellOrderListDelegate.class);
        tap("待确认收货");
        ScreenDriver.find(activity, "粳米T");
        waitTop(MySellCommentDelegate.class);
        ScreenDriver.find(activity, "等待买家收货");
        noBlankButton();
    }

    /** No button on screen shows without a word. */
    private void noBlankButton() {
        // The screen description is the failure message, so a failed check prints every readable
        // view.
        assertTrue(ScreenDriver.describe(activity), ScreenDriver.views(activity).stream().noneMatch(v ->
                v instanceof android.widget.TextView && v.isClickable() && ScreenDriver.text(v).isEmpty()));
    }

    /** The buyer confirms receipt and reviews the item as the review screen does; returns the item id. */
    private static String reviewed(String[] o, String score, String text) throws Exception {
        String item = OrdersTest.item(o[2]);
        // The three posts follow the order flow: shipped with a tracking number, received, then
        // evaluated by the buyer in o[1] with the given score and text.
        post("order/app/delever", "orderId", item, "yunDan", "SF3001");
        post("order/app/confirm/receiv", "orderId", item);
        post("api/appraises/saveGoodsEvlauteApi", "orderId", item, "userId", o[1], "appraContent", text,
                "goodsScore", score);
        return item;
    }

    @Test
    public void buyerEvaluationsWithTagFilter() throws Exception {
        String[] o = paidOrder("粳米U", 1);
        reviewed(o, "5", "很好吃");
        String second = order(o[1], o[3], 1);
        PaymentNotice.paid(server, second);
        // reviewed reads only o[1] and o[2], so a three-element array carrying the second order is
        // enough; this order gets score 1 against the first order's 5.
        reviewed(new String[]{o[0], o[1], second}, "1", "有沙子");
        openSold(o[0]);
        ((View) OrdersTest.withText(ScreenDriver.find(activity, "tab_layout"), "已完成").getParent()).performClick();
        assertTrue(ScreenDriver.waitFor(() -> ScreenDriver.views(activity).stream().anyMatch(v ->
                "mysell_state".equals(ScreenDriver.idName(activity, v)) && "已完成".equals(ScreenDriver.text(v))), 3000));
        // Both paid and reviewed orders of this goods must show as rows, so the name appears
        // exactly twice.
        assertEquals(ScreenDriver.describe(activity), 2, ScreenDriver.views(activity).stream().filter(v -> "粳米U".equals(ScreenDriver.text(v))).count());
        tap("粳米U");
        waitTop(MySellCommentDelegate.class);
        assertTrue(ScreenDriver.waitFor(() -> "已完成".equals(ScreenDriver.text(ScreenDriver.find(activity, "order_status"))), 3000));
        tap("查看评价");
        waitTop(CheckEvaluateDelegate.class);
        ScreenDriver.find(activity, "有沙子");
        // After the 好评1 tag is tapped, the score-1 evaluation must leave the list while the
        // score-5 one stays.
        tap("好评1");
        assertTrue(ScreenDriver.waitFor(() -> !ScreenDriver.describe(activity).contains("有沙子"), 3000));
        ScreenDriver.find(activity, "好评");  // the chosen tag keeps its name
        ScreenDriver.find(activity, "很好吃");
    }

    @Test
    public void evaluationsReceived() throws Exception {
        String[] o = paidOrder("粳米V", 1);
        reviewed(o, "4", "口感不错");
        openSold(o[0]);
        tap("返回");
        OrdersTest.touchIn(activity, "我收到的评价");
        waitTop(MyGetCommentLatte.class);
        ScreenDriver.find(activity, "口感不错");
    }

    @Test
    public void evaluationsSentAndMyEvaluationDetail() throws Exception {
        String[] o = paidOrder("粳米W", 1);
        reviewed(o, "5", "颗粒饱满");
        signIn(o[4], "secret1");
        tap("跳过");
        tap("我的");
        OrdersTest.touchIn(activity, "我发出的评价");
        waitTop(MySendComment.class);
        ScreenDriver.find(activity, "颗粒饱满");
        ScreenDriver.find(activity, "5kg/袋");
        ((MySendComment) top()).onRefresh();
        activity.onBackPressed();
        ScreenDriver.settle(1500); // the refresh's delayed reload comes after the screen is gone
        OrdersTest.touchIn(activity, "我发出的评价");
        waitTop(MySendComment.class);
        OrdersTest.touchIn(activity, "颗粒饱满");
        waitTop(MyEvaluationDelegate.class);
        // The purchase date shown must be today, the day paidOrder created the order, in
        // yyyy-MM-dd form.
        ScreenDriver.find(activity, "购买日期：" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        ScreenDriver.find(activity, "颗粒饱满");
    }
}
