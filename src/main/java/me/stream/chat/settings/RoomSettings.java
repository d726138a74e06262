/*
 * Keeps the preferences of one current chat room and publishes them as Combo values.
 * setCurrentChatRoom fetches the settings, and each setter sends one preference key through
 * ChatRoomPreferencesApiRequest.update. apiSubscriber turns each reply or failure into a Combo
 * pushed on mComboSubject, and stores the last good data in mLastCombo. monitorRoomSettings merges
 * its own fetch with that subject. A new update disposes the previous tracked update, and changing
 * rooms disposes both the pending get and the pending update.
 */
package me.stream.chat.settings;

import com.google.gson.annotations.SerializedName;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoomSettings {

  private final Logger mLogger = LoggerFactory.getLogger(RoomSettings.class);
  private final ChatRoomPreferencesApiRequest mChatRoomPreferencesApiRequest;
  /**
   * A BehaviorSubject replays its latest Combo to each new subscriber, so a late
   * monitorRoomSettings caller still sees the last emitted state, if there is one.
   */
  private final BehaviorSubject<Combo> mComboSubject = BehaviorSubject.create();
  /**
   * Both handles start already disposed, so dispose() can be called before any request has run
   * without a null check.
   */
  private @NotNull
  Disposable mGetApiRequestDisposable = Disposables.disposed();
  private @NotNull
  Disposable mUpdateApiRequestDisposable = Disposables.disposed();
  private String mCurrentChatRoom;
  /**
   * Null until the first successful reply. It also takes local mode edits and is the fallback data
   * when a request fails.
   */
  private Combo mLastCombo;

  @Inject
  public RoomSettings(ChatRoomPreferencesApiRequest chatRoomPreferencesApiRequest) {
    mChatRoomPreferencesApiRequest = chatRoomPreferencesApiRequest;
  }

  /**
   * With no room, or a blank room name, only the subject stream is returned. Otherwise one fetch
   * is cached into mLastCombo and merged with the subject. That fetch bypasses apiSubscriber: its
   * result is not pushed to other subscribers, and an error ends the returned Flowable instead of
   * producing a Combo with success false.
   */
  public Flowable<Combo> monitorRoomSettings() {
    if (mCurrentChatRoom == null || StringsKt.isBlank(mCurrentChatRoom)) {
      return mComboSubject.toFlowable(BackpressureStrategy.BUFFER);
    }
    return mChatRoomPreferencesApiRequest.get(mCurrentChatRoom)
        .map(new Function<Api, Combo>() {
          @Override
          public Combo apply(Api api) {
            return new Combo(makeData(api), true);
          }
        })
        .doOnSuccess(new Consumer<Combo>() {
          @Override
          public void accept(Combo combo) {
            mLastCombo = combo;
          }
        })
        .toFlowable()
        .mergeWith(mComboSubject.toFlowable(BackpressureStrategy.BUFFER));
  }

  /**
   * Sets the current room to operate upon.
   *
   * @param chatRoom The name of the chat room.
   */
  public void setCurrentChatRoom(String chatRoom) {
    mCurrentChatRoom = chatRoom;
    // Disposing the old requests first stops replies for the previous room from reaching the
    // subject after the switch. Only null stops the new fetch; a blank name is still requested.
    mGetApiRequestDisposable.dispose();
    mUpdateApiRequestDisposable.dispose();
    if (mCurrentChatRoom == null) {
      return;
    }

    mGetApiRequestDisposable = mChatRoomPreferencesApiRequest.get(mCurrentChatRoom)
        .subscribe(apiSubscriber("got error getting room settings"));
  }

  public void setChatRoomMode(RoomMode mode) {
    setChatRoomMode(mode, false);
  }

  public void setChatRoomMode(RoomMode mode, boolean onlyAsLocal) {
    if (mCurrentChatRoom == null || StringsKt.isBlank(mCurrentChatRoom)) {
      return;
    }
    // This branch makes no server call. It rebuilds Data with the new mode and keeps the other
    // four fields from mLastCombo. Nothing happens if no settings have arrived yet.
    if (onlyAsLocal) {
      if (mLastCombo != null) {
        final SlowChat slowChat = mLastCombo.getData().getSlowChat();
        final LinkMode linkMode = mLastCombo.getData().getLinkMode();
        Data data = new Data(
            mode,
            slowChat,
            linkMode,
            mLastCombo.getData().isRepetitionProtectionEnabled(),
            mLastCombo.getData().isCapsProtectionEnabled());
        mLastCombo = new Combo(data, true);
        mComboSubject.onNext(mLastCombo);
      }
    } else {
      // data will be emitted once the update completes
      mUpdateApiRequestDisposable.dispose();
      // The mode is sent as its API string; for example, REGISTERED is sent as "users".
      mUpdateApiRequestDisposable = mChatRoomPreferencesApiRequest.update(mCurrentChatRoom,
          "mode", RoomMode.modeToApiMode(mode))
          .subscribe(apiSubscriber("got error setting room mode"));
    }
  }

  /**
   * Sends a nested object. For example, (1, 30) gives the body {"slowChat": {"requests": 1,
   * "timeout": 30}}, which is the shape Api.ApiSlowChat reads back.
   */
  public void setChatRoomSlowChat(int requests, int timeout) {
    final Map<String, Integer> objectMap = new HashMap<>();
    objectMap.put("requests", requests);
    objectMap.put("timeout", timeout);
    mUpdateApiRequestDisposable.dispose();
    mUpdateApiRequestDisposable = mChatRoomPreferencesApiRequest.update(mCurrentChatRoom,
        "slowChat", objectMap).subscribe(apiSubscriber("got error setting slow chat"));
  }

  public void setChatRoomLinkMode(LinkMode mode) {
    mUpdateApiRequestDisposable.dispose();
    // The mode is sent as an int; for example, UNTRUSTED_URLS_REMOVED is sent as 2.
    mUpdateApiRequestDisposable = mChatRoomPreferencesApiRequest.update(mCurrentChatRoom,
        "linkProtection", LinkMode.linkModeToApi(mode))
        .subscribe(apiSubscriber("got error setting link mode"));
  }

  public void setChatRoomRepetitionProtection(boolean value) {
    mUpdateApiRequestDisposable.dispose();
    mUpdateApiRequestDisposable = mChatRoomPreferencesApiRequest.update(mCurrentChatRoom,
        "repetitionProtection", value)
        .subscribe(apiSubscriber("got error setting rep prot"));
  }

  public void setChatRoomCapsProtection(boolean value) {
    mUpdateApiRequestDisposable.dispose();
    mUpdateApiRequestDisposable = mChatRoomPreferencesApiRequest.update(mCurrentChatRoom,
        "capsProtection", value)
        .subscribe(apiSubscriber("got error setting caps prot"));
  }

  /**
   * Handles both outcomes of a Single. Success replaces mLastCombo. Failure logs and re-emits the
   * previous data marked unsuccessful, when there is previous data.
   */
  private BiConsumer<Api, Throwable> apiSubscriber(final String errorStringPrefix) {
    // For a Single, the BiConsumer receives either a value or an error, so checking api for null
    // is enough to pick the branch. If the first request fails before any success, nothing is
    // emitted.
    return new BiConsumer<Api, Throwable>() {
      @Override
      public void accept(Api api, Throwable throwable) {
        if (api != null) {
          final Data data = makeData(api);
          mLastCombo = new Combo(data, true);
        } else {
          mLogger.error("{}: {}", errorStringPrefix, throwable.getMessage(), throwable);
        }
        if (api != null || mLastCombo != null) {
          // On failure, this emits a new Combo with the cached data and success false. mLastCombo
          // itself keeps success true, so a later local edit or failure still builds on the last
          // good data.
          mComboSubject.onNext(api != null ? mLastCombo : new Combo(mLastCombo.getData(), false));
        }
      }
    };
  }

  /**
   * Fills gaps in the reply with defaults. A missing slowChat becomes SlowChat(2, 1). An unknown
   * mode string becomes TROLL, and a linkProtection outside 0 to 2 becomes ALL_URLS_HYPERLINKED.
   */
  @NotNull
  private static Data makeData(Api api) {
    final SlowChat slowChat;
    if (api.mApiSlowChat != null) {
      slowChat = new SlowChat(api.mApiSlowChat.mRequests, api.mApiSlowChat.mTimeout);
    } else {
      slowChat = new SlowChat(2, 1);
    }
    return new Data(RoomMode.apiModeToMode(api.mMode),
        slowChat,
        LinkMode.apiToLinkMode(api.mLinkProtection),
        api.mRepetitionProtection,
        api.mCapsProtection);
  }

  /**
   * An immutable snapshot of the five room settings. It is replaced whole and never edited in
   * place.
   */
  public static class Data {
    private final @NotNull
    RoomMode mRoomMode;
    private final @NotNull
    SlowChat mSlowChat;
    private final @NotNull
    LinkMode mLinkMode;
    private final boolean mRepetitionProtection;
    private final boolean mCapsProtection;

    public Data(@NotNull RoomMode roomMode, @NotNull SlowChat slowChat, @NotNull LinkMode linkMode,
        boolean repetitionProtection, boolean capsProtection) {
      mRoomMode = roomMode;
      mSlowChat = slowChat;
      mLinkMode = linkMode;
      mRepetitionProtection = repetitionProtection;
      mCapsProtection = capsProtection;
    }

    public @NotNull RoomMode getRoomMode() {
      return mRoomMode;
    }

    public @NotNull SlowChat getSlowChat() {
      return mSlowChat;
    }

    public @NotNull LinkMode getLinkMode() {
      return mLinkMode;
    }

    public boolean isRepetitionProtectionEnabled() {
      return mRepetitionProtection;
    }

    public boolean isCapsProtectionEnabled() {
      return mCapsProtection;
    }
  }

  /**
   * Data plus a success flag, false when a request failed (the data then is the last good one).
   */
  public static class Combo {

    private final Data mData;
    private final boolean mSuccess;

    public Combo(Data data, boolean success) {
      mData = data;
      mSuccess = success;
    }

    public @NotNull Data getData() {
      return mData;
    }

    public boolean isSuccess() {
      return mSuccess;
    }
  }

  /**
   * The Gson-mapped body of both the GET and the PUT replies. Each field is bound to its JSON key
   * through SerializedName. mLinkProtection holds the int form converted by
   * LinkMode.apiToLinkMode.
   */
  public static class Api {

    @SerializedName("slowChat")
    ApiSlowChat mApiSlowChat;

    @SerializedName("capsProtection")
    boolean mCapsProtection;
    @SerializedName("linkProtection")
    int mLinkProtection;
    @SerializedName("mode")
    String mMode;
    @SerializedName("repetitionProtection")
    boolean mRepetitionProtection;

    /**
     * The nested slowChat object: the number of requests allowed per timeout period.
     */
    public static class ApiSlowChat {
      @SerializedName("requests")
      int mRequests;
      @SerializedName("timeout")
      int mTimeout;
    }
  }
}
