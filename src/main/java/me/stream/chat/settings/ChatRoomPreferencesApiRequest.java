package me.stream.chat.settings;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.jvm.functions.Function1;

import me.stream.data.util.RxHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Gets and updates room preferences on a room.
 */
public class ChatRoomPreferencesApiRequest {

  /**
   * Logs the room, key and value of every update at debug level.
   */
  private final Logger mLogger = LoggerFactory.getLogger(ChatRoomPreferencesApiRequest.class);
  private final Retrofit mRetrofit;
  private final RxHelper mRxHelper;

  @Inject
  public ChatRoomPreferencesApiRequest(@Named("retrofitDefault") Retrofit retrofit,
      RxHelper rxHelper) {
    mRetrofit = retrofit;
    mRxHelper = rxHelper;
  }

  /**
   * Sets a room setting to the specified value.
   *
   * @param room The room to modify.
   * @param key The key of the setting to change.
   * @param obj The object to send.
   * @return The updated room preferences in a single.
   */
  public Single<RoomSettings.Api> update(String room, String key, Object obj) {
    mLogger.debug("updating room settings for {} {} -> {}", room, key, obj);
    // A new Service proxy is built from Retrofit on every call. Nothing is cached between
    // requests.
    final Service service = mRetrofit.create(Service.class);
    // The body is a single-entry JSON object. For example, key "mode" with "subonly" sends
    // {"mode":"subonly"}, and other preferences are left out.
    final Map<String, Object> map = new HashMap<>();
    map.put(key, obj);
    // The mapper returns the response unchanged, so the result differs from the raw call only by
    // what mapSingle applies.
    return service.update(room, map)
        .compose(mRxHelper.<RoomSettings.Api, RoomSettings.Api>mapSingle(new Function1<RoomSettings.Api, RoomSettings
            .Api>() {
          @Override
          public RoomSettings.Api invoke(RoomSettings.Api api) {
            return api;
          }
        }));
  }

  /**
   * Gets the room settings on the specified room.
   *
   * @param room The room to get.
   * @return A single emitting the extant room settings.
   */
  public Single<RoomSettings.Api> get(String room) {
    final Service service = mRetrofit.create(Service.class);
    return service.get(room)
        .compose(mRxHelper.<RoomSettings.Api, RoomSettings.Api>mapSingle(new Function1<RoomSettings.Api, RoomSettings
            .Api>() {
          @Override
          public RoomSettings.Api invoke(RoomSettings.Api api) {
            return api;
          }
        }));
  }

  /**
   * Both endpoints share one path. PUT sends a partial preferences object, and both responses are
   * parsed as RoomSettings.Api.
   */
  interface Service {

    @PUT("/api-chat/v1/rooms/{room}/preferences") Single<RoomSettings.Api> update(
        @Path("room") String room, @Body Map<String, Object> body);

    @GET("/api-chat/v1/rooms/{room}/preferences") Single<RoomSettings.Api> get(
        @Path("room") String room);
  }
}
