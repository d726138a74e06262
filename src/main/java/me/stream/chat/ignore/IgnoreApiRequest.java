package me.stream.chat.ignore;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.jvm.functions.Function1;

import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Reads the list of users a user ignores in chat. Users are added to and removed from the list by
 * the chat's /ignore and /unignore commands (see SendCommand), so this request only reads it.
 */
public class IgnoreApiRequest {

  private final Retrofit mRetrofit;
  private final RxHelper mRxHelper;

  @Inject
  public IgnoreApiRequest(@Named("retrofitDefault") Retrofit retrofit, RxHelper rxHelper) {
    mRetrofit = retrofit;
    mRxHelper = rxHelper;
  }

  /**
   * Gets the usernames the given user ignores.
   *
   * @param userSlug the user whose ignore list is read
   * @return a single emitting the ignored usernames, empty when the response has none
   */
  public Single<List<String>> getList(String userSlug) {
    final Service service = mRetrofit.create(Service.class);
    return service.getList(userSlug)
        .compose(mRxHelper.mapSingle(new Function1<ApiResponse, List<String>>() {
          @Override
          public List<String> invoke(ApiResponse apiResponse) {
            return apiResponse.mIgnored != null ? apiResponse.mIgnored : new ArrayList<String>();
          }
        }));
  }

  static class ApiResponse {

    @SerializedName("ignored")
    List<String> mIgnored;
  }

  interface Service {

    @GET("/api-chat/v1/users/{userSlug}/ignored") Single<ApiResponse> getList(
        @Path("userSlug") String userSlug);
  }
}
