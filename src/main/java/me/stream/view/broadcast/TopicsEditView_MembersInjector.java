/*
 * Fills two fields on a TopicsEditView that was constructed elsewhere. injectMembers asks each
 * stored provider for a value and writes it through the static setters. Other code can call those
 * setters directly with values it builds itself.
 */
package me.stream.view.broadcast;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.util.KeyboardHider;

public final class TopicsEditView_MembersInjector implements MembersInjector<TopicsEditView> {
  private final Provider<TopicsEditPresenter> presenterProvider;

  private final Provider<KeyboardHider> keyboardHiderProvider;

  public TopicsEditView_MembersInjector(
      Provider<TopicsEditPresenter> presenterProvider, Provider<KeyboardHider> keyboardHiderProvider) {
    this.presenterProvider = presenterProvider;
    this.keyboardHiderProvider = keyboardHiderProvider;
  }

  public static MembersInjector<TopicsEditView> create(
      Provider<TopicsEditPresenter> presenterProvider, Provider<KeyboardHider> keyboardHiderProvider) {
    return new TopicsEditView_MembersInjector(presenterProvider, keyboardHiderProvider);
  }

  /**
   * Presenter is assigned before the keyboard hider. Calling this again on the same view
   * overwrites both fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(TopicsEditView instance) {
    injectPresenter(instance, presenterProvider.get());
    injectKeyboardHider(instance, keyboardHiderProvider.get());
  }

  /**
   * Assigns the field directly, so presenter must be at least package-visible in TopicsEditView.
   */
  public static void injectPresenter(TopicsEditView instance, TopicsEditPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectKeyboardHider(TopicsEditView instance, KeyboardHider keyboardHider) {
    instance.keyboardHider = keyboardHider;
  }
}
