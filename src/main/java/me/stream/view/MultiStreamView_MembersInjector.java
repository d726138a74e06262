/*
 * Injects a MultiStreamView with a theme helper, through the ThemedFrameLayout injector, and with
 * a Glide RequestManager assigned to its own field.
 */
package me.stream.view;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class MultiStreamView_MembersInjector implements MembersInjector<MultiStreamView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public MultiStreamView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<MultiStreamView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new MultiStreamView_MembersInjector(siteThemeHelperProvider, requestManagerProvider);
  }

  /**
   * The inherited theme helper is set before the RequestManager, and each provider's get() runs
   * once per injection.
   */
  @Override
  public void injectMembers(MultiStreamView instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
  }

  /**
   * Static direct write, usable without a provider.
   */
  public static void injectRequestManager(MultiStreamView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}
