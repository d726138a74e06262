/*
 * Switches a subscription's recurring renewal on or off through a URL that the subscription itself
 * carries. Both public methods turn the recurring href into a path relative to the API base and
 * create a Retrofit Service for that call. Each then passes the response through
 * RxHelper.mapSingle with an identity mapper and the 401 code. Enabling takes its HTTP verb from
 * the subscription, while disabling always sends DELETE.
 */
package me.stream.api.subscription;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Single;

import java.net.HttpURLConnection;

import javax.inject.Inject;
import javax.inject.Named;

import me.stream.data.exception.ApiRequestException;
import me.stream.data.exception.ApiRequestExceptionKt;
import me.stream.data.site.EndpointManager;
import me.stream.data.subscription.StreamSubscription;
import me.stream.data.util.RxHelper;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/*
 * Implements subscription recurring settings toggling:
 *  * enable
 *  * disable
 */
public class SubscribeChangeRecurringApiRequest {
    private final Retrofit mRetrofit;
    private final EndpointManager mEndpointManager;
    private final RxHelper mRxHelper;

    /**
     * The named qualifier picks the Retrofit bound as retrofitDefault, and the paths from
     * makeRequestPath are resolved against its base URL.
     */
    @Inject
    public SubscribeChangeRecurringApiRequest(@Named("retrofitDefault") Retrofit retrofit,
                                              EndpointManager endpointManager,
                                              RxHelper rxHelper) {
        mRetrofit = retrofit;
        mEndpointManager = endpointManager;
        mRxHelper = rxHelper;
    }

    public Single<ChangeResult> enableRecurring(StreamSubscription streamSubscription) {
        String uri = makeRequestPath(streamSubscription);
        String method = streamSubscription.getSubscribeRecurring().getMethod();

        Service service = mRetrofit.create(Service.class);
        Single<ChangeResult> apiRequest;

        // The server-supplied method is matched case-insensitively, so patch or Patch also selects
        // PATCH; every verb sends a new empty Object as its body.
        if ("PATCH".equalsIgnoreCase(method)) {
            apiRequest = service.enablePatchRecurring(uri, new Object());
        } else if ("POST".equalsIgnoreCase(method)) {
            apiRequest = service.enablePostRecurring(uri, new Object());
        } else if ("PUT".equalsIgnoreCase(method)) {
            apiRequest = service.enablePutRecurring(uri, new Object());
        } else {
            // A null or unknown method lands here as an errored Single rather than a thrown
            // exception, and no request is sent.
            return Single.error(new RuntimeException("unexpected method type: " + method));
        }

        return apiRequest
                .compose(mRxHelper.mapSingle(input -> input, new int[]{HttpURLConnection.HTTP_UNAUTHORIZED}));
    }

    /*
     * This request may return an HTTP 404 error, which does not mean the disable operation failed:
     * a 404 is equivalent to a successful DELETE request, so it is mapped to an empty ChangeResult.
     */
    public Single<ChangeResult> disableRecurring(StreamSubscription streamSubscription) {
        String uri = makeRequestPath(streamSubscription);

        Single<ChangeResult> deleteRecurring = mRetrofit.create(Service.class).disableDeleteRecurring(uri);

        return deleteRecurring.compose(mRxHelper.mapSingle(input -> input,
                new int[]{HttpURLConnection.HTTP_UNAUTHORIZED}))
                .onErrorResumeNext(throwable -> {
                    // This check sees errors after RxHelper's transformer has run; anything other
                    // than an ApiRequestException for 404 is re-emitted unchanged.
                    if (throwable instanceof ApiRequestException
                            && ApiRequestExceptionKt.isHttpExceptionCode(throwable, HttpURLConnection.HTTP_NOT_FOUND)) {
                        return Single.just(new ChangeResult());
                    }
                    return Single.error(throwable);
                });
    }

    // Turns the recurring href into a path relative to the base API url
    private String makeRequestPath(StreamSubscription streamSubscription) {
        String path = streamSubscription.getSubscribeRecurring().getHref();

        // Example: the base URL plus /subs/7/recurring, or just /subs/7/recurring, both become
        // subs/7/recurring. The leading slash is dropped because Retrofit resolves such a path
        // against the host root, which would lose any path in the base URL. Other hrefs, including
        // the bare base URL without a trailing slash, are returned as they are.
        if (path.startsWith(mEndpointManager.getBaseApiUrl())) {
            path = path.replaceFirst(mEndpointManager.getBaseApiUrl() + "/", "");
        } else if (path.startsWith("/")) {
            path = path.replaceFirst("/", "");
        }
        return path;
    }

    interface Service {
        @PATCH
        Single<ChangeResult> enablePatchRecurring(@Url String recurringUrl, @Body Object data);

        @POST
        Single<ChangeResult> enablePostRecurring(@Url String recurringUrl, @Body Object data);

        @PUT
        Single<ChangeResult> enablePutRecurring(@Url String recurringUrl, @Body Object data);

        @DELETE
        Single<ChangeResult> disableDeleteRecurring(@Url String recurringUrl);
    }

    /**
     * Filled by Gson from the JSON keys expireDate and recurText; the 404 result of
     * disableRecurring leaves both null.
     */
    public static class ChangeResult {
        @SerializedName("expireDate")
        String mExpireDate;
        @SerializedName("recurText")
        String mRecurText;

        public ChangeResult() {
        }

        public String getExpireDate() {
            return mExpireDate;
        }

        public String getRecurText() {
            return mRecurText;
        }
    }
}
