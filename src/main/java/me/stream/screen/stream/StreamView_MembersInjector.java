/*
 * Fills a StreamView's injected fields after construction. Six providers are stored when the
 * injector is built, and each injectMembers call pulls one value from each provider and assigns
 * it. The site theme helper goes through ThemedCoordinatorLayout_MembersInjector. The presenter,
 * error reporter, system UI flag helper, chat message image manager and keyboard hider are written
 * directly into the view's fields by the static inject methods, which callers can also use on
 * their own.
 */
package me.stream.screen.stream;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.stream.android.chat.ChatMessageImageManager;
import me.stream.log.ErrorReporter;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.widget.ThemedCoordinatorLayout_MembersInjector;
import me.stream.util.KeyboardHider;
import me.stream.util.UpdateSystemUiFlagHelper;

public final class StreamView_MembersInjector implements MembersInjector<StreamView> {
  private final Provider<SiteThemeHelper> siteThemeHelperProvider;

  private final Provider<StreamScreen.Presenter> presenterProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private final Provider<UpdateSystemUiFlagHelper> updateSystemUiFlagHelperProvider;

  private final Provider<ChatMessageImageManager> chatMessageImageManagerProvider;

  private final Provider<KeyboardHider> keyboardHiderProvider;

  /**
   * The constructor only stores the providers. No dependency is obtained until injectMembers runs,
   * so creating the injector never builds the values it will inject.
   */
  public StreamView_MembersInjector(Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<StreamScreen.Presenter> presenterProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<UpdateSystemUiFlagHelper> updateSystemUiFlagHelperProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<KeyboardHider> keyboardHiderProvider) {
    this.siteThemeHelperProvider = siteThemeHelperProvider;
    this.presenterProvider = presenterProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.updateSystemUiFlagHelperProvider = updateSystemUiFlagHelperProvider;
    this.chatMessageImageManagerProvider = chatMessageImageManagerProvider;
    this.keyboardHiderProvider = keyboardHiderProvider;
  }

  /**
   * This static factory does the same as the constructor and returns the injector typed as
   * MembersInjector<StreamView>.
   */
  public static MembersInjector<StreamView> create(
      Provider<SiteThemeHelper> siteThemeHelperProvider,
      Provider<StreamScreen.Presenter> presenterProvider,
      Provider<ErrorReporter> errorReporterProvider,
      Provider<UpdateSystemUiFlagHelper> updateSystemUiFlagHelperProvider,
      Provider<ChatMessageImageManager> chatMessageImageManagerProvider,
      Provider<KeyboardHider> keyboardHiderProvider) {
    return new StreamView_MembersInjector(siteThemeHelperProvider, presenterProvider, errorReporterProvider, updateSystemUiFlagHelperProvider, chatMessageImageManagerProvider, keyboardHiderProvider);
  }

  @Override
  public void injectMembers(StreamView instance) {
    // Fields are assigned in a fixed order, starting with the theme helper. Each get() happens
    // just before its own assignment, so if a provider throws, every field after it stays unset.
    ThemedCoordinatorLayout_MembersInjector.injectSiteThemeHelper(instance, siteThemeHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectErrorReporter(instance, errorReporterProvider.get());
    injectUpdateSystemUiFlagHelper(instance, updateSystemUiFlagHelperProvider.get());
    injectChatMessageImageManager(instance, chatMessageImageManagerProvider.get());
    injectKeyboardHider(instance, keyboardHiderProvider.get());
  }

  /**
   * This is a plain field write with no null check, so a null presenter is stored as given. The
   * other static inject methods below work the same way for their own fields.
   */
  public static void injectPresenter(StreamView instance, StreamScreen.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectErrorReporter(StreamView instance, ErrorReporter errorReporter) {
    instance.errorReporter = errorReporter;
  }

  public static void injectUpdateSystemUiFlagHelper(StreamView instance,
      UpdateSystemUiFlagHelper updateSystemUiFlagHelper) {
    instance.updateSystemUiFlagHelper = updateSystemUiFlagHelper;
  }

  public static void injectChatMessageImageManager(StreamView instance,
      ChatMessageImageManager chatMessageImageManager) {
    instance.chatMessageImageManager = chatMessageImageManager;
  }

  public static void injectKeyboardHider(StreamView instance, KeyboardHider keyboardHider) {
    instance.keyboardHider = keyboardHider;
  }
}
