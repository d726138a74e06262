// Stand-in for reactive-billing (Google Play in-app billing wrapper), which no registry serves: the
// kind of item a billing call is about; the app only sells one-off products.
package com.github.lukaspili.reactivebilling.model;

public enum PurchaseType {
    PRODUCT
}
