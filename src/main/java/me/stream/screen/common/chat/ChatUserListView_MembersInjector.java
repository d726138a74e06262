/*
 * Fills the injectable fields of an existing ChatUserListView. injectMembers first writes the
 * theme helper through ThemedCoordinatorLayout_MembersInjector, then assigns the presenter. Both
 * providers are resolved once per injectMembers call. injectPresenter can also be called directly
 * with an existing presenter.
 */
package me.stream.screen.common.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class ChatUserListView_MembersInjector implements MembersInjector<ChatUserListView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ChatUserListPresenter> presenterProvider;

  public ChatUserListView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ChatUserListPresenter> presenterProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChatUserListView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ChatUserListPresenter> presenterProvider) {
    return new ChatUserListView_MembersInjector(siteThemeHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ChatUserListView instance) {
    // The theme helper is set first through the coordinator-layout injector, whose method accepts
    // this view type.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  // Direct field assignment with no null check or copy. The view keeps the exact presenter
  // reference.
  public static void injectPresenter(ChatUserListView instance,
      ChatUserListPresenter presenter) {
    instance.presenter = presenter;
  }
}
