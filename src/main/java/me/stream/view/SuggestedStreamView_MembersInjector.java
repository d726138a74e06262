/*
 * Supplies a SuggestedStreamView with a site theme helper and a Glide RequestManager, which ends
 * up in the field named glide. Both values come from providers kept since construction and are
 * read once per injectMembers call.
 */
package me.stream.view;

import com.bumptech.glide.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class SuggestedStreamView_MembersInjector implements MembersInjector<SuggestedStreamView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RequestManager> glideProvider;

  public SuggestedStreamView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> glideProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.glideProvider = glideProvider;
  }

  public static MembersInjector<SuggestedStreamView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RequestManager> glideProvider) {
    return new SuggestedStreamView_MembersInjector(siteThemeHelperProvider, glideProvider);
  }

  @Override
  public void injectMembers(SuggestedStreamView instance) {
    // The theme helper is set through the frame-layout injector first, then the RequestManager is
    // stored in this view's glide field.
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectGlide(instance, glideProvider.get());
  }

  /**
   * Plain assignment: whatever RequestManager is passed in, including null, becomes the view's
   * glide field.
   */
  public static void injectGlide(SuggestedStreamView instance, RequestManager glide) {
    instance.glide = glide;
  }
}
