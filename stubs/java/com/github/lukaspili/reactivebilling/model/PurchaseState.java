// Stand-in for reactive-billing (Google Play in-app billing wrapper), which no registry serves: the
// state of a purchase as Play reports it; the app stores it by name and restores it with valueOf.
package com.github.lukaspili.reactivebilling.model;

public enum PurchaseState {
    PURCHASED,
    CANCELED,
    REFUNDED
}
