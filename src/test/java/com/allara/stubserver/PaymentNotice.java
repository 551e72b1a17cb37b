package com.allara.stubserver;

/** For tests only: the bank's payment notice for an order, which no stand-in sends (they answer unpaid). */
public final class PaymentNotice {

    private PaymentNotice() {
    }

    /** Marks the order (by id or number) paid, as the bank's notice would. */
    public static boolean paid(ShopServer server, String orderIdOrNumber) {
        Store store = server.store;
        synchronized (store) {
            Store.Order o = CartOrderApi.findOrder(store, orderIdOrNumber);
            return o != null && store.markPaid(o.id, "在线支付");
        }
    }
}
