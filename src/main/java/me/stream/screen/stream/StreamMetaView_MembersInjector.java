/*
 * Wires a StreamMetaView with four dependencies: a theme helper, the stream screen presenter, a
 * Glide RequestManager and an ErrorReporter. injectMembers resolves each provider in turn and
 * writes its value through a static setter. The theme helper goes through ThemedLinearLayout's
 * injector because that field belongs to the supertype. The other three use this class's own
 * injectPresenter, injectRequestManager and injectErrorReporter, which can also be called
 * separately.
 */
package me.stream.screen.stream;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.log.ErrorReporter;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class StreamMetaView_MembersInjector implements MembersInjector<StreamMetaView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<StreamScreen.Presenter> presenterProvider;

  private final Provider<RequestManager> requestManagerProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public StreamMetaView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<StreamScreen.Presenter> presenterProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.requestManagerProvider = requestManagerProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  public static MembersInjector<StreamMetaView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<StreamScreen.Presenter> presenterProvider,
      Provider<RequestManager> requestManagerProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new StreamMetaView_MembersInjector(siteThemeHelperProvider, presenterProvider, requestManagerProvider, errorReporterProvider);
  }

  @Override
  public void injectMembers(StreamMetaView instance) {
    // The order is supertype field, presenter, RequestManager, then ErrorReporter. If a provider
    // throws, the fields before it stay set and the ones after it stay unset.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    // The presenter has type StreamScreen.Presenter, the same type the StreamScreen module
    // factories take to build callbacks. This view and those callbacks therefore hold one object
    // when the binding yields a single presenter.
    injectPresenter(instance, presenterProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
    injectErrorReporter(instance, errorReporterProvider.get());
  }

  public static void injectPresenter(StreamMetaView instance,
      StreamScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRequestManager(StreamMetaView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }

  public static void injectErrorReporter(StreamMetaView instance,
      ErrorReporter errorReporter) {
    instance.errorReporter = errorReporter;
  }
}
