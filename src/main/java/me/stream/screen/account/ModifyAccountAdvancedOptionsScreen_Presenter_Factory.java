/*
 * Builds ModifyAccountAdvancedOptionsScreen.Presenter objects from a RequestData, a DeleteAccount,
 * an Android Activity and two Strings, the user public id and the user slug. get() goes through
 * provideInstance, which takes one value from each provider per call and constructs a new
 * presenter. create wraps the providers in a factory, and newPresenter takes the values directly.
 */
package me.stream.screen.account;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.stream.data.profile.DeleteAccount;
import me.stream.data.profile.RequestData;

public final class ModifyAccountAdvancedOptionsScreen_Presenter_Factory
    implements Factory<ModifyAccountAdvancedOptionsScreen.Presenter> {
  private final Provider<RequestData> requestDataProvider;

  private final Provider<DeleteAccount> deleteAccountProvider;

  private final Provider<Activity> activityProvider;

  /**
   * Two fields have the same type, Provider<String>, so the compiler cannot catch the id and the
   * slug being swapped. This one must stay fourth in every constructor, create and provideInstance
   * signature.
   */
  private final Provider<String> myUserPublicIdProvider;

  /**
   * Always the fifth and last argument. The slug only differs from the public id by its position.
   */
  private final Provider<String> myUserSlugProvider;

  public ModifyAccountAdvancedOptionsScreen_Presenter_Factory(
      Provider<RequestData> requestDataProvider,
      Provider<DeleteAccount> deleteAccountProvider,
      Provider<Activity> activityProvider,
      Provider<String> myUserPublicIdProvider,
      Provider<String> myUserSlugProvider) {
    this.requestDataProvider = requestDataProvider;
    this.deleteAccountProvider = deleteAccountProvider;
    this.activityProvider = activityProvider;
    this.myUserPublicIdProvider = myUserPublicIdProvider;
    this.myUserSlugProvider = myUserSlugProvider;
  }

  @Override
  public ModifyAccountAdvancedOptionsScreen.Presenter get() {
    return provideInstance(requestDataProvider, deleteAccountProvider, activityProvider, myUserPublicIdProvider, myUserSlugProvider);
  }

  public static ModifyAccountAdvancedOptionsScreen.Presenter provideInstance(
      Provider<RequestData> requestDataProvider,
      Provider<DeleteAccount> deleteAccountProvider,
      Provider<Activity> activityProvider,
      Provider<String> myUserPublicIdProvider,
      Provider<String> myUserSlugProvider) {
    // The public id is passed before the slug. Reordering either this call or the Presenter
    // constructor still compiles but silently swaps the two strings.
    return new ModifyAccountAdvancedOptionsScreen.Presenter(requestDataProvider.get(), deleteAccountProvider.get(), activityProvider.get(), myUserPublicIdProvider.get(), myUserSlugProvider.get());
  }

  public static ModifyAccountAdvancedOptionsScreen_Presenter_Factory create(
      Provider<RequestData> requestDataProvider,
      Provider<DeleteAccount> deleteAccountProvider,
      Provider<Activity> activityProvider,
      Provider<String> myUserPublicIdProvider,
      Provider<String> myUserSlugProvider) {
    return new ModifyAccountAdvancedOptionsScreen_Presenter_Factory(requestDataProvider, deleteAccountProvider, activityProvider, myUserPublicIdProvider, myUserSlugProvider);
  }

  public static ModifyAccountAdvancedOptionsScreen.Presenter newPresenter(
      RequestData requestData,
      DeleteAccount deleteAccount,
      Activity activity,
      String myUserPublicId,
      String myUserSlug) {
    // The same order applies when values are given directly: myUserPublicId fourth, then
    // myUserSlug, both plain Strings.
    return new ModifyAccountAdvancedOptionsScreen.Presenter(requestData, deleteAccount, activity, myUserPublicId, myUserSlug);
  }
}
