package com.android.billingclient.api;

import java.util.UUID;

/**
 * Stand-in for Play Billing's Purchase (there is no store here): a purchase stays pending, that is
 * unpaid, unless a test's own call to setPaid(true) makes the next ones paid.
 */
public class Purchase {
    public static class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private static boolean paid = false;
    private final String orderId;
    private final int purchaseState;

    private Purchase(String orderId, int purchaseState) {
        this.orderId = orderId;
        this.purchaseState = purchaseState;
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Play Billing has no such static buy: its purchases arrive through BillingClient's
     * PurchasesUpdatedListener after a billing flow.
     */
    public static Purchase buy(String productId) {
        return new Purchase(productId + "." + UUID.randomUUID(), paid ? PurchaseState.PURCHASED : PurchaseState.PENDING);
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
