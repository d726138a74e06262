/*
 * Injects a TopicItemView with a site theme helper and a Glide RequestManager, each taken from its
 * own provider held since construction. The theme helper is written through
 * ThemedFrameLayout_MembersInjector's static setter. The RequestManager is written by
 * injectRequestManager.
 */
package me.stream.view;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class TopicItemView_MembersInjector implements MembersInjector<TopicItemView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public TopicItemView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<TopicItemView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new TopicItemView_MembersInjector(siteThemeHelperProvider, requestManagerProvider);
  }

  @Override
  public void injectMembers(TopicItemView instance) {
    // Providers are read here rather than at construction, and each is read once per call, so
    // injecting twice replaces both fields.
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
  }

  /**
   * This sets the requestManager field directly and can be called with a RequestManager obtained
   * elsewhere.
   */
  public static void injectRequestManager(TopicItemView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}
