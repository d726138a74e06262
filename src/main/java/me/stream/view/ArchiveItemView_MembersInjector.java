/*
 * Fills the injectable fields of an ArchiveItemView from two providers. The constructor or create
 * stores the providers, and injectMembers later pulls one value from each. The theme helper goes
 * through ThemedFrameLayout_MembersInjector and the request manager through this class's own
 * static setter, in that order.
 */
package me.stream.view;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class ArchiveItemView_MembersInjector implements MembersInjector<ArchiveItemView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public ArchiveItemView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<ArchiveItemView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new ArchiveItemView_MembersInjector(siteThemeHelperProvider, requestManagerProvider);
  }

  /**
   * get() runs on every injection rather than once at construction, so each view receives whatever
   * the providers return at that moment.
   */
  @Override
  public void injectMembers(ArchiveItemView instance) {
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so requestManager cannot be private to
   * ArchiveItemView.
   */
  public static void injectRequestManager(ArchiveItemView instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}
