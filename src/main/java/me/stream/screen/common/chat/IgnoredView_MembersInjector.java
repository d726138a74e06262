/*
 * Fills the one injectable field of an existing IgnoredView: its presenter. injectMembers resolves
 * the provider and delegates to injectPresenter. That method can also be called on its own.
 */
package me.stream.screen.common.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava"
})
public final class IgnoredView_MembersInjector implements MembersInjector<IgnoredView> {
  private final Provider<IgnoredPresenter> presenterProvider;

  public IgnoredView_MembersInjector(Provider<IgnoredPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IgnoredView> create(
      Provider<IgnoredPresenter> presenterProvider) {
    return new IgnoredView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IgnoredView instance) {
    // Unlike the other views here, there is no theme-helper step. Only the presenter is set.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(IgnoredView instance, IgnoredPresenter presenter) {
    instance.presenter = presenter;
  }
}
