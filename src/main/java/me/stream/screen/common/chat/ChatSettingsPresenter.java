/*
 * Binds the chat settings screen to the ChatSettings store. When the view loads, the presenter
 * subscribes to monitorChatSettings, switches each emitted Data onto the Android main thread and
 * copies its five values into the view. A stream error is logged and then turned into normal
 * completion. The onClick methods write single settings back to the store and never touch the
 * view. mDisposable holds the subscription from onLoad until dropView disposes of it.
 */
package me.stream.screen.common.chat;

import android.os.Bundle;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import me.stream.android.chat.ChatSettings;

import mortar.ViewPresenter;

import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatSettingsPresenter extends ViewPresenter<ChatSettingsView> {

  private final Logger mLogger = LoggerFactory.getLogger(ChatSettingsPresenter.class);
  private final ChatSettings mChatSettings;

  /**
   * Starts as an already-disposed placeholder, so dropView can call dispose() even when onLoad
   * returned early without subscribing.
   */
  private Disposable mDisposable = Disposables.disposed();

  @Inject
  public ChatSettingsPresenter(ChatSettings chatSettings) {
    mChatSettings = chatSettings;
  }

  @Override
  public void onLoad(Bundle bundle) {
    super.onLoad(bundle);
    final ChatSettingsView view = getView();
    // With no view there is nothing to update, so no subscription is made and mDisposable keeps
    // its placeholder.
    if (view == null) {
      return;
    }

    // Each emission overwrites all five view settings at once. The view captured above is the one
    // that was attached at load time.
    mDisposable = mChatSettings.monitorChatSettings()
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError(new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
          mLogger.error("got exception while monitoring chat settings", throwable);
        }
      })
      .onErrorResumeNext(new Function<Throwable, Publisher<? extends me.stream.android.chat.ChatSettings.Data>>() {
        @Override
        public Publisher<? extends me.stream.android.chat.ChatSettings.Data> apply(Throwable throwable) {
          return Flowable.empty();
        }
      })
      .subscribe(new Consumer<me.stream.android.chat.ChatSettings.Data>() {
        @Override
        public void accept(me.stream.android.chat.ChatSettings.Data data) {
          view.setChatTextSizeSelection(data.getTextSize());
          view.setShowTimestamps(data.shouldShowTimestamps());
          view.setShowCondensedChat(data.shouldShowCondensedChat());
          view.setShowTrolls(data.shouldShowTrolls());
          view.setHideKeyboardAfterSendingMessage(data.shouldHideKeyboardAfterSendingMessage());
        }
      });
  }

  @Override
  public void dropView(ChatSettingsView view) {
    // Disposes before the base class releases the view, so a late emission cannot reach a dropped
    // view.
    mDisposable.dispose();

    super.dropView(view);
  }

  /**
   * Only updates the store. Any visible change has to arrive through the monitorChatSettings
   * subscription.
   */
  public void onClickSize(float size) {
    mChatSettings.setChatTextSize(size);
  }

  public void onClickHideKeyboardAfterSendingMessage(boolean flag) {
    mChatSettings.setHideKeyboardAfterSendingMessage(flag);
  }

  public void onClickShowCondensedChat(boolean flag) {
    mChatSettings.setShowCondensedChat(flag);
  }

  public void onClickShowTimestamps(boolean flag) {
    mChatSettings.setShowTimestamps(flag);
  }

  public void onClickShowTrolls(boolean flag) {
    mChatSettings.setShowTrolls(flag);
  }
}
