/*
 * Sets the presenter field of a MultiStreamModalView from a provider. injectMembers fetches one
 * presenter and passes it to the static injectPresenter, which a caller already holding a
 * presenter can use directly.
 */
package me.stream.screen.stream;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MultiStreamModalView_MembersInjector implements MembersInjector<MultiStreamModalView> {
  private final Provider<MultiStreamModalPresenter> presenterProvider;

  public MultiStreamModalView_MembersInjector(
      Provider<MultiStreamModalPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MultiStreamModalView> create(
      Provider<MultiStreamModalPresenter> presenterProvider) {
    return new MultiStreamModalView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MultiStreamModalView instance) {
    // There is one provider lookup per injected view, and the provider's scope decides whether
    // views share the presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MultiStreamModalView instance,
      MultiStreamModalPresenter presenter) {
    instance.presenter = presenter;
  }
}
