// Stand-in for reactive-billing (Google Play in-app billing wrapper), which no registry serves: one
// page of owned purchases and the token of the next page (null on the last page).
package com.github.lukaspili.reactivebilling.response;

import com.github.lukaspili.reactivebilling.model.Purchase;

import java.util.List;

public class GetPurchasesResponse extends Response {
    private final List<PurchaseResponse> list;
    private final String continuationToken;

    public GetPurchasesResponse(int responseCode, List<PurchaseResponse> list, String continuationToken) {
        super(responseCode);
        this.list = list;
        this.continuationToken = continuationToken;
    }

    public List<PurchaseResponse> getList() {
        return list;
    }

    public String getContinuationToken() {
        return continuationToken;
    }

    /** One owned item of the page. */
    public static class PurchaseResponse {
        private final String productId;
        private final Purchase purchase;

        public PurchaseResponse(String productId, Purchase purchase) {
            this.productId = productId;
            this.purchase = purchase;
        }

        public String getProductId() {
            return productId;
        }

        public Purchase getPurchase() {
            return purchase;
        }
    }
}
