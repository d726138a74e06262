package me.stream.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.github.lukaspili.reactivebilling.ReactiveBilling;
import com.github.lukaspili.reactivebilling.model.Purchase;
import com.github.lukaspili.reactivebilling.model.PurchaseState;
import com.github.lukaspili.reactivebilling.model.PurchaseType;
import com.github.lukaspili.reactivebilling.response.GetPurchasesResponse;
import com.github.lukaspili.reactivebilling.response.PurchaseResponse;
import com.github.lukaspili.reactivebilling.response.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import me.stream.MainApplication;
import me.stream.android.log.AndroidLogStore;

import mortar.MortarScope;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;

/**
 * Test-only: the app as MainApplication builds it, except that the graph gets its ReactiveBilling from
 * {@link Billing}, a Play store that pays (the stand-in in stubs/ stays unpaid). The graph is the app's own
 * DaggerApplicationComponent over an ApplicationModule whose provideReactiveBilling alone is overridden, handed
 * out the way MainApplication hands out its own (the DaggerService system service of the root scope).
 * Use with {@code @Config(application = PaidBillingApplication.class)}.
 */
public class PaidBillingApplication extends MainApplication {
  /** The billing of the running test's app (made by the graph on first use). */
  public static volatile Billing billing;

  private MortarScope scope;

  @Override
  public Object getSystemService(String name) {
    if (scope == null) {
      ApplicationComponent component = DaggerApplicationComponent.builder()
          .applicationModule(new ApplicationModule(this, new AndroidLogStore(null)) {
            @Override
            ReactiveBilling provideReactiveBilling(Context context) {
              billing = new Billing(context);
              return billing;
            }
          })
          .build();
      scope = MortarScope.buildRootScope().withService(DaggerService.SERVICE_NAME, component).build("PaidBillingRoot");
    }
    return scope.hasService(name) ? scope.getService(name) : super.getSystemService(name);
  }

  /**
   * Google Play with a signed-in account that pays: billing is supported, a started purchase is paid at once and
   * reported on purchaseFlow, a paid product is owned until consumed. Like the Play service, it answers later on the
   * main thread, not during the call.
   */
  public static class Billing extends ReactiveBilling {
    /** Owned, not yet consumed purchases (a test may add one: a purchase paid but never completed). */
    public final List<Purchase> owned = new CopyOnWriteArrayList<>();

    private final Set<String> consumed = new CopyOnWriteArraySet<>();
    private final String packageName;
    private final PublishSubject<PurchaseResponse> flow = PublishSubject.create();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger orders = new AtomicInteger(1);

    Billing(Context context) {
      super(context);
      packageName = context.getPackageName();
    }

    /** A paid purchase of productId whose developer payload names the invoice, as the app makes it. */
    public Purchase paid(String productId, String invoiceId) {
      int n = orders.getAndIncrement();
      return new Purchase("GPA.test-" + n, packageName, productId, "{\"invoiceId\":\"" + invoiceId + "\"}",
          "token-" + n, PurchaseState.PURCHASED, System.currentTimeMillis(), false);
    }

    @Override
    public Observable<PurchaseResponse> purchaseFlow() {
      return flow;
    }

    @Override
    public Observable<Response> isBillingSupported(PurchaseType purchaseType) {
      return later(new Response(0));
    }

    @Override
    public Observable<GetPurchasesResponse> getPurchases(PurchaseType purchaseType, String continuationToken) {
      List<GetPurchasesResponse.PurchaseResponse> list = new ArrayList<>();
      for (Purchase p : owned) {
        list.add(new GetPurchasesResponse.PurchaseResponse(p.getProductId(), p));
      }
      return later(new GetPurchasesResponse(0, list, null));
    }

    /** A purchase consumed again answers OK too (the app consumes while listing incomplete ones and again in repair). */
    @Override
    public Observable<Response> consumePurchase(String purchaseToken) {
      for (Purchase p : owned) {
        if (p.getPurchaseToken().equals(purchaseToken)) {
          owned.remove(p);
          consumed.add(purchaseToken);
        }
      }
      return later(new Response(consumed.contains(purchaseToken) ? 0 : 8)); // 8: ITEM_NOT_OWNED
    }

    @Override
    public Observable<Response> startPurchase(String productId, PurchaseType purchaseType, String developerPayload,
                                              Bundle extraParams) {
      int n = orders.getAndIncrement();
      final Purchase purchase = new Purchase("GPA.test-" + n, packageName, productId, developerPayload, "token-" + n,
          PurchaseState.PURCHASED, System.currentTimeMillis(), false);
      owned.add(purchase);
      main.post(() -> flow.onNext(new PurchaseResponse(0, purchase)));
      return later(new Response(0));
    }

    /**
     * The answer a moment after the call, as the Play service's comes over IPC (SparkleBlock subscribes its relay of
     * the answer just after making the call), replayed to a subscription still being made.
     */
    private <T> Observable<T> later(T value) {
      ReplaySubject<T> subject = ReplaySubject.create();
      return subject.doOnSubscribe(() -> main.postDelayed(() -> {
        subject.onNext(value);
        subject.onCompleted();
      }, 50));
    }
  }
}
