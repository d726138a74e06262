/*
 * Builds the WebsocketManager from three dependencies, a Session, an EndpointManager and an
 * ErrorReporter, by passing them to the module's websocketManager method. The constructor or
 * create stores one provider for each dependency. get() forwards them to provideInstance, which
 * resolves each one and calls proxyWebsocketManager, and the proxy turns a null from the module
 * into a NullPointerException. No manager is kept, so each get() resolves all three providers and
 * builds through the module again.
 */
package me.stream.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.stream.chat.client.WebsocketManager;
import me.stream.data.profile.Session;
import me.stream.data.site.EndpointManager;
import me.stream.log.ErrorReporter;

public final class ApplicationModule_WebsocketManagerFactory implements Factory<WebsocketManager> {
  private final ApplicationModule module;

  private final Provider<Session> sessionProvider;

  private final Provider<EndpointManager> endpointManagerProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public ApplicationModule_WebsocketManagerFactory(
      ApplicationModule module,
      Provider<Session> sessionProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.endpointManagerProvider = endpointManagerProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public WebsocketManager get() {
    return provideInstance(
        module, sessionProvider, endpointManagerProvider, errorReporterProvider);
  }

  public static WebsocketManager provideInstance(
      ApplicationModule module,
      Provider<Session> sessionProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    // The providers are resolved in argument order: session, then endpoint manager, then error
    // reporter. If one throws, the later ones are not queried and the module is not called.
    return proxyWebsocketManager(
        module,
        sessionProvider.get(),
        endpointManagerProvider.get(),
        errorReporterProvider.get());
  }

  public static ApplicationModule_WebsocketManagerFactory create(
      ApplicationModule module,
      Provider<Session> sessionProvider,
      Provider<EndpointManager> endpointManagerProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new ApplicationModule_WebsocketManagerFactory(
        module, sessionProvider, endpointManagerProvider, errorReporterProvider);
  }

  public static WebsocketManager proxyWebsocketManager(
      ApplicationModule instance,
      Session session,
      EndpointManager endpointManager,
      ErrorReporter errorReporter) {
    return Preconditions.checkNotNull(
        instance.websocketManager(session, endpointManager, errorReporter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
