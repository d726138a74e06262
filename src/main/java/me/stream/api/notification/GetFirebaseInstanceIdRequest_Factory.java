/*
 * Dagger factory that builds a GetFirebaseInstanceIdRequest from a Context provider. get and
 * provideInstance read the provider on every call, so each call yields a new instance.
 */
package me.stream.api.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFirebaseInstanceIdRequest_Factory implements Factory<GetFirebaseInstanceIdRequest> {
  private final Provider<Context> contextProvider;

  public GetFirebaseInstanceIdRequest_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetFirebaseInstanceIdRequest get() {
    return provideInstance(contextProvider);
  }

  public static GetFirebaseInstanceIdRequest provideInstance(Provider<Context> contextProvider) {
    return new GetFirebaseInstanceIdRequest(contextProvider.get());
  }

  /**
   * Wraps the provider without reading it; the Context is fetched only later, in get.
   */
  public static GetFirebaseInstanceIdRequest_Factory create(Provider<Context> contextProvider) {
    return new GetFirebaseInstanceIdRequest_Factory(contextProvider);
  }

  /**
   * Builds an instance from an already resolved Context, with no provider involved.
   */
  public static GetFirebaseInstanceIdRequest newGetFirebaseInstanceIdRequest(Context context) {
    return new GetFirebaseInstanceIdRequest(context);
  }
}
