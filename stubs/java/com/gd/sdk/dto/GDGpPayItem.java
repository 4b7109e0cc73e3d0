package com.gd.sdk.dto;

/**
 * Stand-in for the platform SDK's Google Play item (not the real SDK): shown in its list as text.
 */
public class GDGpPayItem {
    private final String productId;
    private final String price;

    public GDGpPayItem(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return productId + "  " + price;
    }
}
