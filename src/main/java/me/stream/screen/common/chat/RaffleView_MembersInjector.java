/*
 * Fills the injectable fields of an existing RaffleView. injectMembers first sets the theme helper
 * through ThemedLinearLayout_MembersInjector, then assigns a Glide RequestManager. This view gets
 * no presenter. Each provider is resolved once per call.
 */
package me.stream.screen.common.chat;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class RaffleView_MembersInjector implements MembersInjector<RaffleView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public RaffleView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<RaffleView> create(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new RaffleView_MembersInjector(siteThemeHelperProvider, requestManagerProvider);
  }

  @Override
  public void injectMembers(RaffleView instance) {
    // The theme helper goes through the linear-layout injector, whose method accepts this view
    // type.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
  }

  // Direct assignment. The view keeps whatever RequestManager it is given.
  public static void injectRequestManager(RaffleView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}
