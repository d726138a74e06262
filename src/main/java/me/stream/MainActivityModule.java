/*
 * Dagger module for the main activity's dependencies. It hands out the one MainActivity under
 * several types, builds helpers from platform and app resources, and maps implementation classes
 * to their interfaces. The activity is passed in at construction and kept in mMainActivity, so
 * each module instance serves exactly one activity. @MainScope methods give one shared instance
 * per component of that scope; the rest run on every request.
 */
package me.stream;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;

import me.stream.android.ApplicationScope;
import me.stream.chat.settings.ChatRoomPreferencesApiRequest;
import me.stream.chat.settings.RoomSettings;
import me.stream.core.MainScope;
import me.stream.data.site.EndpointManager;
import me.stream.data.util.MarkdownToSpannable;
import me.stream.model.VersionInfo;
import me.stream.model.VersionInfoImpl;
import me.stream.player.VideoOverlay;
import me.stream.player.VideoOverlayImpl;
import me.stream.svg.SvgFromStringLoader;
import me.stream.theme.SiteThemeHelper;
import me.stream.theme.SiteThemeHelperImpl;
import me.stream.util.KeyboardHider;
import me.stream.util.KeyboardHiderImpl;
import me.stream.util.MyMarkdownToSpannable;
import me.stream.util.OpenUrl;
import me.stream.util.OpenUrlImpl;
import me.stream.util.ShortAnimTimeDelay;
import me.stream.util.UpdateSystemUiFlagHelper;
import me.stream.view.GifableTextViewCallbacks;

import ru.noties.markwon.Markwon;

// this manages the object graph for this activity
@dagger.Module
public class MainActivityModule {

  /**
   * Backs the four providers that return the activity itself and the two resource lookups;
   * Activity, FragmentActivity, UpdateSystemUiFlagHelper and SetCameraOutputUri all resolve to
   * this object.
   */
  private final MainActivity mMainActivity;

  public MainActivityModule(MainActivity mainActivity) {
    mMainActivity = mainActivity;
  }

  @Provides
  Activity provideActivity() {
    return mMainActivity;
  }

  @Provides
  FragmentActivity fragmentActivity() {
    return mMainActivity;
  }

  @Provides
  @MainScope
  ShortAnimTimeDelay provideShortAnimTimeDelay(@ApplicationScope Context context) {
    // Reads the platform short and long animation durations from the application Context, passing
    // them in that order.
    return new ShortAnimTimeDelay(
        context.getResources().getInteger(android.R.integer.config_shortAnimTime),
        context.getResources().getInteger(android.R.integer.config_longAnimTime));
  }

  @Provides
  MarkdownToSpannable markdownToSpannable(Activity activity, EndpointManager endpointManager) {
    // Each call builds a new Markwon parser together with the converter.
    return new MyMarkdownToSpannable(activity, Markwon.createParser(),  endpointManager);
  }

  @Provides
  @MainScope
  GifableTextViewCallbacks provideGifableTextViewCallbacks() {
    return new GifableTextViewCallbacks();
  }

  @Provides
  UpdateSystemUiFlagHelper provideUpdateSystemUiFlagHelper() {
    return mMainActivity;
  }

  @Provides
  SetCameraOutputUri provideSetCameraOutputUri() {
    return mMainActivity;
  }

  @Provides
  @MainScope
  RoomSettings roomSettings(ChatRoomPreferencesApiRequest api) {
    return new RoomSettings(api);
  }

  @Provides
  @Named("SPARKLE_GIFT_AMOUNTS")
  List<Integer> sparkleGiftAmounts() {
    // Builds a fresh mutable list of four ascending amounts, 100 to 5000, on each request, so one
    // caller changing it affects no other caller.
    List<Integer> list = new ArrayList<>();
    list.add(100);
    list.add(500);
    list.add(1000);
    list.add(5000);
    return list;
  }

  @Provides
  SvgFromStringLoader svgFromStringLoader() {
    return new SvgFromStringLoader();
  }

  @Provides
  @Named("CHAT_POLL_INTERVAL_MS")
  long chatPollIntervalMs() {
    // The int resource widens to long on return.
    return mMainActivity.getResources().getInteger(R.integer.chatPollIntervalMs);
  }

  @Provides
  @Named("SEARCH_AS_YOU_TYPE_LIMIT_PER_TYPE")
  int searchAsYouTypeLimitPerType() {
    return mMainActivity.getResources().getInteger(R.integer.searchAsYouTypeLimitPerType);
  }

  /**
   * Each of these interface mappings returns the injected implementation unchanged, so Dagger
   * builds the impl class and exposes it as the interface.
   */
  @Provides
  KeyboardHider provideKeyboardHider(KeyboardHiderImpl impl) {
    return impl;
  }

  @Provides
  OpenUrl provideOpenUrl(OpenUrlImpl impl) {
    return impl;
  }

  @Provides
  VersionInfo provideVersionInfo(VersionInfoImpl impl) {
    return impl;
  }

  /**
   * Because this is scoped, VideoOverlay requests within one MainScope component share a single
   * VideoOverlayImpl.
   */
  @Provides
  @MainScope
  VideoOverlay provideVideoOverlay(VideoOverlayImpl impl) {
    return impl;
  }

  @Provides
  @MainScope
  SiteThemeHelper siteThemeHelper(SiteThemeHelperImpl impl) {
    return impl;
  }
}
