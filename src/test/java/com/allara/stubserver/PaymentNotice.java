package com.allara.stubserver;

import java.lang.reflect.Field;

/** For tests only: the bank's payment notice for an order, which no stand-in sends (they answer unpaid). */
public final class PaymentNotice {

    private PaymentNotice() {
    }

    public static boolean paid(ShopServer server, String orderKeyId) throws Exception {
        Field store = ShopServer.class.getDeclaredField("store");
        store.setAccessible(true);
        return ((Store) store.get(server)).markPaid(orderKeyId, "TEST");
    }
}
