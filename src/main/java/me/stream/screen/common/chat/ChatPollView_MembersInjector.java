/*
 * Fills the injectable fields of a ChatPollView that already exists. injectMembers resolves three
 * providers in a fixed order: theme helper, then presenter, then Glide RequestManager. The theme
 * helper is written through ThemedCoordinatorLayout_MembersInjector, whose method accepts this
 * view. The presenter and request manager are assigned straight into the view's fields by the
 * static inject methods. Those methods can also be called on their own to set one field without
 * any provider.
 */
package me.stream.screen.common.chat;

import com.bumptech.glide.RequestManager;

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
public final class ChatPollView_MembersInjector implements MembersInjector<ChatPollView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ChatPollPresenter> presenterProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public ChatPollView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ChatPollPresenter> presenterProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<ChatPollView> create(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ChatPollPresenter> presenterProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new ChatPollView_MembersInjector(siteThemeHelperProvider, presenterProvider, requestManagerProvider);
  }

  @Override
  public void injectMembers(ChatPollView instance) {
    // The theme helper goes through the themed-layout injector instead of a local method, so that
    // field is set exactly as it is for any other ThemedCoordinatorLayout injection.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
  }

  // Plain assignment with no null check: whatever the provider returned, including null, is
  // stored.
  public static void injectPresenter(ChatPollView instance, ChatPollPresenter presenter) {
    instance.presenter = presenter;
  }

  // Same pattern as injectPresenter. The view receives the RequestManager as given.
  public static void injectRequestManager(ChatPollView instance, RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}
