/*
 * Fills the injectable fields of an existing ChatSettingsView. The order is fixed: the theme
 * helper goes through ThemedLinearLayout_MembersInjector, then the presenter is set, then the
 * theme-missing colour. Each static inject method assigns one field directly and can be used
 * without providers.
 */
package me.stream.screen.common.chat;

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
public final class ChatSettingsView_MembersInjector implements MembersInjector<ChatSettingsView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<ChatSettingsPresenter> presenterProvider;

  // The provider yields a boxed Integer, but injectThemeColorMissing takes an int. The value is
  // unboxed on the way in, so a null from this provider throws NullPointerException.
  private final Provider<Integer> themeColorMissingProvider;

  public ChatSettingsView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ChatSettingsPresenter> presenterProvider,
      Provider<Integer> themeColorMissingProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.themeColorMissingProvider = themeColorMissingProvider;
  }

  public static MembersInjector<ChatSettingsView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<ChatSettingsPresenter> presenterProvider,
      Provider<Integer> themeColorMissingProvider) {
    return new ChatSettingsView_MembersInjector(siteThemeHelperProvider, presenterProvider, themeColorMissingProvider);
  }

  @Override
  public void injectMembers(ChatSettingsView instance) {
    // Uses the injector of the themed-linear-layout type, which accepts this view, so the theme
    // helper is set the same way as for other ThemedLinearLayout views.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectThemeColorMissing(instance, themeColorMissingProvider.get());
  }

  public static void injectPresenter(ChatSettingsView instance, ChatSettingsPresenter presenter) {
    instance.presenter = presenter;
  }

  // Stores the colour as a primitive int. The field never holds null.
  public static void injectThemeColorMissing(ChatSettingsView instance, int themeColorMissing) {
    instance.themeColorMissing = themeColorMissing;
  }
}
