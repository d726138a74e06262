// Stand-in for reactive-billing (Google Play in-app billing wrapper), which no registry serves: one
// purchase record with the eight fields the app reads, writes to JSON and rebuilds.
package com.github.lukaspili.reactivebilling.model;

/**
 * Holds one purchase's eight fields, set once in the constructor and read through getters; equals
 * and hashCode compare all eight, so two records match only when every field does, while toString
 * prints just the order id, product id, state and time.
 */
public class Purchase {
    private final String orderId;
    private final String packageName;
    private final String productId;
    private final String developerPayload;
    private final String purchaseToken;
    private final PurchaseState purchaseState;
    private final long purchaseTime;
    private final boolean autoRenewing;

    public Purchase(String orderId, String packageName, String productId, String developerPayload,
                    String purchaseToken, PurchaseState purchaseState, long purchaseTime, boolean autoRenewing) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.productId = productId;
        this.developerPayload = developerPayload;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
        this.autoRenewing = autoRenewing;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public PurchaseState getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Purchase)) return false;
        Purchase p = (Purchase) o;
        return purchaseTime == p.purchaseTime && autoRenewing == p.autoRenewing
                && java.util.Objects.equals(orderId, p.orderId)
                && java.util.Objects.equals(packageName, p.packageName)
                && java.util.Objects.equals(productId, p.productId)
                && java.util.Objects.equals(developerPayload, p.developerPayload)
                && java.util.Objects.equals(purchaseToken, p.purchaseToken)
                && purchaseState == p.purchaseState;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(orderId, packageName, productId, developerPayload, purchaseToken,
                purchaseState, purchaseTime, autoRenewing);
    }

    @Override
    public String toString() {
        return "Purchase{orderId=" + orderId + ", productId=" + productId + ", state=" + purchaseState
                + ", time=" + purchaseTime + "}";
    }
}
