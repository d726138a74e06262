/*
 * Wraps three Retrofit calls on the notification service for a user's Android device: registering
 * a message key, reading its preferences and saving them. Each method builds a Service proxy from
 * the injected Retrofit. Each returns an RxJava type that sends the request only when subscribed,
 * with the result passed through a transformer from RxHelper. The message key identifies the
 * device in the paths of both preference calls.
 */
package me.stream.api.notification;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import me.stream.data.exception.ApiRequestException;
import me.stream.data.util.RxHelper;
import me.stream.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class RegisterDeviceApiRequest {

    private final Logger mLogger = LoggerFactory.getLogger(RegisterDeviceApiRequest.class);

    private final Retrofit mRetrofit;
    private final RxHelper mRxHelper;

    @Inject
    public RegisterDeviceApiRequest(@Named(value = "retrofitDefault") Retrofit retrofit,
                                    RxHelper rxHelper) {
        mRetrofit = retrofit;
        mRxHelper = rxHelper;
    }

    public Completable register(String userSlug,
                                String messageKey,
                                String brand) {
        mLogger.debug("Requesting registration of device: {}", brand);

        // The body carries the message key, and the brand as the device description; the user slug
        // goes only in the path.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("messageKey", messageKey);
        parameters.put("description", brand);

        Service service = mRetrofit.create(Service.class);
        return service.register(userSlug, parameters)
                .compose(mRxHelper.completable());
    }

    public Single<NotificationPreferences> getPreferences(String userSlug, String messageKey) {
        Service service = mRetrofit.create(Service.class);

        // A response with a blank message key becomes an ApiRequestException with code 404. The
        // Single then fails instead of emitting the preferences of a reply that names no device.
        return service.getPreferences(userSlug, messageKey)
                .compose(mRxHelper.mapSingle(response -> {
                    if (StringUtil.isBlank(response.getMessageKey())) {
                        throw new ApiRequestException("no message key in get response",
                                HttpURLConnection.HTTP_NOT_FOUND);
                    }

                    return response.getNotificationPreferences();
                }));
    }

    public Completable savePreferences(String userSlug,
                                       String messageKey,
                                       NotificationPreferences preferences) {
        Service service = mRetrofit.create(Service.class);

        return service
                .savePreferences(userSlug, messageKey, preferences)
                .compose(mRxHelper.completable());
    }

    /**
     * Retrofit endpoint definitions. All three address the device resource under the user slug,
     * and saving uses a PUT on its preferences sub-path.
     */
    public interface Service {

        @POST("/api-note/v1/users/{userSlug}/devices/android")
        Completable register(@Path("userSlug") String userSlug,
                             @Body Map<String, String> data);

        @GET("/api-note/v1/users/{userSlug}/devices/android/{messageKey}")
        Single<DeviceInformation> getPreferences(@Path("userSlug") String userSlug,
                                                 @Path("messageKey") String messageKey);

        @PUT("/api-note/v1/users/{userSlug}/devices/android/{messageKey}/preferences")
        Completable savePreferences(@Path("userSlug") String userSlug,
                                    @Path("messageKey") String messageKey,
                                    @Body NotificationPreferences preferences);
    }
}
