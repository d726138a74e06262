// Stand-in for reactive-billing (RxJava 1 wrapper of Google Play in-app billing), which no registry
// serves: it answers as a device without the Play Store: billing is not supported, a purchase never
// starts (so nothing is ever paid), nothing is owned and nothing can be consumed. Not final: a test
// may subclass it and hand its own instance out of ApplicationModule.provideReactiveBilling.
package com.github.lukaspili.reactivebilling;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.github.lukaspili.reactivebilling.model.PurchaseType;
import com.github.lukaspili.reactivebilling.response.GetPurchasesResponse;
import com.github.lukaspili.reactivebilling.response.PurchaseResponse;
import com.github.lukaspili.reactivebilling.response.Response;

import java.util.Collections;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ReactiveBilling {
    private static final String TAG = "ReactiveBilling";
    /** Play Billing's BILLING_UNAVAILABLE: the answer of a device without the store. */
    private static final int BILLING_UNAVAILABLE = 3;

    private static volatile boolean logging;

    private final PublishSubject<PurchaseResponse> purchaseFlow = PublishSubject.create();

    /** Nothing is bound: there is no store to talk to. */
    protected ReactiveBilling(Context context) {
    }

    public static void initLogger(boolean enabled) {
        logging = enabled;
    }

    /** A new instance per call; the app keeps one (ApplicationModule's provider is application-scoped). */
    public static ReactiveBilling getInstance(Context context) {
        return new ReactiveBilling(context);
    }

    /** Results of purchases started with startPurchase. Without the store no purchase starts, so none arrive. */
    public Observable<PurchaseResponse> purchaseFlow() {
        return purchaseFlow;
    }

    public Observable<Response> isBillingSupported(final PurchaseType purchaseType) {
        return unavailable("isBillingSupported " + purchaseType);
    }

    public Observable<GetPurchasesResponse> getPurchases(final PurchaseType purchaseType, final String continuationToken) {
        return Observable.fromCallable(new Callable<GetPurchasesResponse>() {
            @Override
            public GetPurchasesResponse call() {
                log("getPurchases " + purchaseType + " token=" + continuationToken + ": none owned");
                return new GetPurchasesResponse(BILLING_UNAVAILABLE,
                        Collections.<GetPurchasesResponse.PurchaseResponse>emptyList(), null);
            }
        });
    }

    public Observable<Response> consumePurchase(final String purchaseToken) {
        return unavailable("consumePurchase " + purchaseToken);
    }

    public Observable<Response> startPurchase(final String productId, final PurchaseType purchaseType,
                                              final String developerPayload, final Bundle extraParams) {
        return unavailable("startPurchase " + productId + " " + purchaseType);
    }

    private Observable<Response> unavailable(final String what) {
        return Observable.fromCallable(new Callable<Response>() {
            @Override
            public Response call() {
                log(what + ": billing unavailable");
                return new Response(BILLING_UNAVAILABLE);
            }
        });
    }

    private static void log(String msg) {
        if (logging) {
            Log.d(TAG, msg);
        }
    }
}
