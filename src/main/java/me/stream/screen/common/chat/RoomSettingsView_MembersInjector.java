/*
 * Fills the injectable fields of an existing RoomSettingsView. The order is fixed: the theme
 * helper goes through ThemedLinearLayout_MembersInjector, then the presenter is assigned, then the
 * theme-missing colour. The static inject methods set single fields directly and can be used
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
public final class RoomSettingsView_MembersInjector implements MembersInjector<RoomSettingsView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<RoomSettingsPresenter> presenterProvider;

  // Holds a boxed Integer that is unboxed when passed to injectThemeColorMissing. A null from this
  // provider therefore throws NullPointerException during injectMembers.
  private final Provider<Integer> themeColorMissingProvider;

  public RoomSettingsView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RoomSettingsPresenter> presenterProvider,
      Provider<Integer> themeColorMissingProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.themeColorMissingProvider = themeColorMissingProvider;
  }

  public static MembersInjector<RoomSettingsView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<RoomSettingsPresenter> presenterProvider,
      Provider<Integer> themeColorMissingProvider) {
    return new RoomSettingsView_MembersInjector(siteThemeHelperProvider, presenterProvider, themeColorMissingProvider);
  }

  @Override
  public void injectMembers(RoomSettingsView instance) {
    // The theme helper is set first through the linear-layout injector, whose method accepts this
    // view type.
    ThemedLinearLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectThemeColorMissing(instance, themeColorMissingProvider.get());
  }

  public static void injectPresenter(RoomSettingsView instance,
      RoomSettingsPresenter presenter) {
    // Direct assignment with no null check.
    instance.presenter = presenter;
  }

  public static void injectThemeColorMissing(RoomSettingsView instance,
      int themeColorMissing) {
    // Stored as a primitive int, so the field always holds a concrete colour value.
    instance.themeColorMissing = themeColorMissing;
  }
}
