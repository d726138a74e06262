// Stand-in for reactive-billing (Google Play in-app billing wrapper), which no registry serves: the
// outcome of a purchase flow: the response code (1 = the user canceled) and, when paid, the purchase.
package com.github.lukaspili.reactivebilling.response;

import com.github.lukaspili.reactivebilling.model.Purchase;

public class PurchaseResponse extends Response {
    private static final int USER_CANCELED = 1;

    private final Purchase purchase;

    public PurchaseResponse(int responseCode, Purchase purchase) {
        super(responseCode);
        this.purchase = purchase;
    }

    public Purchase getPurchase() {
        return purchase;
    }

    public boolean isCancelled() {
        return getResponseCode() == USER_CANCELED;
    }
}
