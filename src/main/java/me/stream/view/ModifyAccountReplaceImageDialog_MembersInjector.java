/*
 * Sets the presenter field of a ModifyAccountReplaceImageDialog from a Dagger provider; it is the
 * only field this injector fills.
 */
package me.stream.view;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyAccountReplaceImageDialog_MembersInjector implements MembersInjector<ModifyAccountReplaceImageDialog> {
  private final Provider<ModifyAccountReplaceImageDialogPresenter> presenterProvider;

  public ModifyAccountReplaceImageDialog_MembersInjector(
      Provider<ModifyAccountReplaceImageDialogPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ModifyAccountReplaceImageDialog> create(
      Provider<ModifyAccountReplaceImageDialogPresenter> presenterProvider) {
    return new ModifyAccountReplaceImageDialog_MembersInjector(presenterProvider);
  }

  /**
   * Each injection asks the provider again, so whether dialogs share a presenter depends on how
   * that provider is bound.
   */
  @Override
  public void injectMembers(ModifyAccountReplaceImageDialog instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Direct field write, also usable with a presenter built by hand.
   */
  public static void injectPresenter(ModifyAccountReplaceImageDialog instance,
      ModifyAccountReplaceImageDialogPresenter presenter) {
    instance.presenter = presenter;
  }
}
