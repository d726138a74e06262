/*
 * Dagger factory that builds an SMNotificationManager from an id request, a device API request and
 * a RetryWithDelay. get() forwards the stored providers to provideInstance, which reads each one
 * once and calls the constructor, so every get() yields a new manager. Any application-wide
 * sharing implied by the manager's scope annotation has to come from whatever wraps this factory.
 * create wraps providers, and newSMNotificationManager takes resolved instances.
 */
package me.stream.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.api.notification.GetFirebaseInstanceIdRequest;
import me.stream.api.notification.RegisterDeviceApiRequest;
import me.stream.data.util.RetryWithDelay;

public final class SMNotificationManager_Factory implements Factory<SMNotificationManager> {
  /**
   * Named after the constructor parameter; it supplies the GetFirebaseInstanceIdRequest used for
   * every id fetch.
   */
  private final Provider<GetFirebaseInstanceIdRequest> getFirebaseRegistrationIdRequestProvider;

  private final Provider<RegisterDeviceApiRequest> registerDeviceApiRequestProvider;

  private final Provider<RetryWithDelay> retryWithDelayProvider;

  public SMNotificationManager_Factory(
      Provider<GetFirebaseInstanceIdRequest> getFirebaseRegistrationIdRequestProvider,
      Provider<RegisterDeviceApiRequest> registerDeviceApiRequestProvider,
      Provider<RetryWithDelay> retryWithDelayProvider) {
    this.getFirebaseRegistrationIdRequestProvider = getFirebaseRegistrationIdRequestProvider;
    this.registerDeviceApiRequestProvider = registerDeviceApiRequestProvider;
    this.retryWithDelayProvider = retryWithDelayProvider;
  }

  @Override
  public SMNotificationManager get() {
    // Delegates to the static method so that both build paths stay identical.
    return provideInstance(
        getFirebaseRegistrationIdRequestProvider,
        registerDeviceApiRequestProvider,
        retryWithDelayProvider);
  }

  public static SMNotificationManager provideInstance(
      Provider<GetFirebaseInstanceIdRequest> getFirebaseRegistrationIdRequestProvider,
      Provider<RegisterDeviceApiRequest> registerDeviceApiRequestProvider,
      Provider<RetryWithDelay> retryWithDelayProvider) {
    // Argument order must match the constructor: id request, device API request, retry helper. The
    // three types differ, so a mismatch fails to compile.
    return new SMNotificationManager(
        getFirebaseRegistrationIdRequestProvider.get(),
        registerDeviceApiRequestProvider.get(),
        retryWithDelayProvider.get());
  }

  /**
   * Returns a new factory on each call, and no provider is read until get().
   */
  public static SMNotificationManager_Factory create(
      Provider<GetFirebaseInstanceIdRequest> getFirebaseRegistrationIdRequestProvider,
      Provider<RegisterDeviceApiRequest> registerDeviceApiRequestProvider,
      Provider<RetryWithDelay> retryWithDelayProvider) {
    return new SMNotificationManager_Factory(
        getFirebaseRegistrationIdRequestProvider,
        registerDeviceApiRequestProvider,
        retryWithDelayProvider);
  }

  /**
   * Bypasses the providers, so the caller chooses whether these instances are shared with other
   * consumers.
   */
  public static SMNotificationManager newSMNotificationManager(
      GetFirebaseInstanceIdRequest getFirebaseRegistrationIdRequest,
      RegisterDeviceApiRequest registerDeviceApiRequest,
      RetryWithDelay retryWithDelay) {
    return new SMNotificationManager(
        getFirebaseRegistrationIdRequest,
        registerDeviceApiRequest,
        retryWithDelay);
  }
}
