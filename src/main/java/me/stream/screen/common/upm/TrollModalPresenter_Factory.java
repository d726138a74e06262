/*
 * Creates TrollModalPresenter objects from four providers: an ErrorReporter, a Callback, a
 * RoleInfoApiRequest and a ShortAnimTimeDelay. get() hands all four providers to provideInstance,
 * which calls get() on each in declaration order and passes the results positionally to the
 * presenter constructor. create builds the factory from providers, and newTrollModalPresenter
 * skips providers when the values are already at hand.
 */
package me.stream.screen.common.upm;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.chat.role.RoleInfoApiRequest;
import me.stream.log.ErrorReporter;
import me.stream.util.ShortAnimTimeDelay;

public final class TrollModalPresenter_Factory implements Factory<TrollModalPresenter> {
  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<TrollModalPresenter.Callback> callbackProvider;

  private final Provider<RoleInfoApiRequest> roleInfoApiRequestProvider;

  private final Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider;

  public TrollModalPresenter_Factory(Provider<ErrorReporter> errorReporterProvider,
      Provider<TrollModalPresenter.Callback> callbackProvider,
      Provider<RoleInfoApiRequest> roleInfoApiRequestProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    this.errorReporterProvider = errorReporterProvider;
    this.callbackProvider = callbackProvider;
    this.roleInfoApiRequestProvider = roleInfoApiRequestProvider;
    this.shortAnimTimeDelayProvider = shortAnimTimeDelayProvider;
  }

  @Override
  public TrollModalPresenter get() {
    // Builds a new presenter on every call.
    return provideInstance(errorReporterProvider, callbackProvider, roleInfoApiRequestProvider, shortAnimTimeDelayProvider);
  }

  public static TrollModalPresenter provideInstance(Provider<ErrorReporter> errorReporterProvider,
      Provider<TrollModalPresenter.Callback> callbackProvider,
      Provider<RoleInfoApiRequest> roleInfoApiRequestProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    // The argument order must match the constructor: ErrorReporter comes before Callback here,
    // whereas UserProfileModalPresenter takes its callback fifth. All four types differ, so
    // swapping two providers would fail to compile rather than mix up dependencies.
    return new TrollModalPresenter(errorReporterProvider.get(), callbackProvider.get(), roleInfoApiRequestProvider.get(), shortAnimTimeDelayProvider.get());
  }

  public static TrollModalPresenter_Factory create(Provider<ErrorReporter> errorReporterProvider,
      Provider<TrollModalPresenter.Callback> callbackProvider,
      Provider<RoleInfoApiRequest> roleInfoApiRequestProvider,
      Provider<ShortAnimTimeDelay> shortAnimTimeDelayProvider) {
    return new TrollModalPresenter_Factory(errorReporterProvider, callbackProvider, roleInfoApiRequestProvider, shortAnimTimeDelayProvider);
  }

  /**
   * For callers that already own the four values; no provider is consulted, so provider scoping
   * plays no part.
   */
  public static TrollModalPresenter newTrollModalPresenter(ErrorReporter errorReporter,
      TrollModalPresenter.Callback callback, RoleInfoApiRequest roleInfoApiRequest,
      ShortAnimTimeDelay shortAnimTimeDelay) {
    return new TrollModalPresenter(errorReporter, callback, roleInfoApiRequest, shortAnimTimeDelay);
  }
}
