/*
 * Gives a UserProfileModalView its presenter by writing straight into the view's presenter field.
 * injectMembers takes one presenter from the held provider on each call. The static
 * injectPresenter sets a presenter the caller already holds, without going through any provider.
 */
package me.stream.screen.common.upm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileModalView_MembersInjector implements MembersInjector<UserProfileModalView> {
  private final Provider<UserProfileModalPresenter> presenterProvider;

  public UserProfileModalView_MembersInjector(Provider<UserProfileModalPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserProfileModalView> create(
      Provider<UserProfileModalPresenter> presenterProvider) {
    return new UserProfileModalView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserProfileModalView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(UserProfileModalView instance,
      UserProfileModalPresenter presenter) {
    // The value is stored as given, with no null check.
    instance.presenter = presenter;
  }
}
