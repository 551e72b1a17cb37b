package com.allara.shopping;

import com.allara.latte.ec.main.personal.mysell.AddTrackingNumber;
import com.allara.latte.ec.main.personal.mysell.MySellCommentDelegate;
import com.allara.latte.ec.main.personal.mysell.MySellOrderListDelegate;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.allara.shopping.OrdersTest.account;
import static com.allara.shopping.OrdersTest.order;
import static com.allara.shopping.OrdersTest.sellerWithGoods;

/** My sold orders, shipping, evaluations received and sent (issue 14), on orders placed through the cart endpoints. */
@Config(qualifiers = "w360dp-h1400dp")
public class SoldOrdersTest extends AppTestBase {

    /** A seller with one goods, and a buyer's order of it paid by the server's payment notice (a test hook). */
    private String[] paidOrder(String goodsName, int count) throws Exception {
        String[] sg = sellerWithGoods(goodsName);
        String buyer = account("b" + OrdersTest.unique(), "1");
        order(buyer, sg[1], 1);
        String paid = order(buyer, sg[1], count);
        server.confirmPayment(paid);
        return new String[]{sg[2], buyer, paid, sg[1]};
    }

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
        tap("确认发货");
        waitTop(AddTrackingNumber.class);
        tap("addtracking_submit_btn");
        assertEquals("请输入物流单号", ScreenDriver.toast());
        type("contact_edt", "SF2001");
        tap("add");
        type("mobile_edt", "SF2002");
        tap("addtracking_submit_btn");
        OrdersTest.waitToastIn("发货成功");
        waitTop(MySellOrderListDelegate.class);
        tap("待确认收货");
        ScreenDriver.find(activity, "粳米T");
    }
}
