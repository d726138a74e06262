/*
 * Injects only the site theme helper into a ChatPollAnswerView, handing the write to the
 * frame-layout injector. create wraps the provider, and each injectMembers call reads it once.
 */
package me.stream.screen.common.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedFrameLayout_MembersInjector;

public final class ChatPollAnswerView_MembersInjector
    implements MembersInjector<ChatPollAnswerView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  public ChatPollAnswerView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
  }

  public static MembersInjector<ChatPollAnswerView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider) {
    return new ChatPollAnswerView_MembersInjector(siteThemeHelperProvider);
  }

  @Override
  public void injectMembers(ChatPollAnswerView instance) {
    // The theming step is the only work done here; this injector sets no other field of the view.
    ThemedFrameLayout_MembersInjector.injectSiteThemeHelper(
        instance, siteThemeHelperProvider.get());
  }
}
