/*
 * Fills the injectable fields of a SubAndGiftSparkleBlocksItemView from two Dagger providers. Each
 * injectMembers call pulls one value from each provider. The theme helper goes in through the
 * parent ThemedLinearLayout injector, and the Glide RequestManager goes in through this class's
 * own static setter.
 */
package me.stream.screen.common.subandgift;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedLinearLayout_MembersInjector;

public final class SubAndGiftSparkleBlocksItemView_MembersInjector implements MembersInjector<SubAndGiftSparkleBlocksItemView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public SubAndGiftSparkleBlocksItemView_MembersInjector(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<SubAndGiftSparkleBlocksItemView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new SubAndGiftSparkleBlocksItemView_MembersInjector(siteThemeHelperProvider, requestManagerProvider);
  }

  @Override
  public void injectMembers(SubAndGiftSparkleBlocksItemView instance) {
    // The theme helper is set first, through the superclass injector, so the inherited field is
    // filled before the subclass's own field.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
  }

  /**
   * Static, so a caller that already holds a RequestManager can set the field without building an
   * injector; it writes the field directly with no null check.
   */
  public static void injectRequestManager(
      SubAndGiftSparkleBlocksItemView instance, RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}
