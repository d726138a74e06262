/*
 * Fetches the emoticons available in a chat room over HTTP through Retrofit and groups them by
 * their type string. run() picks the room-only endpoint or the room-plus-user endpoint. It then
 * turns the ApiEmoticon list, which Gson fills from the JSON names in @SerializedName, into a map
 * from type to message-layer Emoticon objects. The RxHelper transformer is applied to the
 * resulting Single.
 */
package me.stream.chat.message.internal.manifest;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.text.StringsKt;

import me.stream.data.util.RxHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class EmoticonApiRequest {

  interface Service {

    @GET("/api-emoticon/v3/rooms/{channelRoomId}")
    Single<List<ApiEmoticon>> get(@Path("channelRoomId") String channelRoomId);

    @GET("/api-emoticon/v3/rooms/{channelRoomId}/user/{userPublicId}")
    Single<List<ApiEmoticon>> get(@Path("channelRoomId") String channelRoomId, @Path("userPublicId") String userPublicId);
  }

  static class ApiEmoticon {
    @SerializedName("animated")
    boolean mAnimated;
    @SerializedName("_links")
    Links mLinks;
    @SerializedName("locked")
    boolean mLocked;
    @SerializedName("name")
    String mName;
    @SerializedName("pattern")
    List<String> mPatterns;
    @SerializedName("type")
    String mType;

    static class Links {
      @SerializedName("href")
      String mHref;
    }
  }

  private final Logger mLogger = LoggerFactory.getLogger(EmoticonApiRequest.class);

  private final Retrofit mRetrofit;
  private final RxHelper mRxHelper;

  @Inject
  public EmoticonApiRequest(@Named("retrofitDefault") Retrofit retrofit, RxHelper rxHelper) {
    mRetrofit = retrofit;
    mRxHelper = rxHelper;
  }

  public Single<Map<String, List<me.stream.chat.message.Emoticon>>> run(@NotNull String channelRoomId, @Nullable String userPublicId) {
    mLogger.debug("Requesting emoticons");
    final Service s = mRetrofit.create(Service.class);

    Single<List<ApiEmoticon>> single;
    // A null or whitespace-only user id, such as "  ", falls back to the room-only endpoint
    // instead of putting a blank path segment into the URL.
    if (userPublicId == null || StringsKt.isBlank(userPublicId)) {
      single = s.get(channelRoomId);
    } else {
      single = s.get(channelRoomId, userPublicId);
    }

    return single.compose(mRxHelper.mapSingle((List<ApiEmoticon> t) -> {
      final Map<String, List<me.stream.chat.message.Emoticon>> result = new HashMap<>();

      for (ApiEmoticon e : t) {
        final List<me.stream.chat.message.Emoticon> l;
        // Emoticons that share a type go into one list, kept in response order. For example, types
        // a, b, a give a list of two under a and a list of one under b.
        if (result.containsKey(e.mType)) {
          l = result.get(e.mType);
        } else {
          l = new ArrayList<>();
          result.put(e.mType, l);
        }

        // Only the first entry of the pattern list is passed on, and the link's href becomes the
        // emoticon's address.
        l.add(new me.stream.chat.message.Emoticon(e.mName, e.mPatterns.get(0), e.mLinks.mHref, e.mLocked, e.mAnimated));
      }

      return result;
    }));
  }
}
