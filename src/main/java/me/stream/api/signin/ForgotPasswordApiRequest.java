/*
 * Sends a reset-password request for an identity as a form-encoded PUT through Retrofit and
 * returns it as a Completable. Errors are logged unless they are HTTP 401, and in both cases they
 * still reach the subscriber.
 */
package me.stream.api.signin;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;

import java.net.HttpURLConnection;

import javax.inject.Inject;
import javax.inject.Named;

import me.stream.data.exception.ApiRequestExceptionKt;
import me.stream.data.util.RxHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;

public class ForgotPasswordApiRequest {
    interface Service {
        @FormUrlEncoded
        @PUT("/api-auth/v1/reset-password/send")
        Completable send(@Field("identity") String identity);
    }

    private final Logger mLogger = LoggerFactory.getLogger(ForgotPasswordApiRequest.class);

    private final Retrofit mRetrofit;
    private final RxHelper mRxHelper;

    @Inject
    public ForgotPasswordApiRequest(@Named(value = "retrofitDefault") Retrofit retrofit,
                                    RxHelper rxHelper) {
        mRetrofit = retrofit;
        mRxHelper = rxHelper;
    }

    /**
     * The string is sent as the identity form field, and nothing is sent until the Completable is
     * subscribed.
     */
    public Completable run(String string) {
        return mRetrofit.create(Service.class).send(string)
                .compose(mRxHelper.completable())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // A 401 passes through unlogged. doOnError only observes the error, so
                        // callers must still handle it.
                        if (!ApiRequestExceptionKt.isHttpExceptionCode(e, HttpURLConnection.HTTP_UNAUTHORIZED)) {
                            mLogger.error("caught error: {}", e.getMessage(), e);
                        }
                    }
                });
    }
}
